package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.MealPlanEntity
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.UserEntity
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.ViewPagerFragments
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.repository.CanteenRepository
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.repository.UploadRepository
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject

/**
 * Canteen meal attendance for today: the meal plans and the local users table (kept in Room so
 * scanning works offline), split into the lists the screens show. Records scanned offline wait
 * in the table until uploaded.
 */
@HiltViewModel
class CanteenViewModel @Inject constructor(
    val canteenRepository: CanteenRepository,
    private val uploadRepository: UploadRepository,
    application: Application
) : AndroidViewModel(application) {

    val dateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    val todayDateTime: LocalDateTime = LocalDateTime.now()
    val today: LocalDate = todayDateTime.toLocalDate()

    /** Date of the stored users, taken from the first row seen; older than today means a new day. */
    var lastDateString: String? = null
    internal val _lastDate = MutableStateFlow<LocalDate?>(null)
    val lastDate: StateFlow<LocalDate?> = _lastDate

    val selectedStudentMealPlan = MutableStateFlow("")
    val selectedStaffMealPlan = MutableStateFlow("")
    val activeFragment = MutableStateFlow(ViewPagerFragments.Student)
    val isBottomSheetShown = MutableStateFlow(false)

    private val _mealPlanList = MutableLiveData<List<MealPlanEntity>>()
    val mealPlanList: LiveData<List<MealPlanEntity>> = _mealPlanList

    /** Attendance accepted by the server. */
    internal val _newUpdatedList = MutableStateFlow<List<UserEntity>>(emptyList())
    val newUpdatedListFlow: StateFlow<List<UserEntity>> = _newUpdatedList

    /** Scanned offline, waiting for upload. */
    internal val _waitingList = MutableStateFlow<List<UserEntity>>(emptyList())
    val waitingListFlow: StateFlow<List<UserEntity>> = _waitingList

    /** Not yet scanned. */
    internal val _remainingList = MutableStateFlow<List<UserEntity>>(emptyList())
    val remainingListFlow: StateFlow<List<UserEntity>> = _remainingList

    internal val _staffUploadedList = MutableStateFlow<List<UserEntity>>(emptyList())
    val staffUploadedList: StateFlow<List<UserEntity>> = _staffUploadedList

    internal val _studentUploadedList = MutableStateFlow<List<UserEntity>>(emptyList())
    val studentUploadedList: StateFlow<List<UserEntity>> = _studentUploadedList

    init {
        viewModelScope.launch {
            _mealPlanList.value = canteenRepository.getMealPlanList()
            canteenRepository.getAllUsers().collectLatest(CanteenViewModelClosure1x1(this@CanteenViewModel))
        }
        refresh()
    }

    /** Loads the meal plans and, for each active plan, today's students and staff from the server. */
    fun refresh(): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>(Resource.Loading())
        viewModelScope.launch {
            try {
                canteenRepository.insertNewMealPlanList()
                val plans = canteenRepository.getMealPlanList()
                _mealPlanList.value = plans
                var loaded = false
                plans.filter { it.active }.forEach { loaded = canteenRepository.insertUser(it.id) || loaded }
                result.value = if (plans.isEmpty()) Resource.Error("No meal plan found")
                else Resource.Success(loaded)
            } catch (e: Exception) {
                result.value = Resource.Error(e.message ?: "Something went wrong")
            }
        }
        return result
    }

    fun deleteAllUsersWithoutMealPlan() {
        viewModelScope.launch { canteenRepository.deleteAllUsersWithoutMealPlan() }
    }

    fun deleteAllUsersExceptWaitingList() {
        viewModelScope.launch { canteenRepository.deleteAllUserExceptIsScanned() }
    }

    suspend fun insertUser(user: UserEntity): Boolean = uploadRepository.insertUser(user)

    /** Marks a user of the meal plan as scanned, to be uploaded later. */
    suspend fun updateUser(username: String, mealId: String): Boolean =
        canteenRepository.updateScanned(username, mealId)

    suspend fun uploadUser(user: UserEntity): Boolean = uploadRepository.uploadUser(user)

    /** Uploads everything scanned offline in one request. */
    suspend fun uploadRecord(): Boolean {
        val uploaded = uploadRepository.uploadRecord(waitingListFlow.value)
        // The upload empties the users table, so today's lists are loaded again.
        if (uploaded) refresh()
        return uploaded
    }
}
