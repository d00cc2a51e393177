/*
 * Ordering function for CategoryStudent that delegates entirely to schoolRegistrationNo's own
 * compareTo.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.CategoryStudent

// Compares CategoryStudent by schoolRegistrationNo
internal object IntegratedCurriculumActivitySortStudentClosure12 : (CategoryStudent, CategoryStudent) -> Int {
    override fun invoke(o1: CategoryStudent, o2: CategoryStudent): Int {
        // Ascending: a negative result puts o1 ahead of o2.
        return o1.schoolRegistrationNo.compareTo(o2.schoolRegistrationNo)
    }
}
