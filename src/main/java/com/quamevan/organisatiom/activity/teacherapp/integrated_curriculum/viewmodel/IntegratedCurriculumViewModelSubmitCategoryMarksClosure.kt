/*
 * Submits one category's marks for a list of students and publishes the outcome through a
 * LiveData. An instance is itself a suspend function of a CoroutineScope, so it can be passed
 * where a coroutine block is expected. It serialises the marks with Gson and reads year, exam,
 * class, section, subject, objective and category from the view model when invoked, not when
 * built. It then sets result to Success or Error.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.viewmodel

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.SimpleResponseDTO
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.common.RetrofitInstance
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.CategoryStudentDTO

import kotlinx.coroutines.CoroutineScope

internal class IntegratedCurriculumViewModelSubmitCategoryMarksClosure(
    private val studentMarks: List<CategoryStudentDTO>,
    private val viewModel: IntegratedCurriculumViewModel,
    private val result: MutableLiveData<Resource<SimpleResponseDTO>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Gson turns the list into a JSON array string, so an empty list is still sent, as an
            // empty array.
            val marksJson = Gson().toJson(studentMarks)

            // The second API parameter keeps its default value
            val response = RetrofitInstance.icApi.submitCategoryMarks(
                viewModel.publicKey,
                appId = viewModel.appId,
                appUserId = viewModel.appUserId,
                year = viewModel.selectedYear,
                exam = viewModel.selectedExam,
                className = viewModel.selectedClass,
                section = viewModel.selectedSection,
                subjectId = viewModel.selectedSubjectId,
                objectiveId = viewModel.selectedObjectiveId,
                categoryId = viewModel.selectedCategoryId,
                body = marksJson
            )

            // A 2xx reply whose body is null or carries status false still counts as an error.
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
