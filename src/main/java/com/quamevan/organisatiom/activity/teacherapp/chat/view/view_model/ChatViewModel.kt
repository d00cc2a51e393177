/*
 * Wraps the chat endpoints of RetrofitInstance.chatAPI for the teacher app's screens: listing
 * conversations, loading and sending messages, marking a message seen, deleting a message and
 * listing students. Every public method follows one pattern. It creates a new LiveData and sets it
 * to Resource.Loading. It then launches a coroutine in viewModelScope that calls the endpoint and
 * replaces the value with Resource.Success or Resource.Error. The three credential fields are read
 * once, when the view model is built, and are sent with every request, while selectedClass and
 * selectedSection are shared state that getStudentList reads when it is called.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.view_model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.SimpleResponseDTO
import com.quamevan.organisatiom.activity.teacherapp.chat.data.ChatApiResponse
import com.quamevan.organisatiom.activity.teacherapp.chat.data.ConversationListResponse
import com.quamevan.organisatiom.activity.teacherapp.chat.data.SendChatApiResponse
import com.quamevan.organisatiom.activity.teacherapp.chat.data.StudentListResponse
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.common.RetrofitInstance
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController
import kotlinx.coroutines.launch

/**
 * Extends AndroidViewModel, so every request runs in viewModelScope, which is cancelled when the
 * view model is cleared.
 */
