/*
 * Pairs a student_id with a non-null marks string for Gson serialisation.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model

import com.google.gson.annotations.SerializedName

data class CategoryStudentDTO(
    @SerializedName("student_id") val studentId: String,
    var marks : String
)
