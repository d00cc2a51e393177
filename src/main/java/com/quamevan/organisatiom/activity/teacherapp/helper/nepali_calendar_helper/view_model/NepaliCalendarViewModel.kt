/*
 * Runs the calendar request in viewModelScope and reports it through a LiveData of Resource. Each
 * call to the getter makes a new LiveData and sends a new request. Callers therefore observe the
 * returned object rather than a shared one.
 */
package com.quamevan.organisatiom.activity.teacherapp.helper.nepali_calendar_helper.view_model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alridex.veda.helper.nepali_calendar_helper.data.NepaliCalendarDataResponse
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.common.RetrofitInstance
import kotlinx.coroutines.launch

/**
 * Loads the Nepali calendar's year table: Loading, then Success with at least one year, or Error.
 */
class NepaliCalendarViewModel(application: Application) : AndroidViewModel(application) {

    fun getNepaliCalendarMonthYearDate(): LiveData<Resource<NepaliCalendarDataResponse>> {
        val data = MutableLiveData<Resource<NepaliCalendarDataResponse>>()
        // Loading is set before the coroutine starts, so it is already the value when the caller
        // begins observing.
        data.value = Resource.Loading()
        val jsonModel = AppConstants.returnJSONField(getApplication())
        viewModelScope.launch {
            try {
                // A missing header or id is sent as an empty string instead of stopping the call
                // here.
                val response = RetrofitInstance.nepaliCalendarApi.getNepaliCalendar(
                    jsonModel.header ?: "", jsonModel.appId ?: "", jsonModel.appUserId ?: ""
                )
                val body = response.body()
                // The calendar cannot be drawn without years, so an empty table is an error too.
                if (response.isSuccessful && body != null && body.status == "true" && !body.data.isNullOrEmpty()) {
                    data.value = Resource.Success(body)
                } else {
                    // A failed HTTP status gives a null body in Retrofit, so such replies show the
                    // fixed text. A body with status other than true keeps the server's message.
                    data.value = Resource.Error(body?.message ?: "Something went wrong")
                }
            } catch (e: Exception) {
                // Network and parsing failures are reported as Error instead of ending the
                // coroutine with an exception.
                data.value = Resource.Error(e.localizedMessage ?: "Something went wrong")
            }
        }
        return data
    }
}
