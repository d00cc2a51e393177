package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model

import com.google.gson.annotations.SerializedName

/**
 * A student in objective-wise marking, with one entry per category of the objective.
 * marksStatus 2 means every category is marked.
 */
data class ObjectiveStudent(
    @SerializedName("student_id") val studentId: String,
    @SerializedName("student_name") val studentName: String,
    @SerializedName("class_roll_no") val classRollNo: String?,
    val image: String?,
    val gender: String?,
    @SerializedName("result_symbol_number") val resultSymbolNumber: String,
    @SerializedName("school_registration_no") val schoolRegistrationNo: String,
    @SerializedName("marks_status") var marksStatus: Int,
    @SerializedName("categories") var objectiveStudentDTO: List<ObjectiveStudentDTO>
)
