/*
 * Ordering function for CategoryStudent keyed only on studentId, with no tie-breaking field.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.CategoryStudent

// Compares CategoryStudent by studentId
internal object IntegratedCurriculumActivitySortStudentClosure14 : (CategoryStudent, CategoryStudent) -> Int {
    override fun invoke(o1: CategoryStudent, o2: CategoryStudent): Int {
        // Ascending order; a positive result places o2 before o1.
        return o1.studentId.compareTo(o2.studentId)
    }
}
