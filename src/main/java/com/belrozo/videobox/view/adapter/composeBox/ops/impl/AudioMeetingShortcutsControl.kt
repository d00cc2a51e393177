/*
 * Decides whether the audio meeting shortcut can be shown by checking the requested opt type
 * against the param's flags and the shortcut service. It only handles opt types 6 and 7. It
 * returns 0 when the shortcut is unavailable.
 */
package com.belrozo.videobox.view.adapter.composeBox.ops.impl

import us.zoom.core.helper.ZMLog
import us.zoom.proguard.NavContext
import us.zoom.proguard.ShortcutControlParam
import us.zoom.proguard.ShortcutService
import us.zoom.proguard.ShortcutServiceFactory
import us.zoom.proguard.ShortcutsControl
import us.zoom.proguard.ZoomInstance

open class AudioMeetingShortcutsControl(
    private val inst: ZoomInstance,
    private val navContext: NavContext

) : ShortcutsControl {

    /**
     * Created on first use through getService and reused after that.
     */
    private val mService: ShortcutService by lazy {
        ShortcutServiceFactory.create(inst, navContext)
    }

    private fun getService(): ShortcutService {
        return mService
    }

    // Returns the usable opt type, or 0 when the shortcut is not available
    override fun getAvailableOptType(param: ShortcutControlParam): Int {
        val optType = param.getOptType()
        // Any other opt type is logged and rejected.
        if (optType != 6
            && optType != 7
        ) {
            ZMLog.e(
                toString(), "optType[${optType}] is not matched with ${this}"
            )
            return 0
        }
        // Force show wins over the restriction and limited-session checks and keeps the requested
        // type.
        if (param.isForceShow()) {
            return optType
        }
        if (param.isRestricted()) {
            return 0
        }

        if (param.isLimitedSession()) {
            return 0
        }
        // The service picks the result whatever was requested; a request for 7 gives 6 when the
        // session can start an audio meeting.
        if (getService().canStartAudioMeeting(param.getSessionId())) {
            return 6
        }
        return 7
    }
}
