/*
 * Fetches the class routines for the logged-in user. The POST carries only the session ids and the
 * authentication level, with no class or section filter. The reply's status and message go to the
 * holder, and failures close the dialog.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;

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

/**
 * Asks for the routines of the classes the user can see: the message is a JSON array of
 * {class, section, day, day_name, detail:[{subject, start_time, end_time, teacher}]}.
 */
public class ClassRoutineRequest {
    private Context context;
    private JSONModel jsonModel;

    public ClassRoutineRequest(Context context) {
        this.context = context;
        jsonModel = AppConstants.returnJSONField(context);
    }

    public void requestClassRoutine(final SweetAlertDialog sweetAlertDialog, final JSONResponseHolder jsonResponseHolder) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.schoolapp.example/school/guruAppJson/classRoutine", (Response.Listener<String>) response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status")) {
                    // On Android, getString hands the routine array to the holder as JSON text. A
                    // reply without a status is passed to no one.
                    jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Unparsable text, or a missing message, dismisses the dialog and skips the
                // holder.
                sweetAlertDialog.dismiss();
            }
        }, error -> {
            // The dialog must be non-null, because it is dismissed here and in the catch without a
            // check.
            sweetAlertDialog.dismiss();
            new AlertDialogMessage().showErrorMessage(error, context);
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Only the session values are sent, so every call posts the same three fields.
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Public-key", jsonModel.getHeader());
                return params;
            }
        };
        // With a retry count of -1, Volley makes a single attempt.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }
}
