/*
 * Generic API reply whose untyped data callers must cast or re-parse themselves.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.data.model

data class WalletDetailResponse(
    val data: Any?,
    val message: String,
    val status: Boolean
)
