/*
 * Builds Volley POST requests to a school results service: exam lookups, CAS questions and student
 * lists, per-student marks, and a marks upload. Every request form-encodes app_id and app_user_id
 * and sends a Public-key header, all read from one JSONModel fetched in the constructor and shared
 * by every call on the instance. Replies are parsed with org.json or Gson and routed to the
 * caller's callback interface, while network and HTTP errors go to AlertDialogMessage and never
 * reach the callback. Every request uses the same 0 ms, no-retry policy and is queued with the
 * tag_json_obj tag.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlertDialogMessage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.casInterfaces.CasStudentListInterface;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.casInterfaces.CasSubjectInterface;
import com.quamevan.organisatiom.activity.teacherapp.models.CASModelStudentListStudentOption;
import com.quamevan.organisatiom.activity.teacherapp.models.CASStudentMarksModel;
import com.quamevan.organisatiom.activity.teacherapp.models.CasResultModel;
import com.quamevan.organisatiom.activity.teacherapp.models.CasSubjectQuestionsModel;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CasExamAndYearRequest {
    /**
     * Its getters are called each time Volley builds a request's headers and body, so every
     * request from this instance uses the same model object.
     */
    private JSONModel jsonModel;
    private Context context;

    public CasExamAndYearRequest(Context context) {
        // The context is kept for the AlertDialogMessage error dialogs shown by every error
        // listener.
        this.context=context;
        jsonModel= AppConstants.returnJSONField(context);
    }

    /**
     * Posts only the app identifiers. The callback receives status and message as strings.
     */
    public void requestExamDetail(final JSONResponseHolder jsonResponseHolder){
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.school-app.example/school/guruAppResult/getExamDetail",
                response -> {
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        // A reply without a status key produces no callback at all. A non-JSON
                        // body or a missing message is only printed, so the caller hears nothing
                        // in either case.
                        if(jsonObject.has("status")){
                            jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> new AlertDialogMessage().showErrorMessage(error, context))
        {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id",jsonModel.getAppUserId());
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Public-key", jsonModel.getHeader());
                return params;
            }

        };
        // Initial timeout of 0 ms and a maximum of -1 retries. DefaultRetryPolicy allows a retry
        // only while its count, which becomes 1 on the first retry, is at most the maximum, so a
        // failed attempt goes straight to the error listener.
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1f);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");

    }

    /**
     * Same shape as requestExamDetail, including making no callback when the reply lacks status,
     * but it targets the general evaluation endpoint.
     */
    public void requestExamGeneralEvaluation(final JSONResponseHolder jsonResponseHolder){
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.school-app.example/school/guruAppResult/getGeneralEvaluationExamDetail",
                response -> {
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        if(jsonObject.has("status")){
                                jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> new AlertDialogMessage().showErrorMessage(error, context)){
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id",jsonModel.getAppUserId());
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Public-key", jsonModel.getHeader());
                return params;
            }

        };
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1f);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }

    /**
     * Posts to the same endpoint as requestExamGeneralEvaluation. The only difference in the
     * request is the extra exam_type field with the fixed value 4.
     */
    public void requestIntegratedCurriculum(final JSONResponseHolder jsonResponseHolder){
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.school-app.example/school/guruAppResult/getGeneralEvaluationExamDetail",
                response -> {
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        if(jsonObject.has("status")){
                            jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> new AlertDialogMessage().showErrorMessage(error, context)){
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id",jsonModel.getAppUserId());
                params.put("exam_type","4");
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Public-key", jsonModel.getHeader());
                return params;
            }

        };
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1f);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }

    /**
     * Parses the whole reply with Gson into CasSubjectQuestionsModel and passes that model to the
     * callback in both branches, labelled "true" or "false".
     */
    public void requestCasSubjectDetail(final CasSubjectInterface casSubjectInterface, final String grade, final String section
            , final String year, final String exam){
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.school-app.example/school/guruAppResult/getCasQuestions",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new GsonBuilder().create();
                        // This parse is outside any try block, so a malformed body throws out of
                        // the listener instead of reaching the callback. Only the exact status
                        // string "true" counts as success, any other value takes the false branch,
                        // and a null status throws NullPointerException.
                        CasSubjectQuestionsModel casSubjectQuestions = gson.fromJson(response, CasSubjectQuestionsModel.class);
                        // parse success output
                        if (casSubjectQuestions.getStatus().equals("true"))
                            casSubjectInterface.onResponse("true",casSubjectQuestions);
                        else
                            casSubjectInterface.onResponse("false",casSubjectQuestions);

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        new AlertDialogMessage().showErrorMessage(error, context);
                    }
                }
        )
        {
            @Override
            public Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id",jsonModel.getAppUserId());
                // class, section, year and exam are sent exactly as the caller passes them, with
                // no checking here.
                params.put("class",grade);
                params.put("section",section);
                params.put("year",year);
                params.put("exam",exam);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Public-key", jsonModel.getHeader());
                return params;
            }

        };

        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1f);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");

    }

    /**
     * Like requestCasSubjectDetail, but it parses into CasResultModel and passes only the model's
     * message to onResponse.
     */
    public void requestCasStudentDetail(final CasStudentListInterface jsonResponseHolder, final String grade
            , final String section, final String year, final String exam, final String subject, final String casQuestionIds){
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.school-app.example/school/guruAppResult/getStudentListOfCas",
                response -> {
                    try {
                        Gson gson = new GsonBuilder().create();
                        // Unlike requestCasSubjectDetail, the parse and status check sit inside a
                        // try. A malformed body or a null status is only printed, and no callback
                        // is made.
                        CasResultModel casSubjectQuestions = gson.fromJson(response, CasResultModel.class);
                        // parse success output
                        if (casSubjectQuestions.getStatus().equals("true")){
                            jsonResponseHolder.onResponse("true", casSubjectQuestions.getMessage());
                        } else{
                            jsonResponseHolder.onResponse("false", casSubjectQuestions.getMessage());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                },
                error -> new AlertDialogMessage().showErrorMessage(error, context))
        {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("class",grade);
                params.put("section",section);
                params.put("year",year);
                params.put("exam",exam);
                params.put("subject",subject);
                // casQuestionIds goes into the objective field unchanged, in whatever format the
                // caller built.
                params.put("objective",casQuestionIds);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Public-key", jsonModel.getHeader());
                return params;
            }

        };
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1f);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");

    }

    public void requestCasStudentDetailStudentOption(final CasStudentListInterface jsonResponseHolder
            , final String grade, final String section, final String year, final String exam, final String subject){
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.school-app.example/school/guruAppResult/getStudentListForCas",
                response -> {
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        // get returns the raw JSON value, so only the string "true" matches. A
                        // JSON boolean true is a Boolean, fails equals, and takes the failure
                        // branch. A missing status throws JSONException, which is only printed.
                        if(jsonObject.get("status").equals("true")){
                            JSONArray data = jsonObject.getJSONArray("data");
                            List<CASModelStudentListStudentOption> list=new ArrayList<>();
                            for(int i=0;i<data.length();i++){
                                JSONObject jsonObject1=data.getJSONObject(i);
                                // Every entry must have id, name, class, section and image. One
                                // missing key aborts the loop, and then no callback is made for
                                // the whole reply.
                                list.add(new CASModelStudentListStudentOption(jsonObject1.getString("id"),
                                        jsonObject1.getString("name"),jsonObject1.getString("class"),
                                        jsonObject1.getString("section"),jsonObject1.getString("image")));
                            }
                            // The list keeps the reply's order. An empty data array still reports
                            // "true" with an empty list.
                            jsonResponseHolder.onResponseStudentOption("true", list);

                        }else{
                            // The failure callback receives the unparsed reply string.
                            jsonResponseHolder.onResponseStudentOptionFailed("false", response);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> new AlertDialogMessage().showErrorMessage(error, context))
        {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("class",grade);
                params.put("section",section);
                params.put("year",year);
                params.put("exam",exam);
                params.put("subject",subject);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Public-key", jsonModel.getHeader());
                return params;
            }

        };
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1f);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");

    }

    /**
     * Fetches one student's marks for each objective of a subject. The reply's data object must
     * hold an objectives array and a full_marks value.
     */
    public void requestCasStudentObjectives(final CasStudentListInterface jsonResponseHolder
            , final String grade, final String section, final String year, final String exam
            , final String subject, final String studentId){
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.school-app.example/school/guruAppResult/getStudentsMarksSubjectWise",
                response -> {
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        // Logs the full reply at error level on every response, before the status
                        // is checked.
                        Log.e("true resp",response);
                        // Uses the same string-only status check as
                        // requestCasStudentDetailStudentOption, so a boolean status also takes the
                        // failure branch.
                        if(jsonObject.get("status").equals("true")){
                             JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray objectives=data.getJSONArray("objectives");
                            String full_marks=data.getString("full_marks");
                            List<CASStudentMarksModel> list=new ArrayList<>();
                            for(int i=0;i<objectives.length();i++){
                                JSONObject jsonObject1=objectives.getJSONObject(i);
                                // Each objective provides id, question and obtain_marks as
                                // strings. For example, three objectives give a three-item list,
                                // passed with the single full_marks string. An empty objectives
                                // array still reports "true" with an empty list.
                                list.add(new CASStudentMarksModel(jsonObject1.getString("id"),
                                        jsonObject1.getString("question"),jsonObject1.getString("obtain_marks")));
                            }
                            jsonResponseHolder.onResponseCASStudentMarks("true", list,full_marks);

                        }else{
                            // Failure reuses the student-option failure callback and passes the
                            // raw reply.
                            jsonResponseHolder.onResponseStudentOptionFailed("false", response);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> new AlertDialogMessage().showErrorMessage(error, context))
        {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("class",grade);
                params.put("section",section);
                params.put("year",year);
                params.put("exam",exam);
                params.put("subject",subject);
                // studentId selects which single student's marks the reply covers.
                params.put("student_id",studentId);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Public-key", jsonModel.getHeader());
                return params;
            }

        };
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1f);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");

    }

    /**
     * Uploads marks. result is sent as students and objectiveIds as objective, both as the caller
     * built them. The reply is handled like requestExamDetail: status and message are forwarded
     * only when status exists.
     */
    public void sendCasResult(final JSONResponseHolder jsonResponseHolder, final String grade, final String section
            , final String year, final String exam, final String subject, final String result, final String objectiveIds){
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.school-app.example/school/guruAppResult/updateCasMarksForSubject",
                response -> {
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        if(jsonObject.has("status")){
                            jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> new AlertDialogMessage().showErrorMessage(error, context))
        {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("class",grade);
                params.put("section",section);
                params.put("year",year);
                params.put("exam",exam);
                params.put("subject",subject);
                // The whole marks payload travels in this one form field, so its encoding is set
                // entirely by the caller.
                params.put("students",result);
                params.put("objective",objectiveIds);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Public-key", jsonModel.getHeader());
                return params;
            }

        };
        // This value is passed as the initial timeout in milliseconds, with -1 as the retry
        // maximum, the same policy as the other requests.
        int socketRetryCount = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketRetryCount, -1, 1f);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }

}
