/*
 * Submits one student's marks for the selected objective and publishes the outcome through a
 * LiveData. The student is fixed when the instance is built, while year, exam, class, section,
 * subject and objective are read from the view model each time it is invoked. Being a suspend
 * function of a CoroutineScope, an instance can be passed where a coroutine block is expected. It
 * serialises the list with Gson, sends it and sets result to Success or Error.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.viewmodel

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.SimpleResponseDTO
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.common.RetrofitInstance
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.ObjectiveStudentDTO

import kotlinx.coroutines.CoroutineScope

internal class IntegratedCurriculumViewModelSubmitObjectiveMarksClosure(
    private val marksList: List<ObjectiveStudentDTO>,
    private val viewModel: IntegratedCurriculumViewModel,
    private val studentId: String,
    private val result: MutableLiveData<Resource<SimpleResponseDTO>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val marksJson = Gson().toJson(marksList)

            // The second API parameter keeps its default value
            val response = RetrofitInstance.icApi.submitObjectiveMarks(
                viewModel.publicKey,
                appId = viewModel.appId,
                appUserId = viewModel.appUserId,
                year = viewModel.selectedYear,
                exam = viewModel.selectedExam,
                className = viewModel.selectedClass,
                section = viewModel.selectedSection,
                subjectId = viewModel.selectedSubjectId,
                objectiveId = viewModel.selectedObjectiveId,
                studentId = studentId,
                body = marksJson
            )

            // Both checks must pass: HTTP 200 with status false in the body yields Error with the
            // server's message, or the fallback text if there is none.
            if (response.isSuccessful && response.body()?.status == true) {
                result.value = Resource.Success(response.body())
            } else {
                result.value = Resource.Error(
                    response.body()?.message ?: "something went wrong"
                )
            }

        } catch (e: Exception) {
            result.value = Resource.Error(
                e.localizedMessage ?: "something went wrong"
            )
        }
    }
}
