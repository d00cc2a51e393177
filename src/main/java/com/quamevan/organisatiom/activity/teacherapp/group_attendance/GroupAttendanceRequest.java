/*
 * Sends three form-encoded POST requests for group attendance through the shared Volley queue: one
 * fetches a group's students for a date and subject, one submits the attendance, and one fetches
 * the absentee list. Every request sends the same app id, app user id and authentication level in
 * the body and the same Public-key header. These values come from the JSONModel loaded once in the
 * constructor. Replies are checked on their status field and passed to the caller's holder, while
 * Volley network errors go only to an error dialog and never reach the holder.
 */
package com.quamevan.organisatiom.activity.teacherapp.group_attendance;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlertDialogMessage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.group_attendance.model.GAAbsenteeStudent;
import com.quamevan.organisatiom.activity.teacherapp.group_attendance.model.JsonGroupAttendanceAbsenteeHolder;
import com.quamevan.organisatiom.activity.teacherapp.group_attendance.model.JsonGroupAttendanceHolder;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupAttendanceRequest {

    /**
     * Loaded once at construction and shared by all three requests for their body fields and
     * Public-key header.
     */
    private JSONModel jsonModel;
    /**
     * Used for the authentication level on each request, for the error dialogs and for the
     * parsing-error string.
     */
    private Context context;

    public GroupAttendanceRequest(Context context) {
        this.context = context;
        jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * Fetches the students of a group for one date and subject. When the status is true, the
     * holder gets the raw response text to parse itself. Any other status sends the server's
     * message through onErrorResponse. A reply without a status key, or one that is not valid
     * JSON, calls neither holder method.
     */
    public void requestGroupAttendance(final String date, final String selectedGroupPos,final String selectedSubject, final JsonGroupAttendanceHolder jsonGroupAttendanceHolder) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://school-portal.example/school/guruAppJson/getStudentsOfGroupAttendance", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("status")) {
                        String status = jsonObject.getString("status");
                        // The check ignores case, so "TRUE" or "True" also count as success.
                        if (status.equalsIgnoreCase("true")) {

                            Log.d("GroupAttendanceRequest", "GAStudent Response : " + jsonObject);
                            jsonGroupAttendanceHolder.onResponse(status,response);
                        } else {
                            // getString throws if message is missing; that JSONException is caught
                            // below, and the holder is then not told anything.
                            jsonGroupAttendanceHolder.onErrorResponse(status, jsonObject.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures only show a dialog; the holder gets no callback, so a
                // caller waiting on it must not assume one arrives.
                new AlertDialogMessage().showErrorMessage(error, context);
            }
        })  {
            // Volley calls this when it builds the request body, so the model and context values
            // are read at send time, not when requestGroupAttendance was called.
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                params.put("group", selectedGroupPos);
                params.put("date", date);
                params.put("subject",selectedSubject);

                return params;
            }

            // The Public-key value is read from the same shared model as the body fields.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("Public-key", jsonModel.getHeader());

                return headers;

            }

        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                1.0f));
        // The policy set just above has a zero initial timeout and a retry count of -1, so Volley
        // makes no retry after a failed attempt. The request is then queued through the app-wide
        // controller with the tag_json_obj tag.
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }



    /**
     * Posts one attendance submission. attendanceBody and notification are sent as form fields
     * exactly as given, so the caller must build them in the form the server expects. Both a true
     * and a non-true status are delivered through onResponse with the server's message, so the
     * caller tells success from failure by the status argument.
     */
    public void submitRequest(final String group,final String date,final String subject,final String attendanceBody,final String notification ,final JSONResponseHolder jsonResponseHolder) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://school-portal.example/school/guruAppJson/addGroupAttendance", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                JSONObject array = null;
                String status = null;

                try {

                    array = new JSONObject(response);

                    // Without a status key the holder is not called at all. A missing message
                    // makes getString throw, which is caught below with the same result.
                    if (array.has("status"))
                    {
                        status = array.getString("status");

                        if (status.equalsIgnoreCase("true"))
                        {
                            jsonResponseHolder.onResponse(array.getString("status"), array.getString("message"));
                        } else
                        {
                            jsonResponseHolder.onResponse(array.getString("status"), array.getString("message"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after the try block, so the raw reply goes to the debug helper even when
                // parsing failed.
                Util.showDebug(response);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // As with the fetch, failures reach only the dialog.
                new AlertDialogMessage().showErrorMessage(error, context);
            }
        }) {

            // Adds the attendance and notification fields to the same identity fields that the
            // other two requests send.
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                params.put("group", group);
                params.put("date", date);
                params.put("subject", subject);
                params.put("attendance", attendanceBody);
                params.put("notification", notification);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("Public-key", jsonModel.getHeader());

                return headers;

            }

        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                1.0f));
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");

    }

    /**
     * Fetches the absentees of a group for one date and subject. On success,
     * parseGroupAbsenteeResponse turns the data array into model objects and calls the holder
     * itself. A non-true status sends the server's message to onErrorResponse.
     */
    public void requestAbsenteeList(final String date, final String selectedGroupPos,final String selectedSubject, final JsonGroupAttendanceAbsenteeHolder jsonGroupAttendanceAbsenteeHolder) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://school-portal.example/school/guruAppJson/groupAbsentee", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("status")) {
                        Log.d("Absentee Response", "Response from server : " + response);
                        String status = jsonObject.getString("status");
                        if (status.equalsIgnoreCase("true")) {
                            // getJSONArray throws if data is missing or is not an array; the broad
                            // catch below then takes it, and the holder hears nothing.
                            parseGroupAbsenteeResponse(jsonObject.getJSONArray("data"), jsonGroupAttendanceAbsenteeHolder);
                        } else {
                            jsonGroupAttendanceAbsenteeHolder.onErrorResponse(status, jsonObject.getString("message"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                new AlertDialogMessage().showErrorMessage(error, context);
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                params.put("group", selectedGroupPos);
                params.put("date", date);
                params.put("subject",selectedSubject);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;

            }

        };
        // Same no-retry policy as the other two requests.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                1.0f));
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }

    /**
     * Maps each element of the array, in order, to a GAAbsenteeStudent using nine string keys,
     * then reports the list with status "true". For example, an array of two objects gives a list
     * of two, index 0 first, and an empty array gives "true" with an empty list. If any element
     * lacks one of the keys, getString throws and the partial list is dropped. The holder then
     * gets "false" with the localized parsing error instead.
     */
    private void parseGroupAbsenteeResponse(JSONArray jsonData, JsonGroupAttendanceAbsenteeHolder jsonGroupAttendanceAbsenteeHolder) {
        ArrayList<GAAbsenteeStudent> gaAbsenteelist = new ArrayList<>();
        try {
            for (int i = 0; i < jsonData.length(); i++) {
                GAAbsenteeStudent gaAbsenteeStudent = new GAAbsenteeStudent();
                JSONObject dataObject = jsonData.getJSONObject(i);
                gaAbsenteeStudent.setUsername(dataObject.getString("username"));
                gaAbsenteeStudent.setStudent_id(dataObject.getString("student_id"));
                gaAbsenteeStudent.setName(dataObject.getString("name"));
                gaAbsenteeStudent.setClass_roll_no(dataObject.getString("class_roll_no"));
                gaAbsenteeStudent.setBus_route(dataObject.getString("bus_route"));
                gaAbsenteeStudent.setPhone(dataObject.getString("phone"));
                gaAbsenteeStudent.setImage(dataObject.getString("image"));
                gaAbsenteeStudent.setClassName(dataObject.getString("class"));
                gaAbsenteeStudent.setSection(dataObject.getString("section"));
                gaAbsenteelist.add(gaAbsenteeStudent);
            }
            jsonGroupAttendanceAbsenteeHolder.onResponse("true", gaAbsenteelist);
        } catch (Exception e) {
            e.printStackTrace();
            jsonGroupAttendanceAbsenteeHolder.onErrorResponse("false", context.getResources().getString(R.string.parsing_error));
        }
    }

}
