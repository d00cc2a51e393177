/*
 * Shows the not-given homework list fetched from the server for one date and one staff member
 * picked in a spinner, or a placeholder when that list is empty. onViewCreated sets up the views.
 * A request then goes out on resume, on each spinner selection and after each picked date, and
 * every request sends selectedDate and the spinner's selected item. Replies come through the
 * default EventBus on the main thread while the fragment is started. Each reply closes the
 * progress dialog and is parsed into the adapter. All request paths share one progress dialog
 * field.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_requests.AnalyticsRequest;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.EventBusResponseModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own listener for the date text and the staff spinner, so both lead into the
 * same request method.
 */
public class HomeworkNotGivenAnalyticsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private RecyclerView rvHomeworkNotGivenAnalysis;
    private SweetAlertDialog sweetAlertDialog;
    private TextView tvDate;
    /**
     * This date string is sent with each request. onViewCreated sets it to the current date, and
     * each date picker result replaces it.
     */
    private String selectedDate="";
    private Spinner spStaff;
    private RelativeLayout noDataRelativeRl;
    private RelativeLayout no_data_placeholder;
    private HomeworkNotGivenAnalysisAdapter homeworkNotGivenAnalysisAdapter;

    // Required empty public constructor
    public HomeworkNotGivenAnalyticsFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_homework_not_given_analytics, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        spStaff = (Spinner) view.findViewById(R.id.spStaff);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        tvDate.setOnClickListener(this);
        spStaff.setOnItemSelectedListener(this);
        noDataRelativeRl = (RelativeLayout) view.findViewById(R.id.noDataRelativeRl);
        no_data_placeholder = (RelativeLayout) view.findViewById(R.id.no_data_placeholder);



        rvHomeworkNotGivenAnalysis = (RecyclerView) view.findViewById(R.id.rvHomeworkNotGivenAnalysis);
        rvHomeworkNotGivenAnalysis.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created once per view, and parseHomeworkNotGivenData hands every
        // non-empty reply to this same adapter.
        homeworkNotGivenAnalysisAdapter = new HomeworkNotGivenAnalysisAdapter(getContext());
        rvHomeworkNotGivenAnalysis.setAdapter(homeworkNotGivenAnalysisAdapter);

        // Util fills tvDate and returns the string used for requests, so the first request after
        // setup uses the current date.
        selectedDate = new Util().setCurrentDate(tvDate);
        // This runs after the spinner listener is attached, so setting an adapter here can trigger
        // a selection callback that sends a request.
        prepareSpinnerStaff();
    }

    /**
     * Events are delivered on the main thread, so views can be touched directly. This is called
     * only while the fragment is registered, between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusResponseModel event) {
        // The dialog is closed for any event, before the endpoint is checked, so replies for other
        // endpoints also close it.
        dismissProgress();
        // Only replies whose endpoint matches the not-given analysis address are shown here, and
        // the match ignores case.
        if(event.getEndpoint().equalsIgnoreCase("https://www.schoolportal.example/school/guruAppJson/homeworkNotGivenAnalysis")){
            if(event.getStatus()){
                // On success the data is parsed as a JSON array string. On failure it is shown as
                // the text of a warning toast.
                parseHomeworkNotGivenData((String) event.getData());
            }
            else {
                Util.CustomToast.show((String) event.getData(), Util.CustomToast.WARNING);
            }
        }
    }

    private void parseHomeworkNotGivenData(String data) {
        Gson gson = new GsonBuilder().create();
        // The TypeToken keeps the element type, so Gson builds HomeworkNotGivenAnalysisModel items
        // rather than generic maps.
        List<HomeworkNotGivenAnalysisModel> homeworkNotGivenAnalysisModelList = gson.fromJson(
                data, new TypeToken<List<HomeworkNotGivenAnalysisModel>>() {}.getType());

        // The list and both placeholders are toggled together, so each reply shows either the list
        // or the placeholders, not both.
        if (homeworkNotGivenAnalysisModelList.size() > 0) {
            rvHomeworkNotGivenAnalysis.setVisibility(View.VISIBLE);
            noDataRelativeRl.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.GONE);
            homeworkNotGivenAnalysisAdapter.addData(homeworkNotGivenAnalysisModelList);
        } else {
            rvHomeworkNotGivenAnalysis.setVisibility(View.GONE);
            noDataRelativeRl.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            // The placeholder image and texts are filled again each time an empty reply arrives.
            ImageView no_data_holder_iv = (ImageView) no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_assignment_placeholder).into(no_data_holder_iv);
            TextView no_data_header = (TextView) no_data_placeholder.findViewById(R.id.no_data_header);
            no_data_header.setText("No Not-Given Homework");
            TextView no_data_footer = (TextView) no_data_placeholder.findViewById(R.id.no_data_footer);
            no_data_footer.setText("Looks like you dont have anything in your not given homework list.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // spStaff is null until onViewCreated has run. On any later resume, the data is fetched
        // again for the current date and staff.
        if(spStaff!=null){
            showProgressDialog();
            requestHomeworkNotGivenData();

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop ties delivery to the started
        // lifetime, so a reply sent while the fragment is stopped does not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tvDate){
            new Util().openDatePicker(getContext(), tvDate, date -> {
                // The picked date replaces the one used for requests, and the list is fetched
                // again at once.
                selectedDate = date;
                showProgressDialog();
                requestHomeworkNotGivenData();
            });
        }
    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Every selection refetches for the chosen staff member, including one fired when the
        // adapter is set.
        if(parent.getId()==R.id.spStaff){
            showProgressDialog();
            requestHomeworkNotGivenData();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }





    private void prepareSpinnerStaff() {
        // This reuses the staff adapter held in a static field of HomeworkGivenAnalyticsFragment.
        // While that field is null the spinner has no items, so requests stop at the null
        // selection check.
        if(HomeworkGivenAnalyticsFragment.spStaffAdapter!=null){
            spStaff.setAdapter(HomeworkGivenAnalyticsFragment.spStaffAdapter);
        }

    }



    private void requestHomeworkNotGivenData() {
        // The staff list fills the shared adapter later; its first selection sends this again.
        if (spStaff.getSelectedItem() == null) {
            dismissProgress();
            return;
        }
        // The selected item is cast to SpinnerModel, and its id is sent with selectedDate. The
        // matching reply is handled in onMessageEvent.
        new AnalyticsRequest(getContext()).requestHomeworkNotGivenAnalysis(selectedDate, ((SpinnerModel)spStaff.getSelectedItem()).getId());
    }


    /**
     *  Progress dialog config
     * */
    private void showProgressDialog() {
        // A dialog already on screen is kept, so the field always holds the one that
        // dismissProgress must dismiss.
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            return;
        }
        sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText("Getting Data");
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }

    private void dismissProgress(){
        // The field is never cleared, so each later call dismisses the same dialog object again.
        if(sweetAlertDialog!=null){
            sweetAlertDialog.dismissWithAnimation();
        }
    }
}
