/*
 * Sends the teacher app's general-evaluation and CAS mark requests to the school portal. Each
 * public method builds a Volley POST StringRequest and fills its form body from the caller's
 * arguments plus the app and user ids held in jsonModel. It then adds a Public-key header and
 * queues the request on the shared AppController queue. Every network failure goes to
 * AlertDialogMessage instead of the callback, so a caller waiting on the callback hears nothing
 * when the request fails. The fetch methods turn the JSON reply into Gson models or org.json
 * fields before calling back, while the two mark-submitting methods hand the raw body back
 * unparsed.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlertDialogMessage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.model.GERemarksObjectiveAndCategoryv2;
import com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.model.GECategoryStudentsList;
import com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.model.GEStudentsList;
import com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.model.GeneralEvaluationQuestionsModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.GeneralEvaluation.GERemarksInterface;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.GeneralEvaluation.GeneralEvaluationInterface;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.GeneralEvaluation.GeneralEvaluationStudentListByCategoryInterface;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.GeneralEvaluation.GeneralEvaluationStudentListInterface;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.NewJsonResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonGeneralEvaluation {

 /**
  * Used only to show error dialogs for failed requests.
  */
 private Context context;
 /**
  * Set once in the constructor; every request reads the app id, app user id and Public-key header
  * value from this same object when Volley builds the request.
  */
 private JSONModel jsonModel;

 public JsonGeneralEvaluation(Context context) {
  this.context = context;
  jsonModel = AppConstants.returnJSONField(context);

 }

 /**
  * Submits one student's category marks for one objective; the success callback always receives
  * "true" with the raw response body, whatever status the server put in it, so the caller must
  * parse the body itself to learn whether the update was accepted.
  */
 public void postGeneralEvaluation(final String grade, final String section, final String year, final String exam, final String subject_id, final String objective_id, final String category_marks_json, final String student_id, final JSONResponseHolder jsonResponseHolder) {

  StringRequest stringRequest = new StringRequest(Request.Method.POST,
          "https://www.school-portal.example/school/guruAppResult/updateGeneralEvaluationMarks",
          s -> jsonResponseHolder.onResponse("true", s),
          volleyError -> new AlertDialogMessage().showErrorMessage(volleyError, context)) {

   // Volley calls this when it encodes the POST body, so the captured arguments are read at send
   // time; the form keys differ from the argument names: grade goes out as "class", subject_id as
   // "subject" and objective_id as "objective".
   @Override
   public Map<String, String> getParams() throws AuthFailureError {

    Map params = new HashMap();
    params.put("app_id", jsonModel.getAppId());
    params.put("app_user_id", jsonModel.getAppUserId());
    params.put("class", grade);
    params.put("section", section);
    params.put("year", year);
    params.put("exam", exam);
    params.put("subject", subject_id);
    params.put("objective", objective_id);
    // The caller must supply category_marks_json already serialised; it is sent as a plain string.
    params.put("category_marks", category_marks_json);
    params.put("student_id", student_id);
    return params;
   }

   // Every request in this class authenticates with this single header, whose value comes from
   // jsonModel rather than from the method arguments.
   @Override
   public Map<String, String> getHeaders() throws AuthFailureError {
    Map headers = new HashMap();
    headers.put("Public-key", jsonModel.getHeader());
    return headers;
   }
  };

  // A zero initial timeout with a retry limit of -1: Volley's retry check compares the attempt
  // count (1 after the first failure) with -1, so a failed attempt is never retried and goes
  // straight to the error listener.
  stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
  // Queued with the same tag as every other request in these files, so selecting requests by this
  // tag affects all of them together.
  AppController.getInstance().addToRequestQueue(stringRequest, "tag_json_obj");
 }

 /**
  * Submits a student's CAS marks; the marks JSON travels under the "objective" key, the same key
  * that other methods use for a single objective id, and as in postGeneralEvaluation the callback
  * gets "true" plus the unparsed body.
  */
 public void submitCASStudentMarks(final String grade, final String section,
                                   final String year, final String exam, final String subject_id,
                                   final String objective_marks_json,
                                   final String student_id, final JSONResponseHolder jsonResponseHolder) {

  StringRequest stringRequest = new StringRequest(Request.Method.POST,
          "https://www.school-portal.example/school/guruAppResult/updateCasMarksForStudents",
          new Response.Listener<String>() {
           @Override
           public void onResponse(String s) {
            jsonResponseHolder.onResponse("true", s);
           }
          }, volleyError -> new AlertDialogMessage().showErrorMessage(volleyError, context)) {

   @Override
   public Map<String, String> getParams() throws AuthFailureError {

    Map params = new HashMap();
    params.put("app_id", jsonModel.getAppId());
    params.put("app_user_id", jsonModel.getAppUserId());
    params.put("class", grade);
    params.put("section", section);
    params.put("year", year);
    params.put("exam", exam);
    params.put("subject", subject_id);
    params.put("objective", objective_marks_json);
    params.put("student_id", student_id);
    return params;
   }

   @Override
   public Map<String, String> getHeaders() throws AuthFailureError {
    Map headers = new HashMap();
    headers.put("Public-key", jsonModel.getHeader());
    return headers;
   }
  };

  stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
  AppController.getInstance().addToRequestQueue(stringRequest, "tag_json_obj");
 }

 /**
  * Fetches the student list for one general-evaluation question; the reply is parsed into
  * GEStudentsList and the callback receives "true" or "false" from its status together with
  * getMessage(), not the whole model.
  */
 public void requestGeneralEvaluationStudentDetail(
         final GeneralEvaluationStudentListInterface jsonResponseHolder,
         final String grade, final String section, final String year,
         final String exam, final String subject, final String geQuestionId) {

  StringRequest stringRequest = new StringRequest(Request.Method.POST,
          "https://www.school-portal.example/school/guruAppResult/getStudentListOfGeneralEvaluation",

          s -> {
           try {

            Gson gson = new GsonBuilder().create();
            GEStudentsList GEStudentsList = gson.fromJson(s, GEStudentsList.class);

            // Any status other than the exact string "true", including "TRUE", is reported as
            // "false"; a null status or an empty body (Gson yields null for empty input) throws a
            // NullPointerException here that the catch below absorbs.
            if (GEStudentsList.getStatus().equals("true")) {
             jsonResponseHolder.onResponse("true", GEStudentsList.getMessage());
            } else {
             jsonResponseHolder.onResponse("false", GEStudentsList.getMessage());
            }

           } catch (Exception e) {
            // Parse failures are only printed, so the callback is not called and the screen
            // waiting on it gets no answer.
            e.printStackTrace();
           }
          },
          volleyError -> new AlertDialogMessage().showErrorMessage(volleyError, context)) {

   @Override
   public Map<String, String> getParams() throws AuthFailureError {

    Map params = new HashMap();
    params.put("app_id", jsonModel.getAppId());
    params.put("app_user_id", jsonModel.getAppUserId());
    params.put("class", grade);
    params.put("section", section);
    params.put("year", year);
    params.put("exam", exam);
    params.put("subject", subject);
    // geQuestionId is sent under the "objective" key.
    params.put("objective", geQuestionId);
    return params;
   }

   @Override
   public Map<String, String> getHeaders() throws AuthFailureError {
    Map headers = new HashMap();
    headers.put("Public-key", jsonModel.getHeader());
    return headers;
   }
  };
  stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
  AppController.getInstance().addToRequestQueue(stringRequest, "tag_json_obj");
 }

 /**
  * Same flow as requestGeneralEvaluationStudentDetail but narrowed to one objective category: the
  * reply is parsed into GECategoryStudentsList and the body carries an extra objective_category_id
  * field.
  */
 public void requestGeneralEvaluationStudentDetailByCategory(final GeneralEvaluationStudentListByCategoryInterface jsonResponseHolder,
                                                             final String grade, final String section, final String year, final String exam,
                                                             final String subject, final String geQuestionId, final String objectiveCategoryId) {

  StringRequest stringRequest = new StringRequest(Request.Method.POST,
          "https://www.school-portal.example/school/guruAppResult/getStudentListOfCategoryInGeneralEvaluation",

          s -> {
           try {

            Gson gson = new GsonBuilder().create();
            GECategoryStudentsList geCategoryStudentsList = gson.fromJson(s, GECategoryStudentsList.class);

            if (geCategoryStudentsList.getStatus().equals("true")) {
             jsonResponseHolder.onResponse("true", geCategoryStudentsList.getMessage());
            } else {
             jsonResponseHolder.onResponse("false", geCategoryStudentsList.getMessage());
            }

           } catch (Exception e) {
            // As above, a malformed reply ends here without a callback.
            e.printStackTrace();
           }
          },
          volleyError -> new AlertDialogMessage().showErrorMessage(volleyError, context)) {

   @Override
   public Map<String, String> getParams() throws AuthFailureError {

    Map params = new HashMap();
    params.put("app_id", jsonModel.getAppId());
    params.put("app_user_id", jsonModel.getAppUserId());
    params.put("class", grade);
    params.put("section", section);
    params.put("year", year);
    params.put("exam", exam);
    params.put("subject", subject);
    params.put("objective", geQuestionId);
    params.put("objective_category_id", objectiveCategoryId);
    return params;
   }

   @Override
   public Map<String, String> getHeaders() throws AuthFailureError {
    Map headers = new HashMap();
    headers.put("Public-key", jsonModel.getHeader());
    return headers;
   }
  };
  stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
  AppController.getInstance().addToRequestQueue(stringRequest, "tag_json_obj");
 }

 /**
  * Saves the evaluations for one objective category; evaluationArray is sent as-is under
  * "evaluations", and the server's status and message strings are passed straight through to the
  * callback.
  */
 public void postGeneralEvaluationByCategory(final JSONResponseHolder jsonResponseHolder,
                                             final String grade, final String section, final String year,
                                             final String exam, final String subject, final String geQuestionId,
                                             final String objectiveCategoryId, final String evaluationArray) {

  StringRequest stringRequest = new StringRequest(Request.Method.POST,
          "https://www.school-portal.example/school/guruAppResult/updateStudentListOfCategoryInGeneralEvaluation",
          s -> {
           try {

            JSONObject object = new JSONObject(s);
            // getString throws JSONException if status or message is absent, and the catch turns
            // that into no callback at all; a body that is not a JSON object fails the same way.
            jsonResponseHolder.onResponse(object.getString("status"), object.getString("message"));
           } catch (Exception e) {
            e.printStackTrace();
           }
          },
          volleyError -> new AlertDialogMessage().showErrorMessage(volleyError, context)) {

   @Override
   public Map<String, String> getParams() throws AuthFailureError {

    Map params = new HashMap();
    params.put("app_id", jsonModel.getAppId());
    params.put("app_user_id", jsonModel.getAppUserId());
    params.put("class", grade);
    params.put("section", section);
    params.put("year", year);
    params.put("exam", exam);
    params.put("subject", subject);
    params.put("objective", geQuestionId);
    params.put("objective_category_id", objectiveCategoryId);
    params.put("evaluations", evaluationArray);
    return params;
   }

   @Override
   public Map<String, String> getHeaders() throws AuthFailureError {
    Map headers = new HashMap();
    headers.put("Public-key", jsonModel.getHeader());
    return headers;
   }
  };
  stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
  AppController.getInstance().addToRequestQueue(stringRequest, "tag_json_obj");
 }

 /**
  * Loads the general-evaluation questions for a class, section, year and exam; only a reply whose
  * status equals "true" reaches the callback, with the whole parsed model, and any other status is
  * dropped with no message to the user.
  */
 public void requestGeneralEvaluationCategory(final GeneralEvaluationInterface generalEvaluationInterface,
                                              String grade, String section, String year, String exam) {

  StringRequest stringRequest = new StringRequest(Request.Method.POST,
          "https://www.school-portal.example/school/guruAppResult/getGeneralEvaluationQuestions",

          s -> {

           try {
            Gson gson = new GsonBuilder().create();
            GeneralEvaluationQuestionsModel generalEvaluationQuestionsModel = gson.fromJson(s, GeneralEvaluationQuestionsModel.class);

            if (generalEvaluationQuestionsModel.getStatus().equals("true")) {
             generalEvaluationInterface.onResponse("true", generalEvaluationQuestionsModel);
            }
           } catch (Exception e) {
            e.printStackTrace();
           }
          },
          volleyError -> new AlertDialogMessage().showErrorMessage(volleyError, context)) {

   @Override
   public Map<String, String> getParams() throws AuthFailureError {

    Map params = new HashMap();
    params.put("app_id", jsonModel.getAppId());
    params.put("app_user_id", jsonModel.getAppUserId());
    params.put("class", grade);
    params.put("section", section);
    params.put("year", year);
    params.put("exam", exam);
    // Logs the outgoing form fields, including the app and user ids, under the "Params GE" tag
    // when Volley builds the body.
    Log.d("Params GE", "Response : " + params.toString());
    return params;
   }

   @Override
   public Map<String, String> getHeaders() throws AuthFailureError {
    Map headers = new HashMap();
    headers.put("Public-key", jsonModel.getHeader());
    return headers;
   }
  };
  stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
  AppController.getInstance().addToRequestQueue(stringRequest, "tag_json_obj");
 }

 /**
  * Fetches the objectives and categories of one subject for the remarks screens; the body is first
  * read with org.json to check status case-insensitively, then parsed a second time with Gson into
  * GERemarksObjectiveAndCategoryv2.
  */
 public void requestGeSubjectWiseObjectiveAndCategory(final GERemarksInterface geRemarksInterface,
                                                      String grade, String section, String year, String exam, String subject) {

  StringRequest stringRequest = new StringRequest(Request.Method.POST,
          "https://www.school-portal.example/school/guruAppResult/getGeSubjectWiseObjectiveAndCategory",

          s -> {
           try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
             Gson gson = new GsonBuilder().create();
             GERemarksObjectiveAndCategoryv2 geRemarksObjectiveAndCategory = gson.fromJson(s, GERemarksObjectiveAndCategoryv2.class);

             // This second check is case-sensitive, so a status of "TRUE" passes the first check
             // but not this one, and produces neither the callback nor the toast.
             if (geRemarksObjectiveAndCategory.getStatus().equals("true")) {
              geRemarksInterface.onResponse("true", geRemarksObjectiveAndCategory);
             }
            } else {
             // On a non-true status the server message is shown as an info toast and the callback
             // is not called.
             Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.INFO);
            }
           } catch (JSONException e) {
            // Only JSONException is caught here; a reply missing status, or missing message on the
            // toast path, ends here with no callback and no toast.
            e.printStackTrace();
           }

          },
          volleyError -> new AlertDialogMessage().showErrorMessage(volleyError, context)) {

   @Override
   public Map<String, String> getParams() throws AuthFailureError {
    Map<String, String> params = new HashMap<>();
    params.put("app_id", jsonModel.getAppId());
    params.put("app_user_id", jsonModel.getAppUserId());
    params.put("class", grade);
    params.put("section", section);
    params.put("year", year);
    params.put("exam", exam);
    params.put("subject", subject);
    Log.d("Params GE", "Response : " + params.toString());
    return params;
   }

   @Override
   public Map<String, String> getHeaders() throws AuthFailureError {
    Map headers = new HashMap();
    headers.put("Public-key", jsonModel.getHeader());
    return headers;
   }
  };
  stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
  AppController.getInstance().addToRequestQueue(stringRequest, "tag_json_obj");
 }


 /**
  * Fetches the students for specific remarks on one subject, objective and category; the keys here
  * are subject_id, objective_id and category_id, not the subject and objective keys used by the
  * evaluation calls above, and the callback gets status, message and data as strings.
  */
 public void requestStudentListForGESpecificRemarks(final NewJsonResponseHolder jsonResponseHolder,
                                                    String grade, String section, String year,
                                                    String exam, String subjectId, String objectiveId,
                                                    String categoryId) {

  StringRequest stringRequest = new StringRequest(Request.Method.POST,
          "https://www.school-portal.example/school/guruAppResult/getStudentListForGeSpecificRemarks",

          response -> {
           try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.has("status")) {
             // getString returns a nested array or object as its JSON text, so a data field like
             // [{"id":1}] arrives as that string for the caller to parse; a reply with status but
             // no message or data throws and skips the callback.
             jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"), jsonObject.getString("data"));
            }

           } catch (JSONException e) {
            e.printStackTrace();
           }

          },
          volleyError -> new AlertDialogMessage().showErrorMessage(volleyError, context)) {

   @Override
   public Map<String, String> getParams() throws AuthFailureError {
    Map<String, String> params = new HashMap<>();
    params.put("app_id", jsonModel.getAppId());
    params.put("app_user_id", jsonModel.getAppUserId());
    params.put("class", grade);
    params.put("section", section);
    params.put("year", year);
    params.put("exam", exam);
    params.put("subject_id", subjectId);
    params.put("objective_id", objectiveId);
    params.put("category_id", categoryId);

    // The params map is serialised to JSON text with Gson and passed to Util.showDebug.
    Util.showDebug("params :" + new Gson().toJson(params));
    return params;
   }

   @Override
   public Map<String, String> getHeaders() throws AuthFailureError {
    Map<String, String> headers = new HashMap<>();
    headers.put("Public-key", jsonModel.getHeader());

    return headers;
   }
  };
  stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
  AppController.getInstance().addToRequestQueue(stringRequest, "tag_json_obj");
 }

 /**
  * Saves one student's specific remark for a subject, objective and category, using the same
  * underscore-suffixed keys as requestStudentListForGESpecificRemarks plus student_id and remarks.
  */
 public void updateGeSpecificRemarksForExam(final JSONResponseHolder jsonResponseHolder,
                                            String grade, String section, String year,
                                            String exam, String subjectId, String objectiveId,
                                            String categoryId, String studentId, String remarks) {

  StringRequest stringRequest = new StringRequest(Request.Method.POST,
          "https://www.school-portal.example/school/guruAppResult/updateGeSpecificRemarksForExam",

          response -> {
           try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("status")) {
             // A reply without a status key is ignored silently; a status without a message throws
             // and is absorbed below, again with no callback.
             jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
            }

           } catch (JSONException e) {
            e.printStackTrace();
           }

          },
          volleyError -> new AlertDialogMessage().showErrorMessage(volleyError, context)) {

   @Override
   public Map<String, String> getParams() throws AuthFailureError {
    Map<String, String> params = new HashMap<>();
    params.put("app_id", jsonModel.getAppId());
    params.put("app_user_id", jsonModel.getAppUserId());
    params.put("class", grade);
    params.put("section", section);
    params.put("year", year);
    params.put("exam", exam);
    params.put("student_id", studentId);
    params.put("subject_id", subjectId);
    params.put("objective_id", objectiveId);
    params.put("category_id", categoryId);
    params.put("remarks", remarks);

    Util.showDebug("params :" + new Gson().toJson(params));
    return params;
   }

   @Override
   public Map<String, String> getHeaders() throws AuthFailureError {
    Map<String, String> headers = new HashMap<>();
    headers.put("Public-key", jsonModel.getHeader());

    return headers;
   }
  };
  stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
  AppController.getInstance().addToRequestQueue(stringRequest, "tag_json_obj");
 }

}
