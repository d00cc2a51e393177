/*
 * Inserts the user through the view model. Only when insertUser reports success does it update the
 * fragment's user, dismiss the dialog and run the compilation callback, in that order.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views

import android.content.DialogInterface
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.UserEntity
import kotlinx.coroutines.CoroutineScope

internal class StudentFragmentShowDialogClosure1x1(
    private val fragment: StudentFragment,
    private val user: UserEntity,
    private val dialog: DialogInterface,
    private val compilation: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // On failure the dialog stays open and compilation is not called.
        if (fragment.viewModel.insertUser(user)) {
            fragment.updateUser(user)
            dialog.dismiss()
            compilation()
        }
    }
}