class ChatViewModel(
    application: Application
) :   AndroidViewModel(application) {
    /**
     * The three values come from three separate calls to AppConstants.returnJSONField, evaluated
     * once at construction, so later changes to that source are not seen by this instance.
     */
    private val appId = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appId
    private val appUserId = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appUserId
    private val publicKey = AppConstants.returnJSONField(AppController.getInstance().applicationContext).header
    /**
     * Set these before calling getStudentList; both start as empty strings and are passed to the
     * request as they stand at call time.
     */
    var selectedSection = ""
    var selectedClass = ""


    /**
     * Returns a fresh LiveData on each call, so the caller must observe the returned object;
     * asking for the next page gives a separate stream rather than updating the earlier one.
     */
    fun getChatLists(page: Int):
            LiveData<Resource<ConversationListResponse>> {
        val responseLiveData = MutableLiveData<Resource<ConversationListResponse>>()
        // Assigning value directly requires the main thread, so these methods must be called from
        // it; the first value an observer receives is Loading.
        responseLiveData.value = Resource.Loading()

        // viewModelScope uses the main dispatcher, which is why the value assignments inside the
        // coroutine can use value rather than postValue.
        viewModelScope.launch {
            try {
                val response = RetrofitInstance.chatAPI.getChatList(
                    Authentication = publicKey,
                    appId = appId,
                    appUserId = appUserId,
                    page = page
                )
                // Success needs both a 2xx HTTP code and status true in the body; for example, a
                // 200 response with status false takes the Error branch and carries the body's
                // message. The !! cannot throw here, because status == true already implies the
                // body is non-null.
                if (response.isSuccessful && response.body()?.status == true) {
                    responseLiveData.value = Resource.Success(response.body()!!)
                } else {
                    // Retrofit leaves body() null for non-2xx responses, so in that case the
                    // caller sees the fallback text.
                    responseLiveData.value =
                        Resource.Error(response.body()?.message ?: "Something went wrong")
                }
            } catch (e: Exception) {
                // Network failures and response-parsing errors thrown by the call end up here,
                // reported with the exception's message or the fallback text.
                responseLiveData.value = Resource.Error(e.localizedMessage ?: "Something went wrong")
            }
        }
        return responseLiveData
    }

    /**
     * Same flow as getChatLists, but limited to one conversation and one page of its messages.
     */
    fun getChats(conversationId: String,page: Int):
            LiveData<Resource<ChatApiResponse>> {
        val responseLiveData = MutableLiveData<Resource<ChatApiResponse>>()
        responseLiveData.value = Resource.Loading()

        viewModelScope.launch {
            try {
                val response = RetrofitInstance.chatAPI.getChat(
                    Authentication = publicKey,
                    appId = appId,
                    appUserId = appUserId,
                    conversationId = conversationId,
                    page = page
                )
                if (response.isSuccessful && response.body()?.status == true) {
                    responseLiveData.value = Resource.Success(response.body()!!)
                } else {
                    responseLiveData.value =
                        Resource.Error(response.body()?.message ?: "Something went wrong")
                }
            } catch (e: Exception) {
                responseLiveData.value = Resource.Error(e.localizedMessage ?: "Something went wrong")
            }
        }
        return responseLiveData
    }

    fun sendChat(conversationId: String,message: String, attachments: String):
            LiveData<Resource<SendChatApiResponse>> {
        val responseLiveData = MutableLiveData<Resource<SendChatApiResponse>>()
        responseLiveData.value = Resource.Loading()

        viewModelScope.launch {
            try {
                // logSaveType is always sent as "full", and attachments is forwarded unchanged as
                // a single string.
                val response = RetrofitInstance.chatAPI.sendChat(
                    Authentication = publicKey,
                    appId = appId,
                    appUserId = appUserId,
                    conversationId = conversationId,
                    message = message,
                    attachments = attachments,
                    logSaveType = "full"

                )
                if (response.isSuccessful && response.body()?.status == true) {
                    responseLiveData.value = Resource.Success(response.body()!!)
                } else {
                    responseLiveData.value =
                        Resource.Error(response.body()?.message ?: "Something went wrong")
                }
            } catch (e: Exception) {
                responseLiveData.value = Resource.Error(e.localizedMessage ?: "Something went wrong")
            }
        }
        return responseLiveData
    }

    /**
     * Marks messageId in conversationId as seen by the current user; the returned LiveData reports
     * only whether the server accepted it.
     */
    fun updateLastMessageSeen(conversationId: String,messageId:String):
            LiveData<Resource<SimpleResponseDTO>> {
        val responseLiveData = MutableLiveData<Resource<SimpleResponseDTO>>()
        responseLiveData.value = Resource.Loading()

        viewModelScope.launch {
            try {
                // The current user's id is sent both as appUserId and as recipientUserId.
                val response = RetrofitInstance.chatAPI.seeMessage(
                    Authentication = publicKey,
                    appId = appId,
                    appUserId = appUserId,
                    conversationId = conversationId,
                    messageId = messageId,
                    recipientUserId = appUserId
                )
                if (response.isSuccessful && response.body()?.status == true) {
                    responseLiveData.value = Resource.Success(response.body()!!)
                } else {
                    responseLiveData.value =
                        Resource.Error(response.body()?.message ?: "something went wrong")
                }
            } catch (e: Exception) {
                responseLiveData.value = Resource.Error(e.localizedMessage ?: "something went wrong")
            }
        }
        return responseLiveData
    }


    /**
     * The parameter order here is messageId first, then conversationId, the reverse of
     * updateLastMessageSeen; both are Strings, so swapped arguments still compile.
     */
    fun deleteMessage(messageId:String,conversationId: String):
            LiveData<Resource<SimpleResponseDTO>> {
        val responseLiveData = MutableLiveData<Resource<SimpleResponseDTO>>()
        responseLiveData.value = Resource.Loading()

        viewModelScope.launch {
            try {
                // As in seeMessage, the current user is also sent as the recipient.
                val response = RetrofitInstance.chatAPI.deleteMessage(
                    Authentication = publicKey,
                    appId = appId,
                    appUserId = appUserId,
                    conversationId = conversationId,
                    messageId = messageId,
                    recipientUserId = appUserId
                )
                if (response.isSuccessful && response.body()?.status == true) {
                    responseLiveData.value = Resource.Success(response.body()!!)
                } else {
                    responseLiveData.value =
                        Resource.Error(response.body()?.message ?: "something went wrong")
                }
            } catch (e: Exception) {
                responseLiveData.value = Resource.Error(e.localizedMessage ?: "something went wrong")
            }
        }
        return responseLiveData
    }



    /**
     * Takes no parameters; the class and section filters come from selectedClass and
     * selectedSection.
     */
    fun getStudentList():LiveData<Resource<StudentListResponse>> {
        val responseLiveData = MutableLiveData<Resource<StudentListResponse>>()
        responseLiveData.value = Resource.Loading()

        viewModelScope.launch {
            try {
                // Arguments are positional here, unlike the named arguments in the other calls, so
                // their order must match the getStudentList declaration in chatAPI.
                val response =
                    RetrofitInstance.chatAPI.getStudentList(publicKey, appId, appUserId, selectedClass, selectedSection)
                if (response.isSuccessful && response.body()?.status == true) {
                    responseLiveData.value =
                        Resource.Success(response.body()!!)
                       } else {
                    responseLiveData.value =
                        Resource.Error(response.body()?.message ?: "something went wrong")
                }
            } catch (e: Exception) {
                responseLiveData.value = Resource.Error(e.localizedMessage ?: "Something went wrong")

            }
        }
        return responseLiveData
    }

}
