/*
 * Suspending block, run in a coroutine scope, that saves a user through the view model and then
 * updates the fragment, dismisses the dialog and runs the completion callback.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views

import android.content.DialogInterface
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.UserEntity
import kotlinx.coroutines.CoroutineScope

internal class StaffFragmentShowDialogClosure1x1(
    private val fragment: StaffFragment,
    private val user: UserEntity,
    private val dialog: DialogInterface,
    private val completion: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When the insert returns false, nothing else runs, so the dialog stays open and the
        // completion is not called.
        if (fragment.viewModel.insertUser(user)) {
            fragment.updateUser(user)
            dialog.dismiss()
            completion()
        }
    }
}
