/*
 * Loads the staff list in one POST and passes the reply's status and message to a
 * JSONResponseHolder. The POST carries the session ids, the authentication level and the
 * Public-key header, taken from the JSONModel read at construction. A parse failure reaches the
 * holder as "false" with a fixed text. A network error closes the dialog, if there is one, and
 * shows the error.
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
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the school's staff grouped by position; the holder gets the "message" array as text
 * ([{position, staff:[{userId, name, phone, image, display_detail}]}]), which callers cache as
 * "staff_list".
 */
public class StaffListRequest {
    private Context context;
    private JSONModel jsonModel;

    public StaffListRequest(Context context) {
        this.context = context;
        this.jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * The dialog may be null; it is touched only on a network error, so on success or a parse
     * failure it stays open for the caller.
     */
    public void requestStaffList(final SweetAlertDialog sweetAlertDialog, final JSONResponseHolder jsonResponseHolder) {
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://www.school-portal.example/school/guruAppJson/staffList",
                response -> {
                    try {
                        JSONObject object = new JSONObject(response);
                        // There is no has() check: getString throws when either key is missing, so
                        // a reply without "status" or "message" takes the catch branch and still
                        // reaches the holder.
                        jsonResponseHolder.onResponse(object.getString("status"), object.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsonResponseHolder.onResponse("false", "Could not read the staff list.");
                    }
                },
                error -> {
                    if (sweetAlertDialog != null)
                        sweetAlertDialog.dismiss();
                    new AlertDialogMessage().showErrorMessage(error, context);
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("app_id", jsonModel.getAppId());
                map.put("app_user_id", jsonModel.getAppUserId());
                // The authentication level is looked up through AppConstants with the context each
                // time the body is built.
                map.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Public-key", jsonModel.getHeader());
                return map;
            }
        };
        // The timeout is zero and the retry maximum is -1, so the request is tried once.
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
        AppController.getInstance().addToRequestQueue(request, "tag_json_obj");
    }
}
