/*
 * One objective, with its id, its name and the categories under it.
 */
package com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.model

data class Detail(
    val category: List<Category>,
    val id: String,
    val objective_name: String
)
