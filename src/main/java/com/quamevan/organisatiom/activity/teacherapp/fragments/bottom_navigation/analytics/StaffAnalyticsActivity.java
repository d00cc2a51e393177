/*
 * Shows a per-staff list fetched for a from/to date range and fetches it again whenever either
 * date is picked. onCreate fills both date labels and the fromDate and toDate fields, registers on
 * EventBus and sends the first request. requestStaffAnalytics shows a progress dialog and posts
 * the two dates through ApiRequest. onMessageEvent runs on the main thread, closes that dialog and
 * hands the parsed rows to StaffAnalyticsRVAdapter. fromDate, toDate and sweetAlertDialog are the
 * state shared by the click handlers, the request and the reply handler.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.staff_analytics.StaffAnalyticsModel;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.staff_analytics.StaffAnalyticsRVAdapter;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.EventBusResponseModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Counts of what each staff member did over a date range (past week by default); a row opens
 * StaffAnalyticsDetailDialog.
 */
public class StaffAnalyticsActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Used both as the request URL and to pick this screen's replies out of EventBus traffic, so
     * the two uses must stay the same string.
     */
    private static final String STAFF_ANALYTICS = "https://www.school-portal.example/school/guruAppJson/staffAnalytics";

    private TextView tvFrom, tvTo, tvNoData;
    private RecyclerView rvStaffAnalytics;
    private StaffAnalyticsRVAdapter staffAnalyticsRVAdapter;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Sent as from_date and to_date, and overwritten by the date pickers before each new request.
     */
    private String fromDate = "", toDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_staff_analytics);
        ((TextView) findViewById(R.id.title)).setText(R.string.staff_analytics);
        tvFrom = findViewById(R.id.tvFrom);
        tvTo = findViewById(R.id.tvTo);
        tvNoData = findViewById(R.id.tvNoData);
        tvFrom.setOnClickListener(this);
        tvTo.setOnClickListener(this);
        rvStaffAnalytics = findViewById(R.id.rvStaffAnalytics);
        rvStaffAnalytics.setLayoutManager(new LinearLayoutManager(this));
        staffAnalyticsRVAdapter = new StaffAnalyticsRVAdapter(this);
        rvStaffAnalytics.setAdapter(staffAnalyticsRVAdapter);
        // The Util helpers write the date into the label and return the same date as the request
        // value, so each label and its parameter start out in step.
        toDate = new Util().setCurrentDate(tvTo);
        fromDate = new Util().setWeekLateDate(tvFrom);
        super.onCreate(savedInstanceState);
        // Registered until onDestroy, so a response that arrives while the screen is stopped is
        // still handled.
        EventBus.getDefault().register(this);
        // Registration comes first so the reply to this request has a subscriber when it is
        // posted.
        requestStaffAnalytics();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void requestStaffAnalytics() {
        // A new dialog is made for each request, and onMessageEvent dismisses whichever one this
        // field last held.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_data));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("from_date", fromDate);
        params.put("to_date", toDate);
        // The 1 is the value Volley gives Request.Method.POST, which AnalyticsRequest passes by
        // name to the same method. Nothing is returned here; the reply comes back through
        // onMessageEvent.
        new ApiRequest(this).postRequest(1, STAFF_ANALYTICS, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusResponseModel responseModel) {
        // Replies to other requests arrive on the same bus, so only this endpoint is handled,
        // compared ignoring case.
        if (!responseModel.getEndpoint().equalsIgnoreCase(STAFF_ANALYTICS))
            return;
        // The dialog is closed before the status check, so the progress spinner goes away on
        // failure too.
        sweetAlertDialog.dismissWithAnimation();
        if (!responseModel.getStatus()) {
            // On failure the data is shown as the warning text and the list is left as it was.
            Util.CustomToast.show((String) responseModel.getData(), Util.CustomToast.WARNING);
            return;
        }
        // The anonymous TypeToken subclass keeps the List element type, so Gson builds
        // StaffAnalyticsModel objects and not plain maps.
        List<StaffAnalyticsModel> staffAnalyticsModels = new GsonBuilder().create().fromJson((String) responseModel.getData(),
                new TypeToken<List<StaffAnalyticsModel>>() {
                }.getType());
        staffAnalyticsRVAdapter.addData(staffAnalyticsModels);
        // An empty array, for example a chosen week with no activity, shows the no-data label; any
        // rows hide it.
        tvNoData.setVisibility(staffAnalyticsModels.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvFrom) {
            // Choosing a date updates the label through openDatePicker, stores the date and
            // refetches at once; only the end that was tapped changes.
            new Util().openDatePicker(this, tvFrom, date -> {
                fromDate = date;
                requestStaffAnalytics();
            });
        } else if (view.getId() == R.id.tvTo) {
            new Util().openDatePicker(this, tvTo, date -> {
                toDate = date;
                requestStaffAnalytics();
            });
        }
    }
}
