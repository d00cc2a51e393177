/*
 * Sends the two attendance summary POST requests through AppController's Volley queue and turns
 * the JSON replies into model lists for a caller's callback. The constructor loads a JSONModel
 * once, and its app id, app user id and header value are reused in each request's form parameters
 * and "Public-key" header. requestAttendanceRecord posts a date and attendance type and returns
 * AttendanceSummaryListModel entries. requestAttendanceSummaryDetail posts date, class, section
 * and an optional subject and returns AttendanceSummaryDetailModel entries. Results reach the
 * holder asynchronously, after the method has already returned.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance_summary;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.attendance_summary.model.AttendanceSummaryDetailModel;
import com.quamevan.organisatiom.activity.teacherapp.attendance_summary.model.AttendanceSummaryListModel;
import com.quamevan.organisatiom.activity.teacherapp.attendance_summary.model.JsonAttendanceSummaryResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlertDialogMessage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceSummaryRequest {
    private Context context;
    private JSONModel jsonModel;

    public AttendanceSummaryRequest(Context context) {
        this.context = context;
        // The JSONModel is fetched once per instance here, and every request this object sends
        // reads from that one copy.
        jsonModel = AppConstants.returnJSONField(context);
    }


    /**
     * Parses the reply into a list and reports through the holder. A status of "false" (any case)
     * sends the server's message to onErrorResponse; any other status sends that status and the
     * list to onResponse. A reply without a status key, or one that fails JSON parsing, only
     * prints a stack trace and reaches neither callback.
     */
    public void requestAttendanceRecord(final String date, final JsonAttendanceSummaryResponseHolder jsonAttendanceRecordResponseHolder) {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, "https://www.schoolapp.example/school/guruAppJson/attendanceSummary",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {

                            List<AttendanceSummaryListModel> attendanceSummaryListModelList = new ArrayList<>();

                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                if (status.equalsIgnoreCase("false")) {
                                    jsonAttendanceRecordResponseHolder.onErrorResponse(status, jsonObject.getString("message"));
                                } else {
                                    JSONArray dataArray = jsonObject.getJSONArray("data");

                                    for (int i = 0; i < dataArray.length(); i++) {

                                        JSONObject dataObj = dataArray.getJSONObject(i);

                                        // Rows with a subject key use the eight-argument
                                        // constructor that includes the subject; rows without one
                                        // use the seven-argument form, so both row shapes share
                                        // one list. Every other key read here must be present, or
                                        // getString throws and the whole reply falls into the
                                        // JSONException catch.
                                        if (dataObj.has("subject")) {


                                            attendanceSummaryListModelList.add(new AttendanceSummaryListModel(
                                                    dataObj.getString("class"), dataObj.getString("section"), dataObj.getString("subject"),
                                                    dataObj.getString("recordFound"), dataObj.getString("message"), dataObj.getString("present"),
                                                    dataObj.getString("absent"), dataObj.getString("late")));
                                        } else if (!dataObj.has("subject")) {
                                            attendanceSummaryListModelList.add(new AttendanceSummaryListModel(dataObj.getString("class"), dataObj.getString("section"), dataObj.getString("recordFound"),
                                                    dataObj.getString("message"), dataObj.getString("present"), dataObj.getString("absent"), dataObj.getString("late")));
                                        }
                                    }
                                    jsonAttendanceRecordResponseHolder.onResponse(status, attendanceSummaryListModelList);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors go to a dialog here and are also passed to the holder's
                // onErrorResponse.
                new AlertDialogMessage().showErrorMessage(error, context);
                // String.valueOf turns a null error message into the text "null" rather than
                // passing null to the holder.
                jsonAttendanceRecordResponseHolder.onErrorResponse("false", String.valueOf(error.getMessage()));
            }
        }) {

            /**
             * Passing the request parameters
             * */
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The identity values come from the JSONModel loaded in the constructor;
                // authentication_level is read from AppConstants for this context.
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                // The user-specific preference chooses the attendance type: a stored true sends
                // "2", while false or a missing key sends "0".
                if (preferences.getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false)) {
                    params.put("attendance_type", "2");
                } else {
                    params.put("attendance_type", "0");
                }
                params.put("date", date);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };
        // An initial timeout of 0 and a maximum retry count of -1 mean Volley makes no retry after
        // the first attempt, so a failed request goes straight to the error listener.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "tag_json_obj");
    }

    /**
     * Asks for the absent list of one class and section on a date. On success the student entries
     * are read from the array under "message" rather than "data", and each needs name, phone and
     * image keys. On a "false" status the same "message" key is read as a string instead. The
     * error, missing-status and parse-failure paths behave as in requestAttendanceRecord.
     */
    public void requestAttendanceSummaryDetail(final String date, final String class_name, final String section_name, final String subject_name, final JsonAttendanceSummaryDetailHolder jsonAttendanceSummaryDetailHolder) {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, "https://www.schoolapp.example/school/guruAppJson/getAbsentList",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {

                            List<AttendanceSummaryDetailModel> attendanceSummaryDetailModelList = new ArrayList<>();

                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                if (status.equalsIgnoreCase("false")) {
                                    jsonAttendanceSummaryDetailHolder.onErrorResponse(status, jsonObject.getString("message"));
                                } else {
                                    JSONArray dataArray = jsonObject.getJSONArray("message");

                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject dataObj = dataArray.getJSONObject(i);

                                        attendanceSummaryDetailModelList.add(new AttendanceSummaryDetailModel(dataObj.getString("name"), dataObj.getString("phone"), dataObj.getString("image")));
                                    }
                                    jsonAttendanceSummaryDetailHolder.onResponse(status, attendanceSummaryDetailModelList);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                new AlertDialogMessage().showErrorMessage(error, context);
                jsonAttendanceSummaryDetailHolder.onErrorResponse("false", String.valueOf(error.getMessage()));
            }
        }) {

            /**
             * Passing the request parameters
             * */
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Unlike the record request, this form carries no authentication_level or
                // attendance_type, only identity, date, class, section and the optional subject.
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("date", date);
                params.put("class", class_name);
                params.put("section", section_name);
                // subject_name must be non-null because isEmpty is called on it. An empty string
                // leaves the subject field out of the form, while any other value is sent.
                if (!subject_name.isEmpty()) {
                    params.put("subject", subject_name);
                }
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Both requests send the same Public-key header taken from the JSONModel.
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };
        // Same no-retry policy as the record request.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "tag_json_obj");
    }
}
