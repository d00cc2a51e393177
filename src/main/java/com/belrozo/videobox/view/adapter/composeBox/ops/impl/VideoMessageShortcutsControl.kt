/*
 * Decides whether the video message shortcut, opt type 8, is available. It combines the param's
 * flags, instance settings, buddy properties and a file-type check from the navigation context.
 * The result is 8 when allowed and 0 otherwise.
 */
package com.belrozo.videobox.view.adapter.composeBox.ops.impl

import us.zoom.core.helper.ZMLog
import us.zoom.proguard.NavContext
import us.zoom.proguard.ShortcutControlParam
import us.zoom.proguard.ShortcutService
import us.zoom.proguard.ShortcutServiceFactory
import us.zoom.proguard.ShortcutsControl
import us.zoom.proguard.ZoomInstance

class VideoMessageShortcutsControl(
    private val inst: ZoomInstance,
    private val iNav: NavContext
) : ShortcutsControl {

    private val mService: ShortcutService by lazy {
        // Named arguments let the order differ from the other controls' calls.
        ShortcutServiceFactory.create(navContext = iNav, instance = inst)
    }

    private fun getService(): ShortcutService {
        return mService
    }

    override fun getAvailableOptType(param: ShortcutControlParam): Int {
        val optType = param.getOptType()
        if (optType != 8
        ) {
            ZMLog.e(
                toString(), "optType[${optType}] is not matched with ${this}"
            )
            return 0
        }
        // Force show returns 8 before any setting or buddy check.
        if (param.isForceShow()) {
            return optType
        }
        // Every condition must hold: file transfer not disabled; no buddy or a buddy not a room
        // contact; no transfer restriction, no buddy, or a non-external buddy; video recording
        // enabled; and ".mp4" allowed for the buddy's jid, or for an empty string in group
        // sessions or without a buddy.
        if (!inst.isFileTransferDisabled &&
            (param.getBuddy() == null || !param.getBuddy().isZoomRoomContact) &&
            (inst.fileTransferRestriction == 0 || param.getBuddy() == null || !param.getBuddy().isExternalUser) &&
            inst.isEnableRecordVideoMessage &&
            iNav.getFileChecker().isFileAllowed(null,".mp4", if (getService().isGroupSession(param.getSessionId()) || param.getBuddy() == null) "" else param.getBuddy().jid)

            ) {
            return optType
        }
        return 0
    }
}
