/*
 * Ordering function for ObjectiveStudent that delegates to the natural ordering of studentId.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.ObjectiveStudent

// Compares ObjectiveStudent by studentId
internal object IntegratedCurriculumActivitySortStudentClosure13 : (ObjectiveStudent, ObjectiveStudent) -> Int {
    override fun invoke(o1: ObjectiveStudent, o2: ObjectiveStudent): Int {
        // Equal ids return zero; otherwise the sign decides which student sorts first.
        return o1.studentId.compareTo(o2.studentId)
    }
}
