/*
 * Shows a server-supplied list of submitted assignments in a RecyclerView, with a status spinner
 * offering All, Pending, Approved and Re-do. getAssignmentList posts to the submitted-assignment
 * endpoint through ApiRequest and returns at once. The reply arrives later as an EventBus event,
 * which onMessageEvent handles on the main thread after matching it by endpoint string. The two
 * methods share isRequestInProgress, which blocks a second request until a reply for that endpoint
 * arrives. They also share the accumulated assignmentModelArrayList and the running item count in
 * page. A reply that leaves items in the list fills the adapter; otherwise the placeholder is
 * shown.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.assignment.RVAllSubmittedAssignmentsAdapter;
import com.quamevan.organisatiom.activity.teacherapp.assignment.SubmittedAssignmentModel;
import com.quamevan.organisatiom.activity.teacherapp.assignment.listener.RefreshAssignmentListListener;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.EventBusResponseModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AssignmentListForIndividualStudentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AssignmentListForIndividualStudentFragment extends Fragment {

    /**
     * Bound in initView, which onViewCreated calls.
     */
    private RecyclerView rvDataList;
    /**
     * no_data_placeholder and recyclerViewRL are toggled against each other after each successful
     * reply, so only one of them is visible.
     */
    private RelativeLayout no_data_placeholder, recyclerViewRL, groupSpinnerLayout,
            classSpinnerLayout,sectionSpinnerLayout;
    private LinearLayout llProgressBar;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Holds every assignment received since the last call with showProgress true; each successful
     * reply appends to it.
     */
    private ArrayList<SubmittedAssignmentModel> assignmentModelArrayList = new ArrayList<>();
    private Spinner spAssignmentStatus;
    /**
     * Created once in initView and handed the accumulated list after each successful reply.
     */
    private RVAllSubmittedAssignmentsAdapter rvAllSubmittedAssignmentsAdapter;

    /**
     * Guards getAssignmentList against overlapping requests; it is reset when any response
     * arrives for this endpoint.
     */
    private boolean isRequestInProgress = false;
    /**
     * Running total of items received: replies of 10 and then 4 items leave it at 14. In the code
     * here it is only logged.
     */
    private int page = 0;


    public AssignmentListForIndividualStudentFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with an empty arguments bundle.
     *
     * @return A new instance of fragment AssignmentListForIndividualStudentFragment.
     */
    public static AssignmentListForIndividualStudentFragment newInstance(String param1, String param2) {
        AssignmentListForIndividualStudentFragment fragment = new AssignmentListForIndividualStudentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_assignment_list_for_individual_student, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        rvDataList = view.findViewById(R.id.rvDataList);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        recyclerViewRL = view.findViewById(R.id.recyclerViewRL);
        llProgressBar = view.findViewById(R.id.llProgressBar);
        spAssignmentStatus = view.findViewById(R.id.spAssignmentStatus);

        // The adapter updates and redraws a checked row itself, so the listener has nothing more
        // to do.
        rvAllSubmittedAssignmentsAdapter = new RVAllSubmittedAssignmentsAdapter(getContext(), new RefreshAssignmentListListener() {
            @Override
            public void refreshAssignmentListOnSubmit(int position, String homeworkName, String date, String assignment_title) {
            }

            @Override
            public void refreshAssignmentListOnCancel(int position) {
            }
        });
        rvDataList.setAdapter(rvAllSubmittedAssignmentsAdapter);

        prepareAssignmentStatusAdapter();

    }

    private void prepareAssignmentStatusAdapter() {
        // The helper supplies the adapter, and the items are added in this order, so spinner
        // positions 0 to 3 are All, Pending, Approved and Re-do.
        ArrayAdapter<String> arrayAdapter = new SpinnerAdapter(getContext()).spinnerAdapter();
        arrayAdapter.add("All");
        arrayAdapter.add("Pending");
        arrayAdapter.add("Approved");
        arrayAdapter.add("Re-do");
        spAssignmentStatus.setAdapter(arrayAdapter);
    }

    private void getAssignmentList(Boolean showProgress) {
        if (isRequestInProgress) {
            // A call made while a request is pending sends nothing, even with showProgress true,
            // so the dialog and the clearing below are skipped as well.
            return;
        }
        // Set before the request is sent; cleared when the response for this endpoint arrives.
        isRequestInProgress = true;
        // Only a progress call clears the list. With false, the next reply is appended to the
        // items already held.
        if (showProgress) {
            // The dialog cannot be dismissed by an outside touch; the success branch of
            // onMessageEvent dismisses it.
            sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
            sweetAlertDialog.setTitleText("Getting Data");
            sweetAlertDialog.setCanceledOnTouchOutside(false);
            sweetAlertDialog.show();
            assignmentModelArrayList.clear();
        }
        HashMap<String, String> Params = new HashMap<>();
        // The reply is not returned here. onMessageEvent picks it out by comparing its endpoint
        // with this same string, ignoring case, so the two strings must stay identical.
        new ApiRequest(getContext()).postRequest(1, "https://www.school-portal.example/school/guruAppJson/getSubmittedAssignmentList", Params);
    }

    /**
     * Runs on the main thread, which the view and dialog updates below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusResponseModel responseModel) {
        // Responses for other endpoints are ignored here; a failed response only clears
        // isRequestInProgress.
        if (responseModel.getEndpoint().equalsIgnoreCase("https://www.school-portal.example/school/guruAppJson/getSubmittedAssignmentList") && !responseModel.getStatus()) {
            isRequestInProgress = false;
        }
        if (responseModel.getEndpoint().equalsIgnoreCase("https://www.school-portal.example/school/guruAppJson/getSubmittedAssignmentList") && responseModel.getStatus()) {
            // The guard is cleared before the UI updates and parsing, so the next call can send a
            // request.
            isRequestInProgress = false;
            llProgressBar.setVisibility(View.GONE);
            sweetAlertDialog.dismissWithAnimation();
            Gson gson = new GsonBuilder().create();
            // The TypeToken keeps the element type, which a plain List type would lose to erasure.
            // The cast requires getData to hold the JSON array as a String.
            ArrayList<SubmittedAssignmentModel> list = gson.fromJson((String) responseModel.getData(), new TypeToken<List<SubmittedAssignmentModel>>() {
            }.getType());
            Log.e("submitted ass resp",new Gson().toJson(list));
            page = page + list.size();
            assignmentModelArrayList.addAll(list);
            if (!assignmentModelArrayList.isEmpty()) {
                no_data_placeholder.setVisibility(View.GONE);
                recyclerViewRL.setVisibility(View.VISIBLE);
                // The adapter receives the whole accumulated list, not only the items from this
                // reply.
                rvAllSubmittedAssignmentsAdapter.addData(assignmentModelArrayList);
            } else {
                // Reached when nothing has been received since the list was last cleared, not
                // merely when this reply is empty.
                recyclerViewRL.setVisibility(View.GONE);
                no_data_placeholder.setVisibility(View.VISIBLE);

                ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                Glide.with(getContext()).load(R.mipmap.no_assignment_placeholder).into(imageView);
                TextView noFiles = no_data_placeholder.findViewById(R.id.no_data_header);
                noFiles.setText("No Submitted Assignments");

                TextView nothinginYourStudents = no_data_placeholder.findViewById(R.id.no_data_footer);
                nothinginYourStudents.setText("Looks like you dont have anything in your submitted assignment list.");
            }
            Util.showDebug("Assignments : " + new Gson().toJson(assignmentModelArrayList));
            Util.showDebug("page :" + page);

        }
    }

}
