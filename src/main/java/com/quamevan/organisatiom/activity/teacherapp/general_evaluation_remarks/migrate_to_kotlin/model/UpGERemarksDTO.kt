/*
 * Pairs a reply's status string with its message text.
 */
package com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.model

data class UpGERemarksDTO(
    val message: String,
    val status: String
)
