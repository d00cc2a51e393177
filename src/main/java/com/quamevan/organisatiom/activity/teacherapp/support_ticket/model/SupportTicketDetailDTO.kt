/*
 * Wraps the ticket detail response in a status, an optional message and nullable data.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.model

data class SupportTicketDetailDTO(
    val data: SupportTicketDetailData?,
    val status: String,
    val message: String?
)
