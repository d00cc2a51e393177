/*
 * Lets the user pick a date and shows, in a two-column grid, the classes whose homework was
 * checked on that date, each with its section and subject count. initView seeds the shared
 * selectedDate from Util.setCurrentDate and builds the grid and its adapter once; onResume then
 * loads the list for that date, and each date chosen in the picker reloads it. Every load shows a
 * blocking progress dialog and asks StudentListRequest for the data. Its callback either parses
 * the JSON response into the adapter or swaps the grid for a no-data placeholder, dismissing the
 * dialog in both cases.
 */
package com.quamevan.organisatiom.activity.teacherapp.homework.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.EqualSpacingRecyclerViewItemDecoration;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homework.adapter.AdapterCheckedHomeworkClass;
import com.quamevan.organisatiom.activity.teacherapp.homework.model.CheckedHomeworkCLassList;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentListRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckedHomework extends Fragment implements View.OnClickListener {

    /**
     * Static, so one value is shared by every instance and outlives a view; it stays empty until
     * initView runs, which is why onResume checks it before loading.
     */
    public static String selectedDate = "";
    private TextView date;
    private RecyclerView tv_recycle;
    private RelativeLayout no_data_placeholder;
    private AdapterCheckedHomeworkClass adapterCheckedHomeworkClass;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checked_homework, container, false);
        initView(view);
        return view;
    }

    private void initView(View rootView) {
        date = rootView.findViewById(R.id.date);
        tv_recycle = rootView.findViewById(R.id.tv_recycle);
        no_data_placeholder = rootView.findViewById(R.id.no_data_placeholder);

        date.setOnClickListener(this);

        // Overwrites any earlier pick with the date Util.setCurrentDate returns, so each new view
        // starts from that date rather than the last chosen one.
        selectedDate = new Util().setCurrentDate(date);
        prepareRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to this screen refreshes the list for the date
        // last stored.
        if (!selectedDate.isEmpty()){
            getHomeworkClassList(selectedDate);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.date ){
            // The picker callback stores the date before loading so that a later onResume reloads
            // the same date.
            new Util().openDatePicker(getContext(), date, dateValue -> {
                selectedDate = dateValue;
                getHomeworkClassList(dateValue);
            });
        }
    }

    private void prepareRecyclerView() {
        // Span count 2 places the class cards in two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        tv_recycle.setLayoutManager(gridLayoutManager);
        tv_recycle.addItemDecoration(new com.quamevan.organisatiom.activity.teacherapp.helper.EqualSpacingRecyclerViewItemDecoration(2, 2, true, 3));

        // Created once per view; each load hands it a new list instead of replacing the adapter.
        adapterCheckedHomeworkClass = new AdapterCheckedHomeworkClass(getContext());
        tv_recycle.setAdapter(adapterCheckedHomeworkClass);
    }

    public void getHomeworkClassList(String selectedDate) {
        SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        pDialog.setTitleText(getString(R.string.getting_hw_list));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        new StudentListRequest(getContext()).getCheckedHomeworkList(pDialog, selectedDate, (status, res) -> {
            // Only the exact string "true" counts as success; any other status shows the
            // placeholder and a toast with res as its text.
            if (status.equals("true")){
                no_data_placeholder.setVisibility(View.GONE);
                tv_recycle.setVisibility(View.VISIBLE);

                List<CheckedHomeworkCLassList> checkedHomeworkCLassLists = parseData(res);
                adapterCheckedHomeworkClass.addHomeworkClassLists(checkedHomeworkCLassLists);
            }else{
                no_data_placeholder.setVisibility(View.VISIBLE);
                ImageView noDataImage = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                Glide.with(getContext()).load(R.mipmap.no_assignment_placeholder).into(noDataImage);
                TextView header = no_data_placeholder.findViewById(R.id.no_data_header);
                header.setText(R.string.no_checked_hw);
                TextView footer = no_data_placeholder.findViewById(R.id.no_data_footer);
                footer.setText(R.string.you_have_no_checked_hw);

                tv_recycle.setVisibility(View.GONE);

                Util.CustomToast.show(res, Util.CustomToast.INFO);
            }
            // Dismissed after either branch has updated the views.
            pDialog.dismissWithAnimation();
        });
    }

    /**
     * Maps each object's "class", "section" and "subjectCount" strings onto one item, keeping
     * array order. For example, [{"class":"5","section":"A","subjectCount":"3"}] yields one item
     * with grade "5", section "A" and count "3". A missing key, or text that is not a JSON array,
     * makes it return null instead of a partial list.
     */
    private List<CheckedHomeworkCLassList> parseData(String res) {
        try {
            List<CheckedHomeworkCLassList> checkedHomeworkCLassLists = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(res);
            for (int i=0; i<jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CheckedHomeworkCLassList checkedHomeworkCLassList = new CheckedHomeworkCLassList();
                checkedHomeworkCLassList.setGrade(jsonObject.getString("class"));
                checkedHomeworkCLassList.setSection(jsonObject.getString("section"));
                checkedHomeworkCLassList.setSubjectCount(jsonObject.getString("subjectCount"));
                checkedHomeworkCLassLists.add(checkedHomeworkCLassList);
            }
            return  checkedHomeworkCLassLists;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
