/*
 * Ordering function for ObjectiveStudent keyed on the nullable gender field, ascending.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.ObjectiveStudent

// Compares ObjectiveStudent by gender
internal object IntegratedCurriculumActivitySortStudentClosure5 : (ObjectiveStudent, ObjectiveStudent) -> Int {
    override fun invoke(o1: ObjectiveStudent, o2: ObjectiveStudent): Int {
        // Both genders must be non-null; !! throws NullPointerException otherwise.
        return o1.gender!!.compareTo(o2.gender!!)
    }
}
