/*
 * Declares the fixed compose shortcuts, each with a single-bit id and a string key.
 * getDefaultShortcuts builds the default list, and fromId maps an id back to its entry, so a new
 * entry must be added to both.
 */
package com.belrozo.videobox.repository.bos

enum class LocalFixedComposeShortcuts(val shortcutId: Int, val key: String) {

    CAMERA(0x01, "Camera"),
    PHOTO(0x02, "Photo"),
    FILE(0x04, "File"),
    GIF(0x08, "Gif"),

    AUDIO_MEET(0x80, "Audio Meet"),
    PHONE_CALL(0x100, "Phone Call");

    companion object FixedShortcutFactory {
        /**
         * Always returns five entries: CAMERA, PHOTO, FILE and GIF, then PHONE_CALL when calls are
         * possible, otherwise AUDIO_MEET, never both.
         */
        fun getDefaultShortcuts(canMakePhoneCall: Boolean): List<LocalFixedComposeShortcuts> {
            return listOf(
                CAMERA,
                PHOTO,
                FILE,
                GIF,
                if (canMakePhoneCall) {
                    PHONE_CALL
                } else {
                    AUDIO_MEET
                }
            )
        }

        /**
         * Ids outside this enum return null; 0x10, for example, belongs to the scrollable set.
         */
        fun fromId(id: Int): LocalFixedComposeShortcuts? {
            return when (id) {
                0x01 -> CAMERA
                0x02 -> PHOTO
                0x04 -> FILE
                0x08 -> GIF

                0x80 -> AUDIO_MEET
                0x100 -> PHONE_CALL

                else -> null
            }
        }
    }
}
