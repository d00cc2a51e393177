/*
 * Lets ViewModelProvider build NepaliCalendarViewModel with the application. modelClass is not
 * looked at, so every request gets a NepaliCalendarViewModel.
 */
package com.quamevan.organisatiom.activity.teacherapp.helper.nepali_calendar_helper.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication

class NepaliCalendarViewModelFactory(private val application: MyApplication) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NepaliCalendarViewModel(application) as T
    }
}
