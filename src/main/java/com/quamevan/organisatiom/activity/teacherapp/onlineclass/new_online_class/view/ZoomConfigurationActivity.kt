/*
 * Shows the shared account form for Zoom, the only platform that also needs a meeting id and a
 * passcode.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.helper.OnlineToolConfigurationBottomSheet.Platform
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AccountConfigurationActivity::class)
class ZoomConfigurationActivity : Hilt_ZoomConfigurationActivity() {
    override val platform = Platform.ZOOM
}
