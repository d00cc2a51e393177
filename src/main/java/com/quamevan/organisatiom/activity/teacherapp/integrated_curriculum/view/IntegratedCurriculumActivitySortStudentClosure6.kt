/*
 * Ordering function for CategoryStudent keyed on the nullable gender field, ascending.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.CategoryStudent

// Compares CategoryStudent by gender
internal object IntegratedCurriculumActivitySortStudentClosure6 : (CategoryStudent, CategoryStudent) -> Int {
    override fun invoke(o1: CategoryStudent, o2: CategoryStudent): Int {
        // Either student with a null gender makes !! throw NullPointerException.
        return o1.gender!!.compareTo(o2.gender!!)
    }
}
