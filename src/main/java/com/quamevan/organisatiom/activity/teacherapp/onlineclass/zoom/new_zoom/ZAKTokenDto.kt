package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.new_zoom

/**
 * The host's meeting token (ZAK), used to start meetings as that account.
 */
data class ZAKTokenDto(
    val token: String?
)
