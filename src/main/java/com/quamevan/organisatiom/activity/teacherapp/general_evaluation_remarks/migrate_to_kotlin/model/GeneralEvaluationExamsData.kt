/*
 * Lists exam names as plain strings for a single integer year.
 */
package com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.model

data class GeneralEvaluationExamsData(
    val exams: List<String>,
    val year: Int
)
