/*
 * Fetches student profile sections from a shared profile endpoint and reports the raw status and
 * message strings to a JSONResponseHolder. Each method posts the app identifiers from the cached
 * JSONModel, the type and student id, and the current authentication level. The attendance and
 * remarks variants also send a from/to range. The response is read with org.json rather than
 * mapped to a model, and parse failures and network errors both dismiss the dialog and show an
 * error.
 */
package com.quamevan.organisatiom.activity.teacherapp.json.StudentStaffProfileJson;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlertDialogMessage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All three methods share the endpoint, the header, the response handling, the retry policy and
 * the queue tag. They differ only in whether from and to are posted.
 */
public class StudentProfileNotificationRequest {
    private Context context;
    /**
     * Read once in the constructor. The app id, user id and header key are therefore fixed for the
     * life of this instance.
     */
    private JSONModel jsonModel;

    public StudentProfileNotificationRequest(Context context) {
        this.context = context;
        jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * Posts only type and studentId, with no date range. The callback receives the status and
     * message strings exactly as the server sent them, with no check for "true".
     */
    public void requestStudentProfile(final SweetAlertDialog progressDialog, final String type, final String studentId,
                                      final JSONResponseHolder jsonResponseHolder) {
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/guruStudentProfile/profile",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Malformed JSON throws JSONException here, which the catch turns into
                            // a ParseError dialog.
                            JSONObject jsonObject = new JSONObject(response);

                            // If the body has no "status" key, nothing happens: no callback and no
                            // dialog dismissal.
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                // getString throws if "message" is absent, which also leads to the
                                // parse-error path. On Android, a non-string message such as an
                                // array or object is passed on as its JSON text.
                                String message = jsonObject.getString("message");
                                jsonResponseHolder.onResponse(status, message);
                            }
                        } catch (JSONException e) {
                            // Unlike StaffProfileJson, a parse failure here dismisses the dialog
                            // and tells the user.
                            e.printStackTrace();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // The JSONException is wrapped in a Volley ParseError so the same
                            // error-dialog routine used for network errors can show it.
                            new AlertDialogMessage().showErrorMessage(new ParseError(e), context);
                        }

                    }

                },
                error -> {
                    // All three methods null-check the dialog, so callers may pass null.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    new AlertDialogMessage().showErrorMessage(error, context);
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("type", type);
                params.put("student_id", studentId);
                // Unlike the fields from jsonModel, the authentication level is looked up each
                // time Volley builds the body, not when the method is called.
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }

        };

        // A 0 ms timeout with -1 retries: the first failure ends the request, because the retry
        // count of 1 is not ≤ -1.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strRequest, "tag_json_obj");

    }

    /**
     * Same handling as requestStudentProfile, but from and to are posted as given. No format or
     * order check is done on them before sending.
     */
    public void requestStudentProfileAttendance(final SweetAlertDialog progressDialog, final String type,
                                                final String studentId, final String from, final String to,
                                                final JSONResponseHolder jsonResponseHolder) {
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/guruStudentProfile/profile",
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("status")) {
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            jsonResponseHolder.onResponse(status, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        new AlertDialogMessage().showErrorMessage(new ParseError(e), context);
                    }

                },
                error -> {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    new AlertDialogMessage().showErrorMessage(error, context);
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("type", type);
                params.put("student_id", studentId);
                // The from and to values are sent unchanged, so their format is whatever the
                // caller supplies.
                params.put("from", from);
                params.put("to", to);
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }

        };

        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strRequest, "tag_json_obj");

    }

    /**
     * Identical to requestStudentProfileAttendance in parameters and handling. Only the type value
     * the caller passes tells the two requests apart.
     */
    public void requestStudentProfileRemarks(final SweetAlertDialog progressDialog, final String type,
                                             final String studentId, final String from, final String to,
                                             final JSONResponseHolder jsonResponseHolder) {
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/guruStudentProfile/profile",
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("status")) {
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            // The raw status string is passed through. The callback itself must
                            // decide whether it means success.
                            jsonResponseHolder.onResponse(status, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        new AlertDialogMessage().showErrorMessage(new ParseError(e), context);
                    }

                },
                error -> {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    new AlertDialogMessage().showErrorMessage(error, context);
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("type", type);
                params.put("student_id", studentId);
                params.put("from", from);
                params.put("to", to);
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }

        };

        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strRequest, "tag_json_obj");

    }
}
