/*
 * Fetches the reply list for one notification by posting the app and user ids, the notification id
 * and its type, with a Public-key header from the JSONModel loaded in the constructor. A parsed
 * reply that carries status and message is handed to the JSONResponseHolder. Volley errors close
 * the caller's dialog and show the error message.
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

public class GetReplyListRequest {
    private Context context;
    private JSONModel jsonModel;

    public GetReplyListRequest(Context context) {
        this.context=context;
        this.jsonModel= AppConstants.returnJSONField(context);
    }

    /**
     * sweetAlertDialog must be non-null, since the error path dismisses it directly; the type
     * argument is sent under the key notification_type.
     */
    public void requestReplyList(final SweetAlertDialog sweetAlertDialog, final String notification_id,
                                 final String type, final JSONResponseHolder jsonResponseHolder){
        StringRequest request=new StringRequest(Request.Method.POST,
                                        "https://www.school-portal.example/school/guruAppJson/getReplyList",
                                        response -> {
            try {
                JSONObject object=new JSONObject(response);
                // A reply without "status" is dropped with no callback and no dismissal.
                if (object.has("status")){
                    jsonResponseHolder.onResponse(object.getString("status"),object.getString("message"));
                }
            } catch (JSONException e) {
                // Unlike the error path, a parse failure here only logs, so the dialog stays open
                // and the holder gets no call.
                e.printStackTrace();
            }
        },
                                        error -> {
            sweetAlertDialog.dismiss();
            new AlertDialogMessage().showErrorMessage(error,context);
        })
        {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("app_id",jsonModel.getAppId());
                map.put("app_user_id",jsonModel.getAppUserId());
                map.put("notification_id",notification_id);
                map.put("notification_type",type);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("Public-key",jsonModel.getHeader());
                return map;
            }
        };
        // A zero initial timeout and a -1 retry count mean a failed request reaches the error
        // listener once, with no retry.
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
        AppController.getInstance().addToRequestQueue(request,"tag_json_obj");
    }
}
