/*
 * Groups the objective details for one subject and user, tagged with an integer type.
 */
package com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.model

data class GeSubjectWiseObjectiveAndCategoryData(
    val details: List<Detail>,
    val subject_id: String,
    val type: Int,
    val user_id: String
)
