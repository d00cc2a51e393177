/*
 * Shows a student's objective answers one per page in a ViewPager that cannot be swiped, building
 * one EClassRoomObjectiveFragment per answer from the model passed as "answerList". Each page gets
 * its answer, a question number counted from 1, and a position tag. Each page calls back into this
 * fragment for back and next, which move the pager one page. onCreateView must read the arguments
 * before onViewCreated builds the pages from the model.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.adapter.ECREvaluateVPAdapter;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.model.ObjectiveAllAnswerModel;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.listener.OnNextClickedListener;
import com.quamevan.organisatiom.activity.teacherapp.helper.NonSwipeAbleViewPager;

import java.util.ArrayList;

public class ECRObjectBaseFragment extends Fragment implements OnNextClickedListener {
    NonSwipeAbleViewPager viewPager;
    ArrayList<ECRSubjectiveAnswerModel> subjectiveList = new ArrayList<>();
    ObjectiveAllAnswerModel objectiveAllAnswerModel;
    private ECREvaluateVPAdapter adapter;

    public ECRObjectBaseFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (getArguments() != null) {
            // onViewCreated needs this argument; without it the model stays null.
            objectiveAllAnswerModel = (ObjectiveAllAnswerModel) getArguments().getSerializable("answerList");
        }
        return inflater.inflate(R.layout.fragment_ecr_object_base, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.viewpager);
        adapter = new ECREvaluateVPAdapter(getChildFragmentManager());
        // i is incremented before use, so question numbers start at 1; size marks which page is
        // last.
        int i = 0, size = objectiveAllAnswerModel.getAllAnswer().size();
        for (ECRObjectiveAnswerModel model : objectiveAllAnswerModel.getAllAnswer()) {
            EClassRoomObjectiveFragment fragment = new EClassRoomObjectiveFragment();
            fragment.setOnNextCLick(this);
            Bundle bundle = new Bundle();
            bundle.putSerializable("answerList", model);
            bundle.putString("qsnNumber", String.valueOf(++i));
            // With 3 answers, the pages are tagged "first", "" and "last". With a single answer,
            // the i == 1 branch wins, so that page is tagged "first" only and never "last".
            if (i == 1) {
                bundle.putSerializable("position", "first");
            } else if (i == size) {
                bundle.putSerializable("position", "last");
            } else {
                bundle.putSerializable("position", "");
            }
            fragment.setArguments(bundle);
            // Every page gets the same uppercase title.
            adapter.addFragment(fragment, getString(R.string.objective).toUpperCase());
        }
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackClicked() {
        int currentItemIndex = viewPager.getCurrentItem();
        // Moves one page back with animation; page indices start at 0.
        viewPager.setCurrentItem(currentItemIndex - 1, true);
    }

    @Override
    public void onNextClicked() {
        int currentItemIndex = viewPager.getCurrentItem();
        viewPager.setCurrentItem(currentItemIndex + 1, true);
    }

    /**
     * A finish tap from an objective page has no effect here.
     */
    @Override
    public void onExamFinishedClicked() {

    }

    /**
     * Calls onPause directly on the page shown. The cast holds because only
     * EClassRoomObjectiveFragment pages are added, and the count check skips an empty pager.
     */
    public void pausePlayAudio() {
        int currentPosition = viewPager.getCurrentItem();
        if (adapter.getCount() > 0) {
            ((EClassRoomObjectiveFragment) adapter.getItem(currentPosition)).onPause();
        }
    }
}
