/*
 * Names the two pager tabs, one for students and one for staff.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model

enum class ViewPagerFragments {
    Student,
    Staff,
}
