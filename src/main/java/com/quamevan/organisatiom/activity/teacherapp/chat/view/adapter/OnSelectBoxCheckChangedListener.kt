/*
 * Callback that reports a select box change together with the student row it belongs to.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.adapter

import com.quamevan.organisatiom.activity.teacherapp.chat.data.StudentData

interface OnSelectBoxCheckChangedListener {
    fun onSelectBoxCheckChanged(isChecked: Boolean, studentData: StudentData)
}
