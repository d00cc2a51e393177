/*
 * Restarts the fragment's code scanner preview two seconds later through a new Timer.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views

import java.util.Timer
import java.util.TimerTask

internal class StudentFragmentShowQrCodeScannerDialogClosure1x1x1(
    private val fragment: StudentFragment
) : () -> Unit {
    override fun invoke() {
        // Restart the scanner preview after a short pause
        Timer().schedule(object : TimerTask() {
            override fun run() {
                // Runs on the Timer's background thread, not on the main thread.
                fragment.codeScanner.startPreview()
            }
        }, 2000)
    }
}
