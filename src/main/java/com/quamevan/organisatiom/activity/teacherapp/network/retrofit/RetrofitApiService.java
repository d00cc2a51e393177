/*
 * Declares, as a Retrofit interface, the HTTP endpoints the teacher app calls. Retrofit builds the
 * implementation, and each method returns a Call, or a Single for the upload, that the caller must
 * execute or enqueue before any request is sent. All but two methods take the full target address
 * per call through @Url. Most post form-encoded fields that begin with app_id and app_user_id, and
 * many also send a "Public-key" header. The interface keeps no state, so calls are independent and
 * need no set order.
 */
package com.quamevan.organisatiom.activity.teacherapp.network.retrofit;

import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.MealPlanListDTO;
import com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.model.GeSubjectWiseObjectiveAndCategoryDTO;
import com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.model.GeneralEvaluationExamsDTO;
import com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.model.StudentListForGeSpecificRemarksDTO;
import com.quamevan.organisatiom.activity.teacherapp.inventory_request.migration_to_kotlin.model.AddInventoryRequest;
import com.quamevan.organisatiom.activity.teacherapp.inventory_request.migration_to_kotlin.model.InventoryRequestListDTO;
import com.quamevan.organisatiom.activity.teacherapp.staff_meeting.model.StaffMeetingDTO;
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.model.AddStudentReceiverRecordDTO;
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.model.StudentDetailsInfoDTO;
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.model.StudentReceiverDetailsDTO;
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.model.StudentReceiverRecordListDTO;
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.model.CreateAndUpdateSupportTicketDTO;
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.model.SupportTicketDetailDTO;
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.model.SupportTicketListsDTO;

import io.reactivex.Single;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/*
All Retrofit (HTTP) Requests to Server have been declared
here
 */
public interface RetrofitApiService {
    /**
     * Posts only the two identity fields to a caller-chosen address. It is usable for any endpoint
     * that needs nothing more, and the untyped Object result leaves parsing to the caller.
     */
    @POST
    @FormUrlEncoded
    Call<Object> centralizedNormalRequest(
            @Url String url,
            @Field("app_id") String app_id,
            @Field("app_user_id") String app_user_id
    );


    /**
     * Sends the caller's RequestBody unchanged, with no form encoding. The body's own content
     * type, such as a multipart boundary built by the caller, decides how the server reads it.
     */
    @POST
    Call<Object> sendMultipartFile(
            @Url String url, @Body RequestBody params
    );


    /**
     * Names one file of one assignment by assignment_id plus file_name, posted with the identity
     * fields. Retrofit leaves out a form field whose value is null, so a null file_name sends no
     * file_name key.
     */
    @POST
    @FormUrlEncoded
    Call<Object> postDelete(
            @Url String url,
            @Field("app_id") String app_id,
            @Field("app_user_id") String app_user_id,
            @Field("assignment_id") String assignment_id,
            @Field("file_name") String file_name
    );

    /**
     * Shares its exact signature with deleteQuestions. Only the caller's URL decides which server
     * action runs, so passing the wrong address would still compile.
     */
    @POST
    @FormUrlEncoded
    Call<Object> getAllQuestions(
            @Url String url,
            @Field("app_id") String app_id,
            @Field("app_user_id") String app_user_id
    );

    /**
     * Carries no question ids in its fields, so anything that selects which questions to delete
     * must already be encoded in the URL the caller passes.
     */
    @POST
    @FormUrlEncoded
    Call<Object> deleteQuestions(
            @Url String url,
            @Field("app_id") String app_id,
            @Field("app_user_id") String app_user_id
    );

    /**
     * Names the same file pair as postDelete and adds the caption text, sent form-encoded and
     * URL-escaped by Retrofit.
     */
    @POST
    @FormUrlEncoded
    Call<Object> postCaption(
            @Url String url,
            @Field("app_id") String app_id,
            @Field("app_user_id") String app_user_id,
            @Field("assignment_id") String assignment_id,
            @Field("file_name") String file_name,
            @Field("caption") String caption
    );

    /**
     * The only GET in the interface. With no body or fields, any parameters must already be part
     * of the URL passed in.
     */
    @GET
    Call<Object> getBlog(
            @Url String url
    );

