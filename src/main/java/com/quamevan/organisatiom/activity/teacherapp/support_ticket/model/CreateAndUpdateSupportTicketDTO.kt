/*
 * Holds the message and status strings returned by a create or update request.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.model

data class CreateAndUpdateSupportTicketDTO(
    val message: String,
    val status: String
)
