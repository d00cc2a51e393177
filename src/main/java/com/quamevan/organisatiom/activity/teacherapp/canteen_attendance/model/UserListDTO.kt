/*
 * Wraps a server reply that holds a student list and a staff list, and flattens it into UserEntity
 * rows. The studentAndStaffList getter maps the two lists separately and puts students first, then
 * staff. Staff are marked with is_teacher. They get no class or section, so those fields keep
 * their empty defaults.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

data class UserListDTO(
    val data: StudentAndStaffList,
    val message: String,
    val status: String
)

/**
 * Builds a new list on every access and reads the clock for each entry, so the ids and the date
 * field follow the day the getter is called.
 */
val UserListDTO.studentAndStaffList : List<UserEntity> get() {
    val list = mutableListOf<UserEntity>()
    /**
     * Entries with a null or blank username are dropped. The id joins user id, meal plan id and
     * today's date with "_", so "12" + "3" on 2024-05-01 gives "12_3_2024-05-01".
     */
    val students = data.student_list.mapNotNull {
        if(!it.username.isNullOrBlank()){
            UserEntity(
                id = "${it.user_id}_${it.meal_plan_id}_${LocalDateTime.now().toLocalDate()}",
                mealId = it.meal_plan_id,
                name = it.name,
                username = it.username,
                className = it.`class`,
                sec = it.section,
                canteen_attendance = it.attendance_status,
                image = it.image,
                is_teacher = false,
                date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                has_meal_plan = it.include
            )
        }else null
    }
    list.addAll(students)
    /**
     * Staff rows use the same username filter and id rule as student rows.
     */
    val staff = data.staff_list.mapNotNull {
        if(!it.username.isNullOrBlank()){
            UserEntity(

                id = "${it.user_id}_${it.meal_plan_id}_${LocalDateTime.now().toLocalDate()}",
                mealId = it.meal_plan_id,
                name = it.name,
                username = it.username,
                canteen_attendance = it.attendance_status,
                image = it.image,
                is_teacher = true,
                date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                has_meal_plan = it.include
            )
        }else null
    }
    list.addAll(staff)
    return list
}