    /**
     * Posts the OTP code with its verification token and the two-factor token. trust_device is an
     * int that Retrofit turns into its decimal text, for example 1 becomes "1". Unlike most
     * methods here, it sends no app_id or app_user_id.
     */
    @POST
    @FormUrlEncoded
    Call<Object> postOTP(
            @Url String url,
            @Field("otp_code") String otp_code,
            @Field("otp_verification_token") String otp_verification_token,
            @Field("trust_device") int trust_device,
            @Field("device") String device,
            @Field("two_factor_authentication_token") String two_factor_authentication_token
    );


    /**
     * Passes the key both as a header and alongside form fields. A null publicKey makes Retrofit
     * omit the "Public-key" header instead of sending an empty one.
     */
    @POST
    @FormUrlEncoded
    Call<Object> getNotice(@Url String url,
                           @Header("Public-key") String publicKey,
                           @Field("app_id") String app_id,
                           @Field("app_user_id") String app_user_id,
                           @Field("app_user_type") String app_user_type);


    /**
     * Needs only app_user_id to ask for a fresh OTP. The token fields used by postOTP are not sent
     * here.
     */
    @POST
    @FormUrlEncoded
    Call<Object> resendOTP(
            @Url String url,
            @Field("app_user_id") String app_user_id
    );

    /**
     * The static Accept header asks the server for JSON. The reply is still typed as String, so
     * the caller parses it itself.
     */
    @Headers("Accept: application/json")
    @POST
    @FormUrlEncoded
    Call<String> vedaGuruUserLogin(
            @Url String url,
            @Field("device") String device,
            @Field("email") String email,
            @Field("password") String password,
            @Field("user_token") String user_token
    );

    /**
     * Uses the same Accept header and String result as vedaGuruUserLogin, but identifies the user
     * by app_id and app_user_id instead of credentials.
     */
    @Headers("Accept: application/json")
    @POST
    @FormUrlEncoded
    Call<String> vedaGuruUpdateUserInfo(
            @Url String url,
            @Field("app_id") String app_id,
            @Field("app_user_id") String app_user_id);


    /**
     * Retrofit turns the JSONArray into text with its toString, so answer reaches the server as
     * one JSON array string inside a form field. All other values are sent as given strings.
     */
    @POST
    @FormUrlEncoded
    Call<Object> updateEQuestionAnswer(@Url String url,
                                       @Field("app_id") String app_id,
                                       @Field("app_user_id") String app_user_id,
                                       @Field("exam_detail_id") String exam_detail_id,
                                       @Field("category_id") String category_id,
                                       @Field("question_type") String question_type,
                                       @Field("type") String type,
                                       @Field("answer_time") String answer_time,
                                       @Field("name") String name,
                                       @Field("image") String image,
                                       @Field("points") String points,
                                       @Field("answer") JSONArray answer);


    @POST("https://www.school-portal.example/school/guruAppEclassroom/storeQuestion")
    @FormUrlEncoded
    Call<Object> postEQuestionAnswer(@Field("app_id") String app_id,
                                     @Field("app_user_id") String app_user_id,
                                     @Field("exam_detail_id") String exam_detail_id,
                                     @Field("category_id") String category_id,
                                     @Field("question_type") String question_type,
                                     @Field("type") String type,
                                     @Field("answer_time") String answer_time,
                                     @Field("name") String name,
                                     @Field("image") String image,
                                     @Field("points") String points,
                                     @Field("answer") JSONArray answer);


    /**
     * Returns InventoryRequestListDTO, decoded from the response by whichever converter the
     * Retrofit instance uses. A body that does not match it fails the call instead of yielding an
     * untyped map.
     */
    @POST
    @FormUrlEncoded
    Call<InventoryRequestListDTO> getInventoryRequest(@Url String url,
                                                      @Header("Public-key") String publicKey,
                                                      @Field("app_id") String app_id,
                                                      @Field("app_user_id") String app_user_id);


    /**
     * header and message are plain form fields for the new request. They are not HTTP headers;
     * only publicKey goes out as the "Public-key" header.
     */
    @POST
    @FormUrlEncoded
    Call<AddInventoryRequest> addInventoryRequest(@Url String url,
                                                  @Header("Public-key") String publicKey,
                                                  @Field("app_id") String app_id,
                                                  @Field("app_user_id") String app_user_id,
                                                  @Field("header") String header,
                                                  @Field("message") String message);

