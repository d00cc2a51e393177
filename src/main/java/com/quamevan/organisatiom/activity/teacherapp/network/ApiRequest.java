/*
 * Sends form-encoded Volley StringRequests and turns each reply into a uniform result object.
 * postRequest broadcasts an EventBusResponseModel on the default EventBus. The WithInterFace
 * variants instead pass an EventBusResponseModel, or an EventBusResponseModelV2 for paged lists,
 * to a listener supplied by the caller. Every variant adds the same app credentials from a
 * JSONModel to the caller's parameter map and attaches a key header. Replies are sorted into the
 * same kinds of outcome: a JSON object with status plus data or message, a tagged non-JSON body
 * passed on as HTML, or a parsing, server or network error. The JSONModel and the tag pattern are
 * built once per instance and read by each request's callbacks.
 */
package com.quamevan.organisatiom.activity.teacherapp.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.ERROR;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {
    private Context context;
    private String TAG = "ApiRequest :";
    private Pattern pattern;
    private JSONModel jsonModel;
    /**
     * Matches one tag: a '<', then any run of double-quoted strings, single-quoted strings or
     * characters other than quotes and '>', then a '>'. So "<b>" and "<a href='x>y'>" each match
     * as a whole, while "x < y" has no closing '>' and does not match.
     */
    private final String HTML_PATTERN = "<(\"[^\"]*\"|'[^']*'|[^'\">])*>";

    /**
     * Loads the credentials and header value once through AppController's application context, and
     * compiles the tag pattern that hasHTMLTags uses.
     */
    public ApiRequest(Context context) {
        jsonModel = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext());
        pattern = Pattern.compile(HTML_PATTERN);
    }

    /**
     * find() searches anywhere in the text, so one tag inside a long body is enough; for example,
     * "Error: <br>" returns true.
     */
    public boolean hasHTMLTags(String text){
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }

    /**
     * Returns nothing. The result is posted as an EventBusResponseModel<String> that carries
     * endPoint, and subscribers tell replies apart by comparing that endpoint string.
     */
    public void postRequest(final int requestMethod, final String endPoint, final HashMap<String, String> data){
        StringRequest strReq = new StringRequest(requestMethod, endPoint, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString converts non-string values, so a JSON status of true and a status
                    // of "TRUE" both pass the check below, and a data array or object arrives as
                    // its JSON text. If status is missing, or neither data nor message is present,
                    // no event is posted at all.
                    if(jsonObject.has("status") && jsonObject.has("data")){
                        if(jsonObject.getString("status").equalsIgnoreCase("true")){
                            Log.e("resp", response);
                            EventBus.getDefault().post(new EventBusResponseModel<String>(endPoint,true,jsonObject.getString("data")));
                        }else{
                            // A server-side failure is reported with the fixed SERVER message, and
                            // any text the server put in data is not passed on.
                            EventBus.getDefault().post(new EventBusResponseModel<String>(endPoint,false,ERROR.SERVER.getMessage()));
                        }
                    } else if(jsonObject.has("status") && jsonObject.has("message")){
                        // This branch is reached only when data is absent, so a reply with both
                        // data and message always takes the data branch above. Here a true status
                        // sends the message text as the success data.
                        if(jsonObject.getString("status").equalsIgnoreCase("true")){
                            EventBus.getDefault().post(new EventBusResponseModel<String>(endPoint,true,jsonObject.getString("message")));
                        }else{
                            EventBus.getDefault().post(new EventBusResponseModel<String>(endPoint,false,ERROR.SERVER.getMessage()));
                        }
                    }
                } catch (JSONException e) {
                    // Non-JSON bodies that contain tags are passed on as a success with the raw
                    // HTML. Non-JSON text without tags posts the parsing error.
                    if(response!=null && hasHTMLTags(response)) {
                        try {
                            String html = response.toString();
                            EventBus.getDefault().post(new EventBusResponseModel<String>(endPoint,true,html));

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            EventBus.getDefault().post(new EventBusResponseModel<String>(endPoint,false,ERROR.PARSING.getMessage()));
                        }
                    } else {
                        EventBus.getDefault().post(new EventBusResponseModel<String>(endPoint,false,ERROR.PARSING.getMessage()));
                    }
                }

                catch (Exception e){
                    // Any other runtime exception from the block above ends up here and is
                    // reported as a parsing failure.
                    EventBus.getDefault().post(new EventBusResponseModel<String>(endPoint,false,ERROR.PARSING.getMessage()));
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every transport failure, whether a timeout, no connection or an HTTP error
                // status, maps to the one fixed NETWORK message; the VolleyError's details are not
                // passed on.
                EventBus.getDefault().post(new EventBusResponseModel<String>(endPoint,false,ERROR.NETWORK.getMessage()));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // This writes into the caller's own map, so after the request the HashMap passed
                // in also holds these three keys, and any caller entry with the same key is
                // overwritten. Volley calls this method when it builds the form body.
                data.put("app_id",jsonModel.getAppId());
                data.put("app_user_id",jsonModel.getAppUserId());
                data.put("authentication_level",AppConstants.getAuthenticationLevel(AppController.getInstance().getApplicationContext()));
                Util.showDebug(TAG+"Params"+new Gson().toJson(data));
                return data;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                // The header value comes from the JSONModel loaded in the constructor.
                params.put("Public-key", jsonModel.getHeader());
                Util.showDebug(TAG+" End Point : "+ endPoint);
                Util.showDebug(TAG+" getHeaders"+ jsonModel.getHeader());
                return params;
            }

        };
        // Adding request to request queue
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        // With a maximum retry count of -1, DefaultRetryPolicy has no attempt left after the first
        // failure, so each request is sent once. The initial timeout is 0 ms and the backoff
        // multiplier is Volley's default.
        strReq.setRetryPolicy(retryPolicy);
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }

    /**
     * Builds the same request as postRequest, but the result goes straight to apiRequestListener
     * instead of over EventBus, and the full response text is logged first.
     */
    public void postRequestWithInterFace(final int requestMethod, final String endPoint, final Map<String, String> data, final APIRequestListener apiRequestListener){
        StringRequest strReq = new StringRequest(requestMethod, endPoint, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Util.showDebug(TAG+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.has("status") && jsonObject.has("data")){
                        if(jsonObject.getString("status").equalsIgnoreCase("true")){
                            apiRequestListener.onResponse(new EventBusResponseModel<String>(endPoint,true,jsonObject.getString("data")));
                        }else{
                            // Unlike postRequest, a failure passes on the server's own "message".
                            // If that key is missing, getString throws, and the JSONException
                            // branch below decides the outcome from the raw body instead.
                            apiRequestListener.onResponse(new EventBusResponseModel<String>(endPoint,false,jsonObject.getString("message")));
                        }
                    }else if(jsonObject.has("status") && jsonObject.has("message")){
                        if(jsonObject.getString("status").equalsIgnoreCase("true")){
                            apiRequestListener.onResponse(new EventBusResponseModel<String>(endPoint,true,jsonObject.getString("message")));
                        }else{
                            apiRequestListener.onResponse(new EventBusResponseModel<String>(endPoint,false,jsonObject.getString("message")));
                        }
                    }
                } catch (JSONException e) {
                    if(response!=null && hasHTMLTags(response)) {
                        try {
                            String html = response.toString();
                            apiRequestListener.onResponse(new EventBusResponseModel<String>(endPoint,true,html));

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            apiRequestListener.onResponse(new EventBusResponseModel<String>(endPoint,false,ERROR.PARSING.getMessage()));
                        }
                    } else {
                        apiRequestListener.onResponse(new EventBusResponseModel<String>(endPoint,false,ERROR.PARSING.getMessage()));
                    }
                }

                catch (Exception e){
                    // This also catches a runtime exception thrown by
                    // apiRequestListener.onResponse inside the try. In that case the listener is
                    // called a second time, now with the parsing error.
                    apiRequestListener.onResponse(new EventBusResponseModel<String>(endPoint,false,ERROR.PARSING.getMessage()));
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                apiRequestListener.onResponse(new EventBusResponseModel<String>(endPoint,false,ERROR.NETWORK.getMessage()));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // data is typed as Map here, so the caller must pass a mutable map; these puts
                // throw UnsupportedOperationException on an unmodifiable one.
                data.put("app_id",jsonModel.getAppId());
                data.put("app_user_id",jsonModel.getAppUserId());
                data.put("authentication_level",AppConstants.getAuthenticationLevel(AppController.getInstance().getApplicationContext()));
                Util.showDebug(TAG+"Params"+new Gson().toJson(data));
                return data;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Public-key", jsonModel.getHeader());
                Util.showDebug(TAG+" End Point : "+ endPoint);
                Util.showDebug(TAG+" getHeaders"+ jsonModel.getHeader());
                return params;
            }
        };
        // Adding request to request queue
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(retryPolicy);
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }

    // Sends the "api_key" entry of the params as the "apikey" header
    public void postRequestWithInterFaceReferral(final int requestMethod, final String endPoint, final HashMap<String, String> data, final APIRequestListener apiRequestListener){
        StringRequest strReq = new StringRequest(requestMethod, endPoint, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Util.showDebug(TAG+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.has("status") && jsonObject.has("data")){
                        if(jsonObject.getString("status").equalsIgnoreCase("true")){
                            apiRequestListener.onResponse(new EventBusResponseModel<String>(endPoint,true,jsonObject.getString("data")));
                        }else{
                            // A false status with data gives the fixed SERVER message, while a
                            // false status with only message passes on the server's text, as in
                            // postRequestWithInterFace.
                            apiRequestListener.onResponse(new EventBusResponseModel<String>(endPoint,false,ERROR.SERVER.getMessage()));
                        }
                    }else if(jsonObject.has("status") && jsonObject.has("message")){
                        if(jsonObject.getString("status").equalsIgnoreCase("true")){
                            apiRequestListener.onResponse(new EventBusResponseModel<String>(endPoint,true,jsonObject.getString("message")));
                        }else{
                            apiRequestListener.onResponse(new EventBusResponseModel<String>(endPoint,false,jsonObject.getString("message")));
                        }
                    }
                } catch (JSONException e) {
                    if(response!=null && hasHTMLTags(response)) {
                        try {
                            String html = response.toString();
                            apiRequestListener.onResponse(new EventBusResponseModel<String>(endPoint,true,html));

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            apiRequestListener.onResponse(new EventBusResponseModel<String>(endPoint,false,ERROR.PARSING.getMessage()));
                        }
                    } else {
                        apiRequestListener.onResponse(new EventBusResponseModel<String>(endPoint,false,ERROR.PARSING.getMessage()));
                    }
                }

                catch (Exception e){
                    apiRequestListener.onResponse(new EventBusResponseModel<String>(endPoint,false,ERROR.PARSING.getMessage()));
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the other variants, the listener gets the VolleyError's own localized
                // message, which can be null, so the listener must accept null data.
                apiRequestListener.onResponse(new EventBusResponseModel<String>(endPoint,false,error.getLocalizedMessage()));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // api_key stays in data, so it is sent both in the form body and, through
                // getHeaders, as the apikey header.
                data.put("app_id",jsonModel.getAppId());
                data.put("app_user_id",jsonModel.getAppUserId());
                data.put("authentication_level",AppConstants.getAuthenticationLevel(AppController.getInstance().getApplicationContext()));
                Util.showDebug(TAG+"Params"+new Gson().toJson(data));
                return data;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                // If data holds no "api_key", the header value is null.
                params.put("apikey", data.get("api_key"));
                Util.showDebug(TAG+" End Point : "+ endPoint);
                Util.showDebug(TAG+" getHeaders : apikey");
                return params;
            }
        };
        // Adding request to request queue
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(retryPolicy);
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }

    /**
     * The variant for paged lists. The listener gets an EventBusResponseModelV2 whose nextPageUrl
     * carries the server's top-level next_page_url on success and is empty in every other outcome.
     */
    public void postRequestWithInterFacePagination(final int requestMethod, final String endPoint, final HashMap<String, String> data, final APIRequestPaginationListener apiRequestListener){
        StringRequest strReq = new StringRequest(requestMethod, endPoint, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Util.showDebug(TAG+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A successful reply must have next_page_url at the top level, because get
                    // throws JSONException when the key is absent and the raw-body branch below
                    // then decides. For example, {"status":true,"data":[...],"next_page_url":null}
                    // gives the array text as data and "" as nextPageUrl.
                    if(jsonObject.has("status") && jsonObject.has("data")){
                        if(jsonObject.getString("status").equalsIgnoreCase("true")){
                            // An empty next-page URL marks a response that has no further pages;
                            // the server's JSON null link is passed on as empty.
                            apiRequestListener.onResponse(new EventBusResponseModelV2<String>(endPoint,true,jsonObject.getString("data"),JSONObject.NULL.equals(jsonObject.get("next_page_url")) ? "" : jsonObject.getString("next_page_url")));
                        }else{
                            apiRequestListener.onResponse(new EventBusResponseModelV2<String>(endPoint,false,ERROR.SERVER.getMessage(),""));
                        }
                    }else if(jsonObject.has("status") && jsonObject.has("message")){
                        if(jsonObject.getString("status").equalsIgnoreCase("true")){
                            apiRequestListener.onResponse(new EventBusResponseModelV2<String>(endPoint,true,jsonObject.getString("message"),""));
                        }else{
                            apiRequestListener.onResponse(new EventBusResponseModelV2<String>(endPoint,false,jsonObject.getString("message"),""));
                        }
                    }
                } catch (JSONException e) {
                    if(response!=null && hasHTMLTags(response)) {
                        try {
                            String html = response.toString();
                            apiRequestListener.onResponse(new EventBusResponseModelV2<String>(endPoint,true,html,""));

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            apiRequestListener.onResponse(new EventBusResponseModelV2<String>(endPoint,false,ERROR.PARSING.getMessage(),""));
                        }
                    } else {
                        apiRequestListener.onResponse(new EventBusResponseModelV2<String>(endPoint,false,ERROR.PARSING.getMessage(),""));
                    }
                }

                catch (Exception e){
                    apiRequestListener.onResponse(new EventBusResponseModelV2<String>(endPoint,false,ERROR.PARSING.getMessage(),""));
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley's message is null for an HTTP error reply, so the fixed network text is passed.
                apiRequestListener.onResponse(new EventBusResponseModelV2<String>(endPoint,false,ERROR.NETWORK.getMessage(),""));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                data.put("app_id",jsonModel.getAppId());
                data.put("app_user_id",jsonModel.getAppUserId());
                data.put("authentication_level",AppConstants.getAuthenticationLevel(AppController.getInstance().getApplicationContext()));
                Util.showDebug(TAG+"Params"+new Gson().toJson(data));
                return data;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Public-key", jsonModel.getHeader());
                Util.showDebug(TAG+" End Point : "+ endPoint);
                Util.showDebug(TAG+" getHeaders"+ jsonModel.getHeader());
                return params;
            }
        };
        // Adding request to request queue
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(retryPolicy);
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }

    /**
     * Works like postRequestWithInterFacePagination but expects the list and the link one level
     * down. data must itself be a JSON object such as {"data":[...],"next_page_url":null}, and its
     * inner data and next_page_url are passed on.
     */
    public void postRequestWithInterFacePaginationV2(final int requestMethod, final String endPoint, final HashMap<String, String> data, final APIRequestPaginationListener apiRequestListener){
        StringRequest strReq = new StringRequest(requestMethod, endPoint, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Util.showDebug(TAG+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.has("status") && jsonObject.has("data")){
                        String status = jsonObject.getString("status");
                        String data1 = jsonObject.getString("data");
                        // This parse happens before status is checked, so even a false-status
                        // reply needs data to hold object text. An array or a plain string in data
                        // throws JSONException, and the raw-body branch then decides the outcome.
                        JSONObject jsonObject_data = new JSONObject(data1);
                        if(status.equalsIgnoreCase("true")){
                            // A JSON null next-page link, on the last page, is passed on as empty.
                            apiRequestListener.onResponse(new EventBusResponseModelV2<String>(endPoint,true,jsonObject_data.getString("data"),JSONObject.NULL.equals(jsonObject_data.get("next_page_url")) ? "" : jsonObject_data.getString("next_page_url")));
                        }else{
                            apiRequestListener.onResponse(new EventBusResponseModelV2<String>(endPoint,false,ERROR.SERVER.getMessage(),""));
                        }
                    }else if(jsonObject.has("status") && jsonObject.has("message")){
                        if(jsonObject.getString("status").equalsIgnoreCase("true")){
                            apiRequestListener.onResponse(new EventBusResponseModelV2<String>(endPoint,true,jsonObject.getString("message"),""));
                        }else{
                            apiRequestListener.onResponse(new EventBusResponseModelV2<String>(endPoint,false,jsonObject.getString("message"),""));
                        }
                    }
                } catch (JSONException e) {
                    if(response!=null && hasHTMLTags(response)) {
                        try {
                            String html = response.toString();
                            apiRequestListener.onResponse(new EventBusResponseModelV2<String>(endPoint,true,html,""));

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            apiRequestListener.onResponse(new EventBusResponseModelV2<String>(endPoint,false,ERROR.PARSING.getMessage(),""));
                        }
                    } else {
                        apiRequestListener.onResponse(new EventBusResponseModelV2<String>(endPoint,false,ERROR.PARSING.getMessage(),""));
                    }
                }

                catch (Exception e){
                    apiRequestListener.onResponse(new EventBusResponseModelV2<String>(endPoint,false,ERROR.PARSING.getMessage(),""));
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley's message is null for an HTTP error reply, so the fixed network text is passed.
                apiRequestListener.onResponse(new EventBusResponseModelV2<String>(endPoint,false,ERROR.NETWORK.getMessage(),""));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                data.put("app_id",jsonModel.getAppId());
                data.put("app_user_id",jsonModel.getAppUserId());
                data.put("authentication_level",AppConstants.getAuthenticationLevel(AppController.getInstance().getApplicationContext()));
                Util.showDebug(TAG+"Params"+new Gson().toJson(data));
                return data;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Public-key", jsonModel.getHeader());
                Util.showDebug(TAG+" End Point : "+ endPoint);
                Util.showDebug(TAG+" getHeaders"+ jsonModel.getHeader());
                return params;
            }
        };
        // Adding request to request queue
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(retryPolicy);
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_obj");
    }

    /**
     * The result callback for postRequestWithInterFace and postRequestWithInterFaceReferral,
     * called from Volley's response or error listener.
     */
    public interface APIRequestListener{
        void onResponse(EventBusResponseModel<String> response);
    }

    /**
     * The result callback for both pagination variants. It takes the raw EventBusResponseModelV2
     * type, so the implementer sees getData() as an Object and must cast it to String.
     */
    public interface APIRequestPaginationListener{
        void onResponse(EventBusResponseModelV2 response);
    }

    /**
     * Declares no methods of its own; any implementation is also an APIRequestListener and can be
     * passed to the variants that take one.
     */
    public interface ApiCallbackReferral extends APIRequestListener{
    }
}
