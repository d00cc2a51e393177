package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.ObjectiveStudent

/**
 * Comparisons for sorting ObjectiveStudent and CategoryStudent by classRollNo, studentName, gender, resultSymbolNumber, schoolRegistrationNo, studentId respectively.
 */

// Compares ObjectiveStudent by classRollNo
internal object IntegratedCurriculumActivitySortStudentClosure : (ObjectiveStudent, ObjectiveStudent) -> Int {
    override fun invoke(o1: ObjectiveStudent, o2: ObjectiveStudent): Int {
        // Throws NullPointerException if either roll number is null, so every student must have
        // one before sorting.
        return o1.classRollNo!!.compareTo(o2.classRollNo!!)
    }
}
