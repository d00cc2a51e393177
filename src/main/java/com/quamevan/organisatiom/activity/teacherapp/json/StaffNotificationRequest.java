/*
 * Builds and queues Volley form POST requests to a school server for sending staff notifications
 * and for fetching paged lists of notifications and remarks. The constructor must run first,
 * because it loads the credential model that every request's parameters and Public-key header read
 * from. Each method builds a StringRequest whose getParams and getHeaders overrides supply app and
 * user ids, the authentication level and per-call fields, then adds it to AppController's queue. A
 * response is parsed as JSON, and its status and message strings are passed to the caller's
 * JSONResponseHolder. The paged-list methods take a dialog and an isSwipe flag that decide how
 * failures are reported.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlertDialogMessage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.models.StaffModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StaffNotificationRequest {
    /**
     * Loaded once in the constructor and shared by every request this instance builds, for the app
     * id, the app user id and the header value.
     */
    private JSONModel jsonModel;
    /**
     * Used to load the JSON fields and the authentication level, and as the host for error
     * dialogs.
     */
    private Context context;

    public StaffNotificationRequest(Context ctx) {
        super();
        this.context = ctx;
        // Must be set before any request method runs, since each getParams and getHeaders override
        // dereferences jsonModel without a null check.
        this.jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * Success and failure take different paths: a parsed reply reaches the holder, while a network
     * or server error only shows an AlertDialogMessage and never calls the holder.
     */
    public void requestStaffNotification(final StaffModel model, final JSONResponseHolder jsonResponseHolder) {

        // Every method here queues its request under this same tag.
        String tag_string_req = "tag_json_obj";

        StringRequest sr = new StringRequest(Request.Method.POST, "https://api.schoolapp.example/school/guruAppJson/notificationToSelectedStaffV2", response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The holder is called only when the body has a status key. A missing message key
                // makes getString throw, which lands in the catch, so the holder is not called
                // then either.
                if (jsonObject.has("status")) {
                    jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
                }

            } catch (JSONException e) {
                // A body that is not valid JSON is only logged, and the caller is not notified.
                e.printStackTrace();
            }
        }, error -> new AlertDialogMessage().showErrorMessage(error, context)) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the body after the request is queued, so
                // the model getters are read at that point rather than when this method returns.
                Map<String, String> map = new HashMap<>();
                map.put("app_id", jsonModel.getAppId());
                map.put("app_user_id", jsonModel.getAppUserId());
                map.put("title", model.getTitle());
                map.put("message", model.getMessage());
                map.put("users", model.getUsers());
                // The image field is optional. When it is null the key is left out of the form
                // instead of being sent empty.
                if (model.getImage() != null)
                    map.put("image", model.getImage());
                // The authentication level is looked up again for each request rather than cached
                // in a field.
                map.put("authentication_level", AppConstants.getAuthenticationLevel(context));

                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The server key travels as a header, apart from the form fields.
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };

        // With a retry count of -1, the first failed attempt already exceeds the allowed retries.
        // Volley then stops and calls the error listener without sending the request again.
        sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(sr, tag_string_req);

    }

    /**
     * Fetches one page of notifications. With isSwipe true, pDialog is dismissed on a parse or
     * network failure and an error dialog is shown. With isSwipe false, a network failure is
     * reported to the holder as an empty result instead.
     */
    public void requestStaffNotificationList(final SweetAlertDialog pDialog, final String page, final boolean isSwipe, final JSONResponseHolder jsonResponseHolder) {

        String tag_string_req = "tag_json_obj";

        StringRequest sr = new StringRequest(Request.Method.POST, "https://api.schoolapp.example/school/guruAppJson/staffNotificationList", response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status")) {
                    jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Only the swipe path owns pDialog. When isSwipe is false, the dialog argument is
                // never touched.
                if (isSwipe)
                    pDialog.dismissWithAnimation();
            }
        }, error -> {
            // For example, when a later page fails while isSwipe is false, the holder receives
            // status "true" with message "[]", as if the server had returned an empty JSON array
            // for that page.
            if (isSwipe) {
                pDialog.dismissWithAnimation();
                new AlertDialogMessage().showErrorMessage(error, context);
            } else
                jsonResponseHolder.onResponse("true", "[]");

        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("app_id", jsonModel.getAppId());
                map.put("app_user_id", jsonModel.getAppUserId());
                // The page value is sent exactly as the caller passed it. Nothing here validates
                // or increments it.
                map.put("page", page);
                map.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };

        // No retry policy is set on this request, so it keeps Volley's default policy.
        AppController.getInstance().addToRequestQueue(sr, tag_string_req);

    }

    /**
     * Has the same structure and failure handling as requestStaffNotificationList, but posts to
     * the staffSpecificNotificationList endpoint and disables retries.
     */
    public void requestStaffSpeceficNotificationList(final SweetAlertDialog pDialog, final String page, final boolean isSwipe, final JSONResponseHolder jsonResponseHolder) {
        String tag_string_req = "tag_json_obj";

        StringRequest sr = new StringRequest(Request.Method.POST, "https://api.schoolapp.example/school/guruAppJson/staffSpecificNotificationList", response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status")) {
                    jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                if (isSwipe)
                    pDialog.dismissWithAnimation();
            }
        }, error -> {
            if (isSwipe) {
                pDialog.dismissWithAnimation();
                new AlertDialogMessage().showErrorMessage(error, context);
            } else
                jsonResponseHolder.onResponse("true", "[]");

        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("app_id", jsonModel.getAppId());
                map.put("app_user_id", jsonModel.getAppUserId());
                map.put("page", page);
                map.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };

        // As in the other methods, a negative retry count means only one attempt is made.
        sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(sr, tag_string_req);

    }

    /**
     * Posts to the notificationSentByMe endpoint, with the same page, swipe and failure handling
     * as the other list methods.
     */
    public void requestStaffSpeceficReceivedNotificationList(final SweetAlertDialog pDialog, final String page, final boolean isSwipe, final JSONResponseHolder jsonResponseHolder) {
        String tag_string_req = "tag_json_obj";

        StringRequest sr = new StringRequest(Request.Method.POST, "https://api.schoolapp.example/school/guruAppJson/notificationSentByMe", response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status")) {
                    jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                if (isSwipe)
                    pDialog.dismissWithAnimation();
            }
        }, error -> {
            if (isSwipe) {
                pDialog.dismissWithAnimation();
                new AlertDialogMessage().showErrorMessage(error, context);
            } else
                jsonResponseHolder.onResponse("true", "[]");

        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("app_id", jsonModel.getAppId());
                map.put("app_user_id", jsonModel.getAppUserId());
                map.put("page", page);
                map.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };

        sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(sr, tag_string_req);

    }

    /**
     * Fetches a page from the remarksSentByMe endpoint, with the same dialog and isSwipe rules as
     * the notification list methods.
     */
    public void requestRemarks(final SweetAlertDialog pDialog, final String page, final boolean isSwipe, final JSONResponseHolder jsonResponseHolder) {
        String tag_string_req = "tag_json_obj";

        StringRequest sr = new StringRequest(Request.Method.POST, "https://api.schoolapp.example/school/guruAppJson/remarksSentByMe", response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status")) {
                    // The message string is passed through unparsed, so the caller decodes
                    // whatever list the server put there.
                    jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                if (isSwipe)
                    pDialog.dismissWithAnimation();
            }
        }, error -> {
            if (isSwipe) {
                pDialog.dismissWithAnimation();
                new AlertDialogMessage().showErrorMessage(error, context);
            } else
                jsonResponseHolder.onResponse("true", "[]");

        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("app_id", jsonModel.getAppId());
                map.put("app_user_id", jsonModel.getAppUserId());
                map.put("page", page);
                map.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };

        sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(sr, tag_string_req);

    }

    /**
     * Posts to the same endpoint as requestStaffSpeceficNotificationList with the given page, but
     * takes no dialog, so nothing is shown to the user on any outcome. The caller gets the raw
     * status and message.
     */
    public void requestBadgeCount(final String page, final JSONResponseHolder jsonResponseHolder) {
        String tag_string_req = "tag_json_obj";

        StringRequest sr = new StringRequest(Request.Method.POST, "https://api.schoolapp.example/school/guruAppJson/staffSpecificNotificationList", response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status")) {
                    jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
                }
            } catch (JSONException e) {
                // A malformed body is only logged, so the holder may never be called for this
                // request.
                e.printStackTrace();
            }
        }, error -> {
            // badge count errors are silently ignored
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("app_id", jsonModel.getAppId());
                map.put("app_user_id", jsonModel.getAppUserId());
                map.put("page", page);
                // Same parameter set as the list requests, so the server receives an identical
                // form for a badge call and a list call with the same page.
                map.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };

        // A failure is not retried, so a failed badge fetch gives no result at all until the
        // caller sends a new request.
        sr.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(sr, tag_string_req);

    }
}
