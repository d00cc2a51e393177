/*
 * Records one status entry on a support ticket, with who added it and when.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.model

data class SupportTicketStatus(
    val added_by: String,
    val added_by_name: String,
    val added_date: String,
    val id: String,
    val status: String,
    val support_ticket_id: String
)
