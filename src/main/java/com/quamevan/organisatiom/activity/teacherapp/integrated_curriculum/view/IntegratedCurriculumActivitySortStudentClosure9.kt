/*
 * Comparator function that orders ObjectiveStudent values by resultSymbolNumber in ascending
 * order.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.ObjectiveStudent

internal object IntegratedCurriculumActivitySortStudentClosure9 :
    (ObjectiveStudent, ObjectiveStudent) -> Int {

    override fun invoke(o1: ObjectiveStudent, o2: ObjectiveStudent): Int {

        // Natural argument order, so smaller result symbol numbers sort first in any list sorted
        // with it.
        return o1.resultSymbolNumber.compareTo(o2.resultSymbolNumber)

    }
}
