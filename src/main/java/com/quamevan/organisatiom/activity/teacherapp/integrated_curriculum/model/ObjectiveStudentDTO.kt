package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model

import com.google.gson.annotations.SerializedName

/**
 * One category's marks for a student; also what is sent back, as JSON, on submit.
 */
data class ObjectiveStudentDTO(
    @SerializedName("category_id") val categoryId: String,
    @SerializedName("category_name") val categoryName: String,
    @SerializedName("full_marks") val categoryFullMarks: String,
    var marks: String?
)
