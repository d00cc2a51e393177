/*
 * Posts a reply to a notification to the server and hands the server's status and message to the
 * caller's holder. The request merges the caller's four fields with session fields read once when
 * the object is built, and sends a Public-key header from the same source.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.R;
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
 * Sends the user's reply to a complaint (type "complaint") or an appreciation (type "feedback").
 */
public class ReplyRequest {

    private final Context context;
    /**
     * Read once in the constructor, so every request from this object carries the app id, user id
     * and header that were current at construction.
     */
    private final JSONModel jsonModel;

    public ReplyRequest(Context context) {
        this.context = context;
        jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * notificationType and complainType are passed through as given; nothing here checks them.
     */
    public void requestForSendReply(SweetAlertDialog dialog, String notificationId, String complainType, String reply,
                                    String notificationType, JSONResponseHolder holder) {
        Map<String, String> fields = new HashMap<>();
        fields.put("notification_id", notificationId);
        fields.put("complain_type", complainType);
        fields.put("reply_message", reply);
        fields.put("notification_type", notificationType);
        post("https://www.school-portal.example/school/guruAppJson/sendReply", fields, dialog, holder);
    }

    /**
     * Posts the fields with the session fields and hands "status" and "message" to the holder.
     * On a network error the dialog closes and the error is shown, and the holder gets "false".
     */
    private void post(String url, Map<String, String> fields, SweetAlertDialog dialog, JSONResponseHolder holder) {
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A reply without "status" never reaches the holder, and neither does one that is
                // not JSON or lacks "message", since getString throws and the exception is only
                // printed.
                if (jsonObject.has("status"))
                    holder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            // With no dialog, the holder still gets "false" and the generic message, but no error
            // dialog is shown.
            if (dialog == null) {
                holder.onResponse("false", context.getString(R.string.something_went_wrong));
                return;
            }
            dialog.dismiss();
            new AlertDialogMessage().showErrorMessage(error, context);
            holder.onResponse("false", context.getString(R.string.something_went_wrong));
        }) {
            @Override
            public Map<String, String> getParams() {
                // Copies the caller's fields and then adds the session fields; a caller field with
                // the same key as a session field is overwritten.
                Map<String, String> params = new HashMap<>(fields);
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };
        // With a negative retry count the policy has no attempt left after the first, so Volley
        // does not resend a failed reply.
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The shared queue runs the request; both listeners are called on the main thread.
        AppController.getInstance().addToRequestQueue(request, AppConstants.TAG_JSON_OBJ);
    }
}
