/*
 * Holds one support ticket record as a data class, so equality, hashing, copy and toString come
 * from its constructor properties; every field is a nullable String except status, which is a
 * non-null StatusList.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.model

/**
 * Dates, ids, rating and priorities are stored as unparsed strings, so callers must null-check and
 * convert them before comparing, sorting or doing arithmetic.
 */
data class Ticket(
    val added_by: String?,
    val added_date: String?,
    val assignee_full_name: String?,
    val branch_id: String?,
    val branch_name: String?,
    val client_email: String?,
    val client_phone: String?,
    val description: String?,
    val feedback: String?,
    val id: String?,
    val problem_type: String?,
    val rating: String?,
    val status_id: String?,
    val status_text: String?,
    val support_priority: String?,
    val support_ticket_assignee_id: String?,
    val ticket_id: String?,
    val title: String?,
    val updated_date: String?,
    val user_id: String?,
    val user_name: String?,
    val user_priority: String?,
    val status: StatusList
)
