/*
 * Its message field carries the exam data, next to a status and a nullable error text.
 */
package com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.model

data class GeneralEvaluationExamsDTO(
    val message: GeneralEvaluationExamsData,
    val status: String,
    val errorMessage:String?
)
