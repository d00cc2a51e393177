/*
 * Sends a teacher's new or edited homework to the server as form-encoded POST requests through the
 * shared Volley queue. Each method builds a StringRequest whose getParams and getHeaders overrides
 * read account fields from the JSONModel loaded in the constructor and homework fields from the
 * supplied model. Each method then applies the same retry policy and enqueues the request. Replies
 * are parsed as a JSON object with status and message. In the image-aware variants, a data array
 * is also turned into HomeworkModelV2.Images and passed to a HomeworkV2ImagesHolder; the other
 * variants report only status and message to a JSONResponseHolder. Network errors dismiss the
 * optional dialog and show an error message instead of calling any holder.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.classes.AlertDialogMessage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.holder.HomeworkV2ImagesHolder;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.AddHomeworkModelV2;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.HomeworkModelV2;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.models.AddHomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddHomeworkRequest
{
    /**
     * Account data (app id, user id, public key) fetched once in the constructor. Every request
     * built by this instance reads it when Volley asks for params and headers.
     */
    private JSONModel jsonModel;
    private Context context;

    /**
     * The context is kept for reading the authentication level and for showing error dialogs from
     * the response listeners.
     */
    public AddHomeworkRequest(Context context)
    {
        this.context = context;
        jsonModel = AppConstants.returnJSONField(context);
    }


    /**
     * Posts a homework to the first endpoint and reports only status and message. On success the
     * dialog is not touched here, so closing it is left to the holder.
     */
    public void requestAddHomework(final SweetAlertDialog dialog, final AddHomeworkModel homeworkModel
            , final JSONResponseHolder jsonResponseHolder)
    {
        String url = "https://www.schoolhub.example/school/guruAppJson/addHomework";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, response -> {

            // A JSONException here, including a status without a message, is only logged and the
            // holder is never called. The same is true when the reply has no status key at all.
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status")) {
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");

                    // Only a case-insensitive "true" triggers the data parse. The parsed list is
                    // logged for debugging and is not passed on.
                    if (status.equalsIgnoreCase("true")) {
                        String jsonData = jsonObject.getString("data");
                        List<HomeworkModelV2.Images> imagesList = new ArrayList<>();
                        // Gson failures are caught here so a malformed data field still lets the
                        // status and message below reach the holder.
                        try {
                            Gson gson = new Gson();
                            java.lang.reflect.Type type = new TypeToken<List<HomeworkModelV2.Images>>() {
                            }.getType();
                            imagesList = gson.fromJson(jsonData, type);
                            Util.showDebug("homework success response" + new Gson().toJson(imagesList));


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Runs for both true and false statuses, e.g. {"status":"false","message":"x"}
                    // calls onResponse("false","x").
                    jsonResponseHolder.onResponse(status, message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> {
            // The dialog is optional and is dismissed only on this network-error path.
            if (dialog != null)
                dialog.dismiss();
            new AlertDialogMessage().showErrorMessage(error, context);
        }) {

            // Volley calls this while encoding the body, on its network thread at send time, so
            // the homework model is read then rather than when this method returns.
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("homework", homeworkModel.getHomework());
                params.put("class", homeworkModel.getClasses());
                params.put("section", homeworkModel.getSection());
                params.put("date", homeworkModel.getDate());
                params.put("notification", homeworkModel.getNotification());
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));


                return params;
            }


            // The account's public key is the only header added. The form content type comes from
            // the request's own body handling.
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }

        };

        // DefaultRetryPolicy takes an initial timeout in milliseconds, a retry count and a backoff
        // multiplier. With a count of -1 the first retry check already fails, so a timeout or
        // failure goes straight to the error listener without resending, and the multiplier never
        // applies.
        int socketTimeout = 0;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");

    }


    /**
     * Posts a homework with images to the V3 endpoint. prepareDataToSendToServer is sent as it is
     * under homework_images, and the server's data array comes back as the stored images.
     */
    public void requestAddHomeworkV2(final SweetAlertDialog dialog, final AddHomeworkModelV2 homeworkModel
            , String prepareDataToSendToServer, final HomeworkV2ImagesHolder homeworkV2ImagesHolder)
    {
        String url = "https://www.schoolhub.example/school/guruAppJson/addHomeworkV3";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, response -> {
            // Logs the raw reply and the endpoint before parsing.
            Util.showDebug(response);
            Util.showDebug(url);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status")) {
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // Read for every status, so a reply with status and message but no data goes
                    // to the catch below and the holder gets the "false" fallback.
                    String jsonData = jsonObject.getString("data");

                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<List<HomeworkModelV2.Images>>() {
                    }.getType();
                    // Gson errors, such as an object where an array is expected, are
                    // JsonParseException subclasses and get the same fallback. A JSON null data
                    // value arrives as the string "null" and parses to a null list.
                    List<HomeworkModelV2.Images> imagesList = gson.fromJson(jsonData, type);
                    Util.showDebug("imagelist" + new Gson().toJson(imagesList));

                    homeworkV2ImagesHolder.onResponse(status, message, imagesList);
                }

            } catch (JSONException | JsonParseException e) {
                e.printStackTrace();
                // The fallback always gives the caller a non-null empty list and a generic
                // message.
                homeworkV2ImagesHolder.onResponse("false", "Something went wrong.", new ArrayList<>());

            }

        }, error -> {
            if (dialog != null)
                dialog.dismiss();
            new AlertDialogMessage().showErrorMessage(error, context);
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("homework_description", homeworkModel.getHomework_description());
                params.put("due_days", homeworkModel.getDue_days());
                params.put("homework_images", prepareDataToSendToServer);
                // The model's grade is what the server receives as class.
                params.put("class", homeworkModel.getGrade());
                params.put("section", homeworkModel.getSection());
                params.put("date", homeworkModel.getDate());
                params.put("subject", homeworkModel.getSubject());
                params.put("notification", homeworkModel.getNotification());
                // points is left out entirely when null or empty, rather than sent as a blank
                // value.
                if (homeworkModel.getPoints() != null && !homeworkModel.getPoints().isEmpty()) {
                    params.put("points", homeworkModel.getPoints());
                }
                // The authentication level is read from the context each time the body is built.
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));

                return params;
            }


            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }

        };

        int socketTimeout = 0;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");

    }

 /**
  * Posts to the V4 endpoint with the same response handling as requestAddHomeworkV2. The audience
  * is either a class and section or a group, chosen by the model's mode.
  */
 public void requestAddHomeworkV4(final SweetAlertDialog dialog, final AddHomeworkModelV2 homeworkModel
            , String prepareDataToSendToServer, final HomeworkV2ImagesHolder homeworkV2ImagesHolder)
    {
        String url = "https://www.schoolhub.example/school/guruAppJson/addHomeworkV4";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, response -> {
            Util.showDebug(response);
            Util.showDebug(url);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status")) {
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    String jsonData = jsonObject.getString("data");

                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<List<HomeworkModelV2.Images>>() {
                    }.getType();
                    List<HomeworkModelV2.Images> imagesList = gson.fromJson(jsonData, type);
                    Util.showDebug("imagelist" + new Gson().toJson(imagesList));

                    homeworkV2ImagesHolder.onResponse(status, message, imagesList);
                }

            } catch (JSONException | JsonParseException e) {
                e.printStackTrace();
                homeworkV2ImagesHolder.onResponse("false", "Something went wrong.", new ArrayList<>());

            }

        }, error -> {
            if (dialog != null)
                dialog.dismiss();
            new AlertDialogMessage().showErrorMessage(error, context);
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("homework_description", homeworkModel.getHomework_description());
                params.put("due_days", homeworkModel.getDue_days());
                params.put("homework_images", prepareDataToSendToServer);
                params.put("date", homeworkModel.getDate());
                params.put("subject", homeworkModel.getSubject());
                params.put("notification", homeworkModel.getNotification());
                if (homeworkModel.getPoints() != null && !homeworkModel.getPoints().isEmpty()) {
                    params.put("points", homeworkModel.getPoints());
                }


                // Audience keys depend on mode. A null mode sends only class and section. "class"
                // in any case also adds mode and title. Any other value sends mode, title and
                // group_id with no class or section; e.g. mode "Group" with group id 7 sends
                // mode=Group and group_id=7.
                try {
                    if (homeworkModel.getMode() != null) {
                        String mode = homeworkModel.getMode();

                        if (mode.equalsIgnoreCase("class")) {
                            params.put("mode", mode);
                            params.put(" title", homeworkModel.getHomework_title());
                            params.put("class", homeworkModel.getGrade());
                            params.put("section", homeworkModel.getSection());
                        } else {
                            params.put("mode", mode);
                            params.put(" title", homeworkModel.getHomework_title());
                            params.put("group_id", homeworkModel.getGroup_id());
                        }

                    } else {
                        params.put("class", homeworkModel.getGrade());
                        params.put("section", homeworkModel.getSection());
                    }
                } catch (Exception e) {
                    // An exception while reading the model drops the audience keys not yet added,
                    // but the request is still sent with whatever was put so far.
                    e.printStackTrace();
                }


                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                // Logs the full parameter map, including ids and image data, each time Volley
                // builds the body.
                Util.showDebug("HomeWork Params : " + params.toString());
                return params;
            }


            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }

        };

        int socketTimeout = 0;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");

    }



    /**
     * Edits an existing homework on the update endpoint. It uses the same fields and mode-based
     * audience rules as requestAddHomeworkV4 plus homework_id, and the same response handling.
     */
    public void updateHomework(final SweetAlertDialog dialog, final AddHomeworkModelV2 homeworkModel
            , String prepareDataToSendToServer, final HomeworkV2ImagesHolder homeworkV2ImagesHolder)
    {
        String url = "https://www.schoolhub.example/school/guruAppJson/updateHomeworkV2";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, response -> {
            Util.showDebug(response);
            Util.showDebug(url);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status")) {
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    String jsonData = jsonObject.getString("data");

                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<List<HomeworkModelV2.Images>>() {
                    }.getType();
                    List<HomeworkModelV2.Images> imagesList = gson.fromJson(jsonData, type);
                    Util.showDebug("imagelist" + new Gson().toJson(imagesList));

                    homeworkV2ImagesHolder.onResponse(status, message, imagesList);
                }

            } catch (JSONException | JsonParseException e) {
                e.printStackTrace();
                homeworkV2ImagesHolder.onResponse("false", "Something went wrong.", new ArrayList<>());

            }

        }, error -> {
            if (dialog != null)
                dialog.dismiss();
            new AlertDialogMessage().showErrorMessage(error, context);
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("homework_description", homeworkModel.getHomework_description());
                // Identifies the stored homework record the server should change.
                params.put("homework_id", homeworkModel.getHomeworkId());
                params.put("due_days", homeworkModel.getDue_days());
                // The image payload is again the caller-prepared string, so it replaces whatever
                // the server matches it against for this homework.
                params.put("homework_images", prepareDataToSendToServer);
                params.put("date", homeworkModel.getDate());
                params.put("subject", homeworkModel.getSubject());
                params.put("notification", homeworkModel.getNotification());
                if (homeworkModel.getPoints() != null && !homeworkModel.getPoints().isEmpty()) {
                    params.put("points", homeworkModel.getPoints());
                }


                try {
                    if (homeworkModel.getMode() != null) {
                        String mode = homeworkModel.getMode();

                        if (mode.equalsIgnoreCase("class")) {
                            params.put("mode", mode);
                            params.put(" title", homeworkModel.getHomework_title());
                            params.put("class", homeworkModel.getGrade());
                            params.put("section", homeworkModel.getSection());
                        } else {
                            params.put("mode", mode);
                            params.put(" title", homeworkModel.getHomework_title());
                            params.put("group_id", homeworkModel.getGroup_id());
                        }

                    } else {
                        params.put("class", homeworkModel.getGrade());
                        params.put("section", homeworkModel.getSection());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                Util.showDebug("HomeWork Params : " + params.toString());
                return params;
            }


            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }

        };

        int socketTimeout = 0;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");

    }



 /**
  * Posts a homework kept in the model to the V3 endpoint. App id, user id, images and
  * authentication level come from the model instead of the current session. Only the Public-key
  * header uses the live account model.
  */
 public void requestAddHomeworkV2Offline(final SweetAlertDialog dialog, final AddHomeworkModelV2 homeworkModel
            , final JSONResponseHolder jsonResponseHolder)
    {
        String url = "https://www.schoolhub.example/school/guruAppJson/addHomeworkV3";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, response -> {

           Util.showDebug(response);
            Util.showDebug(url);
            // Any JSON error, including a missing message, yields "false" with a generic message.
            // A reply without a status key still produces no callback.
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status")) {
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");

                    jsonResponseHolder.onResponse(status, message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                jsonResponseHolder.onResponse("false", "Something went wrong.");
            }

        }, error -> {
            if (dialog != null)
                dialog.dismiss();
            new AlertDialogMessage().showErrorMessage(error, context);
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", homeworkModel.getApp_id());
                params.put("app_user_id", homeworkModel.getApp_user_id());
                params.put("homework_description", homeworkModel.getHomework_description());
                params.put("due_days", homeworkModel.getDue_days());
                // Images are taken from the model as a ready string instead of a separate
                // argument.
                params.put("homework_images", homeworkModel.getHomework_images());
                params.put("class", homeworkModel.getGrade());
                params.put("section", homeworkModel.getSection());
                params.put("date", homeworkModel.getDate());
                params.put("subject", homeworkModel.getSubject());
                params.put("notification", homeworkModel.getNotification());
                // The authentication level stored in the model is used in place of the value read
                // from the context in the other methods.
                params.put("authentication_level", homeworkModel.getAuth());

                return params;
            }


            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }

        };

        int socketTimeout = 0;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");

    }
}
