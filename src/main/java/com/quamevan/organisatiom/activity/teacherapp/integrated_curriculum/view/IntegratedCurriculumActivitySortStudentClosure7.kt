/*
 * Ordering function for ObjectiveStudent keyed on the nullable gender field.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.ObjectiveStudent

// Compares ObjectiveStudent by gender in descending order
internal object IntegratedCurriculumActivitySortStudentClosure7 : (ObjectiveStudent, ObjectiveStudent) -> Int {
    override fun invoke(o1: ObjectiveStudent, o2: ObjectiveStudent): Int {
        // Receiver o2 and argument o1 flip the sign, reversing ascending order; a null gender on
        // either side throws.
        return o2.gender!!.compareTo(o1.gender!!)
    }
}
