/*
 * Loads and lists the students absent for a chosen date, group and subject. The view starts with
 * today's date and filled group and subject spinners. A change of date, group or subject, or the
 * tab coming into view, calls getAbsentStudent. That method checks the inputs in validation, maps
 * the chosen group label back to its key through groupInfo, and sends the request. The callback
 * then shows the rows, shows a placeholder for an empty result, or clears the old rows on error;
 * spinner changes only trigger loading while the tab is visible, as tracked in isVisible.
 */
package com.quamevan.organisatiom.activity.teacherapp.group_attendance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.group_attendance.model.GAAbsenteeStudent;
import com.quamevan.organisatiom.activity.teacherapp.group_attendance.model.JsonGroupAttendanceAbsenteeHolder;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupAttendanceAbsenteeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener{

    private Spinner group;
    private Spinner subject;
    private TextView date;
    private RelativeLayout no_data_placeholder;
    private RecyclerView rvGroupAttendance;
    private List<GAAbsenteeStudent> gaStudentList;
    private String selectedDate = "";
    /**
     * Holds the groupInfo key of the selected group label, found in getAbsentStudent; it keeps the
     * previous key when no label matches.
     */
    private String selectedGroupPos = "";
    private String selectedSubject = "";
    private List<String> studentGroupIds = new ArrayList<>();
    private List<String> studentGroupNameList = new ArrayList<>();
    /**
     * Set from setUserVisibleHint; onItemSelected loads only when this is true, so selection
     * events while the tab is hidden send no request.
     */
    private Boolean isVisible = false;

        /**
         * Maps group keys to the labels shown in the group spinner, as returned by
         * Util.prepareGroupSpinner.
         */
        private Map<String,String> groupInfo = new ArrayMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate( R.layout.fragment_group_attendance_absentee, container, false );
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );
        initializeView( view );
    }

    private void initializeView(View view) {

        group = view.findViewById(R.id.group);
        subject = view.findViewById(R.id.subject);
        date = view.findViewById(R.id.date);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        rvGroupAttendance = view.findViewById(R.id.rvGroupAttendance);
        rvGroupAttendance.setLayoutManager(new LinearLayoutManager(getContext()));

        date.setOnClickListener(this);
        group.setOnItemSelectedListener(this);
        subject.setOnItemSelectedListener(this);

        // Starts with the date Util writes into the date view and returns, so a request can be
        // sent before any date is picked.
        selectedDate = new Util().setCurrentDate(date);
        new Util().prepareSubjectSpinner(subject);

         groupInfo = Util.prepareGroupSpinner(group);

    }

    private void getAbsentStudent() {
        if (validation()){
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
            sweetAlertDialog.setTitleText(getString(R.string.loadingg));
            sweetAlertDialog.setCanceledOnTouchOutside(false);
            sweetAlertDialog.show();
            // Reverse lookup from label to key: with the entry {"g1" -> "Group A"} and "Group A"
            // selected, selectedGroupPos becomes "g1"; the first match in iteration order wins.
            for (Map.Entry  status : groupInfo.entrySet()){
                if(group.getSelectedItem().toString().equals(status.getValue())){
                    selectedGroupPos = status.getKey().toString();
                    break;
                }
            }
            selectedSubject = subject.getSelectedItem().toString();
            GroupAttendanceRequest groupAttendanceRequest = new GroupAttendanceRequest(getContext());
            groupAttendanceRequest.requestAbsenteeList(selectedDate, selectedGroupPos, selectedSubject, new JsonGroupAttendanceAbsenteeHolder() {
                @Override
                public void onResponse(String status, List<GAAbsenteeStudent> dataList) {
                    sweetAlertDialog.dismissWithAnimation();
                    View view = getView();
                    // The view may be gone if the fragment was torn down while the request ran, so
                    // no views are touched then; the dialog has already been dismissed.
                    if (view == null) {
                        return;
                    }
                    view.findViewById(R.id.llStudentListTitle).setVisibility(View.VISIBLE);
                    gaStudentList = dataList;
                    // An empty list shows the placeholder instead, with an adapter holding no
                    // rows.
                    if(!gaStudentList.isEmpty()){
                        no_data_placeholder.setVisibility(View.GONE);
                        rvGroupAttendance.setAdapter(new RVGroupAttendanceAbsenteeAdapter(getContext(), gaStudentList));
                    } else {
                        rvGroupAttendance.setAdapter(new RVGroupAttendanceAbsenteeAdapter(getContext(), gaStudentList));
                        no_data_placeholder.setVisibility(View.VISIBLE);
                        ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                        Glide.with(getContext()).load(R.mipmap.no_exam_results_placeholder).into(imageView);
                        TextView noDataHeader = no_data_placeholder.findViewById(R.id.no_data_header);
                        noDataHeader.setText(getString(R.string.no_stud));
                        TextView noDataFooter = no_data_placeholder.findViewById(R.id.no_data_footer);
                        noDataFooter.setText(getString(R.string.nothing_in_your_Groupatt));
                    }
                }

                @Override
                public void onErrorResponse(String status, String message) {
                    // Empties the list from the last successful load and asks the current adapter
                    // to redraw.
                    if(gaStudentList != null){
                        gaStudentList.clear();
                        if (rvGroupAttendance.getAdapter() != null) {
                            rvGroupAttendance.getAdapter().notifyDataSetChanged();
                        }
                    }
                    sweetAlertDialog.dismissWithAnimation();
                    View view = getView();
                    if (view != null) {
                        view.findViewById(R.id.llStudentListTitle).setVisibility(View.GONE);
                    }
                    Util.CustomToast.show(message, Util.CustomToast.ERROR);
                }
            });
        }
    }

    /**
     * Returns true only with a network connection, a selection in both spinners that is not the
     * prompt entry and a non-empty date. A group text containing "Select Group" or a subject equal
     * to "Subject" (ignoring case) counts as the prompt entry. With no network it shows a toast;
     * with a prompt entry it clears the listed rows, hides the title row and warns.
     */
    private Boolean validation() {
        Boolean isValid = false;
        ConnectionManager connectionManager = new ConnectionManager(getContext());
        if(connectionManager.isNetworkAvailable()){
            if (group.getSelectedItem() != null && subject.getSelectedItem() != null) {
                if(!group.getSelectedItem().toString().contains("Select Group") &&
                        !subject.getSelectedItem().toString().equalsIgnoreCase("Subject")){

                    // Within this branch the prompt checks already hold, so the result turns on
                    // selectedDate being non-empty.
                    isValid = !group.getSelectedItem().toString().contains("Select Group") &&
                            !subject.getSelectedItem().toString().equalsIgnoreCase("Subject") &&
                            !selectedDate.isEmpty();

                }else try {
                    gaStudentList.clear();
                    rvGroupAttendance.getAdapter().notifyDataSetChanged();
                    getView().findViewById(R.id.llStudentListTitle).setVisibility(View.GONE);
                    Util.CustomToast.show(getString(R.string.please_select_class_subject), Util.CustomToast.WARNING);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else Util.CustomToast.noInternetConnectionToast();
        return isValid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.date:
                // The lambda parameter shadows the field, so this. stores the picked date before
                // reloading.
                new Util().openDatePicker(getContext(), date, selectedDate -> {
                    this.selectedDate = selectedDate;
                    getAbsentStudent();
                });
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Loads each time the tab comes into view, so switching back to it refreshes the list.
        if (isVisibleToUser) {
            getAbsentStudent();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch(parent.getId()){
            // Both spinners share one path; the subject case falls through into default, which
            // only breaks.
            case R.id.group:
            case R.id.subject:
                if(isVisible){
                    getAbsentStudent();
                }
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
