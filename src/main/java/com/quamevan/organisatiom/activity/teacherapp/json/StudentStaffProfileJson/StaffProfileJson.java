/*
 * Sends staff-related lookups to one shared server endpoint and hands the parsed result to a
 * caller-supplied callback. Each public method builds a Volley POST whose form body carries the
 * app identifiers from the cached JSONModel plus the staff id and a type value. The methods differ
 * only in the Gson model that the response is mapped onto and in the callback interface they
 * report to. A response whose status field equals "true" yields ("true", data), and any other
 * status yields ("false", null). Network errors dismiss the progress dialog and show an error
 * message.
 */
package com.quamevan.organisatiom.activity.teacherapp.json.StudentStaffProfileJson;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quamevan.organisatiom.activity.teacherapp.adapters.HomeworkGivenModel;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlertDialogMessage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.AttendanceTakenInterface;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.ParentsVisittInterface;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.RemarksSentInterface;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.StaffDetailsInterface;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.StaffHomeworkGiventInterface;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.StaffNotificationReceivedInterface;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.StaffNotificationSentInterface;
import com.quamevan.organisatiom.activity.teacherapp.models.AttendanceTakenModel;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.models.NotificationSentModel;
import com.quamevan.organisatiom.activity.teacherapp.models.ParentsVisitModel;
import com.quamevan.organisatiom.activity.teacherapp.models.RemarksSentModel;
import com.quamevan.organisatiom.activity.teacherapp.models.StaffProfileModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * All seven request methods share the endpoint, the parameter set, the header, the retry policy
 * and the queue tag. Changing one of these shared pieces means editing every copy.
 */
public class StaffProfileJson {
    private Context context;
    /**
     * Filled once in the constructor and reused by every request this instance builds. Later
     * changes to the values it came from are not seen until a new instance is made.
     */
    private JSONModel jsonModel;

    public StaffProfileJson(Context context) {
        this.context = context;
        // The context must already be valid here because it is used at construction time. It is
        // also kept for showing error dialogs later.
        jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * Reports only the message part of a successful response, not the whole model. The
     * progressDialog must be non-null if the request can fail, because the error listener
     * dismisses it without checking.
     */
    public void requestProfile(final SweetAlertDialog progressDialog, final String staffId, final String type,
                               final StaffDetailsInterface jsonResponseHolder) {
        // The same URL is used by every method in this class. Only the type argument and the model
        // used for parsing tell the calls apart.
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/guruAppStaffDetail/staffDetail",
                response -> {
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        // Gson builds a StaffProfileModel from the raw body. A body Gson cannot
                        // read throws, and an empty body yields null; both end up in the catch
                        // below.
                        StaffProfileModel receivedModel = gson.fromJson(response, StaffProfileModel.class);
                        // The status must be exactly the string "true"; "TRUE" or " true" falls to
                        // the else branch. A missing status makes getStatus() null, and the equals
                        // call then throws into the catch.
                        if (receivedModel.getStatus().equals("true")) {
                            // Unlike the other methods, the callback gets
                            // receivedModel.getMessage() and not the model itself.
                            jsonResponseHolder.onDetailsReceived("true", receivedModel.getMessage());
                        } else {
                            // A non-"true" status passes null as the data, so the callback must
                            // handle a null second argument.
                            jsonResponseHolder.onDetailsReceived("false", null);
                        }
                    } catch (Exception e) {
                        // A parse or status failure is only printed. Neither the callback nor the
                        // dialog dismissal runs, so the caller hears nothing back.
                        e.printStackTrace();
                    }

                },
                error -> {
                    // No null check here, unlike requestNotification, so a null progressDialog
                    // throws on a network error.
                    progressDialog.dismiss();
                    // Volley delivers listener calls on the main thread, so showing a dialog from
                    // here is allowed.
                    new AlertDialogMessage().showErrorMessage(error, context);
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the POST body, so staffId and type are
                // read from the captured final arguments at send time.
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("staff_id", staffId);
                params.put("type", type);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Every request carries the key from jsonModel in the "Public-key" header;
                // getParams and getHeaders are both needed for a valid call.
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }

        };

