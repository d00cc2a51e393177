/*
 * Ordering function for CategoryStudent keyed on the nullable classRollNo.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.CategoryStudent

// Compares CategoryStudent by classRollNo
internal object IntegratedCurriculumActivitySortStudentClosure2 : (CategoryStudent, CategoryStudent) -> Int {
    override fun invoke(o1: CategoryStudent, o2: CategoryStudent): Int {
        // A null roll number on either side throws NullPointerException through the !! operator.
        return o1.classRollNo!!.compareTo(o2.classRollNo!!)
    }
}
