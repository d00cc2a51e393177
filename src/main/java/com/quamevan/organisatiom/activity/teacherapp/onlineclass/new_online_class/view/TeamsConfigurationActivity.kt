/*
 * Shows the shared account form for Microsoft Teams, which asks for a title and a link, and
 * handles the save result with its own handler.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.helper.OnlineToolConfigurationBottomSheet.Platform
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.ConfigAccountResponse
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AccountConfigurationActivity::class)
class TeamsConfigurationActivity : Hilt_TeamsConfigurationActivity() {
    override val platform = Platform.MICROSOFT_TEAMS

    /**
     * Replaces the base save handler with one built from this activity.
     */
    override fun onSaved(): suspend (Resource<ConfigAccountResponse>) -> Unit =
        TeamsConfigurationActivityUpdateFormClosure1x1(this)
}
