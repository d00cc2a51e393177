/*
 * Screen that lists homework given, filtered by a date, a staff member and a subject. onCreateView
 * asks for the staff and subject lists, and onViewCreated wires the views, puts the current date
 * in place and shows a progress dialog. Replies arrive as EventBus events on the main thread while
 * the fragment is between onStart and onStop. onMessageEvent routes each reply by its endpoint:
 * the list reply fills both spinners, and the analysis reply fills the adapter or shows the empty
 * placeholder. Changing the date or either spinner calls getHomeworkAnalysisData. That call reads
 * selectedDate and both spinner selections, and reuses the shared sweetAlertDialog.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.analytics_requests.AnalyticsRequest;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.EventBusResponseModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeworkGivenAnalyticsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private HomeworkGivenAnalysisAdapter homeworkGivenAnalysisAdapter;
    private SweetAlertDialog sweetAlertDialog;
    //views
    private TextView tvDate;
    private RecyclerView rvHomeworkAnalysis;
    private Spinner spStaff, spSubject;
    private ArrayAdapter<SpinnerModel> spSubjectAdapter;
    /**
     * Static, so a single adapter is shared by every instance of this fragment; each onViewCreated
     * replaces it with a new one.
     */
    public static ArrayAdapter<SpinnerModel> spStaffAdapter;
    /**
     * Date string set by Util and sent as-is in each analysis request.
     */
    private String selectedDate = "";
    private RelativeLayout noDataRelativeRl, no_data_placeholder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The request starts before the view exists; its reply is handled later in onMessageEvent.
        new AnalyticsRequest(getContext()).requestHomeworkStaffSubjectList();
        return inflater.inflate(R.layout.fragment_homework_given_analytics, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //views
        tvDate = view.findViewById(R.id.tvDate);
        spStaff = view.findViewById(R.id.spStaff);
        spStaff.setOnItemSelectedListener(this);
        spSubject = view.findViewById(R.id.spSubject);
        spSubject.setOnItemSelectedListener(this);
        // Two separate adapter instances, so the staff list and the subject list never share
        // items.
        spStaffAdapter = new SpinnerAdapter(getContext()).spinnerAdapterSpinnerModel();
        spSubjectAdapter = new SpinnerAdapter(getContext()).spinnerAdapterSpinnerModel();
        tvDate.setOnClickListener(this);
        noDataRelativeRl = view.findViewById(R.id.noDataRelativeRl);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);

        rvHomeworkAnalysis = view.findViewById(R.id.rvHomeworkAnalysis);
        rvHomeworkAnalysis.setLayoutManager(new LinearLayoutManager(getContext()));
        homeworkGivenAnalysisAdapter = new HomeworkGivenAnalysisAdapter(getContext());
        rvHomeworkAnalysis.setAdapter(homeworkGivenAnalysisAdapter);
        // setCurrentDate writes today's date into tvDate and returns it, so the first request uses
        // today.
        selectedDate = new Util().setCurrentDate(tvDate);
        // The dialog stays up until the next event arrives, because onMessageEvent dismisses it.
        showProgressDialog();
    }

    //handle event bus event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusResponseModel eventBusResponseModel) {
        Util.showDebug((String) eventBusResponseModel.getData());
        // Dismissed on every event, whatever its endpoint or status.
        sweetAlertDialog.dismissWithAnimation();
        if (eventBusResponseModel.getEndpoint()
                .equalsIgnoreCase("https://www.school-portal.example/school/guruAppJson/homeworkAnalysisData")) {
            // When the status is false, the payload is shown as the warning text.
            if (eventBusResponseModel.getStatus()) {
                parseDataForSpinner((String) eventBusResponseModel.getData());
            } else {
                Util.CustomToast.show((String) eventBusResponseModel.getData(), Util.CustomToast.WARNING);
            }
        } else if (eventBusResponseModel.getEndpoint()
                .equalsIgnoreCase("https://www.school-portal.example/school/guruAppJson/homeworkGivenAnalysis")) {
            // A successful analysis reply replaces the list or shows the empty placeholder.
            if (eventBusResponseModel.getStatus()) {
                parseHomeGivenAnalysisData((String) eventBusResponseModel.getData());
            } else {
                Util.CustomToast.show((String) eventBusResponseModel.getData(), Util.CustomToast.WARNING);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so replies are handled only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDate:
                // The callback stores the picked date and requests again with the current spinner
                // choices.
                new Util().openDatePicker(getContext(), tvDate, date -> {
                    selectedDate = date;
                    getHomeworkAnalysisData();
                });
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            // Both spinners fall through to the same refresh, so a change to either one sends the
            // full filter.
            case R.id.spStaff:
            case R.id.spSubject:
                getHomeworkAnalysisData();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void getHomeworkAnalysisData() {
        // Until parseDataForSpinner has filled the spinners there is nothing to send, so the
        // request is skipped.
        if (spSubject.getSelectedItem() == null || spStaff.getSelectedItem() == null)
            return;
        // This avoids stacking a second dialog. showProgressDialog replaces the field, and only
        // the dialog held there gets dismissed.
        if (!sweetAlertDialog.isShowing())
            showProgressDialog();

        // getSelectedItem returns null until the spinner adapters are filled, so nothing is
        // requested until parseDataForSpinner has succeeded.
        new AnalyticsRequest(getContext()).requestHomeworkGivenAnalysis(selectedDate,
                ((SpinnerModel) spSubject.getSelectedItem()).getId(),
                ((SpinnerModel) spStaff.getSelectedItem()).getId());
    }

    /**
     * Expects a JSON array of teacher groups. For example, "[]" gives an empty list and leads to
     * the placeholder branch.
     */
    private void parseHomeGivenAnalysisData(String data) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();

        List<HomeworkGivenAnalysisModel> homeworkGivenAnalysisModels = gson.fromJson(data,
                new TypeToken<List<HomeworkGivenAnalysisModel>>() {
                }.getType());
        Util.showDebug("models" + new Gson().toJson(homeworkGivenAnalysisModels));
        // The list and the placeholder views are toggled together, so only one of them is visible
        // at a time.
        if (homeworkGivenAnalysisModels.size() > 0) {
            rvHomeworkAnalysis.setVisibility(View.VISIBLE);
            noDataRelativeRl.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.GONE);
            homeworkGivenAnalysisAdapter.addData(homeworkGivenAnalysisModels);
        } else {
            rvHomeworkAnalysis.setVisibility(View.GONE);
            noDataRelativeRl.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            // The placeholder's image and texts are set on every empty result, not once.
            ImageView placeholder_no_data = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_assignment_placeholder).into(placeholder_no_data);
            TextView no_data_header = no_data_placeholder.findViewById(R.id.no_data_header);
            no_data_header.setText("No Given Homework");

            TextView no_data_footer = no_data_placeholder.findViewById(R.id.no_data_footer);
            no_data_footer.setText("Looks like you dont have anything in your given homework list.");

        }
    }

    /**
     * Builds a new dialog on each call and overwrites the field, so onMessageEvent dismisses only
     * the latest one.
     */
    private void showProgressDialog() {
        // type 5: progress dialog
        sweetAlertDialog = new SweetAlertDialog(getContext(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText("Getting Data");
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }

    /**
     * getString returns the JSON text of the "staffs" and "subjects" arrays, and Gson then parses
     * that text into models.
     */
    private void parseDataForSpinner(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            List<SpinnerModel> staffs = new GsonBuilder().create().fromJson(jsonObject.getString("staffs"),
                    new TypeToken<List<SpinnerModel>>() {
                    }.getType());

            List<SpinnerModel> subjects = new GsonBuilder().create().fromJson(jsonObject.getString("subjects"),
                    new TypeToken<List<SpinnerModel>>() {
                    }.getType());

            spStaffAdapter.clear();
            // The entry with id "all" is always put first, so it is the choice at position 0 and
            // its id is sent when nothing narrower is picked.
            spStaffAdapter.add(new SpinnerModel("all", "All Staff"));
            if (staffs != null)
                for (SpinnerModel spinnerModel : staffs) {
                    spStaffAdapter.add(spinnerModel);
                }
            // Setting the adapter is what makes getSelectedItem non-null, which lets
            // getHomeworkAnalysisData go ahead.
            spStaff.setAdapter(spStaffAdapter);

            spSubjectAdapter.clear();
            spSubjectAdapter.add(new SpinnerModel("all", "All Subject"));
            if (subjects != null)
                for (SpinnerModel spinnerModel : subjects) {
                    spSubjectAdapter.add(spinnerModel);
                }
            spSubject.setAdapter(spSubjectAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
