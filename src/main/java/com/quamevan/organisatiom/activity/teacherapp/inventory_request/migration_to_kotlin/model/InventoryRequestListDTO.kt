/*
 * Wraps a list of request records with a status and an optional message.
 */
package com.quamevan.organisatiom.activity.teacherapp.inventory_request.migration_to_kotlin.model

data class InventoryRequestListDTO(
    val data: List<InventoryRequestList>,
    val status: String,
    val message: String?,
)
