/*
 * Wraps a nullable list of year entries with message and status.
 */
package com.alridex.veda.helper.nepali_calendar_helper.data

data class NepaliCalendarDataResponse(
    val `data`: List<NepaliCalendarData>?,
    val message: String,
    val status: String
)
