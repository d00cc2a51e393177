/*
 * Zero-argument callback that schedules a one-shot task on the fragment's code scanner.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views

import java.util.Timer
import java.util.TimerTask

internal class StaffFragmentShowQrCodeScannerDialogClosure1x1x1(
    private val fragment: StaffFragment
) : () -> Unit {

    // Restarts the scanner preview after a two second delay
    override fun invoke() {
        // A java.util.Timer runs its task on its own background thread, and each call creates a
        // new Timer.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                fragment.codeScanner.startPreview()
            }
        }, 2000L)
    }
}
