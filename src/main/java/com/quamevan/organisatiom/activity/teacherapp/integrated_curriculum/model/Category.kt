/*
 * Holds one category as Gson decodes it, mapping snake_case JSON keys to fields; even the marks
 * arrive as strings, not numbers.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("category_id") val categoryId: String,
    @SerializedName("category_name") val categoryName: String,
    @SerializedName("full_marks") val fullMarks: String,
    @SerializedName("pass_marks") val passMarks: String
)
