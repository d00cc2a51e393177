/*
 * Wraps the per-subject objective data together with a status string and a message.
 */
package com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.model

data class GeSubjectWiseObjectiveAndCategoryDTO(
    val `data`: GeSubjectWiseObjectiveAndCategoryData,
    val message: String,
    val status: String
)
