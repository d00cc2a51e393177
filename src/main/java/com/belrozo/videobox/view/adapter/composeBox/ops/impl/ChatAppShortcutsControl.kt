/*
 * Decides whether a chat app shortcut is available. It accepts only opt types of at least 1 shl
 * 16. It then returns the type unchanged when the service has chat apps enabled, with an extra
 * service check for limited sessions.
 */
package com.belrozo.videobox.view.adapter.composeBox.ops.impl

import us.zoom.core.helper.ZMLog
import us.zoom.proguard.NavContext
import us.zoom.proguard.ShortcutControlParam
import us.zoom.proguard.ShortcutService
import us.zoom.proguard.ShortcutServiceFactory
import us.zoom.proguard.ShortcutsControl
import us.zoom.proguard.ZoomInstance

class ChatAppShortcutsControl(
    private val inst: ZoomInstance,
    private val navContext: NavContext

) : ShortcutsControl {

    /**
     * Created lazily on first getService call and shared by later checks.
     */
    private val mService: ShortcutService by lazy {
        ShortcutServiceFactory.create(inst, navContext)
    }

    private fun getService(): ShortcutService {
        return mService
    }

    override fun getAvailableOptType(param: ShortcutControlParam): Int {
        val optType = param.getOptType()
        // 1 shl 16 is 65536, so 0x80 is logged and rejected.
        if (optType < 1 shl 16) {
            ZMLog.e(
                toString(), "optType[${optType}] is not matched with ${this}"
            )
            return 0
        }
        if (getService().isChatAppEnabled()) {
            // Unlike the audio control, force show and restriction are not consulted here.
            if (param.isLimitedSession()) {
                return if (getService().isChatAppEnabledForLimitedSession()) optType
                else 0
            }
            return optType
        }

        return 0
    }
}
