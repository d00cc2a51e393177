/*
 * Shows a student's merit and demerit records. Every time the fragment resumes it sends a "merit"
 * request. parseData turns the reply into one MeritModelReceived holding the totals and a
 * MeritModel per entry. StudentProfileMeritsRecycleAdapter then renders it in a two-column grid.
 * If the request fails, a placeholder with fixed text is shown instead of the data.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.EqualSpacingRecyclerViewItemDecoration;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homework.model.CheckedHomeWork;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentStaffProfileJson.StudentProfileNotificationRequest;
import com.quamevan.organisatiom.activity.teacherapp.merits.MeritModel;
import com.quamevan.organisatiom.activity.teacherapp.merits.MeritModelReceived;
import com.quamevan.organisatiom.activity.teacherapp.merits.StudentProfileMeritsRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Merits extends Fragment {

    private String student_id;
    private RecyclerView rv_Merits;
    private TextView tv_totalMerits;
    private LinearLayout dataLayout;
    private RelativeLayout no_data_placeholder;
    private MeritModelReceived meritModelReceived;
    private CheckedHomeWork checkedHomeWork;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must hold "student_id"; it is read here before the view exists and used by
        // every later request.
        student_id = getArguments().getString("student_id");
        return inflater.inflate(R.layout.fragment_merits, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        rv_Merits = view.findViewById(R.id.rv_Merits);
        tv_totalMerits = view.findViewById(R.id.tv_totalMerits);
        // INVISIBLE keeps the total's space in the layout until a response sets its text.
        tv_totalMerits.setVisibility(View.INVISIBLE);
        dataLayout = view.findViewById(R.id.dataLayout);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        prepareRecyclerView();
    }

    private void prepareRecyclerView() {
        // The first two positions take one column each and sit side by side. Every later position
        // spans both columns. Example: with 5 items, items 0 and 1 share the first row, and items
        // 2, 3 and 4 each fill a row of their own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0 || position == 1)
                    return 1;
                return 2;
            }
        });
        rv_Merits.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to this screen refreshes the totals and the list.
        requestMerits();
    }

    private void requestMerits() {
        new StudentProfileNotificationRequest(getActivity()).requestStudentProfile(null, "merit", student_id, (status, response) -> {
            // A reply that comes after the profile was left has nothing to show.
            if (!isAdded()) return;
            // The data views are made visible before parsing. If parseData then returns null, they
            // keep their earlier content and the error toast is shown.
            if (status.equals("true")) {
                dataLayout.setVisibility(View.VISIBLE);
                tv_totalMerits.setVisibility(View.VISIBLE);
                no_data_placeholder.setVisibility(View.GONE);
                MeritModelReceived meritModelReceived = parseData(response);
                if (meritModelReceived == null)
                    return;
                tv_totalMerits.setText(getString(R.string.total_merits) + meritModelReceived.getTotal());
                // Added only once, since this runs on every resume and each extra decoration would
                // add more spacing.
                if (rv_Merits.getItemDecorationCount() == 0)
                    rv_Merits.addItemDecoration(new EqualSpacingRecyclerViewItemDecoration(2, 1, true, 2));
                // A new adapter is set on every load, replacing the old one instead of updating
                // it.
                rv_Merits.setAdapter(new StudentProfileMeritsRecycleAdapter(getContext(), meritModelReceived));
            } else {
                tv_totalMerits.setVisibility(View.INVISIBLE);
                dataLayout.setVisibility(View.GONE);
                no_data_placeholder.setVisibility(View.VISIBLE);
                TextView headerTV = no_data_placeholder.findViewById(R.id.no_data_header);
                headerTV.setText(R.string.no_mer_demer);
                TextView footerTV = no_data_placeholder.findViewById(R.id.no_data_footer);
                footerTV.setText(R.string.no_merit_demerits);
            }
        });
    }

    /**
     * Requires the integer keys "total", "total_merit" and "total_demerit" and a "detail" array,
     * with six string fields in each entry. Any missing key or wrong type shows the error toast
     * and returns null, so the caller stops without changing the list.
     */
    private MeritModelReceived parseData(String response) {
        MeritModelReceived meritModelReceived = new MeritModelReceived();
        List<MeritModel> meritModels = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            meritModelReceived.setTotal(jsonObject.getInt("total"));
            meritModelReceived.setTotal_merit(jsonObject.getInt("total_merit"));
            meritModelReceived.setTotal_demerit(jsonObject.getInt("total_demerit"));

            JSONArray jsonArray = jsonObject.getJSONArray("detail");
            for (int i = 0; i < jsonArray.length(); i++) {
                MeritModel meritModel = new MeritModel();
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                meritModel.setType(jsonObject1.getString("type"));
                meritModel.setId(jsonObject1.getString("id"));
                meritModel.setSent_by(jsonObject1.getString("sent_by"));
                meritModel.setRemarks(jsonObject1.getString("remarks"));
                meritModel.setValue(jsonObject1.getString("value"));
                meritModel.setDate(jsonObject1.getString("date"));
                meritModels.add(meritModel);
            }
            meritModelReceived.setMerits(meritModels);
        } catch (Exception e){
            Util.CustomToast.show(getResources().getString(R.string.something_went_wrong), Util.CustomToast.ERROR);
            return null;
        }
        return meritModelReceived;
    }
}
