/*
 * Shows the shared account form for Google Meet, which asks only for a title and a meeting link.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.helper.OnlineToolConfigurationBottomSheet.Platform
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AccountConfigurationActivity::class)
class MeetConfigurationActivity : Hilt_MeetConfigurationActivity() {
    override val platform = Platform.GOOGLE_MEET
}
