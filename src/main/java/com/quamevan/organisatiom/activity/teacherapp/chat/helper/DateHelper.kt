/*
 * Turns UTC ISO-8601 timestamps with milliseconds into chat labels, and builds the current time in
 * that same pattern so its output can be fed back to formatDateTime.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.helper

import java.text.SimpleDateFormat
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class DateHelper {
    fun formatDateTime(input:String):String{
        val isoFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            Locale.getDefault()
        )
        // The trailing Z is only a literal in the pattern, so the UTC zone must be set here or the
        // text would be read as device-local time.
        isoFormat.timeZone = TimeZone.getTimeZone("UTC")

        // Input that does not match the pattern throws ParseException.
        val date = isoFormat.parse(input)

        val currentTimeCalendar = Calendar.getInstance()
        val todayCalendar = Calendar.getInstance()
        val yesterdayCalendar = Calendar.getInstance().apply {
            add(Calendar.DATE, -1)
        }

        val dateCalendar = Calendar.getInstance().apply {
            time = date!!
        }

        val timeFormat = SimpleDateFormat( "hh.mm a",Locale.getDefault())
        val dateFormat = SimpleDateFormat("yyyy/MM/dd",Locale.getDefault())


        // Year and day-of-year are compared in the device zone, so a 23:30 UTC stamp read in a
        // UTC+2 zone falls on the next local day and shows 01.30 AM.
        return when {
            dateCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR) &&
                    dateCalendar.get(Calendar.DAY_OF_YEAR) == todayCalendar.get(Calendar.DAY_OF_YEAR) -> {
                "${timeFormat.format(date)}, Today"
            }
            dateCalendar.get(Calendar.YEAR) == yesterdayCalendar.get(Calendar.YEAR) &&
                    dateCalendar.get(Calendar.DAY_OF_YEAR) == yesterdayCalendar.get(Calendar.DAY_OF_YEAR) -> {
                "${timeFormat.format(date)}, Yesterday"
            }
            else -> {
                "${timeFormat.format(date)}, ${dateFormat.format(date)}"
            }
        }
    }
    fun getCurrentDateTimeInISOFormat(): String {
        val now = ZonedDateTime.now(ZoneOffset.UTC)
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        return now.format(formatter)
    }

}
