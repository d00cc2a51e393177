/*
 * Reads a list of homework details from the fragment's arguments and shows it in a vertical
 * RecyclerView through HomeworkDetailAdapterV2. The inflated layout's root is itself the
 * RecyclerView and is returned as the fragment's view.
 */
package com.quamevan.organisatiom.activity.teacherapp.homeworkv2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.adapter.HomeworkDetailAdapterV2;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.DateWiseHomeworkLIstModelV2;

import java.util.ArrayList;
import java.util.List;

/**
 * One class's homework of the chosen date, as a page of the pager in HomeworkListV2; the rows come
 * in the "data" argument.
 */
public class HomeworkDetailListV2 extends Fragment {

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts empty, so a missing bundle or a missing "data" key still gives an adapter with no
        // rows instead of null.
        List<DateWiseHomeworkLIstModelV2.GradeHomework.GradeHomeworkDetail> details = new ArrayList<>();
        if (getArguments() != null && getArguments().getSerializable("data") != null)
            details = (List<DateWiseHomeworkLIstModelV2.GradeHomework.GradeHomeworkDetail>) getArguments().getSerializable("data");
        // Casting the root needs the layout's top element to be a RecyclerView. attachToRoot is
        // false because the fragment manager adds the returned view itself.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_homework_detail_list_v2, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new HomeworkDetailAdapterV2(getContext(), details));
        return recyclerView;
    }
}
