/*
 * Two-argument ordering function for ObjectiveStudent, usable wherever a sorting routine expects a
 * comparison lambda.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.ObjectiveStudent

// Compares ObjectiveStudent by schoolRegistrationNo
internal object IntegratedCurriculumActivitySortStudentClosure11 : (ObjectiveStudent, ObjectiveStudent) -> Int {
    override fun invoke(o1: ObjectiveStudent, o2: ObjectiveStudent): Int {
        // Result sign follows schoolRegistrationNo.compareTo, so equal registration numbers
        // compare as zero.
        return o1.schoolRegistrationNo.compareTo(o2.schoolRegistrationNo)
    }
}
