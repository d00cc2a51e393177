/*
 * A Retrofit callback that turns a student detail response into a Resource and writes it into the
 * LiveData given at construction. A 2xx response with status "false" becomes Error with the body's
 * message, and any other 2xx becomes Success with the body. Transport failures post Error "Empty".
 */
package com.quamevan.organisatiom.activity.teacherapp.student_receiver.viewmodels

import androidx.lifecycle.MutableLiveData

import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.model.StudentDetailsInfoDTO

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The constructor is internal, so only code in this module, such as StudentDetailInfoViewModel,
 * can create one.
 */
class StudentDetailInfoCallback internal constructor(
    private val  studentDetailData: MutableLiveData<Resource<StudentDetailsInfoDTO>>
    ):Callback<StudentDetailsInfoDTO>{

    override fun onResponse(
        call: Call<StudentDetailsInfoDTO>,
        response: Response<StudentDetailsInfoDTO>
    ) {
        // Unsuccessful HTTP codes turn into an Error with the HTTP status message.
        if (response.isSuccessful){
            if (response.body()?.status.equals("false")){
                studentDetailData.value = response.body()?.message?.let {
                    Resource.Error(it)
                }
            }else{
                studentDetailData.value = Resource.Success(
                    response.body()
                )
            }
        } else {
            studentDetailData.value = Resource.Error(response.message())
        }
    }

    override fun onFailure(
        call: Call<StudentDetailsInfoDTO>,
        t: Throwable
    ) {
        studentDetailData.value = Resource.Error("Empty")
    }
}
