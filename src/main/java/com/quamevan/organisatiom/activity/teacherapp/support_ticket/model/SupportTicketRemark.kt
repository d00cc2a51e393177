/*
 * Holds one remark on a support ticket: its author, text, attachments and dates, all kept as
 * unparsed strings.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.model

data class SupportTicketRemark(
    val added_by: String,
    val added_date: String,
    val attachments: List<String>,
    val id: String,
    val remarks: String,
    val support_ticket_id: String,
    val updated_date: String,
    val user_full_name: String,
    val user_id: String
)
