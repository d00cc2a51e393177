/*
 * Filters the given users by a (class, meal choice) pair and passes the result to the fragment's
 * adapter.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views

import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.UserEntity

internal class StudentFragmentAddFilterSpinnerAndListClosure3(
    private val users: List<UserEntity>,
    private val fragment: StudentFragment
) : (Pair<String, String>) -> Unit {
    override fun invoke(pair: Pair<String, String>) {
        val (sClass, sSec) = pair
        val filteredList = users.filter { user ->
            val matchesClass = sClass == "Class" || sClass == user.className
            // Any sSec other than "All Student" keeps users whose has_meal_plan equals whether
            // sSec is "Meal Plan"; e.g. ("Class", "Meal Plan") keeps every user with a meal plan
            // in any class.
            val matchesSec = sSec == "All Student" || user.has_meal_plan == (sSec == "Meal Plan")
            matchesClass && matchesSec
        }
        fragment.adapter.setUserList(filteredList)
    }
}
