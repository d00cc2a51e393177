/*
 * Shows the staff records for one supervisor. onCreate reads the supervisor's id and name from the
 * launching intent, registers on the default EventBus, and then calls initialiseLayout, which
 * builds the list, shows a blocking progress dialog and sends a POST through ApiRequest. The reply
 * arrives later on the main thread as an EventBusResponseModel in onMessageEvent. That method
 * closes the dialog and either gives the parsed rows to the adapter or shows a warning toast. The
 * request's date range is read from static fields of MonitorStaffAppCompatActivity.
 */
package com.quamevan.organisatiom.activity.teacherapp.monitor_supervisor;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.EventBusResponseModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuperviseDetailActivity extends AppCompatActivity{
    private MonitorStaffSupervisorAdapter monitorStaffSupervisorAdapter;
    private SweetAlertDialog sweetAlertDialog;
    private TextView title;
    private Toolbar toolbar;
    /**
     * onCreate replaces this with the "superviserId" intent extra, which is null if the launcher
     * did not supply it.
     */
    private String superviserId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_detail);
        // This must be read before initialiseLayout, because initialiseLayout sends the request
        // using this id.
        superviserId = getIntent().getStringExtra("superviserId");
        String superviserName = getIntent().getStringExtra("superviserName");
        EventBus.getDefault().register(this);
        // This must run before setSupportActionBar because it assigns the toolbar field; it also
        // starts the network request.
        initialiseLayout();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final Window window = getWindow();
        // setStatusBarColor exists only from Lollipop on, so older devices keep the theme's status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        // The right padding is 30 raw pixels and is not scaled for screen density.
        toolbar.setPadding(0,0,30,0);
        title.setText(superviserName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The request is sent from onCreate, so this activity registers there and stays registered
        // until onDestroy, so a response that arrives while stopped is still delivered.
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusResponseModel eventBusResponseModel){
        // The dialog is dismissed for every EventBusResponseModel delivered, whatever its
        // endpoint. All ApiRequest.postRequest calls post to the same default bus, so a reply
        // meant for another endpoint also closes this dialog.
        sweetAlertDialog.dismissWithAnimation();
        // The endpoint in the event is the exact string passed to postRequest in
        // requestMonitorStaffDetail, so the two literals must stay the same apart from letter
        // case.
        if (eventBusResponseModel.getEndpoint().equalsIgnoreCase("https://school.example/school/guruAppJson/monitorStaffDetail")) {
            if(eventBusResponseModel.getStatus()){
                Gson gson = new GsonBuilder().create();
                // On success, data is the server's "data" value as JSON text and should be an
                // array of records. Gson builds an ArrayList for a List type, so the result can be
                // assigned to an ArrayList variable.
                ArrayList<MonitorStaffSupervisorModel> monitorStaffSupervisorModelArrayList = gson.fromJson((String)eventBusResponseModel.getData(), new TypeToken<List<MonitorStaffSupervisorModel>>() {
                }.getType());
                monitorStaffSupervisorAdapter.addData(monitorStaffSupervisorModelArrayList);
                Util.showDebug((String) eventBusResponseModel.getData());

            }else{
                // On failure, data is the text ApiRequest chose: the fixed SERVER, PARSING or
                // NETWORK message.
                Util.CustomToast.show((String) eventBusResponseModel.getData(), Util.CustomToast.WARNING);
            }
        }
    }

    private void initialiseLayout() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        title = (TextView)findViewById(R.id.title);
        RecyclerView rvSuperviseDetail = (RecyclerView) findViewById(R.id.rvSuperviseDetail);
        rvSuperviseDetail.setLayoutManager(new LinearLayoutManager(this));
        monitorStaffSupervisorAdapter = new MonitorStaffSupervisorAdapter(this,true);
        rvSuperviseDetail.setAdapter(monitorStaffSupervisorAdapter);
        // The dialog is shown before the request goes out and is closed only in onMessageEvent;
        // setCanceledOnTouchOutside(false) stops an outside tap from closing it early.
        showProgressDialog();
        requestMonitorStaffDetail(superviserId);
    }

    private void showProgressDialog() {
        // 5 is the progress dialog type
        sweetAlertDialog = new SweetAlertDialog(this, 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_data));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }

    private void requestMonitorStaffDetail(String monitorId){
        HashMap<String, String> params = new HashMap<>();
        params.put("monitor_id", monitorId);
        // from_date and to_date are read from static fields of MonitorStaffAppCompatActivity at
        // the moment of the call, so they carry whatever values that class holds then.
        params.put("from_date", MonitorStaffAppCompatActivity.fromDate);
        params.put("to_date", MonitorStaffAppCompatActivity.toDate);
        ApiRequest apiRequest = new ApiRequest(this);
        // Before sending, ApiRequest adds app_id, app_user_id and authentication_level to these
        // params and sets the Public-key header.
        apiRequest.postRequest(Request.Method.POST, "https://school.example/school/guruAppJson/monitorStaffDetail",params);
    }
}
