/*
 * Maps the two local shortcut action kinds onto the matching ZMsgProtos.ShortcutParam enum values.
 */
package com.belrozo.videobox.repository.bos.webhook

import com.belrozo.videobox.ptapp.ZMsgProtos

enum class ShortcutActionType {
    ShortcutInMessage,
    ShortcutInCompose;

    /**
     * The when is exhaustive, so a new entry will not compile until it is mapped here.
     */
    fun get(): ZMsgProtos.ShortcutParam.ShortcutActionType {
        return when(this) {
            ShortcutInMessage -> ZMsgProtos.ShortcutParam.ShortcutActionType.ShortcutInMessage
            ShortcutInCompose -> ZMsgProtos.ShortcutParam.ShortcutActionType.ShortcutInCompose
        }
    }

}
