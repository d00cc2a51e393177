/*
 * Sends the dashboard and homework analysis POSTs without returning anything, so callers see the
 * result only by subscribing on EventBus. requestAnalytics builds its own Volley StringRequest and
 * adds the stored app id, user id, authentication level and Public-key header itself. The three
 * homework calls hand their parameters to ApiRequest instead. The constructor reads the app
 * identity once into jsonModel, which every later requestAnalytics call reuses.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_requests;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_models.ResponseHolderModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Dashboard requests. Every reply goes out on EventBus: the dashboard gets the whole body as a
 * ResponseHolderModel, the homework analysis tabs get ApiRequest's EventBusResponseModel.
 */
public class AnalyticsRequest {

    private static final String ANALYTICS = "https://www.school-portal.example/school/guruAppJson/analytics";

    private Context context;
    private JSONModel jsonModel;

    public AnalyticsRequest(Context context) {
        this.context = context;
        // Held for requestAnalytics, which reads the app id, user id and header from it when
        // Volley asks for the params and headers.
        jsonModel = AppConstants.returnJSONField(context);
    }

    public void requestAnalytics(String date) {
        // Both listeners tag the holder with ANALYTICS so the dashboard subscriber can match it;
        // the error branch drops the VolleyError and keeps none of its detail.
        StringRequest request = new StringRequest(Request.Method.POST, ANALYTICS,
                response -> EventBus.getDefault().post(new ResponseHolderModel(ANALYTICS, response)),
                error -> EventBus.getDefault().post(new ResponseHolderModel(ANALYTICS, ""))) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", jsonModel.getAppId());
                params.put("app_user_id", jsonModel.getAppUserId());
                params.put("authentication_level", AppConstants.getAuthenticationLevel(context));
                params.put("date", date);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", jsonModel.getHeader());
                return headers;
            }
        };
        // A zero initial timeout and a retry count of -1 mean Volley does not retry a failed
        // attempt; the failure goes straight to the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request, "tag_json_obj");
    }

    /**
     * Sends no parameters of its own; the reply comes back as an EventBusResponseModel for this
     * endpoint.
     */
    public void requestHomeworkStaffSubjectList() {
        new ApiRequest(context).postRequest(Request.Method.POST,
                "https://www.school-portal.example/school/guruAppJson/homeworkAnalysisData", new HashMap<>());
    }

    /**
     * The argument names differ from the keys sent: subjectId goes out as subject and staffId as
     * staff.
     */
    public void requestHomeworkGivenAnalysis(String date, String subjectId, String staffId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("date", date);
        params.put("subject", subjectId);
        params.put("staff", staffId);
        new ApiRequest(context).postRequest(Request.Method.POST,
                "https://www.school-portal.example/school/guruAppJson/homeworkGivenAnalysis", params);
    }

    /**
     * Works like the given analysis call but sends no subject, only date and staff.
     */
    public void requestHomeworkNotGivenAnalysis(String date, String staffId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("date", date);
        params.put("staff", staffId);
        new ApiRequest(context).postRequest(Request.Method.POST,
                "https://www.schoolportal.example/school/guruAppJson/homeworkNotGivenAnalysis", params);
    }
}