    /**
     * Needs only the identity fields and the key header to list exams for the current user.
     */
    @POST
    @FormUrlEncoded
    Call<GeneralEvaluationExamsDTO> getGeneralEvaluationExams(@Url String url,
                                                              @Header("Public-key") String publicKey,
                                                              @Field("app_id") String app_id,
                                                              @Field("app_user_id") String app_user_id);


    /**
     * The Java parameter is named grade because class is a reserved word, while the form key stays
     * "class". The five filters class, section, year, exam and subject are all sent as strings.
     */
    @POST
    @FormUrlEncoded
    Call<GeSubjectWiseObjectiveAndCategoryDTO> requestGeSubjectWiseObjectiveAndCategory(@Url String url,
                                                                                        @Header("Public-key") String publicKey,
                                                                                        @Field("app_id") String app_id,
                                                                                        @Field("app_user_id") String app_user_id,
                                                                                        @Field("class") String grade,
                                                                                        @Field("section") String section,
                                                                                        @Field("year") String year,
                                                                                        @Field("exam") String exam,
                                                                                        @Field("subject") String subject);

    /**
     * Narrows the query of requestGeSubjectWiseObjectiveAndCategory down to one subject_id,
     * objective_id and category_id. Those ids would come from that method's result.
     */
    @POST
    @FormUrlEncoded
    Call<StudentListForGeSpecificRemarksDTO> getStudentListForGeSpecificRemarks(@Url String url,
                                                                                @Header("Public-key") String publicKey,
                                                                                @Field("app_id") String app_id,
                                                                                @Field("app_user_id") String app_user_id,
                                                                                @Field("class") String grade,
                                                                                @Field("section") String section,
                                                                                @Field("year") String year,
                                                                                @Field("exam") String exam,
                                                                                @Field("subject_id") String subject_id,
                                                                                @Field("objective_id") String objective_id,
                                                                                @Field("category_id") String category_id);


    /**
     * Filters by class only, sent under the "class" key from the grade parameter. No section is
     * sent.
     */
    @POST
    @FormUrlEncoded
    Call<StudentReceiverRecordListDTO> getStudentReceiverRecordList(@Url String url,
                                                                    @Header("Public-key") String publicKey,
                                                                    @Field("app_id") String app_id,
                                                                    @Field("app_user_id") String app_user_id,
                                                                    @Field("class") String grade);


    /**
     * Takes only the identity fields and the key header to fetch the meal plan list.
     */
    @POST
    @FormUrlEncoded
    Call<MealPlanListDTO> getMealPlanList(@Url String url,
                                          @Header("Public-key") String publicKey,
                                          @Field("app_id") String app_id,
                                          @Field("app_user_id") String app_user_id);


    /**
     * Takes the same inputs as getMealPlanList, differing only in the caller's URL and the DTO it
     * decodes.
     */
    @POST
    @FormUrlEncoded
    Call<StaffMeetingDTO> getStaffMeetingList(@Url String url,
                                              @Header("Public-key") String publicKey,
                                              @Field("app_id") String app_id,
                                              @Field("app_user_id") String app_user_id);


    /**
     * Looks up by username. It takes the same inputs as getStudentDetailInformation, so only the
     * URL and the result type tell the two apart.
     */
    @POST
    @FormUrlEncoded
    Call<StudentReceiverDetailsDTO> getStudentReceiverDetail(@Url String url,
                                                             @Header("Public-key") String publicKey,
                                                             @Field("app_id") String app_id,
                                                             @Field("app_user_id") String app_user_id,
                                                             @Field("username") String username);


    /**
     * Has the same signature as getStudentReceiverDetail but decodes into StudentDetailsInfoDTO.
     */
    @POST
    @FormUrlEncoded
    Call<StudentDetailsInfoDTO> getStudentDetailInformation(@Url String url,
                                                            @Header("Public-key") String publicKey,
                                                            @Field("app_id") String app_id,
                                                            @Field("app_user_id") String app_user_id,
                                                            @Field("username") String username);

