/*
 * Forwards chat-app actions and shortcut lookups to the messenger and message-template services of
 * one ZoomInstance, each fetched lazily on first use. dispatchAction routes an ActionBo by its
 * sender code to one of three private helpers, each unpacking its command's fields into the
 * matching send call. Every call silently does nothing when the service or session it needs is
 * null.
 */
package com.belrozo.videobox.repository

import com.belrozo.videobox.ptapp.mm.ZoomMessageTemplate
import com.belrozo.videobox.ptapp.mm.ZoomMessenger
import us.zoom.proguard.ActionBo
import us.zoom.proguard.ActionInfo
import us.zoom.proguard.AddonActionInfo
import us.zoom.proguard.AddonCommand
import us.zoom.proguard.ButtonActionInfo
import us.zoom.proguard.ButtonCommand
import us.zoom.proguard.IOpenWebviewForRobotRepository
import us.zoom.proguard.ShortcutActionInfo
import us.zoom.proguard.ShortcutCommand
import us.zoom.proguard.ZoomInstance

class OpenWebviewForRobotRepository(inst: ZoomInstance) : IOpenWebviewForRobotRepository {

    private val instance: ZoomInstance = inst


    /**
     * Kotlin's lazy caches null as well, so if the messenger is absent on first access, it is
     * never looked up again for this repository.
     */
    private val messengerService: Lazy<ZoomMessenger?> = lazy {
        instance.zoomMessenger
    }

    private val messenger: ZoomMessenger? get() = messengerService.value

    private val templateService: Lazy<ZoomMessageTemplate?> = lazy {
        instance.zoomMessageTemplate
    }

    private val template: ZoomMessageTemplate? get() = templateService.value

    override fun getShortcutAction(
        robotJid: String,
        actionId: String,
        actionType: Int
    ): String? {
        // Gives null when no messenger is available.
        return messenger?.getChatAppShrotcutAction(robotJid, actionId, actionType)
    }

    override fun dispatchAction(bo: ActionBo<out ActionInfo>) {
        val sender = bo.getSender()
        val info = bo.getInfo()
        // sender: 0 and 1 shortcut, 2 button, 3 add-on trigger
        when (sender) {
            0,
            1 -> {
                if (info is ShortcutActionInfo) {
                    dispatchShortcut(info.getCommand())
                }
            }
            2 -> {
                if (info is ButtonActionInfo) {
                    dispatchButton(info.getCommand())
                }
            }
            3 -> {
                if (info is AddonActionInfo) {
                    dispatchAddon(info.getCommand())
                }
            }
        }
    }

    override fun clearWebhookCallback() {
        template?.clearWebhookCallbackID()
    }

    private fun dispatchShortcut(command: ShortcutCommand) {
        template?.sendShortcutCommand(
            command.getRobotJid(),
            command.getSessionId(),
            command.getThreadId(),
            command.getActionId(),
            command.getPayloadHolder().get(),
            command.getMessageId(),
            command.getLabel(),
            command.getActionType(),
            command.getExtra(),
        )
    }
    private fun dispatchButton(command: ButtonCommand) {
        template?.sendButtonCommand(
            command.getRobotJid(),
            command.getSessionId(),
            command.getMessageId(),
            command.getActionId(),
            command.getValue(),
            command.getExtra(),
        )
    }

    private fun dispatchAddon(command: AddonCommand) {
        // Add-on commands go through the chat session rather than the template; a missing
        // messenger or an unknown session id drops the command.
        val session = messenger?.getSessionById(command.getSessionId())
        session?.sendAddonCommand(
            command.getAddonId(),
            command.getPayload()
        )
    }
}
