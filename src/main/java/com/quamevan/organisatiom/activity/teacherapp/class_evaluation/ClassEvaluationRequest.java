/*
 * Sends four POST requests to the class-evaluation endpoints with Volley: user types, classes with
 * their sections for a user type, evaluation areas for a class and section, and saving an
 * evaluation. Each method builds a StringRequest whose form parameters always carry app id, app
 * user id and authentication level, plus a Public-key header, all taken from the JSONModel loaded
 * in the constructor. Successful bodies are parsed with org.json into model lists and handed to
 * the caller's holder. Network errors only show a dialog and never reach the holder.
 */
package com.quamevan.organisatiom.activity.teacherapp.class_evaluation;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.class_evaluation.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.class_evaluation.model.EvaluationAreaModel;
import com.quamevan.organisatiom.activity.teacherapp.class_evaluation.model.UserTypeModel;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlertDialogMessage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassEvaluationRequest {
    private Context context;
    private JSONModel jsonModel;

    public ClassEvaluationRequest(Context context) {
        this.context = context;
        // AppConstants.returnJSONField is called once, here; all four requests read the app id,
        // user id and header from this same object.
        jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * Parses "data" as an array of {id, name} objects into UserTypeModel, with id read as an int.
     * A status of "false" in any case goes to onErrorResponse with the server message, and any
     * other status value goes to onResponse with the list. If the body has no "status" key,
     * neither callback runs.
     */
    public void requestGetCEUserType(final JsonUserTypeResponseHolder jsonResponseHolder) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://api.schoolhub.example/school/guruAppJson/getUserTypes", response -> {
            try {
                List<UserTypeModel> userTypeModelList = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status")) {
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("false")) {
                        jsonResponseHolder.onErrorResponse(status, jsonObject.getString("message"));
                        return;
                    }
                    // For user types "data" is a top-level array, whereas the classes and
                    // evaluation-area calls read it as an object.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject dataObject = jsonArray.getJSONObject(i);
                        userTypeModelList.add(new UserTypeModel(
                                dataObject.getInt("id"), dataObject.getString("name")
                        ));
                    }

                    jsonResponseHolder.onResponse(status, userTypeModelList);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                // A malformed body, a missing "data" array or an entry lacking id or name ends up
                // here as status "false" with the parser's message; entries parsed before the
                // failure are dropped.
                jsonResponseHolder.onErrorResponse("false", ex.getMessage());
            }
        }, error -> {
            Util.showDebug(error.toString());
            new AlertDialogMessage().showErrorMessage(error, context);
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the POST body, so the authentication level is
                // read from the context at send time, not when the request is created.
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };

        // Zero initial timeout and a retry limit of -1: on a failure Volley's retry step raises
        // the retry count to 1, finds it above -1 and gives up, so each request is attempted only
        // once.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }

    /**
     * Sends userTypeID as user_type_id. Here "data" is an object whose "classes" array holds
     * {class_name, section:[{id, name}]} entries, and each entry becomes one ClassSectionModel
     * with its own list of SectionModel.
     */
    public void requestGetClassesSections(final String userTypeID, final JsonClassSectionResponseHolder jsonResponseHolder) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://api.schoolhub.example/school/guruAppJson/getEvaluationClassesSections", response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status;
                // As in the user type call, a status of "false" goes to onErrorResponse with the
                // server message; any other status is parsed.
                if (jsonObject.has("status")) {
                    status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("false")) {
                        jsonResponseHolder.onErrorResponse(status, jsonObject.getString("message"));
                        return;
                    }
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = jsonObject1.getJSONArray("classes");
                    List<ClassSectionModel> classSectionModelList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ClassSectionModel classSectionModel = new ClassSectionModel();
                        JSONObject data = jsonArray.getJSONObject(i);
                        String className = data.getString("class_name");
                        // Each class object must have a "section" array; one missing entry stops
                        // parsing of the whole response and goes to onErrorResponse.
                        JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("section");
                        List<ClassSectionModel.SectionModel> sectionModelList = new ArrayList<>();
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject sectionObject = jsonArray1.getJSONObject(j);
                            // SectionModel is an inner class, so each one must be created through
                            // the ClassSectionModel it belongs to.
                            ClassSectionModel.SectionModel sectionModel = classSectionModel.new SectionModel();
                            sectionModel.setId(sectionObject.getString("id"));
                            sectionModel.setName(sectionObject.getString("name"));
                            sectionModelList.add(sectionModel);
                        }
                        classSectionModel.setClass_name(className);
                        classSectionModel.setSectionModelList(sectionModelList);
                        classSectionModelList.add(classSectionModel);
                    }

                    // Classes and the sections within each class keep the order of the server's
                    // arrays.
                    jsonResponseHolder.onResponse(status, classSectionModelList);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                jsonResponseHolder.onErrorResponse("false", ex.getMessage());
            }
        }, error -> {
            Util.showDebug(error.toString());
            new AlertDialogMessage().showErrorMessage(error, context);
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                params.put("user_type_id", userTypeID);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }

    /**
     * Sends user type, class and section (as section_id) and reads data.evaluation_areas into
     * EvaluationAreaModel objects. The status value is passed on without being checked, so a
     * "false" status that still carries a valid data block reaches onResponse with its list.
     */
    public void requestGetEvaluationArea(final String userTypeID, final String grade, final String sectionId,
                                  final JsonEvaluationAreaResponseHolder jsonResponseHolder) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://api.schoolhub.example/school/guruAppJson/getUserEvaluationAreas", response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // "status" is required here; if it is missing, a JSONException is thrown and
                // onResponse gets status "false" with an empty list.
                String status = jsonObject.getString("status");

                List<EvaluationAreaModel> evaluationAreaModelList = new ArrayList<>();

                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONArray jsonArray = dataObject.getJSONArray("evaluation_areas");

                for (int i = 0; i < jsonArray.length(); i++) {
                    EvaluationAreaModel evaluationAreaModel = new EvaluationAreaModel();
                    JSONObject data = jsonArray.getJSONObject(i);

                    evaluationAreaModel.setArea_id(data.getString("id"));
                    evaluationAreaModel.setName(data.getString("name"));
                    // Full and obtained marks stay strings here; RVClassEvaluationFormAdapter
                    // parses them as doubles when it checks the limit.
                    evaluationAreaModel.setFull_marks(data.getString("full_marks"));
                    evaluationAreaModel.setMarks_obtained(data.getString("marks_obtained"));
                    evaluationAreaModelList.add(evaluationAreaModel);
                }
                jsonResponseHolder.onResponse(status, evaluationAreaModelList);
            } catch (JSONException ex) {
                ex.printStackTrace();
                // This holder has no error callback, so any parse failure, such as one area
                // missing a field, is reported through onResponse as "false" with an empty list.
                jsonResponseHolder.onResponse("false", new ArrayList<>());
            }
        }, error -> {
            // Unlike the first two calls, network errors here are only shown in a dialog, not
            // logged.
            new AlertDialogMessage().showErrorMessage(error, context);
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                params.put("user_type_id", userTypeID);
                params.put("class", grade);
                params.put("section_id", sectionId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }

    /**
     * Sends the evaluation string as given, together with user type, class and section, and passes
     * the server's status and message to the shared JSONResponseHolder.
     */
    public void requestAddNewEvaluation(final String userTypeID, final String grade, final String sectionId,
                                        final String evaluation, final JSONResponseHolder jsonResponseHolder) {

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://api.schoolhub.example/school/guruAppJson/addClassEvaluation", response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Both "status" and "message" must be present; if either is missing, control goes
                // to the catch below.
                jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
            } catch (Exception ex) {
                ex.printStackTrace();
                jsonResponseHolder.onResponse("false", String.valueOf(ex.getMessage()));
            }
        }, error -> {
            new AlertDialogMessage().showErrorMessage(error, context);
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                params.put("user_type_id", userTypeID);
                params.put("class", grade);
                // The key here is "section", while requestGetEvaluationArea sends its sectionId as
                // "section_id".
                params.put("section", sectionId);
                params.put("evaluation", evaluation);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }
}
