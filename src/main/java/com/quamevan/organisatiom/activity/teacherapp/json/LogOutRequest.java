/*
 * Sends the logout call for the current user to the school portal as a Volley POST carrying the
 * device type, app and user ids, the stored user_token and the authentication level. The server's
 * status and message go to the caller's JSONResponseHolder. Unlike the other request helpers in
 * this package shown here, it adds no Public-key header.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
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

public class LogOutRequest {

    private Context context;
    private JSONModel jsonModel;
    /**
     * Default shared preferences, read only for the stored user_token when the request body is
     * built.
     */
    private SharedPreferences sharedPreferences;

    public LogOutRequest(Context context) {
        this.context = context;

        jsonModel = AppConstants.returnJSONField(context);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

    }

    /**
     * dialog may be null; it is dismissed only on a parse or network failure, never on success, so
     * the callback must close it.
     */
    public void requestLogout(final SweetAlertDialog dialog, final JSONResponseHolder jsonResponseHolder) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.school-portal.example/school/mobileUser/logOutGuru",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                String message = jsonObject.getString("message");
                                jsonResponseHolder.onResponse(status, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply, or one missing message, closes the dialog but
                            // skips the callback.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                },
                volleyError -> {
                    // With a null dialog a network failure is silent: no error dialog is shown and
                    // the callback is never called.
                    if (dialog != null) {
                        dialog.dismiss();
                        new AlertDialogMessage().showErrorMessage(volleyError, context);
                    }

                }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {

                Map params = new HashMap();
                params.put("device", "android");
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                // An empty token is sent if none was saved, so the request still goes out rather
                // than failing locally.
                params.put("user_token", sharedPreferences.getString("user_token", ""));
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));

                return params;
            }
        };

        // As in the other helpers, the retry limit of -1 means a failed attempt is not retried.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0F));
        AppController.getInstance().addToRequestQueue(stringRequest, "tag_json_obj");
    }
}
