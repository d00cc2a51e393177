/*
 * Pairs a category name with its string id, as listed inside Detail.
 */
package com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.model

data class Category(
    val category_name: String,
    val id: String
)
