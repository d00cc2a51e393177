/*
 * Holds one file attached to a support ticket; updated_date is typed Any, unlike added_date.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.model

data class SupportTicketAttachment(
    val added_date: String,
    val file: String,
    val id: String,
    val support_ticket_id: String,
    val updated_date: Any,
    val user_id: String
)
