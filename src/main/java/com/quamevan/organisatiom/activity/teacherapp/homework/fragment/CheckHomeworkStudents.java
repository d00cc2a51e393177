/*
 * Shows a vertical list of students for a checked homework, fed from the fragment's arguments in
 * one of two forms. When a "student_id" string is present, it is parsed as a JSON array and handed
 * to the adapter, and an empty array swaps the list for the no-data text. Otherwise a serialized
 * "student_list" of StudentModel objects is shown directly.
 */
package com.quamevan.organisatiom.activity.teacherapp.homework.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.homework.adapter.CheckedHomeworkStudentListRecycleAdapter;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;

import java.util.List;

import org.json.JSONArray;

public class CheckHomeworkStudents extends Fragment {

    RecyclerView recyclerView;
    TextView tv_noData;
    /**
     * Set only on the "student_list" path; on the JSON path the adapter holds the parsed array
     * instead.
     */
    List<StudentModel> studentModelList;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle b = getArguments();
        View rootView = inflater.inflate(R.layout.fragment_check_homework_students, container, false);
        recyclerView = rootView.findViewById(R.id.rv_list);
        tv_noData = rootView.findViewById(R.id.tv_noData);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no arguments no adapter is set, so the list renders with nothing in it.
        if (b != null) {
            // A present "student_id" string takes precedence over "student_list"; the "" default
            // on the next line is never used because null was just ruled out.
            if (b.getString("student_id")!=null){
                parseData(b.getString("student_id", ""));
            }else{
                studentModelList = (List<StudentModel>)b.getSerializable("student_list");
                CheckedHomeworkStudentListRecycleAdapter checkedHomeworkStudentListRecycleAdapter = new CheckedHomeworkStudentListRecycleAdapter(getContext(), studentModelList);
                recyclerView.setAdapter(checkedHomeworkStudentListRecycleAdapter);
            }

        }

        return rootView;
    }

    /**
     * Example: "[]" has length 0, so the list is hidden and the no-data text shown. Text that is
     * not a JSON array throws, and the catch leaves both views as inflated with no adapter set.
     */
    private void parseData(String data){
        try {
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length()>0){
                tv_noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                CheckedHomeworkStudentListRecycleAdapter checkedHomeworkStudentListRecycleAdapter = new CheckedHomeworkStudentListRecycleAdapter(getContext(), jsonArray);
                recyclerView.setAdapter(checkedHomeworkStudentListRecycleAdapter);
            }else{
                tv_noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }catch (Exception e){}
    }
}
