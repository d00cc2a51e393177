/*
 * One inventory request record whose ids, dates, header, message, seen flag and status are all
 * non-null strings.
 */
package com.quamevan.organisatiom.activity.teacherapp.inventory_request.migration_to_kotlin.model

data class InventoryRequestList(
    val added_date: String,
    val app_id: String,
    val app_user_id: String,
    val header: String,
    val id: String,
    val message: String,
    val seen: String,
    val status: String,
    val updated_date: String
)
