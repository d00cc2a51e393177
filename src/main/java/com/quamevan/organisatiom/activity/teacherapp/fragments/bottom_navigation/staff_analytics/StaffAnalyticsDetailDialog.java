/*
 * This bottom-anchored dialog shows one staff member's name above a list of their activity counts,
 * taken from a StaffAnalyticsModel in the arguments under the key staffAnalyticsData. The window's
 * title and background are removed while the view is created. The views are filled in
 * onViewCreated, and the window is sized against the screen once the activity is created.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.staff_analytics;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

import java.util.Objects;

public class StaffAnalyticsDetailDialog extends DialogFragment {

    private StaffAnalyticsModel staffAnalyticsModel;
    private RecyclerView rvDetail;

    public StaffAnalyticsDetailDialog() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reading the arguments here sets the model before onViewCreated uses it. Without
        // arguments the field stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            staffAnalyticsModel = (StaffAnalyticsModel) bundle.getSerializable("staffAnalyticsData");
        }

        // The no-title feature must be requested before the dialog's content is set, which is why
        // it is done while the view is being created.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(true);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_staff_analytics_detail, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvStaffName = (TextView) view.findViewById(R.id.tvStaffName);
        tvStaffName.setText(staffAnalyticsModel.getStaffName());

        rvDetail = (RecyclerView) view.findViewById(R.id.rvDetail);
        view.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rvDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        // The detail adapter builds its rows from this model once, when it is constructed.
        rvDetail.setAdapter(new StaffAnalyticsDetailRVAdapter(staffAnalyticsModel, getContext()));


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // set width & height of dialog programmatically
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Both sizes are fractions of the screen. On a 1080 by 2340 pixel display this gives 1026
        // by 1404, and the int cast drops any fraction.
        int width = (int) (displayMetrics.widthPixels * 0.95);
        int height = (int) (displayMetrics.heightPixels * 0.6);
        Objects.requireNonNull(getDialog().getWindow()).setLayout(width, height);

    }
}
