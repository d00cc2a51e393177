package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model

import com.google.gson.annotations.SerializedName

/**
 * A subject of the integrated curriculum with its themes, each holding objectives.
 */
data class SubjectData(
    @SerializedName("subject_id") val subjectId: Int,
    @SerializedName("subject_name") val subjectName: String,
    val themes: List<Theme>
)

/**
 * Gson fills these by JSON key and can leave objectives null despite the non-null type.
 */
data class Theme(
    @SerializedName("theme_name") val themeName: String,
    val objectives: List<Objective>
)
