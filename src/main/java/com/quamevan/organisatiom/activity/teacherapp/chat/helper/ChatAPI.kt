/*
 * Declares the chat backend as Retrofit suspend calls, each a form-encoded POST that carries a
 * Public-key header plus app_id and app_user_id fields. Callers load a class's students, page
 * through conversations and their messages, send a message, and mark a message seen or deleted.
 * Every call returns the raw Retrofit Response, so the caller must check isSuccessful and a
 * possibly null body itself.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.helper

import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.SimpleResponseDTO
import com.quamevan.organisatiom.activity.teacherapp.chat.data.ChatApiResponse
import com.quamevan.organisatiom.activity.teacherapp.chat.data.ConversationListResponse
import com.quamevan.organisatiom.activity.teacherapp.chat.data.SendChatApiResponse
import com.quamevan.organisatiom.activity.teacherapp.chat.data.StudentListResponse

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface ChatAPI {

    /**
     * The form field is named class, which Kotlin cannot use as a parameter name without
     * backticks, so the value travels through class_name.
     */
    @FormUrlEncoded
    @POST("chat/chatApi/loadStudentsByClass")
    suspend fun getStudentList(
        @Header("Public-key") Authentication: String,
        @Field("app_id") appId:String,
        @Field("app_user_id")appUserId:String,
        @Field("class") class_name:String,
        @Field("section") section:String
    ):Response<StudentListResponse>

    /**
     * page is sent as a numeric form field, and callers raise it to load further conversations.
     */
    @FormUrlEncoded
    @POST("chat/chatApi/getLatestConversations")
    suspend fun getChatList(
        @Header("Public-key") Authentication: String,
        @Field("app_id") appId:String,
        @Field("app_user_id")appUserId:String,
        @Field("page") page:Int
    ):Response<ConversationListResponse>

    /**
     * Needs the conversation_id of an existing conversation plus a page number for paging through
     * its messages.
     */
    @FormUrlEncoded
    @POST("chat/chatApi/getConversationMessages")
    suspend fun getChat(
        @Header("Public-key") Authentication: String,
        @Field("app_id") appId:String,
        @Field("app_user_id")appUserId:String,
        @Field("conversation_id") conversationId:String,
        @Field("page") page:Int
    ):Response<ChatApiResponse>

    /**
     * All parameters are non-null Strings, so even a plain text message must pass some attachments
     * value, and logSaveType is sent under the field name type.
     */
    @FormUrlEncoded
    @POST("chat/chatApi/sendMessage")
    suspend fun sendChat(
        @Header("Public-key") Authentication: String,
        @Field("app_id") appId:String,
        @Field("app_user_id")appUserId:String,
        @Field("conversation_id") conversationId:String,
        @Field("message") message:String,
        @Field("attachments") attachments:String,
        @Field("type") logSaveType:String
    ):Response<SendChatApiResponse>

    /**
     * seeMessage and deleteMessage take the same inputs: the message, its conversation and the
     * other party's user id, sent as seen_update_receiver_id or delete_update_receiver_id.
     */
    @FormUrlEncoded
    @POST("chat/chatApi/updateSeenMessage")
    suspend fun seeMessage(
        @Header("Public-key") Authentication: String,
        @Field("app_id") appId:String,
        @Field("app_user_id")appUserId:String,
        @Field("conversation_id") conversationId:String,
        @Field("message_id") messageId:String,
        @Field("seen_update_receiver_id") recipientUserId:String
    ):Response<SimpleResponseDTO>

    @FormUrlEncoded
    @POST("chat/chatApi/deleteMessage")
    suspend fun deleteMessage(
        @Header("Public-key") Authentication: String,
        @Field("app_id") appId:String,
        @Field("app_user_id")appUserId:String,
        @Field("conversation_id") conversationId:String,
        @Field("message_id") messageId:String,
        @Field("delete_update_receiver_id") recipientUserId:String
    ):Response<SimpleResponseDTO>

}
