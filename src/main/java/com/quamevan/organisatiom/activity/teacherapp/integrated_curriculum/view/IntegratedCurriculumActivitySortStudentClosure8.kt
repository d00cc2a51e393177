/*
 * Comparator function that orders CategoryStudent values by gender in descending order.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.CategoryStudent

internal object IntegratedCurriculumActivitySortStudentClosure8 :
    (CategoryStudent, CategoryStudent) -> Int {

    override fun invoke(o1: CategoryStudent, o2: CategoryStudent): Int {

        // Arguments are swapped for descending order, and either null gender throws.
        return o2.gender!!.compareTo(o1.gender!!)

    }

}
