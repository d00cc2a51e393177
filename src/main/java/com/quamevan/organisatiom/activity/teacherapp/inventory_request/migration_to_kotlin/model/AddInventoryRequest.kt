/*
 * Pairs a status string with a message; both are required and non-null.
 */
package com.quamevan.organisatiom.activity.teacherapp.inventory_request.migration_to_kotlin.model

data class AddInventoryRequest(
    val message: String,
    val status: String
)
