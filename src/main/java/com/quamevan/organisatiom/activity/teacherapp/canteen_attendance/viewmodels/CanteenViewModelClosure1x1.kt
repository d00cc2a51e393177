/*
 * Processes each emitted list of canteen users. It splits them by canteen attendance and scan
 * state, publishes those groups plus today's staff and student check-ins to the view model's state
 * holders, then compares the tracked last date with today. When that date is earlier, every user
 * is rewritten for today with flags cleared, meal-plan users are re-inserted and rows dated before
 * today are deleted by their old id. Because lastDateString is then set to today, later lists the
 * same day skip the rollover.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.viewmodels

import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.UserEntity
import java.time.LocalDate
import java.time.LocalDateTime

internal class CanteenViewModelClosure1x1(private val viewModel: CanteenViewModel) : suspend (List<UserEntity>) -> Unit {
    override suspend fun invoke(users: List<UserEntity>) {

        // Set from the first user while unset and moved to today after a rollover; an empty
        // first list leaves it null and skips the date rollover below.
        viewModel.lastDateString = viewModel.lastDateString ?: users.firstOrNull()?.date


        val allByCanteenAttendance = users.filter { it.canteen_attendance }
        val allByNoCanteenAttendance = users.filter { !it.canteen_attendance }

        // Users who have not attended but were scanned go to the waiting list, and unscanned ones
        // go to the remaining list.
        val allByIsChecked = allByNoCanteenAttendance.filter { it.is_scanned }
        val allByIsNotChecked = allByNoCanteenAttendance.filter { !it.is_scanned }
        val staff = allByCanteenAttendance.filter { it.is_teacher }
        val students = allByCanteenAttendance.filter { !it.is_teacher }

        viewModel._newUpdatedList.value = allByCanteenAttendance
        viewModel._waitingList.value = allByIsChecked
        viewModel._remainingList.value = allByIsNotChecked

        viewModel._staffUploadedList.value =
            staff.filter {
                // Each date must match dateTimeFormatter, or parse throws and stops the whole
                // update.
                val listDateTime = LocalDateTime.parse(it.date, viewModel.dateTimeFormatter)
                listDateTime.toLocalDate().isEqual(viewModel.today)
            }
        viewModel._studentUploadedList.value =
            students.filter {
                val listDateTime = LocalDateTime.parse(it.date, viewModel.dateTimeFormatter)
                listDateTime.toLocalDate().isEqual(viewModel.today)
            }

//        step 2  check local date with the list date  local date variable lastDate
        viewModel.lastDateString?.let { list ->

            val lastDate = LocalDate.parse(list, viewModel.dateTimeFormatter)
            viewModel._lastDate.value = lastDate

            // A stored date from a previous day triggers the rollover, while a date equal to today
            // skips it.
            if (lastDate.isBefore(viewModel.today)) {
                viewModel.lastDateString = viewModel.todayDateTime.format(viewModel.dateTimeFormatter)

//                step 2.1  next update the data with current date & time
                users.forEach { user ->

                    val oldId = user.id
                    // The old id and date are kept before apply, because apply changes this same
                    // user object.
                    val oldFormattedDate = user.date
                    val datePattern = Regex("\\d{4}-\\d{2}-\\d{2}")
                    // Replaces every yyyy-MM-dd run in the id with today's ISO date, so each day
                    // gets its own key.
                    val newId = datePattern.replace(user.id, "${viewModel.today}")
                    val newDate = viewModel.todayDateTime.format(viewModel.dateTimeFormatter)

                    val updatedUser = user.apply {
                        user.id = newId
                        user.date = newDate
                        user.canteen_attendance = false
                        user.is_scanned = false
                    }

                    // Users without a meal plan are not carried into the new day.
                    if (user.has_meal_plan) {
                        viewModel.insertUser(updatedUser)
                    }

//                    step 2.2 and last step delete the older data of the older dates
                    val oldDate = LocalDateTime
                        .parse(oldFormattedDate, viewModel.dateTimeFormatter)
                        .toLocalDate()


                    // Rows already dated today are kept, since their new id can match the old one.
                    if (oldDate.isBefore(viewModel.today)) {
                        viewModel.canteenRepository.deleteUserById(oldId)
                    }
                }
            }
        }
    }
}
