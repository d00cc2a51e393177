// Stand-in for the meeting SDK's ReminderEvent: only what the SDK sources here use, plain defaults.
package us.zoom.proguard

class ReminderEvent(val items: List<ReminderItem>, private val success: Boolean, private val count: Int) {
    fun isSuccess(): Boolean = success
    fun getReminders(): List<ReminderItem> = items
    fun getCount(): Int = count
}
