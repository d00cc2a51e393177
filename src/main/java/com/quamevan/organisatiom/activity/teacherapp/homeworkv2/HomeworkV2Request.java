/*
 * Sends four homework calls as form POSTs through the shared Volley queue held by AppController.
 * Each call sends the app and user ids from the JSONModel read at construction, plus call-specific
 * fields, and puts the stored header value in a Public-key header. Responses are read as a JSON
 * object with "status" and "message" and handed to the caller's holder; network errors show an
 * error dialog and, in three of the calls, also report "Something Went Wrong" to the holder. The
 * weekly call also caches a successful message in the default shared preferences.
 */
package com.quamevan.organisatiom.activity.teacherapp.homeworkv2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlertDialogMessage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.holder.HomeworkV2Holder;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.DateWiseHomeworkLIstModelV2;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.HomeworkModelV2;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONGenericResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkV2Request {
    private Context context;
    /**
     * Snapshot taken in the constructor; later changes to the stored ids are not seen by this
     * instance.
     */
    private JSONModel jsonModel;

    public HomeworkV2Request(Context context) {
        this.context = context;
        this.jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * Fetches homework for one class, section, subject and date and returns it as a
     * HomeworkModelV2. Only the error path dismisses the dialog here.
     */
    public void requestDateClassSectionSubjectWiseHomework(final SweetAlertDialog sweetAlertDialog, final String grade, final String subject, final String section, final String date, final HomeworkV2Holder homeworkV2Holder){
        StringRequest req = new StringRequest(Request.Method.POST, "https://www.teacher-portal.example/school/guruAppJson/specificHomeworkV2",
                response-> {
                    Util.showDebug(response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A body without a "status" key reaches no callback at all, so the holder
                        // is left waiting.
                        if (jsonObject.has("status")) {
                            // The match ignores case, so "TRUE" also counts; on success the whole
                            // body, not just the message, is mapped by Gson.
                            if ((jsonObject.getString("status").equalsIgnoreCase("true"))) {
                                HomeworkModelV2 homeworkModelV2 = new Gson().fromJson(response, HomeworkModelV2.class);
                                homeworkV2Holder.onResponse(homeworkModelV2);
                            } else {
                                homeworkV2Holder.onErrorResponse(jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        homeworkV2Holder.onErrorResponse("Something Went Wrong");
                    }
                }, error -> {
            // Dismisses the progress dialog, shows the Volley error to the user, then tells the
            // holder so it can reset its own state.
            sweetAlertDialog.dismiss();
            new AlertDialogMessage().showErrorMessage(error, context);
            homeworkV2Holder.onErrorResponse("Something Went Wrong");
        }){
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the body and form-encodes the map for the POST.
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("class", grade);
                params.put("section", section);
                params.put("subject", subject);
                params.put("date", date);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Every call in this class sends the same header name and value taken from the
                // JSONModel.
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };

        int socketTimeout = 0;
        // Timeout 0 and a max retry count of -1 leave no retry attempt, so a failed request goes
        // straight to the error listener.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        req.setRetryPolicy(policy);
        AppController pc = AppController.getInstance();
        // All calls here share the tag "tag_json_obj", so cancelling by that tag cancels any of
        // them still queued.
        pc.addToRequestQueue(req, "tag_json_obj");
    }

    /**
     * Deletes one homework image by id and passes the server's status and message through
     * unchanged.
     */
    public void requestHomeworkImageDelete(final SweetAlertDialog sweetAlertDialog, final String imageId, final JSONResponseHolder jsonResponseHolder){
        StringRequest req = new StringRequest(Request.Method.POST, "https://www.teacher-portal.example/school/guruAppJson/deleteHomeworkImage",
                response-> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("status")) {
                            // If "status" is present but "message" is not, getString throws, and
                            // the catch reports "false" with "Something Went Wrong".
                            jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsonResponseHolder.onResponse("false","Something Went Wrong");
                    }
                }, error -> {
            sweetAlertDialog.dismiss();
            new AlertDialogMessage().showErrorMessage(error, context);
            jsonResponseHolder.onResponse("false", "Something Went Wrong");
        }){
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("image_id", imageId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };

        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        req.setRetryPolicy(policy);
        AppController pc = AppController.getInstance();
        pc.addToRequestQueue(req, "tag_json_obj");
    }

    /**
     * Loads the homework list for a date and mode; on success only the message part of the parsed
     * DateWiseHomeworkLIstModelV2 reaches the holder.
     */
    public void requestHomeworkDateWise(final SweetAlertDialog sweetAlertDialog, final String date, final String mode, final JSONGenericResponseHolder jsonGenericResponseHolder){
        StringRequest req = new StringRequest(Request.Method.POST, "https://www.teacher-portal.example/school/guruAppJson/dateWiseHomeworkV3",
                response-> {
                    Util.showDebug("datewise HW:"+response);
                    // Unlike the class-wise call, the progress dialog is closed as soon as any
                    // response arrives, before parsing.
                    sweetAlertDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("status")) {
                            String status = jsonObject.getString("status");
                            if (status.equalsIgnoreCase("true")) {
                                jsonGenericResponseHolder.onResponse(status, new Gson().fromJson(response, DateWiseHomeworkLIstModelV2.class).getMessage());
                            } else {
                                // A status other than "true" forwards the server's own message as
                                // the error text.
                                jsonGenericResponseHolder.onError(jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsonGenericResponseHolder.onError("Something Went Wrong");
                    }
                }, error -> {
            sweetAlertDialog.dismiss();
            new AlertDialogMessage().showErrorMessage(error, context);
            jsonGenericResponseHolder.onError("Something Went Wrong");
        }){
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("date", date);
                params.put("mode", mode);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };

        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        req.setRetryPolicy(policy);
        AppController pc = AppController.getInstance();
        pc.addToRequestQueue(req, "tag_json_obj");
    }

    /**
     * Fetches the weekly homework with no progress dialog and hands the raw message string to the
     * holder whatever the status is.
     */
    public void requestWeeklyHomeworkV2(final JSONResponseHolder jsonResponseHolder){
        StringRequest req = new StringRequest(Request.Method.POST, "https://www.teacher-portal.example/school/guruAppJson/weeklyHomeworkV2",
                response-> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("status")) {
                            String status = jsonObject.getString("status");
                            String weeklyHomeworkJson = jsonObject.getString("message");
                            // The parse into a List only feeds the debug log. A message that is
                            // not a JSON array makes Gson throw. That exception is caught here,
                            // so the holder is still called.
                            try {
                                List list = new Gson().fromJson(weeklyHomeworkJson, List.class);
                                Util.showDebug(new Gson().toJson(list));
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                            }
                            // The holder gets the status and message before caching happens, so a
                            // holder that reads the cached value here still sees the previous one.
                            jsonResponseHolder.onResponse(status, weeklyHomeworkJson);
                            // This check is case-sensitive, unlike the other calls, so only
                            // exactly "true" refreshes the cache.
                            if (status.equals("true")) {
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                                // apply() writes asynchronously; the in-memory preferences update
                                // at once, but the file may be written later.
                                sharedPreferences.edit().putString("weekly_homework_content", weeklyHomeworkJson).apply();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> new AlertDialogMessage().showErrorMessage(error, context)){
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Public-key", jsonModel.getHeader());
                return params;
            }
        };
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        req.setRetryPolicy(policy);
        AppController pc = AppController.getInstance();
        pc.addToRequestQueue(req, "tag_json_obj");
    }
}
