/*
 * Ordering function for ObjectiveStudent keyed on studentName, with no secondary key for equal
 * names.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.ObjectiveStudent

// Compares ObjectiveStudent by studentName
internal object IntegratedCurriculumActivitySortStudentClosure3 : (ObjectiveStudent, ObjectiveStudent) -> Int {
    override fun invoke(o1: ObjectiveStudent, o2: ObjectiveStudent): Int {
        // Ascending by name; identical names compare as zero.
        return o1.studentName.compareTo(o2.studentName)
    }
}
