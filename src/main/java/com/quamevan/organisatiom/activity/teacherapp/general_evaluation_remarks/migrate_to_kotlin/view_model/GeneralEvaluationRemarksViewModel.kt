/*
 * Fetches general-evaluation data from a remote service through three request methods, each
 * returning its own LiveData that moves from Loading to a final Success or Error. Every method
 * builds a fresh Retrofit service from ApiClient, sends the same header key, app id and app user
 * id read at construction, and enqueues the call so the result arrives later through a callback.
 * Each callback checks the HTTP status first, then the body's status string, before writing its
 * final value. Callers must observe the returned object; every call starts a new request with a
 * new LiveData, so nothing is shared between calls.
 */
package com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.view_model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.model.GeSubjectWiseObjectiveAndCategoryDTO
import com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.model.GeneralEvaluationExamsDTO
import com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.model.StudentListForGeSpecificRemarksDTO
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.ApiClient
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.RetrofitApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GeneralEvaluationRemarksViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * These three values are read once when the ViewModel is created, so later values returned by
     * AppConstants are not seen by this instance; every request sends them ahead of its own
     * filters.
     */
    val appId =
        AppConstants.returnJSONField(AppController.getInstance().applicationContext).appId
    val appUserId =
        AppConstants.returnJSONField(AppController.getInstance().applicationContext).appUserId
    /**
     * Taken from the header field and passed as the first credential argument of every request.
     */
    val publicKey =
        AppConstants.returnJSONField(AppController.getInstance().applicationContext).header


    fun getGeneralEvaluationExams():
            MutableLiveData<Resource<GeneralEvaluationExamsDTO>> {
        val data = MutableLiveData<Resource<GeneralEvaluationExamsDTO>>()
        // Set synchronously before the request is enqueued, so an observer attached right after
        // this method returns sees Loading first; assigning value directly requires calling this
        // method on the main thread.
        data.value = Resource.Loading()

        // The request runs asynchronously, so this method returns the Loading LiveData before
        // either callback fires.
        ApiClient.getClient().create(RetrofitApiService::class.java)
            .getGeneralEvaluationExams(
                "https://www.results-host.example/school/guruAppResult/getGeneralEvaluationExamDetail",
                publicKey,
                appId,
                appUserId
            )
            .enqueue(object : Callback<GeneralEvaluationExamsDTO> {
                override fun onResponse(
                    call: Call<GeneralEvaluationExamsDTO>,
                    response: Response<GeneralEvaluationExamsDTO>
                ) {
                    // A non-successful HTTP response is reported as an error.
                    if (response.isSuccessful) {
                        // The comparison is exact and case-sensitive: only a status of "false"
                        // selects Error, and any other status, for example "true", yields Success
                        // carrying the body.
                        if (response.body()?.status.equals("false")) {
                            data.value = Resource.Error("Error fetching GE Exam lists")
                        } else {
                            data.value = Resource.Success(response.body())
                        }
                    } else {
                        data.value = Resource.Error("Error fetching GE Exam lists")
                    }
                }

                override fun onFailure(call: Call<GeneralEvaluationExamsDTO>, t: Throwable) {
                    // Network or conversion failures end in Error with the text "Empty"; the
                    // throwable itself is not passed on.
                    data.value = Resource.Error("Empty")
                }

            })
        return data
    }


    /**
     * Follows the same flow but adds a third outcome: a successful reply whose data is null or
     * empty becomes an error instead of Success.
     */
    fun getStudentListForGeSpecificRemarks(
        classes: String,
        section: String,
        year: String,
        exam: String,
        subject_id: String,
        objective_id: String,
        category_id: String
    ): MutableLiveData<Resource<StudentListForGeSpecificRemarksDTO>> {
        val data = MutableLiveData<Resource<StudentListForGeSpecificRemarksDTO>>()
        data.value = Resource.Loading()

        ApiClient.getClient().create(RetrofitApiService::class.java)
            .getStudentListForGeSpecificRemarks(
                "https://www.results-host.example/school/guruAppResult/getStudentListForGeSpecificRemarks",
                publicKey,
                appId,
                appUserId,
                classes,
                section,
                year,
                exam,
                subject_id,
                objective_id,
                category_id
            )
            .enqueue(object : Callback<StudentListForGeSpecificRemarksDTO> {
                override fun onResponse(
                    call: Call<StudentListForGeSpecificRemarksDTO>,
                    response: Response<StudentListForGeSpecificRemarksDTO>
                ) {
                    if (response.isSuccessful) {
                        if (response.body()?.status.equals("false")) {
                            // The server's own message becomes the error text here, unlike the
                            // fixed text used for exam lists.
                            data.value = response.body()?.message?.let { Resource.Error(it) }
                        } else {
                            // Example: status "true" with an empty data list ends in Error "No
                            // Data Available", while the same reply with one student ends in
                            // Success.
                            if (response.body()?.data.isNullOrEmpty()) {
                                data.value = Resource.Error("No Data Available")
                            } else {
                                data.value = Resource.Success(response.body())
                            }
                        }
                    } else {
                        // HTTP errors such as 404 or 500 report "Empty" here rather than any
                        // server message.
                        data.value = Resource.Error("Empty")
                    }
                }
                override fun onFailure(call: Call<StudentListForGeSpecificRemarksDTO>, t: Throwable) {
                    data.value = Resource.Error("Empty")
                }

            })
        return data
    }


    /**
     * Same flow as the student list request but with five filters and no check on the body's
     * contents, so any reply whose status is not "false" is delivered as Success.
     */
    fun requestGeSubjectWiseObjectiveAndCategory(
        classes: String,
        section: String,
        year: String,
        exam: String,
        subject:String
    ):MutableLiveData<Resource<GeSubjectWiseObjectiveAndCategoryDTO>>{
        val data = MutableLiveData<Resource<GeSubjectWiseObjectiveAndCategoryDTO>>()
        data.value = Resource.Loading()

        ApiClient.getClient().create(RetrofitApiService::class.java)
            .requestGeSubjectWiseObjectiveAndCategory(
                "https://www.results-host.example/school/guruAppResult/getGeSubjectWiseObjectiveAndCategory",
                publicKey,
                appId,
                appUserId,
                classes,
                section,
                year,
                exam,
                subject
            ).enqueue(object : Callback<GeSubjectWiseObjectiveAndCategoryDTO> {
                override fun onResponse(
                    call: Call<GeSubjectWiseObjectiveAndCategoryDTO>,
                    response: Response<GeSubjectWiseObjectiveAndCategoryDTO>
                ) {
                    if (response.isSuccessful){
                        if (response.body()?.status.equals("false")) {
                            // As in the student list request, the server's message is used as the
                            // error text.
                            data.value = response.body()?.message?.let { Resource.Error(it) }
                        } else {
                            data.value = Resource.Success(response.body())
                        }
                    } else {
                        // Non-2xx replies and transport failures both report "Empty", so an
                        // observer cannot tell them apart from the text alone.
                        data.value = Resource.Error("Empty")
                    }
                }

                override fun onFailure(call: Call<GeSubjectWiseObjectiveAndCategoryDTO>, t: Throwable) {
                    data.value = Resource.Error("Empty")
                }

            })
        return data
    }



}
