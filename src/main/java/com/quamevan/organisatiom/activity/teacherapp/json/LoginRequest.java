/*
 * Sends the login form to the server as a Volley POST and reports the outcome either to a
 * JSONResponseHolder or on the given SweetAlertDialog. requestLogin first makes sure a device id
 * exists in default shared preferences. It then builds a StringRequest whose getParams reads that
 * id from the deviceId field when Volley sends the request, so the field must be set before the
 * request is queued. A true "status" hands the status and "data" to the holder; a false or missing
 * status puts the server's "message" on the dialog. A network error closes the dialog and shows
 * the error through AlertDialogMessage.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlertDialogMessage;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest {
    private Context context;
    /**
     * Device id sent as the two-factor token; requestLogin sets it and getParams on the same
     * instance reads it later.
     */
    String deviceId = null;

    public LoginRequest(Context applicationContext) {
        context = applicationContext;
    }

    public void requestLogin(final SweetAlertDialog sweetAlertDialog, final String emailText, final String passText, final String regId, final JSONResponseHolder jsonResponseHolder){
        String loginUrl = "https://www.schoolapp.example/school/mobileUser/logInGuruV2";
        Util.showDebug("Login"+loginUrl);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        // A new id is generated only when "device_id" is absent, so later logins send the same
        // stored value until the preferences are cleared.
        deviceId = sharedPreferences.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            Log.d("Login","deviceId: " + deviceId);
            // commit writes synchronously, so the new id is stored before the request that sends
            // it is queued.
            sharedPreferences.edit().putString("device_id", deviceId).commit();
        }
        Log.d("Login","after deviceId: " + deviceId);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                loginUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Util.showDebug("Login REP: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or false "status" falls to the else branch; getBoolean also throws
                    // if "status" is not a boolean, which ends in the catch and shows a failure on
                    // the dialog.
                    if(jsonObject.has("status") && jsonObject.getBoolean("status")){
                        // getString on a boolean returns its text, so on this path status is
                        // always "true", and the holder gets it together with the "data" value as
                        // a string.
                        String status=jsonObject.getString("status");
                        String error= jsonObject.getString("data");
                        jsonResponseHolder.onResponse(status,error);
                    } else {
                        // Throws if the failure body has no "message"; the catch then prints the
                        // trace and shows a failure on the dialog.
                        String error=jsonObject.getString("message");
                        sweetAlertDialog.changeAlertType(3);
                        sweetAlertDialog.setTitleText(error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sweetAlertDialog.changeAlertType(3);
                    sweetAlertDialog.setTitleText("Login failed");
                }
            }
        }, error -> {
            sweetAlertDialog.dismiss();
            new AlertDialogMessage().showErrorMessage(error,context);
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it encodes the body, which is after requestLogin has
                // already set deviceId.
                Map<String, String> params = new HashMap<>();
                params.put("device", "android");
                params.put("email", emailText);
                params.put("password", passText);
                params.put("access_mode", "optimized");
                params.put("two_factor_authentication_token", deviceId);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("device_manufacturer", Build.MANUFACTURER);
                    jsonObject.put("device_model", Build.MODEL);
                    jsonObject.put("device_product", Build.PRODUCT);
                    // If building device_info throws, the key is left out and the other params are
                    // still sent.
                    params.put("device_info", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // user_token is added only when a registration id was passed in.
                if (regId != null) {
                    params.put("user_token", regId);
                }
                // the password is masked before the params are logged
                Map<String, String> loggedParams = new HashMap<>(params);
                loggedParams.put("password", "***");
                Util.showDebug("params" + new Gson().toJson(loggedParams));
                return params;
            }
        };
        // Zero timeout and a retry count of -1: Volley's DefaultRetryPolicy counts the first retry
        // as 1, which is already above -1, so a failed attempt is not repeated.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                1f));
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }
}
