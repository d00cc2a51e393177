/*
 * Sends search text to the server with an authenticated Volley POST and passes the answer to a
 * JSONResponseHolder. The JSONModel loaded in the constructor supplies the app and user ids for
 * the body and the Public-key header, read when Volley sends the request. A body with "status"
 * goes to the holder with its "message". Bad JSON or a network error closes the dialog, and a
 * network error is also shown through AlertDialogMessage.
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

public class SearchListRequest {

    private Context context;
    private JSONModel jsonModel;
    public SearchListRequest(Context context){
        this.context=context;
        jsonModel= AppConstants.returnJSONField(context);
    }
    public void requestSearchStudent(final SweetAlertDialog sweetAlertDialog, final String searctText,
                                     final JSONResponseHolder jsonResponseHolder){
        String searchUrl = "https://www.schoolapp.example/school/guruAppJson/searchStudents";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                searchUrl, (Response.Listener<String>) response -> {

            try {
                JSONObject jsonObject = new JSONObject(response);
                // A body without "status" matches no branch: the holder is not called and the
                // dialog stays open.
                if(jsonObject.has("status")){
                    // A missing "message" throws JSONException, which is printed and closes the dialog.
                    jsonResponseHolder.onResponse(jsonObject.getString("status"),jsonObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                sweetAlertDialog.dismiss();
            }
        }, error -> {
            sweetAlertDialog.dismiss();
            new AlertDialogMessage().showErrorMessage(error,context);
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                // The text is passed as given; no trimming or empty check happens here.
                params.put("search_text", searctText);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Public-key", jsonModel.getHeader());
                return params;
            }
        };

        // One attempt only: zero timeout and a retry count of -1.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, -1,
                1f));
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }
}
