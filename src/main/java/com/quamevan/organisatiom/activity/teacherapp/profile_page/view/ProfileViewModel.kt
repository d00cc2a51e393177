/*
 * Loads and edits the signed-in staff member's profile through the profile API and exposes each
 * result to the UI. The profile fetch writes two StateFlows: uiState moves through Loading, then
 * Success or Error, and profileData holds the fetched payload. Every other operation creates a
 * fresh LiveData per call, sets Loading synchronously, then launches a coroutine in viewModelScope
 * that replaces it with Success or Error. Each request sends the appId, appUserId and header
 * values read when the view model is constructed.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.SimpleResponseDTO
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.common.RetrofitInstance
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.ProfileData
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.ProvinceDistrictMunicipalityData
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.UpdateProfile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.ArrayList

class ProfileViewModel (application: Application): AndroidViewModel(application){
    /**
     * Starts in Loading, so a collector that subscribes before getProfileData runs sees a loading
     * state rather than nothing.
     */
    private val _uiState = MutableStateFlow<Resource<Boolean>>(Resource.Loading())
    val uiState: StateFlow<Resource<Boolean>> = _uiState

    /**
     * Stays null until the first successful fetch; a failed fetch leaves the previous value in
     * place.
     */
    private val _profileData  =  MutableStateFlow<ProfileData?>(null)
    val profileData: StateFlow<ProfileData?> = _profileData


    // Also read by the update-profile coroutine, which lives in its own file
    internal val appId: String = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appId
    internal val appUserId: String = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appUserId
    /**
     * The config field named header is what every request sends as publicKey.
     */
    internal val publicKey: String =AppConstants.returnJSONField(AppController.getInstance().applicationContext).header


    /**
     * isEdit is passed through unchanged to getStaffDetails; calling again restarts the state at
     * Loading.
     */
    fun getProfileData(isEdit:String){
        _uiState.value = Resource.Loading()
        viewModelScope.launch {
            try {
                val response = RetrofitInstance.profileApi.getStaffDetails(appId, appUserId,publicKey,isEdit)
                // Unlike the other requests, this one does not check a status flag, only HTTP
                // success and a non-null body.
                if(response.isSuccessful && response.body() != null){
                    // Profile data is stored before uiState becomes Success, so a collector
                    // reacting to Success already reads the new profile.
                    _profileData.value = response.body()!!.data
                    _uiState.value = Resource.Success(true)
                }
                else{
                    // Retrofit gives a null body for non-2xx responses, so the fallback message is
                    // used in that case.
                    _uiState.value = Resource.Error(response.body()?.message ?: "Something went Wrong")
                }
            }
            catch (e: Exception){
                // Network and parsing exceptions end as an Error state instead of escaping the
                // coroutine.
                _uiState.value = Resource.Error(e.localizedMessage ?: "Something Went Wrong")
            }
        }
    }

    /**
     * Each call returns its own LiveData, so the caller must observe this returned instance to see
     * the outcome.
     */
    fun updateProfile(updateProfileParams : ArrayList<UpdateProfile>): LiveData<Resource<SimpleResponseDTO>>{
        val updateProfile = MutableLiveData<Resource<SimpleResponseDTO>>()
        updateProfile.value = Resource.Loading()

        // The launched block receives the same LiveData that is returned here, so it can replace
        // the Loading value with the result.
        viewModelScope.launch(block = ProfileViewModelUpdateProfileClosure(updateProfileParams, this, updateProfile))
        return updateProfile
    }


    /**
     * Same pattern as the other one-shot calls: Loading now, then one Success or Error value once
     * the request completes.
     */
    fun updateEmail(email : String) : LiveData<Resource<SimpleResponseDTO>>{
        val _updateEmail = MutableLiveData<Resource<SimpleResponseDTO>>()
        _updateEmail.value = Resource.Loading()
        viewModelScope.launch {
            try {
                val response =  RetrofitInstance.profileApi.updateEmail(appId, appUserId,email,publicKey)

                // Success needs both a 2xx response and status == true; a 2xx reply with status
                // false or a null body falls to the else branch.
                if(response.isSuccessful  && response.body()?.status == true){
                    _updateEmail.value = Resource.Success(response.body())
                }
                else{
                    _updateEmail.value = Resource.Error(response.body()?.message ?: "Something went wrong")
                }
            }catch (e: Exception){
                _updateEmail.value = Resource.Error(e.localizedMessage)
            }
        }
        return _updateEmail
    }

    /**
     * Takes no input; the server identifies the recipient from appId and appUserId.
     */
    fun sendEmailVerifyOtp() :LiveData<Resource<SimpleResponseDTO>>{
        val _sendOtp = MutableLiveData<Resource<SimpleResponseDTO>>()
        _sendOtp.value = Resource.Loading()
        viewModelScope.launch {
            try {
                val response =  RetrofitInstance.profileApi.sendEmailVerifyOtp(appId, appUserId,publicKey)

                if(response.isSuccessful  && response.body()?.status == true){
                    _sendOtp.value = Resource.Success(response.body())
                }
                else{
                    _sendOtp.value = Resource.Error(response.body()?.message ?: "Something went wrong")
                }
            }catch (e: Exception){
                _sendOtp.value = Resource.Error(e.localizedMessage)
            }
        }
        return _sendOtp
    }

    /**
     * The otp string is sent as given, with no local validation.
     */
    fun emailOtpVerify(otp:String): LiveData<Resource<SimpleResponseDTO>> {
        val _verify = MutableLiveData<Resource<SimpleResponseDTO>>()
        _verify.value = Resource.Loading()
        viewModelScope.launch {
            try {
                val response =  RetrofitInstance.profileApi.emailVerifyOtp(appId, appUserId,otp,publicKey)

                if(response.isSuccessful  && response.body()?.status == true){
                    _verify.value = Resource.Success(response.body())
                }
                else{
                    _verify.value = Resource.Error(response.body()?.message ?: "Something went wrong")
                }
            }catch (e: Exception){
                _verify.value = Resource.Error(e.localizedMessage)
            }
        }
        return _verify
    }

    /**
     * Returns the lookup lists used for location choices, wrapped in the full response body on
     * success.
     */
    fun getProvinceMunicipalityDistrictData() : LiveData<Resource<ProvinceDistrictMunicipalityData>>{
        val data = MutableLiveData<Resource<ProvinceDistrictMunicipalityData>>()
        data.value = Resource.Loading()
        viewModelScope.launch {
            try {
                val response =  RetrofitInstance.profileApi.getProvinceMunicipalityDistrictData(appId, appUserId,publicKey)

                if(response.isSuccessful  && response.body()?.status == true){
                    data.value = Resource.Success(response.body())
                }
                else{
                    data.value = Resource.Error(response.body()?.message ?: "Something went wrong")
                }
            }catch (e: Exception){
                data.value = Resource.Error(e.localizedMessage.toString())
            }
        }
        return data
    }




}
