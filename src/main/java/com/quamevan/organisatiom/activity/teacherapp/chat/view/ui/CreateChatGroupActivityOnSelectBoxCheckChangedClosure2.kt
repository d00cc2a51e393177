/*
 * Tests whether another student has the same parents_user_id as the given student, so siblings
 * sharing a parent match.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.ui

import com.quamevan.organisatiom.activity.teacherapp.chat.data.StudentData

internal class CreateChatGroupActivityOnSelectBoxCheckChangedClosure2(private val studentData: StudentData) : (StudentData) -> Boolean {
    override fun invoke(it: StudentData): Boolean {
        return it.parents_user_id == studentData.parents_user_id
    }
}
