/*
 * Declares the scrollable compose shortcuts, whose ids 0x10 to 0x40 do not overlap the fixed
 * shortcut ids.
 */
package com.belrozo.videobox.repository.bos

enum class LocalScrollableComposeShortcuts(val shortcutId: Int, val key: String) {

    VIDEO_MESSAGE(0x10, "Video Message"),
    SCREEN_SHARE(0x20, "Screen Share"),
    WHITEBOARD(0x40, "Whiteboard");

    companion object ScrollableShortcutFactory {
        /**
         * Mirrors the constructor ids, and any other id, such as 0x01, gives null.
         */
        fun fromId(id: Int): LocalScrollableComposeShortcuts? {
            return when (id) {
                0x10 -> VIDEO_MESSAGE
                0x20 -> SCREEN_SHARE
                0x40 -> WHITEBOARD
                else -> null
            }
        }
    }
}
