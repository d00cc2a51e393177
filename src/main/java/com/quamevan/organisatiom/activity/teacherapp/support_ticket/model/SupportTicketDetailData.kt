/*
 * Groups all detail for one ticket: the ticket plus its assignee, attachment, remark and status
 * lists.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.model

/**
 * The lists are non-null here, while the enclosing DTO field may be null;
 * support_ticket_status_text_list is one object.
 */
data class SupportTicketDetailData(
    val support_ticket: SupportTicket,
    val support_ticket_assignee_list: List<SupportTicketAssignee>,
    val support_ticket_attachment_list: List<SupportTicketAttachment>,
    val support_ticket_remark_list: List<SupportTicketRemark>,
    val support_ticket_status_list: List<SupportTicketStatus>,
    val support_ticket_status_text_list: SupportTicketStatusTextList
)
