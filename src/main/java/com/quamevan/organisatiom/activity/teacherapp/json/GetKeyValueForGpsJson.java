/*
 * Posts the app and user ids to the bus route endpoint with a Public-key header, then passes the
 * reply's status and message strings to a JSONResponseHolder. The JSONModel that supplies these
 * values is fetched once in the constructor and read again each time Volley builds the request
 * body and headers.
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

public class GetKeyValueForGpsJson {
    private Context context;
    private JSONModel jsonModel;

    public GetKeyValueForGpsJson(Context context) {
        this.context=context;
        this.jsonModel= AppConstants.returnJSONField(context);
    }

    /**
     * sweetAlertDialog must be non-null, because both failure paths close it with
     * dismissWithAnimation; a successful reply does not close it here.
     */
    public void getKeyValueRoute(final SweetAlertDialog sweetAlertDialog, final JSONResponseHolder jsonResponseHolder){

        StringRequest request=new StringRequest(Request.Method.POST,
                                                "https://www.school-portal.example/school/guruAppJson/busRouteWithGps",
                                                response -> {
            try {
                JSONObject object=new JSONObject(response);
                // Only a reply that parses and carries both "status" and "message" reaches the
                // holder; a missing "message" throws and takes the catch path, which closes the
                // dialog.
                if (object.has("status")){
                    jsonResponseHolder.onResponse(object.getString("status"),object.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                sweetAlertDialog.dismissWithAnimation();
            }

        },
        error -> {
            // The dialog is closed first, and then the Volley error is shown through
            // AlertDialogMessage using the stored context.
            sweetAlertDialog.dismissWithAnimation();
            new AlertDialogMessage().showErrorMessage(error,context);

        })
        {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("app_id",jsonModel.getAppId());
                map.put("app_user_id",jsonModel.getAppUserId());
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("Public-key",jsonModel.getHeader());
                return map;
            }
        };
        // The zero timeout and -1 retry count let the first failure reach the error listener
        // without any retry.
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
        AppController.getInstance().addToRequestQueue(request,"tag_json_obj");
    }
}
