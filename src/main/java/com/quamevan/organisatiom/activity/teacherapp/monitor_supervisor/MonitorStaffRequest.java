/*
 * Sends the two monitoring POSTs through the shared Volley queue and turns each reply into an
 * EventBusResponseModel keyed by its endpoint URL. Credentials and the public-key header come from
 * the JSONModel loaded once in the constructor. A status of "true" posts the response's data
 * string as a success, and any other status posts the server error message. A JSON failure posts
 * the parsing message and a Volley error posts the network message, so a subscriber's result
 * always comes from the bus, never from a return value.
 */
package com.quamevan.organisatiom.activity.teacherapp.monitor_supervisor;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.ERROR;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.network.EventBusResponseModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MonitorStaffRequest {
    /**
     * Read once here; every request from this instance uses these same credentials and header.
     */
    private JSONModel jsonModel;
    private Context context;

    public MonitorStaffRequest(Context context) {
        this.context = context;
        jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * Returns at once; the result arrives later on EventBus under the monitorSupervisor endpoint
     * string.
     */
    public void requestMonitorSupervisor() {
        StringRequest request = new StringRequest(Request.Method.POST, "https://portal.example/school/guruAppJson/monitorSupervisor", response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // When the reply has no "status" key, nothing is posted at all, so a subscriber
                // waiting on this endpoint gets no event.
                if (jsonObject.has("status")) {
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        EventBus.getDefault().post(new EventBusResponseModel<>("https://portal.example/school/guruAppJson/monitorSupervisor", true, jsonObject.getString("data")));
                    } else {
                        EventBus.getDefault().post(new EventBusResponseModel<>("https://portal.example/school/guruAppJson/monitorSupervisor", false, ERROR.SERVER.getMessage()));
                    }
                }
            } catch (Exception e) {
                // Catches failures from the JSONObject constructor and from reading "status" or
                // "data", reporting them as a parsing error.
                EventBus.getDefault().post(new EventBusResponseModel<>("https://portal.example/school/guruAppJson/monitorSupervisor", false, ERROR.PARSING.getMessage()));
                e.printStackTrace();
            }
        }, error -> EventBus.getDefault().post(new EventBusResponseModel<>("https://portal.example/school/guruAppJson/monitorSupervisor", false, ERROR.NETWORK.getMessage()))) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> mParams = new HashMap<>();
                // Both app_id and app_user_id are filled with the same getAppId() value.
                mParams.put("app_id", jsonModel.getAppId());
                mParams.put("app_user_id", jsonModel.getAppId());
                mParams.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                return mParams;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Sent as a header rather than a form field; Volley calls getHeaders and getParams
                // when it builds the request.
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };
        // With a retry count of -1, Volley makes no retry after the first attempt, and the 0 ms
        // initial timeout is passed on as the request's timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request, "tag_json_obj");
    }

    public void requestMonitorStaffDetail(String superviserId) {
        // Same flow as requestMonitorSupervisor, but results are keyed by the monitorStaffDetail
        // endpoint, so subscribers must match on that string instead.
        StringRequest request = new StringRequest(Request.Method.POST, "https://portal.example/school/guruAppJson/monitorStaffDetail", response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status")) {
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        EventBus.getDefault().post(new EventBusResponseModel<>("https://portal.example/school/guruAppJson/monitorStaffDetail", true, jsonObject.getString("data")));
                    } else {
                        EventBus.getDefault().post(new EventBusResponseModel<>("https://portal.example/school/guruAppJson/monitorStaffDetail", false, ERROR.SERVER.getMessage()));
                    }
                }
            } catch (Exception e) {
                EventBus.getDefault().post(new EventBusResponseModel<>("https://portal.example/school/guruAppJson/monitorStaffDetail", false, ERROR.PARSING.getMessage()));
                e.printStackTrace();
            }
        }, error -> EventBus.getDefault().post(new EventBusResponseModel<>("https://portal.example/school/guruAppJson/monitorStaffDetail", false, ERROR.NETWORK.getMessage()))) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> mParams = new HashMap<>();
                mParams.put("app_id", jsonModel.getAppId());
                mParams.put("app_user_id", jsonModel.getAppId());
                // The staff id chosen on the list screen is sent as monitor_id; the other fields
                // match the list request.
                mParams.put("monitor_id", superviserId);
                mParams.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                return mParams;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request, "tag_json_obj");
    }
}
