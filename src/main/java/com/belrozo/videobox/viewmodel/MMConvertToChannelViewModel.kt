/*
 * Converts an existing group chat into a channel by rewriting the group's properties with a new
 * name and the MUC flag cleared, and reports the outcome through a one-shot event LiveData.
 * setGroupId must run first: it stores the id that the rename, the listener filter and the name
 * lookup all read, and it publishes the current display name. The messenger UI listener is
 * registered in init and removed in onCleared. convertToChannel posts loading and rejects a
 * duplicate name before renaming, and a successful rename is answered later by onGroupAction
 * rather than by convertToChannel itself.
 */
package com.belrozo.videobox.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belrozo.videobox.ptapp.IZoomMessengerUIListener
import com.belrozo.videobox.ptapp.SimpleZoomMessengerUIListener
import com.belrozo.videobox.ptapp.mm.GroupAction

import kotlinx.coroutines.launch

import us.zoom.proguard.EventWrapper
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.ResultState
import us.zoom.proguard.StringUtils
import us.zoom.proguard.ZoomInstance
import us.zoom.proguard.postLoading
import us.zoom.proguard.postResult
import us.zoom.videomeetings.R

class MMConvertToChannelViewModel : ViewModel() {

    /**
     * Carries one-shot outcomes: a loading state, then a result posted either with no argument or
     * with a text payload.
     */
    private val resultLiveData = MutableLiveData<EventWrapper<ResultState<String>>>()
    fun getResultLiveData(): LiveData<EventWrapper<ResultState<String>>> = resultLiveData

    private val groupNameLiveData = MutableLiveData<String>()
    fun getGroupNameLiveData(): LiveData<String> = groupNameLiveData

    private val groupTopicLiveData = MutableLiveData<String>()
    fun getGroupTopicLiveData(): LiveData<String> = groupTopicLiveData

    /**
     * Stays empty until setGroupId runs, and renameGroup refuses a blank id, so a conversion
     * before setGroupId is reported as failed.
     */
    private var groupId: String = ""

    /**
     * The field is assigned before the lookup because resolveGroupDisplayName reads it, and
     * postValue lets this be called from any thread.
     */
    fun setGroupId(groupId: String) {
        this.groupId = groupId
        val name = resolveGroupDisplayName()
        groupNameLiveData.postValue(name)
    }

    private val uiListener: IZoomMessengerUIListener = object : SimpleZoomMessengerUIListener() {

        override fun onGroupAction(result: Int, action: GroupAction, msgId: String?, messengerInst: ZoomInstance) {
            if (!StringUtils.isSameString(action.groupId, groupId)) {
                return
            }
            val zoomMessenger = MessengerInstance.getInstance().zoomMessenger ?: return
            val myself = zoomMessenger.myself ?: return
            // Only react to actions performed by the current user
            if (!StringUtils.isSameString(myself.jid, action.actionOwnerId)) {
                return
            }

            // Code 0 posts a result with no argument, and any other code posts its digits as text,
            // so 7 arrives as "7".
            if (result == 0) {
                resultLiveData.postResult()
            } else {
                resultLiveData.postResult(result.toString())
            }
        }
    }

    /**
     * Registration here is paired with removal in onCleared, so the callback lives exactly as long
     * as this ViewModel.
     */
    init {
        MessengerInstance.getInstance().messengerUIListenerMgr.let { mgr ->
            mgr.addListener(uiListener)
        }
    }

    override fun onCleared() {
        super.onCleared()
        MessengerInstance.getInstance().messengerUIListenerMgr.let { mgr ->
            mgr.removeListener(uiListener)
        }
    }

    /**
     * Returns "" when the messenger or group is missing. A group with a chat topic yields its
     * display name, which is also published as the topic. Otherwise the name comes from the
     * display-name-list helper and falls back to "" when that helper returns null.
     */
    private fun resolveGroupDisplayName(): String {
        var displayName = ""
        val zoomMessenger = MessengerInstance.getInstance().zoomMessenger
        if (zoomMessenger == null) {
            return displayName
        }
        val zoomGroup = zoomMessenger.getGroupById(groupId)
        if (zoomGroup == null) {
            return displayName
        }

        if (zoomGroup.hasChatTopic()) {
            displayName = zoomGroup.getGroupDisplayName(null) ?: ""
            groupTopicLiveData.postValue(displayName)
        } else {
            val groupName = zoomGroup.getChatTopicDisplayNameListHelper(true, 3)
            if (groupName != null) {
                displayName = groupName
            }
        }
        return displayName
    }

    /**
     * Posts loading and then stops early on a missing messenger, an existing channel name or a
     * refused rename. When modifyGroupProperty is accepted nothing is posted here, and the final
     * result comes through onGroupAction for this group and user.
     */
    fun convertToChannel(name: String) {
        viewModelScope.launch {
            resultLiveData.postLoading()
            val zoomMessenger = MessengerInstance.getInstance().zoomMessenger ?: run {
                resultLiveData.postResult()
                return@launch
            }
            if (zoomMessenger.checkChannelNameExists(name)) {
                resultLiveData.postResult(R.string.zm_mm_create_same_group_name_error_59554.toString())
                return@launch
            }
            if (!renameGroup(groupId, name)) {
                resultLiveData.postResult("10")
                return@launch
            }
        }
    }

    /**
     * Succeeds only for a MUC group. It copies the current description and classification into a
     * new property with the given name and isMuc false, and returns whether modifyGroupProperty
     * accepted it. A non-MUC group, a blank id or name, or any missing object returns false.
     */
    private fun renameGroup(groupId: String, groupName: String): Boolean {
        if (groupId.isBlank() || groupName.isBlank()) {
            return false
        }

        val zoomMessenger = MessengerInstance.getInstance().zoomMessenger ?: return false
        val group = zoomMessenger.getGroupById(this.groupId) ?: return false
        var result = false
        val option = group.groupProperty ?: return false
        if (option.isMuc) {
            option.let {
                it.toBuilder().setName(groupName)
                    .setDesc(group.groupDesc)
                    .setClassificationID(group.groupClassificationID)
                    .setIsMuc(false)
                    .build().let { newGroupOption ->
                        result = zoomMessenger.modifyGroupProperty(this.groupId, newGroupOption)
                    }
            }

        }
        return result
    }
}
