// Stand-in for the meeting SDK's ReminderItem: only what the SDK sources here use, plain defaults.
package us.zoom.proguard

import android.content.Context
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.view.mm.MMMessageItem

class ReminderItem(
    val reminderInfo: IMProtos.ReminderInfo,
    messengerInst: ZoomInstance,
    navContext: NavContext,
) {
    val messageItem: MMMessageItem? = null
    var highlightTime: Long = 0L
    var timingText: String? = null
    var shouldBlink: Boolean = false
    fun isAvailable(context: Context): Boolean = false
    fun isActive(): Boolean = false
}
