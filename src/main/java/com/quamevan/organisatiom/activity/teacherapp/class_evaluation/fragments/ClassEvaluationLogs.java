/*
 * Fragment that only inflates the class-evaluation logs layout; it holds no state, listeners or
 * data loading.
 */
package com.quamevan.organisatiom.activity.teacherapp.class_evaluation.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quamevan.organisatiom.activity.teacherapp.R;

public class ClassEvaluationLogs extends Fragment {

    /**
     * Empty public no-argument constructor, which the Fragment framework needs to re-create this
     * fragment.
     */
    public ClassEvaluationLogs() {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_evaluation_logs, container, false);
    }
}
