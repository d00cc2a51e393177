/*
 * Holds one string for each of thirteen named ticket statuses. Adding a status means adding a
 * constructor parameter, which breaks every caller that builds this positionally.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.model

data class SupportTicketStatusTextList(
    val archived: String,
    val assigned_to_support_agent: String,
    val feedback_and_survey: String,
    val passed_to_dev_team: String,
    val pending_user_response: String,
    val reopen: String,
    val resolution_in_progress: String,
    val resolution_verified: String,
    val testing_and_quality_assurance: String,
    val ticket_closed: String,
    val ticket_initiated: String,
    val ticket_under_review: String,
    val waiting_for_third_party_response: String
)
