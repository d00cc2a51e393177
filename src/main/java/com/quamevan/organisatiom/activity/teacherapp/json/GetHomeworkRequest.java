/*
 * Sends two authenticated POST requests for homework data through the shared Volley queue and
 * hands the server's status and message strings to a JSONResponseHolder. Each request body carries
 * the app and user ids, plus a homework id for the checked list. The Public-key header comes from
 * the JSONModel fetched once in the constructor. Network errors and unparseable replies close the
 * caller's progress dialog, but a successful reply does not close it in this class.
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

public class GetHomeworkRequest {
    private Context context;
    private JSONModel jsonModel;

    public GetHomeworkRequest(Context context) {
        this.context=context;
        // The model is fetched once per instance, so every request this object sends reads its ids
        // and key from this same JSONModel.
        this.jsonModel= AppConstants.returnJSONField(context);
    }

    /**
     * The holder is called only when the reply parses and has "status"; otherwise it gets no
     * callback, and on a parse failure the dialog is dismissed.
     */
    public void requestWeeklyHomework(final SweetAlertDialog sweetAlertDialog, final JSONResponseHolder jsonResponseHolder){
        StringRequest request=new StringRequest(Request.Method.POST,
                                            "https://www.school-portal.example/school/guruAppJson/weeklyHomework",
                                            new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object=new JSONObject(response);
                    if (object.has("status")){
                        String status=object.getString("status");
                        // getString throws when "message" is absent, so a reply that has a status
                        // but no message lands in the catch block and the holder is not called.
                        String message=object.getString("message");
                        jsonResponseHolder.onResponse(status,message);
                    }
                } catch (JSONException e) {
                    if (sweetAlertDialog!=null) sweetAlertDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, error -> {
                        // Both failure paths null-check the dialog, so callers of this method may
                        // pass null for it.
                        if (sweetAlertDialog!=null) sweetAlertDialog.dismiss();
                        new AlertDialogMessage().showErrorMessage(error,context);
                    })
                                            {
            @Override
            public Map<String, String> getParams() {
                Map<String,String> map=new HashMap<>();
                map.put("app_id",jsonModel.getAppId());
                map.put("app_user_id",jsonModel.getAppUserId());
                return map;
            }

            @Override
            public Map<String, String> getHeaders()  {
                Map<String,String> map=new HashMap<>();
                map.put("Public-key",jsonModel.getHeader());
                return map;
            }
        };
        // With a zero initial timeout and a max retry count of -1, Volley's retry check fails on
        // the first error, and that error goes straight to the error listener above.
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
        AppController.getInstance().addToRequestQueue(request,"tag_json_obj");
    }

    /**
     * Unlike requestWeeklyHomework, both failure paths call dismiss without a null check, so
     * sweetAlertDialog must be non-null here.
     */
    public void requestGetCheckedHomeworkList(final SweetAlertDialog sweetAlertDialog, final String checked_homework_id,
                                              final JSONResponseHolder jsonResponseHolder){
        StringRequest request=new StringRequest(Request.Method.POST,
                                                "https://www.school-portal.example/school/guruAppJson/homeworkCheckedStudentList",
                                                response -> {
            try {
                JSONObject object=new JSONObject(response);
                // A reply that parses but has no "status" neither calls the holder nor dismisses
                // the dialog, so the caller sees no outcome at all.
                if (object.has("status")){
                    jsonResponseHolder.onResponse(object.getString("status"),object.getString("message"));
                }
            } catch (JSONException e) {
                sweetAlertDialog.dismiss();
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
                // This is the only body field that differs from the weekly request; the app and
                // user ids are sent the same way.
                map.put("checked_homework_id",checked_homework_id);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("Public-key",jsonModel.getHeader());
                return map;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1f));
        AppController.getInstance().addToRequestQueue(request,"tag_json_obj");
    }
}
