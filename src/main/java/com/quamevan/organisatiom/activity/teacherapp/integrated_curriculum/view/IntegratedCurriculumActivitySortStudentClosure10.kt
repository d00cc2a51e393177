/*
 * Ordering function for CategoryStudent values, defined by the natural ordering of
 * resultSymbolNumber.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.CategoryStudent

// Compares CategoryStudent by resultSymbolNumber
internal object IntegratedCurriculumActivitySortStudentClosure10 : (CategoryStudent, CategoryStudent) -> Int {
    override fun invoke(o1: CategoryStudent, o2: CategoryStudent): Int {
        // Negative when o1's number sorts first, zero when equal, positive otherwise, per the
        // compareTo contract.
        return o1.resultSymbolNumber.compareTo(o2.resultSymbolNumber)
    }
}
