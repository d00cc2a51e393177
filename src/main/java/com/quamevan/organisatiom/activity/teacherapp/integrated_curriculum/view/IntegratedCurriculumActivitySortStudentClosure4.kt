/*
 * Ordering function for CategoryStudent keyed on studentName alone, ascending.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.CategoryStudent

// Compares CategoryStudent by studentName
internal object IntegratedCurriculumActivitySortStudentClosure4 : (CategoryStudent, CategoryStudent) -> Int {
    override fun invoke(o1: CategoryStudent, o2: CategoryStudent): Int {
        // Students sharing a name compare as zero, leaving their order to the sorting routine.
        return o1.studentName.compareTo(o2.studentName)
    }
}