    /**
     * Records one receiver for student_id with name, relation and phone. image is posted as a
     * string field, not as a file part, so any picture must already be encoded or referenced in
     * that text.
     */
    @POST
    @FormUrlEncoded
    Call<AddStudentReceiverRecordDTO> addStudentReceiverRecord(@Url String url,
                                                               @Header("Public-key") String publicKey,
                                                               @Field("app_id") String app_id,
                                                               @Field("app_user_id") String app_user_id,
                                                               @Field("student_id") String student_id,
                                                               @Field("name") String name,
                                                               @Field("relation") String relation,
                                                               @Field("phone") String phone,
                                                               @Field("image") String image);


    /**
     * Has the same fields as createSupportTicket plus support_ticket_id, which selects the ticket
     * to change. attachments is a single string field, so several attachments must be packed into
     * that one value by the caller.
     */
    @POST
    @FormUrlEncoded
    Call<CreateAndUpdateSupportTicketDTO> updateSupportTicket(@Url String url,
                                                              @Header("Public-key") String publicKey,
                                                              @Field("app_id") String app_id,
                                                              @Field("app_user_id") String app_user_id,
                                                              @Field("support_ticket_id") String support_ticket_id,
                                                              @Field("title") String title,
                                                              @Field("description") String description,
                                                              @Field("problem_type") String problem_type,
                                                              @Field("user_priority") String user_priority,
                                                              @Field("attachments") String attachments,
                                                              @Field("client_email") String client_email,
                                                              @Field("client_phone") String client_phone);


    /**
     * Omits support_ticket_id, and that absence is the only field-level difference from
     * updateSupportTicket. Both decode into the same DTO.
     */
    @POST
    @FormUrlEncoded
    Call<CreateAndUpdateSupportTicketDTO> createSupportTicket(@Url String url,
                                                              @Header("Public-key") String publicKey,
                                                              @Field("app_id") String app_id,
                                                              @Field("app_user_id") String app_user_id,
                                                              @Field("title") String title,
                                                              @Field("description") String description,
                                                              @Field("problem_type") String problem_type,
                                                              @Field("user_priority") String user_priority,
                                                              @Field("attachments") String attachments,
                                                              @Field("client_email") String client_email,
                                                              @Field("client_phone") String client_phone);




    /**
     * Sends every filter on each call. A null filter is dropped from the form body because
     * Retrofit skips null field values, so callers can leave out the filters they do not use.
     */
    @POST
    @FormUrlEncoded
    Call<SupportTicketListsDTO> listAllSupportTickets(@Url String url,
                                                  @Header("Public-key") String publicKey,
                                                  @Field("app_id") String app_id,
                                                  @Field("app_user_id") String app_user_id,
                                                  @Field("search_text") String search_text,
                                                  @Field("start_date") String start_date,
                                                  @Field("end_date") String end_date,
                                                  @Field("ticket_status") String ticket_status,
                                                  @Field("user_priority") String user_priority);



    /**
     * Fetches one ticket by support_ticket_id, the same key updateSupportTicket uses.
     */
    @POST
    @FormUrlEncoded
    Call<SupportTicketDetailDTO> getSupportTicketDetail(@Url String url,
                                                  @Header("Public-key") String publicKey,
                                                  @Field("app_id") String app_id,
                                                  @Field("app_user_id") String app_user_id,
                                                  @Field("support_ticket_id") String support_ticket_id);



    /*API with attachment support*/

    @POST("https://www.school-portal.example/school/guruAppJson/addAssignmentV2")
    @FormUrlEncoded
    Call<ResponseBody> postAssignmentV2(@Field("app_id") String app_id,
                                        @Field("app_user_id") String app_id_user_id,
                                        @Field("class") String grade,
                                        @Field("section") String section,
                                        @Field("subject") String subject,
                                        @Field("year") String year,
                                        @Field("title") String title,
                                        @Field("description") String description,
                                        @Field("file_type") String fileType,
                                        @Field("assignment_notes") String assignmentNotes,
                                        @Field("can_submit_after_deadline") String canSubmitAfterDeadline,
                                        @Field("deadline") String deadline,
                                        @Field("points") String points,
                                        @Field("link") String link,
                                        @Field("file") List<String> file,
                                        @Field("caption") List<String> caption);





    /**
     * The content type comes in per call through the header parameter, not from a static
     * annotation. The caller gives the full upload address. The Single emits the raw response body
     * once on success, or an error.
     */
    @PUT
    Single<ResponseBody> uploadJPG2(@Header("Content-Type") String header, @Url String endAddress, @Body RequestBody file);
}