        // Initial timeout is 0 ms and max retries is -1. Volley grows the timeout by timeout ×
        // multiplier, and 0 × multiplier stays 0. After the first failure the retry count becomes
        // 1, which is not ≤ -1, so the request is never resent.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Every method queues its request under the same tag string.
        AppController.getInstance().addToRequestQueue(strRequest, "tag_json_obj");

    }

    /**
     * Parses the response as NotificationSentModel and passes the whole model to the callback. A
     * null progressDialog is allowed, since the error path checks for it.
     */
    public void requestNotification(final SweetAlertDialog progressDialog, final String staffId, final String type,
                                    final StaffNotificationSentInterface jsonResponseHolder) {
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/guruAppStaffDetail/staffDetail",
                response -> {
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        // Same model class as requestNotificationReceived; only the callback
                        // interface differs.
                        NotificationSentModel receivedModel = gson.fromJson(response, NotificationSentModel.class);
                        if (receivedModel.getStatus().equals("true")) {
                            jsonResponseHolder.onDetailsReceived("true", receivedModel);
                        } else {
                            jsonResponseHolder.onDetailsReceived("false", null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                },
                error -> {
                    // The null check lets callers start this request without showing a progress
                    // dialog.
                    if (progressDialog != null) progressDialog.dismiss();
                    new AlertDialogMessage().showErrorMessage(error, context);
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("staff_id", staffId);
                params.put("type", type);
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
     * Identical in request and parsing to requestNotification, including the NotificationSentModel
     * type. It differs only in reporting through StaffNotificationReceivedInterface, so the type
     * argument is what selects the data returned.
     */
    public void requestNotificationReceived(final SweetAlertDialog progressDialog, final String staffId, final String type,
                                            final StaffNotificationReceivedInterface jsonResponseHolder) {
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/guruAppStaffDetail/staffDetail",
                response -> {
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        // The same parsing rules as above apply: a null model or null status
                        // throws and is only printed.
                        NotificationSentModel receivedModel = gson.fromJson(response, NotificationSentModel.class);
                        if (receivedModel.getStatus().equals("true")) {
                            jsonResponseHolder.onDetailsReceived("true", receivedModel);
                        } else {
                            jsonResponseHolder.onDetailsReceived("false", null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                },
                error -> {
                    if (progressDialog != null) progressDialog.dismiss();
                    new AlertDialogMessage().showErrorMessage(error, context);
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("staff_id", staffId);
                params.put("type", type);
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
     * Maps the response onto AttendanceTakenModel and passes the model on success. Like
     * requestProfile, it needs a non-null progressDialog for the error path.
     */
    public void requestAttendanceTaken(final SweetAlertDialog progressDialog, final String staffId, final String type,
                                       final AttendanceTakenInterface jsonResponseHolder) {
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/guruAppStaffDetail/staffDetail",
                response -> {
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        AttendanceTakenModel receivedModel = gson.fromJson(response, AttendanceTakenModel.class);
                        if (receivedModel.getStatus().equals("true")) {
                            jsonResponseHolder.onDetailsReceived("true", receivedModel);
                        } else {
                            jsonResponseHolder.onDetailsReceived("false", null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                },
                error -> {
                    // Dismissed without a null check, so callers must pass a real dialog here.
                    progressDialog.dismiss();
                    new AlertDialogMessage().showErrorMessage(error, context);
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("staff_id", staffId);
                params.put("type", type);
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
     * Maps the response onto HomeworkGivenModel and passes the model on success. The error path
     * tolerates a null progressDialog.
     */
    public void requestHomeworkGiven(final SweetAlertDialog progressDialog, final String staffId, final String type,
                                     final StaffHomeworkGiventInterface jsonResponseHolder) {
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/guruAppStaffDetail/staffDetail",
                response -> {
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        // Gson fills HomeworkGivenModel from the body. The status check below
                        // relies on that class exposing getStatus().
                        HomeworkGivenModel receivedModel = gson.fromJson(response, HomeworkGivenModel.class);
                        if (receivedModel.getStatus().equals("true")) {
                            jsonResponseHolder.onDetailsReceived("true", receivedModel);
                        } else {
                            jsonResponseHolder.onDetailsReceived("false", null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                },
                error -> {
                    // Null-checked like the notification requests, so a null dialog is fine here.
                    if (progressDialog != null) progressDialog.dismiss();
                    new AlertDialogMessage().showErrorMessage(error, context);
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("staff_id", staffId);
                params.put("type", type);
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
     * Maps the response onto RemarksSentModel and passes the model on success. The progressDialog
     * must be non-null because the error path dismisses it unchecked.
     */
    public void requestRemarksSent(final SweetAlertDialog progressDialog, final String staffId, final String type,
                                   final RemarksSentInterface jsonResponseHolder) {
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/guruAppStaffDetail/staffDetail",
                response -> {
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        RemarksSentModel receivedModel = gson.fromJson(response, RemarksSentModel.class);
                        if (receivedModel.getStatus().equals("true")) {
                            jsonResponseHolder.onDetailsReceived("true", receivedModel);
                        } else {
                            jsonResponseHolder.onDetailsReceived("false", null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                },
                error -> {
                    // There is no null check, so a null dialog throws when a network error
                    // arrives.
                    progressDialog.dismiss();
                    new AlertDialogMessage().showErrorMessage(error, context);
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("staff_id", staffId);
                params.put("type", type);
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
     * Maps the response onto ParentsVisitModel and passes the model on success. As with the
     * remarks and attendance requests, the progressDialog must be non-null.
     */
    public void requestParentsVisit(final SweetAlertDialog progressDialog, final String staffId, final String type,
                                    final ParentsVisittInterface jsonResponseHolder) {
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/guruAppStaffDetail/staffDetail",
                response -> {
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        ParentsVisitModel receivedModel = gson.fromJson(response, ParentsVisitModel.class);
                        if (receivedModel.getStatus().equals("true")) {
                            jsonResponseHolder.onDetailsReceived("true", receivedModel);
                        } else {
                            jsonResponseHolder.onDetailsReceived("false", null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                },
                error -> {
                    // Dismissed without a null check, as in requestProfile.
                    progressDialog.dismiss();
                    new AlertDialogMessage().showErrorMessage(error, context);
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("staff_id", staffId);
                params.put("type", type);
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
        // The method returns as soon as the request is queued; the result arrives later through
        // the callback or the error dialog.
        AppController.getInstance().addToRequestQueue(strRequest, "tag_json_obj");

    }
}
