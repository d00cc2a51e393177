/*
 * Bundles priority strings, status entries and tickets; each list is non-null.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.model

data class SupportTicketsData(
    val priority_list: List<String>,
    val status_list: List<StatusList>,
    val ticket_list: List<Ticket>
)
