package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.new_zoom

/**
 * The OAuth token reply of the meeting service.
 */
data class AccessToken(
    val access_token: String?,
    val refresh_token: String?,
    val expires_in: Long?,
    val token_type: String?
)
