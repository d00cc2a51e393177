/*
 * Sends homework add and update requests to the server as Volley form POSTs and reports each
 * outcome through a JSONResponseHolder as a status and message pair. The constructor captures the
 * application context and a JSONModel once. Both methods reuse them for the "Public-key" header
 * and the error dialog, and the update path also takes its identity fields from them. Each method
 * builds a StringRequest whose getParams maps the model into form fields, choosing class and
 * section or group_id by mode. It turns retries off and hands the request to the app's shared
 * queue.
 */
package com.quamevan.organisatiom.activity.teacherapp.offline;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlertDialogMessage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.AddHomeworkModelV2;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.HomeworkModelV2;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineJsonRequests {

    /**
     * An application context taken from AppController, used for the error dialog and, in the
     * update path, the authentication level lookup.
     */
    private Context context;
    /**
     * Fetched once in the constructor and reused by every request this instance builds, for the
     * header and the update path's ids.
     */
    private JSONModel jsonModel;


    /**
     * Requires AppController.getInstance() to be ready, since both fields come from it here.
     */
    public OfflineJsonRequests(){
        context = AppController.getInstance().getApplicationContext();
        jsonModel = AppConstants.returnJSONField(context);
    }



    /**
     * Posts a new homework. preparedStringSends goes out unchanged as homework_images, so the
     * caller must already have formatted it for the server.
     */
    public void requestAddHomeworkV2Offline(AddHomeworkModelV2 homeworkModel,
                                            String preparedStringSends,
                                            final JSONResponseHolder jsonResponseHolder){

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.school-portal.example/school/guruAppJson/addHomeworkV4", response -> {
            Util.showDebug(response);
            Util.showDebug("https://www.school-portal.example/school/guruAppJson/addHomeworkV4");
            try {
                JSONObject jObj = new JSONObject(response);
                // A reply without "status" skips the callback entirely, so the holder is told
                // nothing in that case.
                if (jObj.has("status")) {
                    String status = jObj.getString("status");
                    // A reply that has "status" but no "message" throws here, and the catch below
                    // reports "false" instead of the server's status.
                    String msg = jObj.getString("message");
                    jsonResponseHolder.onResponse(status, msg);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                jsonResponseHolder.onResponse("false", "Something went wrong.");
            }

        }, error -> {
            // Network and HTTP errors show a dialog and report "false" through jsonResponseHolder.
            new AlertDialogMessage().showErrorMessage(error, context);
            jsonResponseHolder.onResponse("false", "Something went wrong.");
        }) {
            //adding params to the request
            @Override
            public Map<String, String> getParams() throws AuthFailureError {

                // Volley calls getParams when it builds the request body, so the model is read at
                // send time, not when this method returns.
                Map<String, String> params = new HashMap<>();
                // The add path takes app_id and app_user_id from the homework model, while the
                // update path takes them from jsonModel.
                params.put("app_id", homeworkModel.getApp_id());
                params.put("app_user_id", homeworkModel.getApp_user_id());
                params.put("homework_description", homeworkModel.getHomework_description());
                params.put("due_days", homeworkModel.getDue_days());
                params.put("homework_images", preparedStringSends);

                params.put("date", homeworkModel.getDate());
                params.put("subject", homeworkModel.getSubject());
                params.put("notification", homeworkModel.getNotification());
                params.put("authentication_level", homeworkModel.getAuth());
                // points is sent only when non-null and non-empty, so "" leaves the key out
                // altogether.
                if (homeworkModel.getPoints()!=null && !homeworkModel.getPoints().isEmpty())
                    params.put("points", homeworkModel.getPoints());

                // Any exception from the mode getters is only logged, and the params gathered so
                // far are still returned.
                try {
                    if (homeworkModel.getMode()!=null){
                        String mode = homeworkModel.getMode();
                        // The match ignores case. "Class" or "CLASS" sends class and section,
                        // while any other non-null mode, such as "group", sends group_id.
                        if (mode.equalsIgnoreCase("class")) {
                            //If the mode is class then sending class and section
                            params.put("mode", mode);
                            params.put(" title", homeworkModel.getHomework_title());
                            params.put("class", homeworkModel.getGrade());
                            params.put("section", homeworkModel.getSection());
                        } else {
                            //Otherwise sending the group id
                            params.put("mode", mode);
                            params.put(" title", homeworkModel.getHomework_title());
                            params.put("group_id", homeworkModel.getGroup_id());
                        }

                    }  else {
                        //Without a mode only class and section are sent
                        params.put("class", homeworkModel.getGrade());
                        params.put("section", homeworkModel.getSection());
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

                return params;
            }

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // Every request carries the key held by jsonModel when this instance was made.
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };

        // A zero initial timeout and a retry count below zero mean the policy grants no second
        // attempt after a failure.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");

    }



    /*--------------------------------------------
     Update Homework
     * ----------------------------------*/
    public void requestUpdateHomeworkOffline(final AddHomeworkModelV2 updateModel,
                                             String preparedStringSends,
                                             final JSONResponseHolder jsonResponseHolder) {


        // Updates the homework named by homeworkId. It follows the same flow as the add path, but
        // reads "data" from the reply as well.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.school-portal.example/school/guruAppJson/updateHomeworkV2", response -> {
            Util.showDebug(response);
            Util.showDebug("https://www.school-portal.example/school/guruAppJson/updateHomeworkV2");

            try {
                JSONObject jObj = new JSONObject(response);
                if (jObj.has("status")) {

                    String status = jObj.getString("status");
                    String msg = jObj.getString("message");
                    // A reply without "data" throws JSONException, so the holder gets "false" even
                    // when the server sent a status.
                    String imgsLinks = jObj.getString("data");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<HomeworkModelV2.Images>>() {
                    }.getType();
                    // The decoded image list is only logged. The holder still receives just the
                    // status and message.
                    List<HomeworkModelV2.Images> imgs = gson.fromJson(imgsLinks, type);

                    Util.showDebug("imagelist" + gson.toJson(imgs));
                    jsonResponseHolder.onResponse(status, msg);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                jsonResponseHolder.onResponse("false", "Something went wrong.");
            }

        }, error -> {
            new AlertDialogMessage().showErrorMessage(error, context);
            jsonResponseHolder.onResponse("false", "Something went wrong.");
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // The identity fields come from jsonModel here, not from updateModel.
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("homework_description", updateModel.getHomework_description());
                params.put("homework_id", updateModel.getHomeworkId());
                params.put("due_days", updateModel.getDue_days());
                params.put("homework_images", preparedStringSends);
                params.put("date", updateModel.getDate());
                params.put("subject", updateModel.getSubject());
                params.put("notification", updateModel.getNotification());
                if (updateModel.getPoints()!=null && !updateModel.getPoints().isEmpty())
                    params.put("points", updateModel.getPoints());

                try {
                    if (updateModel.getMode()!=null){
                        String mode = updateModel.getMode();
                        if (mode.equalsIgnoreCase("class")) {
                            //If the mode is class then sending class and section
                            params.put("mode", mode);
                            params.put(" title", updateModel.getHomework_title());
                            params.put("class", updateModel.getGrade());
                            params.put("section", updateModel.getSection());
                        } else {
                            //Otherwise sending the group id
                            params.put("mode", mode);
                            params.put(" title", updateModel.getHomework_title());
                            params.put("group_id", updateModel.getGroup_id());
                        }


                    }  else {
                        //Without a mode only class and section are sent
                        params.put("class", updateModel.getGrade());
                        params.put("section", updateModel.getSection());
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

                // The authentication level is looked up when the params are built, not taken from
                // the model as the add path does.
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));

                Util.showDebug("HomeWork Params : " + params.toString());

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());

                return headers;
            }

        };

        // Uses the same no-retry policy as the add path.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }
}
