/*
 * Shows a student's checked-homework record as a grid of summary cells with a total line above it.
 * onCreateView builds a three-column grid, then sends a "checkedHomework" profile request. The
 * callback either reveals the data layout and feeds the parsed result to the adapter, or hides it
 * and shows a placeholder. parseData turns the response into a CheckedHomeWork holding the
 * per-homework list and the counts from the "total" object, and it writes the total line as a side
 * effect.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.EqualSpacingRecyclerViewItemDecoration;
import com.quamevan.organisatiom.activity.teacherapp.homework.adapter.StudentProfileHomeworkRecordStateRecycleAdapter;
import com.quamevan.organisatiom.activity.teacherapp.homework.model.CheckedHomeWork;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentStaffProfileJson.StudentProfileNotificationRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentHomeworkRecord extends Fragment {

    private RecyclerView rv_state;
    private RelativeLayout no_data_placeholder;
    private LinearLayout dataLayout;
    private TextView tv_totalHomework;
    private String student_id;
    /**
     * Replaced on each successful response with the result of parseData, which is null when the
     * JSON cannot be parsed.
     */
    private CheckedHomeWork checkedHomeWork;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Requires a "student_id" argument; a fragment created without arguments fails here with a
        // NullPointerException.
        student_id = getArguments().getString("student_id");
        View view = inflater.inflate(R.layout.fragment_student_homework_record, container, false);
        initView(view);
        // requireContext inside requestRemarks throws when the fragment is not attached; this
        // catch logs that case and still returns the view, without any data shown.
        try {
            requestRemarks();
        }catch (Exception e){
            Log.e("EXCEPTION", "onCreateView: " + e.getLocalizedMessage());

        }
        return view;
    }

    private void initView(View view)
    {
        rv_state = view.findViewById(R.id.rv_state);
        tv_totalHomework = view.findViewById(R.id.tv_totalHomework);
        dataLayout = view.findViewById(R.id.dataLayout);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        prepareRecyclerView();
    }

    private void prepareRecyclerView(){
        // Three columns, so a span size of 1 fills one third of a row and 3 fills a whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0 to 2 share the first row as three equal cells; every later position
                // takes a full row. Five items give a row of three cells followed by two
                // full-width rows.
                switch (position) {
                    case 0: return 1;
                    case 1: return 1;
                    case 2: return 1;
                    default: return 3;
                }
            }
        });
        rv_state.setLayoutManager(layoutManager);
    }

    private void requestRemarks(){
        StudentProfileNotificationRequest request = new StudentProfileNotificationRequest(requireContext());
        request.requestStudentProfile(null, "checkedHomework", student_id,  (status, response) -> {
            // Any status but the exact string "true" shows the empty placeholder. No message is
            // shown for it.
            if (status.equals("true")){
                dataLayout.setVisibility(View.VISIBLE);
                no_data_placeholder.setVisibility(View.GONE);
                // Parsing also sets the total text, so the TextView has to be bound before the
                // callback runs.
                checkedHomeWork =parseData(response,tv_totalHomework);
                // A new decoration is added on each successful response.
                rv_state.addItemDecoration(new EqualSpacingRecyclerViewItemDecoration(2,1,true,3));
                rv_state.setAdapter(new StudentProfileHomeworkRecordStateRecycleAdapter(getContext(),checkedHomeWork));
            }else {
                dataLayout.setVisibility(View.GONE);
                no_data_placeholder.setVisibility(View.VISIBLE);
                ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                try {
                   // requireActivity throws once the fragment is detached. The catch then retries
                   // with the image view's own context so the placeholder image can still load.
                   Glide.with(requireActivity()).load(R.mipmap.no_assignment_placeholder).into(imageView);
                }catch (Exception e){
                    try {
                       Glide.with(imageView.getContext()).load(R.mipmap.no_assignment_placeholder).into(imageView);
                    } catch (Exception exception){
                        exception.printStackTrace();
                    }
                    e.printStackTrace();
                }
                ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_hw_rec);
                ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.nothing_in_hw_record);
            }
        });
    }



    /**
     * Builds the model in two steps: first the "checkedList" array, then the "total" counts. Any
     * missing key or wrong type ends parsing and returns null, and the total text is left
     * unchanged if the failure comes before that line.
     */
    private CheckedHomeWork parseData(String message, TextView tv_totalHomework)
    {
        CheckedHomeWork checkedHomeWork = new CheckedHomeWork();
        try {
            JSONObject jsonObjectRoot = new JSONObject(message);

            JSONArray jsonArrayCheckedList = jsonObjectRoot.getJSONArray("checkedList");
            List<CheckedHomeWork.CheckedList> checkedLists = new ArrayList<>();
            for (int i = 0; i < jsonArrayCheckedList.length(); i++) {
                JSONObject jsonObject = jsonArrayCheckedList.getJSONObject(i);
                // CheckedList is an inner class, so each instance is created through the enclosing
                // checkedHomeWork object.
                CheckedHomeWork.CheckedList CheckedList = checkedHomeWork.new CheckedList();
                CheckedList.setStatus(jsonObject.getString("status"));
                CheckedList.setChecked_by(jsonObject.getString("checked_by"));
                CheckedList.setSubject(jsonObject.getString("subject"));
                CheckedList.setHomework(jsonObject.getString("homework"));
                CheckedList.setHomework_date(jsonObject.getString("homework_date"));
                CheckedList.setDays(jsonObject.getString("days"));
                CheckedList.setStatus_id(jsonObject.getString("status_id"));

                checkedLists.add(CheckedList);
            }
            // The list is attached before "total" is read; a failure after this point still
            // returns null rather than this partial model.
            checkedHomeWork.setCheckedLists(checkedLists);



            CheckedHomeWork.TotalHomework totalHomework = checkedHomeWork.new TotalHomework();
            JSONObject jsonObjectTotal = jsonObjectRoot.getJSONObject("total");
            // Counts in "total" are keyed by status number: "3" is stored as all done, "2" as
            // partially done and "1" as not done.
            totalHomework.setAll_done(jsonObjectTotal.getString("3"));
            totalHomework.setPartially_done(jsonObjectTotal.getString("2"));
            totalHomework.setNot_done(jsonObjectTotal.getString("1"));
            totalHomework.setTotal(jsonObjectTotal.getString("total"));

            // The total count is appended directly to the localized label text, with no separator
            // added here.
            tv_totalHomework.setText(getString(R.string.tot_hw_checked)+jsonObjectTotal.getString("total"));

            checkedHomeWork.setTotalHomework(totalHomework);

            return checkedHomeWork;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
