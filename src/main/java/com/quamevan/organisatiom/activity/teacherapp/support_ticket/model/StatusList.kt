/*
 * Describes one status by its key, display name and colour string.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.model

data class StatusList(
    val key: String,
    val name: String,
    val color: String
)
