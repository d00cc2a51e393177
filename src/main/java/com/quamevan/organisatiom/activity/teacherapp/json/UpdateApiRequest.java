/*
 * Drives a two-step settings sync through one private post helper. checkIfThereShouldUpdateTheApi
 * sends last_updated_date and, when status is "true", reports the server's is_api_updated flag and
 * app_update_date. updateApiRequest sends no date and returns the data object serialised back to
 * text. Each step hands post its own parser, which runs on the reply. Any JSONException from it,
 * including a missing "status" or "data", closes the dialog if there is one and shows a parsing
 * toast. Network errors close the dialog and show the error; neither holder is called on the
 * failure paths.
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
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.CheckUpdateAPIResponse;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolderNew;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings download after a login: first asks whether the user's settings changed since the
 * given date ("" always asks for them), then fetches them. The caller stores the settings.
 */
public class UpdateApiRequest {
    private Context context;
    private JSONModel jsonModel;

    public UpdateApiRequest(Context context) {
        this.context = context;
        jsonModel = AppConstants.returnJSONField(context);
    }

    public void checkIfThereShouldUpdateTheApi(final SweetAlertDialog dialog, final String lastUpdatedDate, final CheckUpdateAPIResponse checkUpdateAPIResponse) {
        // The date goes into the body; the lambda below is the ResponseParser post runs on the
        // reply.
        post(dialog, "https://www.schoolapp.example/school/mobileUser/checkApiUpdate", lastUpdatedDate, response -> {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            // Only the exact text "true" is success; any other status value goes to the message
            // branch.
            if (status.equals("true")) {
                JSONObject data = jsonObject.getJSONObject("data");
                // Success sends an empty message; is_api_updated and app_update_date must both be
                // inside "data", or the lookup throws into post's catch.
                checkUpdateAPIResponse.onResponse(status, "", data.getBoolean("is_api_updated"), data.getString("app_update_date"));
            } else {
                // optString yields an empty string when "message" is absent, so the holder still
                // gets a call.
                checkUpdateAPIResponse.onResponse(status, jsonObject.optString("message"), false, "");
            }
        });
    }

    /**
     * Hands the settings object, as JSON text, to the holder's second argument; on failure that
     * argument is the server's message.
     */
    public void updateApiRequest(final SweetAlertDialog dialog, final JSONResponseHolderNew jsonResponseHolder) {
        // A null date keeps last_updated_date out of the body, as getParams shows.
        post(dialog, "https://www.schoolapp.example/school/mobileUser/updateApi", null, response -> {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equals("true")) {
                // The settings arrive as JSON text in the second argument, with true and an empty
                // string in the last two.
                jsonResponseHolder.onResponse(status, jsonObject.getJSONObject("data").toString(), true, "");
            } else {
                jsonResponseHolder.onResponse(status, jsonObject.optString("message"), false, "");
            }
        });
    }

    /**
     * Lets each endpoint's parsing lambda throw JSONException so post can handle it in one catch.
     */
    private interface ResponseParser {
        void parse(String response) throws JSONException;
    }

    private void post(final SweetAlertDialog dialog, String url, final String lastUpdatedDate, final ResponseParser parser) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
            // Logs the raw reply before any parsing.
            Util.showDebug("UpdateApi: " + response);
            try {
                parser.parse(response);
            } catch (JSONException e) {
                e.printStackTrace();
                // The dialog is optional here and in the error branch.
                if (dialog != null) {
                    dialog.dismiss();
                }
                Util.CustomToast.parsingErrorToast();
            }
        }, error -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            new AlertDialogMessage().showErrorMessage(error, context);
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                // The authentication level comes from the session model in this class.
                params.put("authentication_level", jsonModel.getAuthenticationlevel());
                // Null omits the key entirely; any non-null value is sent as given.
                if (lastUpdatedDate != null) {
                    params.put("last_updated_date", lastUpdatedDate);
                }
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };
        // 30000 ms timeout, 0 retries, backoff 1: a single attempt that gives up after 30 s
        // without a reply.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        AppController.getInstance().addToRequestQueue(stringRequest, "tag_json_obj");
    }
}
