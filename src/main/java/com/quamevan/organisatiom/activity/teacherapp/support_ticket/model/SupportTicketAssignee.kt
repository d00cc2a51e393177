/*
 * Holds one assignee record of a support ticket, linked to it by support_ticket_id.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.model

/**
 * All fields are non-null Strings, including is_active and the dates.
 */
data class SupportTicketAssignee(
    val added_by: String,
    val added_date: String,
    val app_user_id: String,
    val assigned_by: String,
    val assigned_to_name: String,
    val id: String,
    val is_active: String,
    val reason: String,
    val support_ticket_id: String,
    val updated_date: String
)
