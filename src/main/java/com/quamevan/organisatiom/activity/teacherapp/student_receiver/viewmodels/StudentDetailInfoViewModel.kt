/*
 * Requests detailed information for one student by username and returns a LiveData that starts as
 * Loading. The request goes through ApiClient's Retrofit client with identity values from
 * AppConstants. StudentDetailInfoCallback later writes Success or Error into the same LiveData.
 */
package com.quamevan.organisatiom.activity.teacherapp.student_receiver.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.ApiClient
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.RetrofitApiService
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.model.StudentDetailsInfoDTO

class StudentDetailInfoViewModel(application: Application): AndroidViewModel(application) {

    /**
     * Each call creates its own LiveData and request, so repeated calls never update instances
     * returned earlier.
     */
    fun getStudentDetailInformation(username: String): MutableLiveData<Resource<StudentDetailsInfoDTO>> {
        val appId: String = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appId
        val appUserId: String =
            AppConstants.returnJSONField(AppController.getInstance().applicationContext).appUserId
        val header: String = AppConstants.returnJSONField(AppController.getInstance().applicationContext).header
        val studentDetailData = MutableLiveData<Resource<StudentDetailsInfoDTO>>()
        studentDetailData.value = Resource.Loading()

        // The callback is handed the LiveData itself, which is how results reach the object
        // returned below.
        ApiClient.getClient()
            .create(RetrofitApiService::class.java)
            .getStudentDetailInformation("https://www.school-portal.example/school/guruAppJson/getStudentDetailInfo",header,
                    appId,appUserId,username)
            .enqueue(StudentDetailInfoCallback(studentDetailData))

        return studentDetailData
    }
}
