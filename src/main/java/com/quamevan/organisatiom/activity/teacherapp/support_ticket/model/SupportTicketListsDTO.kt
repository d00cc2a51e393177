/*
 * Wraps the ticket list response in a status, an optional message and nullable data.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.model

data class SupportTicketListsDTO(
    val data: SupportTicketsData?,
    val status: String,
    val message: String?
)
