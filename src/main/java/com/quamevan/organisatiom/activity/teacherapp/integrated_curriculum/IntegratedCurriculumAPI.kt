/*
 * Retrofit declarations for the integrated curriculum screens. One call loads themes for a class,
 * section and year, two load students by category or by objective, and two post marks back. Each
 * of the five calls carries the Public-key header plus the app_id and app_user_id fields, and
 * returns a raw Response that callers check themselves. The three small data classes wrap the data
 * arrays of the read replies and allow them to be null.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum

import com.google.gson.annotations.SerializedName
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.SimpleResponseDTO
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.CategoryStudent
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.ObjectiveStudent
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.SubjectData
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Integrated curriculum marks. "exam" is sent as ajax_call, the name the result server uses for
 * the exam; marks go as one JSON text field "marks".
 */
interface IntegratedCurriculumAPI {

    /**
     * The reply is parsed as ThemeResponse, whose list holds SubjectData items.
     */
    @POST("guruAppResult/getIntegratedCurriculumThemes")
    @FormUrlEncoded
    suspend fun fetchICThemes(
        @Header("Public-key") key: String,
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("ajax_call") ajaxCall: String,
        @Field("class") className: String,
        @Field("section") sectionName: String,
        @Field("year") year: String
    ): Response<ThemeResponse>

    /**
     * The narrowest read: it needs a subject, an objective and a category. The objective_id field
     * is filled from the parameter named theameId.
     */
    @POST("guruAppResult/getIntegratedCurriculumStudentsCategoryWise")
    @FormUrlEncoded
    suspend fun fetchStudentsCategoryWise(
        @Header("Public-key") key: String,
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("year") year: String,
        @Field("ajax_call") ajaxCall: String,
        @Field("class") className: String,
        @Field("section") sectionName: String,
        @Field("subject_id") subjectId: String,
        @Field("objective_id") theameId: String,
        @Field("category_id") categoryId: String
    ): Response<CategoryStudentResponse>

    /**
     * Same fields as the category-wise read but without category_id. Each row is an
     * ObjectiveStudent holding its per-category entries.
     */
    @POST("guruAppResult/getIntegratedCurriculumStudentsObjectiveWise")
    @FormUrlEncoded
    suspend fun fetchStudentsObjectiveWise(
        @Header("Public-key") key: String,
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("year") year: String,
        @Field("ajax_call") ajaxCall: String,
        @Field("class") className: String,
        @Field("section") sectionName: String,
        @Field("subject_id") subjectId: String,
        @Field("objective_id") theameId: String
    ): Response<ObjectiveStudentResponse>

    /**
     * Marks one student on one objective, chosen by student_id. body must already be the marks
     * text, because Retrofit form-encodes it exactly as given.
     */
    @POST("guruAppResult/updateIntegratedCurriculumObjectiveMarks")
    @FormUrlEncoded
    suspend fun submitObjectiveMarks(
        @Header("Public-key") key: String,
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("year") year: String,
        @Field("ajax_call") exam: String,
        @Field("class") className: String,
        @Field("section") section: String,
        @Field("subject_id") subjectId: String,
        @Field("objective_id") objectiveId: String,
        @Field("student_id") studentId: String,
        @Field("marks") body: String
    ): Response<SimpleResponseDTO>

    /**
     * There is no student_id field here. category_id selects the category, and the marks text is
     * the only per-student data sent.
     */
    @POST("guruAppResult/updateIntegratedCurriculumCategoryMarks")
    @FormUrlEncoded
    suspend fun submitCategoryMarks(
        @Header("Public-key") key: String,
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("year") year: String,
        @Field("ajax_call") exam: String,
        @Field("class") className: String,
        @Field("section") section: String,
        @Field("subject_id") subjectId: String,
        @Field("objective_id") objectiveId: String,
        @Field("category_id") categoryId: String,
        @Field("marks") body: String
    ): Response<SimpleResponseDTO>

    /**
     * SerializedName maps the reply key data to subjectData. The other two wrappers read data
     * under their own property name.
     */
    data class ThemeResponse(@SerializedName("data") val subjectData: List<SubjectData>?)

    data class CategoryStudentResponse(val data: List<CategoryStudent>?)

    /**
     * When the reply has no data key, callers get null rather than an empty list.
     */
    data class ObjectiveStudentResponse(val data: List<ObjectiveStudent>?)
}
