/*
 * Holds the state behind the online-class screens: the meeting accounts, active meetings, the
 * class timetable, the classes the teacher has added and the chosen subject. Each is kept in a
 * private mutable StateFlow and shown to the UI as a read-only StateFlow. The timetable loads as
 * soon as the ViewModel is built; accounts and active meetings load only when the UI asks for
 * them. startClass and endMeeting each return a new flow for that one request. startClass needs
 * getAccountList to have set an active account, and setSelectedSubject to have set a subject,
 * before it is called.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.viewmodel

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.NetworkResource
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.common.RetrofitInstance
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.data.AccountRepository
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.data.MeetingRepository
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.helper.OnlineToolConfigurationBottomSheet
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.AddedClassDto
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.Data
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.DataX
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.DataXX

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.json.JSONArray
import org.json.JSONObject

@HiltViewModel
class OnlineClassViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    internal val meetingRepository: MeetingRepository,
    application: Application
) : AndroidViewModel(application) {

    /**
     * These three values are read once, when the ViewModel is built. getOnlineClassRoutine and
     * startClass send them as the app id, the user id and the header.
     */
    private val appId: String = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appId
    private val appUserId: String = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appUserId
    private val publicKey: String = AppConstants.returnJSONField(AppController.getInstance().applicationContext).header


    /**
     * The list flows start in Loading, so collectors show a loading state until the first fetch
     * finishes.
     */
    private val _accountList = MutableStateFlow<Resource<List<DataX>>>(Resource.Loading())
    private val _activeClass = MutableStateFlow<Resource<List<DataXX>>>(Resource.Loading())
    /**
     * This stays null until getAccountList succeeds. startClass forces it with !!, so it throws if
     * called before then.
     */
    private val _activeAccount = MutableStateFlow<DataX?>(null)
    private val _routineList = MutableStateFlow<Resource<List<Data>>>(Resource.Loading())
    private val _activeRoutine = MutableStateFlow<Data?>(null)
    private val _addedClassList = MutableStateFlow<List<AddedClassDto>>(emptyList())
    /* Pair<subjectName,isGroupWise> */
    private val _selectedSubject = MutableStateFlow<Pair<String?,Boolean?>>(Pair(null,null))
    val accountList: StateFlow<Resource<List<DataX>>> = _accountList
    val activeClass: StateFlow<Resource<List<DataXX>>> = _activeClass
    val activeAccount: StateFlow<DataX?> = _activeAccount
    val routineList: StateFlow<Resource<List<Data>>> = _routineList
    val activeRoutine: StateFlow<Data?> = _activeRoutine
    val addedClassList: StateFlow<List<AddedClassDto>> = _addedClassList
    val selectedSubject: StateFlow<Pair<String?,Boolean?>> = _selectedSubject
    /**
     * Can only be changed through setActivePlatform.
     */
    var activePlatform: OnlineToolConfigurationBottomSheet.Platform? = null
        private set


    /**
     * Kotlin runs property initializers and init blocks in the order they are declared. The fields
     * and flows above must stay before this block, or getOnlineClassRoutine would read them before
     * they are set.
     */
    init {
        getOnlineClassRoutine()
    }

    /**
     * On success, the active account is the first entry whose active field is "1", or null if no
     * entry has it. On error, only the list flow changes and the active account keeps its last
     * value.
     */
    fun getAccountList() {

        viewModelScope.launch {
            when (val response = accountRepository.getAccountList()) {
                is NetworkResource.Success -> {
                    _accountList.value = Resource.Success(response.data)
                    _activeAccount.value = response.data.firstOrNull { it.active == "1" }

                }

                is NetworkResource.Error -> {
                    _accountList.value = Resource.Error(response.message)
                }
            }
        }
    }


    /**
     * Uses the same success and error handling as getAccountList, without any selection step.
     */
    fun getActiveMeeting() {
        viewModelScope.launch {
            when (val response = meetingRepository.getActiveMeeting()) {
                is NetworkResource.Error -> {
                    _activeClass.value = Resource.Error(message = response.message)
                }

                is NetworkResource.Success -> {
                    _activeClass.value = Resource.Success(response.data)
                }
            }
        }
    }



    /**
     * A new flow, starting in Loading, is made for each call and returned at once, before the
     * launched block runs. The caller observes that flow for the outcome, which comes from the
     * closure.
     */
    fun endMeeting(jsonArray: JSONArray, meetingId: String): StateFlow<Resource<String>> {
        val _resultFlow: MutableStateFlow<Resource<String>> =
            MutableStateFlow(Resource.Loading())

        viewModelScope.launch(block = OnlineClassViewModelEndMeetingClosure(_resultFlow, this, jsonArray, meetingId))

        return _resultFlow
    }

    /**
     * Platform codes "1", "2" and "3" map to Zoom, Teams and Meet. Any other value, null included,
     * leaves activePlatform as it was.
     */
    fun setActivePlatform(platform: String?) {
        when (platform) {
            "1" -> {
                this@OnlineClassViewModel.activePlatform = OnlineToolConfigurationBottomSheet.Platform.ZOOM
            }
            "2" -> {
                this@OnlineClassViewModel.activePlatform = OnlineToolConfigurationBottomSheet.Platform.MICROSOFT_TEAMS
            }
            "3" -> {
                this@OnlineClassViewModel.activePlatform = OnlineToolConfigurationBottomSheet.Platform.GOOGLE_MEET
            }
        }
    }

    /**
     * A public flag that starts as true; nothing in this class reads or changes it.
     */
    var shouldDismissActiveClassBottomSheet: Boolean = true

    fun setActiveRoutine(activeRoutine: Data?) {
        _activeRoutine.value = activeRoutine
    }

    fun setSelectedSubject(selectedSubject: Pair<String?,Boolean?>) {
        _selectedSubject.value = selectedSubject
    }


    /**
     * Returns false if the class is already in the added list, or if its class/section pair is
     * already in the active routine's classes. A null section is compared as "". For example, if
     * the routine holds class "5" section "A", adding "5"/"A" returns false. With no active
     * routine, only the added-list check applies.
     */
    fun addClass(addedClass: AddedClassDto): Boolean {
        val currentList = _addedClassList.value.toMutableList()
        val classList = _activeRoutine.value?.classes?.map { classData->
            return@map Pair(classData.class_2, classData.section)
        }
        val addedClassItem = Pair(addedClass.className, addedClass.sectionName?: "")

        if (currentList.contains(addedClass) || classList?.contains(addedClassItem) == true) {
            return false
        } else {
            currentList.add(addedClass)
            // A new list is assigned on purpose. StateFlow skips values equal to the current one,
            // so changing the old list in place would not emit.
            _addedClassList.value = currentList
            return true
        }
    }


    /**
     * Removes the first equal entry and does nothing if there is none. The list is copied for the
     * same emission reason as in addClass.
     */
    fun removeAddedClass(addedClass: AddedClassDto) {
        val currentList = _addedClassList.value.toMutableList()
        currentList.remove(addedClass)
        _addedClassList.value = currentList
    }


    fun clearAllAddedClass() {
        val currentList = _addedClassList.value.toMutableList()

        // The closure gets a snapshot copy of the list and this ViewModel, and runs on the IO
        // dispatcher.
        viewModelScope.launch(Dispatchers.IO, block = OnlineClassViewModelClearAllAddedClassClosure(currentList, this))
    }

    private fun getOnlineClassRoutine() {
        _routineList.value = Resource.Loading()
        viewModelScope.launch {

            try {
                val response = RetrofitInstance.apis.getOnlineClassTimetable(
                    appId = appId, appUserId = appUserId, header = publicKey
                )
                // A call counts as success only when the HTTP call succeeded, the body's status
                // turns into the text "true" and data is not null. A missing body gives the text
                // "null", so it fails this check.
                if (response.isSuccessful && response.body()?.status.toString() == "true" && response.body()?.data != null) {
                    _routineList.value = Resource.Success(response.body()!!.data)
                } else {
                    val errorMsg = response.message() ?: "something went wrong"
                    _routineList.value = Resource.Error(errorMsg)
                }
            } catch (e: Exception) {
                // Network and parsing failures are caught here and become an Error state, so the
                // coroutine does not crash.
                val errorMsg = e.localizedMessage ?: "something went wrong"
                _routineList.value = Resource.Error(errorMsg)
            }

        }
    }

    fun setActiveAccount(accountId: String?) {
        Log.d("ONLINE_CLASS", "viewmodel: $accountId")
        // A null id is sent as an empty string. On success the account list is fetched again,
        // which also updates activeAccount. Errors are ignored, so the state does not change.
        viewModelScope.launch {
            /*send request to backend.. for switch account!*/
            when (val result = accountRepository.activateAccount(accountId.orEmpty())) {
                is NetworkResource.Error -> {}
                is NetworkResource.Success -> {
                    getAccountList()
                }
            }
        }
    }

    fun startClass(selectedClassSections: List<AddedClassDto>): StateFlow<Resource<String>> {
        val resultFlow = MutableStateFlow<Resource<String>>(Resource.Loading())
        // The subject, the group flag and the account are read at call time, before the coroutine
        // starts. A flag of null or false sends "class"; only true sends "group".
        val (subject, isGroupWise) = selectedSubject.value
        val targetType = if (isGroupWise == true) "group" else "class"
        val jsonArray = createClassSectionJsonArray(selectedClassSections)
        val account = activeAccount.value!!
        val meetingId = account.meetingId
        val meetingPassword = account.meetingPassword
        val meetingUrl = account.url
        val accountId = account.id
        val platform = account.type

        viewModelScope.launch {
            try {
                    // If no subject is set, subject!! throws a NullPointerException inside this
                    // try. The catch below turns it into an Error result instead of a crash.
                    val response = RetrofitInstance.apis.initializeMeeting(
                        appId = appId,
                        appUserId = appUserId,
                        type = targetType,
                        meetingId = meetingId,
                        subject = subject!!,
                        meetingPassword = meetingPassword,
                        meetingUrl = meetingUrl,
                        accountId = accountId,
                        classSection = jsonArray,
                        typePlatform = platform,
                        header = publicKey
                    )
                    // Retrofit returns a null body for responses that are not successful, so
                    // failures usually show the fallback text.
                    if (response.isSuccessful && response.body() != null) {
                        resultFlow.value =
                            Resource.Success(response.body()!!.message)
                    } else {
                        resultFlow.value = Resource.Error(
                            response.body()?.message ?: "Sorry couldn't start a class at a moment"
                        )
                    }

                } catch (e: Exception) {
                resultFlow.value = Resource.Error(e.localizedMessage ?: "Something went wrong")
            }
        }

        return resultFlow
    }

    // builds the class/section (or group) JSON array from the selected classes
    private fun createClassSectionJsonArray(classSectionList: List<AddedClassDto>): JSONArray {
        val jsonArray = JSONArray()
        try {
            for (item in classSectionList) {
                val jsonObject = JSONObject()
                // Every item is written using the group mode of the first element. A list that
                // mixes group and class entries is encoded entirely in the first element's mode.
                // An empty list skips the loop, so first() never runs and an empty array is
                // returned.
                if (!classSectionList.first().isGroupWise) {
                    jsonObject.put("class", item.className)
                    // Putting null into an Android JSONObject removes the key, so an entry with no
                    // section has only "class". For example, class "5" with section "A" becomes
                    // {"class":"5","section":"A"}.
                    jsonObject.put("section", item.sectionName)
                } else {
                    jsonObject.put("group_id", item.groupId)
                }
                jsonArray.put(jsonObject)
            }

            Log.d("ONLINE_CLASS_DASHBOARD", "jsonArray: ${jsonArray}")
        } catch (e: Exception) {
            // If an exception is thrown, the array built up to that point is still returned.
            e.printStackTrace()
        }

        return jsonArray
    }
}
