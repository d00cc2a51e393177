/*
 * Posts a new password for the logged-in staff user, along with the session ids and the
 * authentication level and the Public-key header. The holder receives the reply's status and
 * message. Failures close the dialog when one was given.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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
 * Sets a new password for the logged-in staff user.
 */
public class ChangePasswordRequest {
    private Context context;
    private JSONModel jsonModel;

    public ChangePasswordRequest(Context context) {
        this.context = context;
        jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * The holder gets the reply's status and message. A network error dismisses the dialog and
     * shows the error.
     */
    public void requestChangePassword(final SweetAlertDialog dialog, final String newPassword,
                                      final JSONResponseHolder jsonResponseHolder) {
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://www.school-portal.example/school/mobileUser/changePassword", response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status")) {
                    // optString gives "" for a missing message, so any reply that has a status
                    // reaches the holder. Only unparsable text ends in the catch.
                    jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.optString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The dialog may be null. This check and the one in the error listener skip the
                // dismiss in that case.
                if (dialog != null)
                    dialog.dismiss();
            }
        }, error -> {
            if (dialog != null)
                dialog.dismiss();
            // The error alert shows whether or not a dialog was passed. The holder is not called
            // on a network error.
            new AlertDialogMessage().showErrorMessage(error, context);
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                // Only the new password is sent, as a form field next to the session values. The
                // request has no field for the old password.
                params.put("password", newPassword);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };
        // With a retry count of -1 and a backoff of 1.0, Volley does not resend the change after a
        // failure.
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
        AppController.getInstance().addToRequestQueue(request, "tag_json_obj");
    }
}
