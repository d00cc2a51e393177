/*
 * Sends POST requests to two remote GPS services through the app's Volley queue and returns
 * results through callback holders. requestGpsRoute posts the caller's username and password with
 * spaces stripped and passes the raw reply string to a GpsJSONResponseHolder. requestGpsLogin
 * posts fixed form values, reads a user id and token from the reply, then chains into
 * requestGpsDeviceList, which turns each device entry into a BusGpsLocationModel. Results arrive
 * later in Volley callbacks, so callers learn of failures only through the holders' error methods.
 */
package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.GpsDeviceListHolder;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.GpsJSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.models.BusGpsLocationModel;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusGpsLocationsJson {
    private JSONModel jsonModel;
    private Context context;
    /**
     * Set by requestGpsRoute and read by getParams when Volley builds the body, not when the
     * request is queued, so calls on one instance share these values.
     */
    private String gpsUsername,gpsPassword;

    public BusGpsLocationsJson(Context context) {
        this.context=context;
        jsonModel=AppConstants.returnJSONField(context);
    }

    public void requestGpsRoute(final SweetAlertDialog sweetAlertDialog,
                                final String username,
                                final String password,
                                final GpsJSONResponseHolder gpsJSONResponseHolder){
        // replace removes every ASCII space, then trim strips leftover leading or trailing control
        // whitespace, so ' ab c\n' becomes 'abc'. A null argument throws NullPointerException
        // here, before anything is queued.
        this.gpsUsername=username.replace(" ","").trim();
        this.gpsPassword=password.replace(" ","").trim();

        StringRequest jsObjRequest=new StringRequest(Request.Method.POST,
                "http://203.0.113.10:82/BarcodeApp/apiTest.php?type=login",
                response -> {
                    try {
                        // The reply is handed on unparsed, and the dialog stays open on success.
                        // An exception thrown by the holder is caught below, which dismisses the
                        // dialog and shows an error toast.
                        gpsJSONResponseHolder.onResponse(response);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (sweetAlertDialog!=null)
                            sweetAlertDialog.dismissWithAnimation();

                        Util.CustomToast.show("Error in Server...", Util.CustomToast.ERROR);
                    }
                },
                error -> {
                    if (sweetAlertDialog!=null)
                        sweetAlertDialog.dismissWithAnimation();
                    Util.showDebug(error.toString());
                    gpsJSONResponseHolder.onError("Something Went Wrong");
                }
        ){
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> postMap = new HashMap<>();
                postMap.put("username",gpsUsername);
                postMap.put("password",gpsPassword);
                return postMap;
            }
        };


        // Initial timeout of 0 ms and a maximum of -1 retries. DefaultRetryPolicy allows a retry
        // only while its count, which becomes 1 on the first retry, is at most the maximum, so no
        // retry is made.
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1f);
        jsObjRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsObjRequest, "tag_json_obj");
    }

    public void requestGpsLogin(final String username, final String password,
                                final GpsDeviceListHolder gpsDeviceListHolder){
        StringRequest stringRequest=new StringRequest(Request.Method.POST,
                "http://gps-provider.example/route_api_v2/public/api/private/login",
                response -> {

                    try {
                        // The reply must contain a token string and a data object with an id. A
                        // missing key or a non-JSON body throws JSONException, which is reported
                        // as a generic error, and the device list is never requested.
                        JSONObject jsonObject=new JSONObject(response);
                        requestGpsDeviceList(jsonObject.getJSONObject("data").getString("id")
                                ,jsonObject.getString("token")
                                ,new GpsDeviceListHolder(){

                                    @Override
                                    public void setGPSDeviceList(List<BusGpsLocationModel> gpsLocations) {
                                        gpsDeviceListHolder.setGPSDeviceList(gpsLocations);
                                    }

                                    @Override
                                    public void onErrorResponse(String errorMsg) {
                                        gpsDeviceListHolder.onErrorResponse(errorMsg);
                                    }
                                } );
                    } catch (Exception e) {
                        e.printStackTrace();
                        gpsDeviceListHolder.onErrorResponse("Something Went Wrong");
                    }
                },
                error -> gpsDeviceListHolder.onErrorResponse("Something Went Wrong")
        ){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("username", "gps_user");
                params.put("password", "PASSWORD_PLACEHOLDER");
                return params;
            }
        };
        // The first attempt gets 5000 ms. After a timeout, the one retry waits 5000 + 5000 × 2 =
        // 15000 ms, and a second failure goes to the error listener.
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 2f);
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void requestGpsDeviceList(final String userID, final String token,
                                      final GpsDeviceListHolder gpsDetailsInterface){
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "http://gps-provider.example/route_api_v2/public/api/private/deviceList",
                response -> {
                    try {
                        // Each element of data must hold a device object. Any missing field other
                        // than position throws, which drops the whole list and reports a generic
                        // error.
                        JSONArray jsonArray=new JSONObject(response).getJSONArray("data");
                        List<BusGpsLocationModel> gpsLocations=new ArrayList<>();
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonData = jsonArray.getJSONObject(i).getJSONObject("device");
                            BusGpsLocationModel model=new BusGpsLocationModel();
                            model.setBusId(jsonData.getString("id"));
                            model.setLastUpdateTime(jsonData.getString("lastupdate"));
                            // isNull is true when position is absent or JSON null, so such a
                            // device is still added, with no coordinates. For example, three
                            // devices where the second lacks a position give three models, the
                            // middle one without latitude or longitude. An empty data array gives
                            // an empty list.
                            if (!jsonData.isNull("position")){
                                model.setLatitude(jsonData.getJSONObject("position").getString("latitude"));
                                model.setLongitude(jsonData.getJSONObject("position").getString("longitude"));
                            }
                            gpsLocations.add(model);
                        }
                        gpsDetailsInterface.setGPSDeviceList(gpsLocations);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        gpsDetailsInterface.onErrorResponse("Something Went Wrong");
                    }
                },
                error -> {
                    gpsDetailsInterface.onErrorResponse("Something Went Wrong");
                    Util.showDebug(error.toString());
                })
        {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Authorises the call with the token taken from the login reply, so this request
                // depends on requestGpsLogin having parsed that token.
                headers.put("Authorization", "Bearer "+ token);
                return headers;
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id",userID);
                return params;
            }
        };
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 2f);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq);
    }
}
