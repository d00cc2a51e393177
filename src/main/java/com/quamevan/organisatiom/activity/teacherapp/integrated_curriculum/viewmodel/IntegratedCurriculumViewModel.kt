/*
 * Holds the integrated curriculum screen's selection state (exam, class, section, year, subject,
 * objective, category) and uses it to call the icApi endpoints through RetrofitInstance. Theme and
 * student lists are kept in LiveData that the fetch methods replace with server data.
 * updateStudentMarks changes the objective-wise list locally. The two submit methods each return a
 * fresh LiveData that starts in Loading and is passed to a launched coroutine block. Every request
 * sends publicKey, appId and appUserId along with the current selection fields, so callers set
 * those fields before fetching.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.SimpleResponseDTO
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.common.RetrofitInstance
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.Category
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.CategoryStudent
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.CategoryStudentDTO
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.ObjectiveStudent
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.ObjectiveStudentDTO
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.SubjectData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class IntegratedCurriculumViewModel : ViewModel() {

    /**
     * Each of these three values comes from its own returnJSONField call when the view model is
     * constructed. They are sent as key, appId and appUserId on every request below.
     */
    internal val appId = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appId
    internal val appUserId = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appUserId
    internal val publicKey = AppConstants.returnJSONField(AppController.getInstance().applicationContext).header


    /**
     * These fields start empty and are read when each request is built. selectedExam is sent as
     * ajaxCall, and selectedObjectiveId is sent as theameId.
     */
    var selectedExam = ""
    var selectedClass = ""
    var selectedSection = ""
    var selectedYear = ""
    var selectedSubjectId = ""
    var selectedObjectiveId = ""
    var selectedCategoryId = ""
    var categoriesFullMarks = ""


    val categoryList = MutableLiveData<List<Category>>()

    /**
     * fetchTheme sets this to the server's subject data on success and to an empty list on any
     * failure. It is null only before the first fetch completes.
     */
    private val _subjectAndThemeList = MutableLiveData<List<SubjectData>?>()
    val subjectAndThemeList: LiveData<List<SubjectData>?> = _subjectAndThemeList

    /**
     * fetchStudentsObjectiveWise replaces this list. updateStudentMarks republishes it after
     * editing one entry.
     */
    private val _studentListByObjective = MutableLiveData<List<ObjectiveStudent>?>()
    val studentListByObjective: LiveData<List<ObjectiveStudent>?> = _studentListByObjective

    private val _studentListByCategory = MutableLiveData<List<CategoryStudent>?>()
    val studentListByCategory: MutableLiveData<List<CategoryStudent>?> = _studentListByCategory


    fun updateStudentMarks(
        index: Int,
        objectiveStudentDTOList: List<ObjectiveStudentDTO>,
        marksStatus: Int,
    ) {
        // toMutableList copies only the list, so the element at index is the same object the old
        // list held and is changed in place. Assigning the new list to value is what notifies
        // observers. index must be inside the current list, or an IndexOutOfBoundsException is
        // thrown. A null value becomes an empty list, so any index then throws.
        val currentList = _studentListByObjective.value.orEmpty().toMutableList()
        currentList[index].marksStatus = marksStatus
        currentList[index].objectiveStudentDTO = objectiveStudentDTOList
        _studentListByObjective.value = currentList
    }

    fun fetchTheme(): Flow<Resource<Boolean>> {
        // The flow starts as Loading, and the coroutine replaces it once with Success(true) or
        // Error.
        val resultFlow = MutableStateFlow<Resource<Boolean>>(Resource.Loading())
        viewModelScope.launch {
            try {
                val response = RetrofitInstance.icApi.fetchICThemes(
                    key = publicKey,
                    appId = appId,
                    appUserId = appUserId,
                    ajaxCall = selectedExam,
                    className = selectedClass,
                    sectionName = selectedSection,
                    year = selectedYear
                )
                if (response.isSuccessful && response.body() != null) {
                    // A successful reply whose subjectData is null or empty counts as a failure,
                    // so the list is cleared and Error is emitted.
                    if (!response.body()?.subjectData.isNullOrEmpty()) {
                        _subjectAndThemeList.value = response.body()?.subjectData
                        resultFlow.value = Resource.Success(true)
                    } else {
                        _subjectAndThemeList.value = emptyList()
                        resultFlow.value = Resource.Error("failed to fetch theme")
                    }
                } else {
                    _subjectAndThemeList.value = emptyList()
                    resultFlow.value = Resource.Error("failed to fetch theme")
                }
            } catch (e: Exception) {
                // Any exception from the call ends the same way as a failed reply: an empty list
                // and the same Error message.
                _subjectAndThemeList.value = emptyList()
                resultFlow.value = Resource.Error("failed to fetch theme")

            }
        }
        return resultFlow
    }

    fun fetchStudentsCategoryWise() {
        viewModelScope.launch {
            try {
                val response = RetrofitInstance.icApi.fetchStudentsCategoryWise(
                    key = publicKey,
                    appId = appId,
                    appUserId = appUserId,
                    year = selectedYear,
                    ajaxCall = selectedExam,
                    className = selectedClass,
                    sectionName = selectedSection,
                    subjectId = selectedSubjectId,
                    theameId = selectedObjectiveId,
                    categoryId = selectedCategoryId
                )
                // Only a successful reply with a body replaces the list, and a null data field
                // sets it to null. Non-success replies, like exceptions, keep the previous list.
                if (response.isSuccessful && response.body() != null) {
                    _studentListByCategory.value = response.body()?.data
                }
            } catch (e: Exception) {
                // failures leave the current list unchanged
            }
        }

    }

    fun fetchStudentsObjectiveWise() {
        viewModelScope.launch {
            try {
                // This is the same request as the category-wise fetch without categoryId, and it
                // follows the same rule for updating the list.
                val response = RetrofitInstance.icApi.fetchStudentsObjectiveWise(
                    key = publicKey,
                    appId = appId,
                    appUserId = appUserId,
                    year = selectedYear,
                    ajaxCall = selectedExam,
                    className = selectedClass,
                    sectionName = selectedSection,
                    subjectId = selectedSubjectId,
                    theameId = selectedObjectiveId
                )
                if (response.isSuccessful && response.body() != null) {
                    _studentListByObjective.value = response.body()?.data

                }
            } catch (e: Exception) {
                // failures leave the current list unchanged
            }
        }

    }


    fun submitObjectiveMarks(
        studentId: String,
        marksList: List<ObjectiveStudentDTO>
    ): LiveData<Resource<SimpleResponseDTO>> {
        val liveData = MutableLiveData<Resource<SimpleResponseDTO>>()
        // Loading is set before the launch, so the returned LiveData already holds it when the
        // caller starts observing. Each call gets its own LiveData.
        liveData.value = Resource.Loading()
        // The coroutine body is an IntegratedCurriculumViewModelSubmitObjectiveMarksClosure built
        // from the marks, this view model, the student id and the LiveData returned below.
        viewModelScope.launch(
            block = IntegratedCurriculumViewModelSubmitObjectiveMarksClosure(
                marksList,
                this,
                studentId,
                liveData
            )
        )

        return liveData
    }

    fun submitCategoryMarks(studentMarks: List<CategoryStudentDTO>): LiveData<Resource<SimpleResponseDTO>> {
        val liveData = MutableLiveData<Resource<SimpleResponseDTO>>()
        liveData.value = Resource.Loading()
        // The coroutine body is an IntegratedCurriculumViewModelSubmitCategoryMarksClosure built
        // from the marks, this view model and the returned LiveData.
        viewModelScope.launch(
            block = IntegratedCurriculumViewModelSubmitCategoryMarksClosure(
                studentMarks,
                this,
                liveData
            )
        )

        return liveData
    }

}
