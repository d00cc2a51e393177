/*
 * Describes one student's row under a category as Gson decodes it, with identity fields fixed and
 * the mark fields mutable.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model

import com.google.gson.annotations.SerializedName

data class CategoryStudent(
    val can_edit: Int,
    val `class`: String,
    @SerializedName("class_roll_no") val classRollNo: String?,
    val image: String?,
    var marks: String?,
    @SerializedName("full_marks") var fullMarks: String?,
    val section: String,
    @SerializedName("student_id") val studentId: String,
    @SerializedName("student_name") val studentName: String,
    @SerializedName("result_symbol_number") val resultSymbolNumber: String,
    @SerializedName("school_registration_no") val schoolRegistrationNo: String,
    val gender :String?
)
