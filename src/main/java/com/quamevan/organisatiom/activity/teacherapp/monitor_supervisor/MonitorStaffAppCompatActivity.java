/*
 * Shows a list of staff with per-person activity counts for a date range, fetched from the
 * monitor-supervisor endpoint. On creation it binds the views, seeds the range and sends the first
 * request behind a progress dialog. The reply comes back through EventBus to onMessageEvent, which
 * dismisses the dialog and either fills the adapter or shows a placeholder. Picking a new date in
 * either field stores it in the shared static range and repeats the request.
 */
package com.quamevan.organisatiom.activity.teacherapp.monitor_supervisor;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.EventBusResponseModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonitorStaffAppCompatActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Static, so the range is shared by every instance and survives this screen; the date-picker
     * callbacks and initialiseLayout write it, and requestMonitorSupervisor reads it.
     */
    public static String fromDate = "";
    public static String toDate = "";
    private RelativeLayout no_data_placeholder;
    private TextView title;
    private RecyclerView rvStaffAnalytics;
    private TextView tvFrom;
    private TextView tvTo;
    private MonitorStaffSupervisorAdapter monitorStaffSupervisorAdapter;
    private SweetAlertDialog sweetAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initialiseLayout, because that method looks views up
        // and also starts the first request.
        setContentView(R.layout.activity_monitor_staff);
        // Registered from onCreate until onDestroy, so a response that arrives while the screen is
        // stopped is still handled.
        EventBus.getDefault().register(this);
        initialiseLayout();
        title.setText(getString(R.string.monitor_supervisor));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusResponseModel responseModel) {
        // Runs for every EventBusResponseModel posted, including ones for other endpoints, so the
        // dialog closes before the endpoint is checked.
        sweetAlertDialog.dismissWithAnimation();
        // The endpoint string is the only key that ties this reply to the request, so it must
        // match the URL passed in requestMonitorSupervisor exactly.
        if (responseModel.getEndpoint().equalsIgnoreCase("https://portal.example/school/guruAppJson/monitorSupervisor")) {
            if (responseModel.getStatus()) {
                // On success the data is the JSON array text; on failure it is a message string,
                // shown as a warning toast.
                parseMonitorSupervisorRequest((String) responseModel.getData());
            } else {
                Util.CustomToast.show((String) responseModel.getData(), Util.CustomToast.WARNING);
            }
        }
    }

    private void parseMonitorSupervisorRequest(String data) {
        // Gson builds the list from the JSON text using the element type captured by the anonymous
        // TypeToken.
        List<MonitorStaffSupervisorModel> monitorStaffSupervisorModelList = new GsonBuilder().create().fromJson(data, new TypeToken<List<MonitorStaffSupervisorModel>>() {
        }.getType());
        // A non-empty list replaces the adapter's data; an empty one hides the list and leaves the
        // adapter's earlier rows in place but out of sight.
        if (monitorStaffSupervisorModelList.size() > 0) {
            monitorStaffSupervisorAdapter.addData(monitorStaffSupervisorModelList);
            rvStaffAnalytics.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.GONE);

        } else {
            rvStaffAnalytics.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView no_data_holder_iv = (ImageView) no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(this).load(R.mipmap.no_exam_results_placeholder).into(no_data_holder_iv);
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_monitor_list);
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.nothing_in_your_monitor_supervisor);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initialiseLayout() {
        no_data_placeholder = findViewById(R.id.no_data_placeholder);
        title = findViewById(R.id.title);
        tvFrom = findViewById(R.id.tvFrom);
        tvFrom.setOnClickListener(this);
        tvTo = findViewById(R.id.tvTo);
        tvTo.setOnClickListener(this);
        rvStaffAnalytics = findViewById(R.id.rvStaffAnalytics);
        rvStaffAnalytics.setLayoutManager(new LinearLayoutManager(this));
        monitorStaffSupervisorAdapter = new MonitorStaffSupervisorAdapter(this, false);
        rvStaffAnalytics.setAdapter(monitorStaffSupervisorAdapter);
        // The initial range comes from Util helpers that are given the two text views; the
        // returned strings become the request parameters.
        toDate = new Util().setCurrentDate(tvTo);
        fromDate = new Util().setWeekLateDate(tvFrom);
        // The dialog goes up before the request so onMessageEvent always has a dialog to dismiss.
        showProgressDialog();
        requestMonitorSupervisor();
    }

    private void showProgressDialog() {
        // The field holds only the newest dialog, and that is the one onMessageEvent dismisses.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_data));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }

    private void requestMonitorSupervisor() {
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("from_date", fromDate);
        mParams.put("to_date", toDate);
        // The second argument is the endpoint that onMessageEvent filters on; the params carry
        // only the current from/to dates.
        new ApiRequest(this).postRequest(1, "https://portal.example/school/guruAppJson/monitorSupervisor", mParams);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvFrom) {
            new Util().openDatePicker(this, tvFrom, fromDate -> {
                // The lambda parameter shadows the static field, so the class name is needed to
                // store the picked date.
                MonitorStaffAppCompatActivity.fromDate = fromDate;
                showProgressDialog();
                requestMonitorSupervisor();
            });
        } else if (id == R.id.tvTo) {
            new Util().openDatePicker(this, tvTo, toDate -> {
                MonitorStaffAppCompatActivity.toDate = toDate;
                showProgressDialog();
                requestMonitorSupervisor();
            });
        }
    }
}
