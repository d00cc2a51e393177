/*
 * Tests whether a parent user id string equals the given student's parents_user_id, for searching
 * a list of ids.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.ui

import com.quamevan.organisatiom.activity.teacherapp.chat.data.StudentData

internal class CreateChatGroupActivityOnSelectBoxCheckChangedClosure(private val studentData: StudentData) : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it == studentData.parents_user_id
    }
}
