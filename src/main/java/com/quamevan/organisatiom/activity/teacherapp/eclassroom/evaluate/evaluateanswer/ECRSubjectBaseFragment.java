/*
 * Subjective counterpart of the objective screen. It builds one EClassRoomSubjectiveFragment per
 * answer in "answerList", and each page also gets the studentId argument. Pages call back here to
 * move one page back or forward, to leave the screen at the end, and to report marks, which are
 * written to the answer model at the current pager index. Results of request 935 are passed on to
 * the page currently shown.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.adapter.ECREvaluateVPAdapter;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.model.SubjectiveAllAnswerModel;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.listener.OnMarksUpdateSuccessListener;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.listener.OnNextClickedListener;
import com.quamevan.organisatiom.activity.teacherapp.helper.NonSwipeAbleViewPager;

import java.util.ArrayList;

public class ECRSubjectBaseFragment extends Fragment implements OnNextClickedListener, OnMarksUpdateSuccessListener {
    NonSwipeAbleViewPager viewPager;
    ArrayList<ECRObjectiveAnswerModel> objectiveList = new ArrayList<>();
    SubjectiveAllAnswerModel subjectiveAllAnswerModel;
    private ECREvaluateVPAdapter adapter;
    String studentId;
    public ECRSubjectBaseFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (getArguments() != null) {
            subjectiveAllAnswerModel = (SubjectiveAllAnswerModel) getArguments().getSerializable("answerList");
            // The studentId read here is handed on to every page, so it must be set before
            // onViewCreated runs.
            studentId = getArguments().getString("studentId");
        }
        return inflater.inflate(R.layout.fragment_ecr_subject_base, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.viewpager);
        adapter = new ECREvaluateVPAdapter(getChildFragmentManager());
        int i = 0, size = subjectiveAllAnswerModel.getSubjectiveList().size();
        for (ECRSubjectiveAnswerModel model : subjectiveAllAnswerModel.getSubjectiveList()) {
            EClassRoomSubjectiveFragment fragment = new EClassRoomSubjectiveFragment();
            // This fragment is registered twice per page: once for navigation callbacks and once
            // for marks updates.
            fragment.setOnNextCLick(this, this);
            Bundle bundle = new Bundle();
            bundle.putSerializable("answerList", model);
            // String is Serializable, so pages can read these values back by key like any other
            // string.
            bundle.putSerializable("studentId", studentId);
            bundle.putSerializable("qsnNumber", String.valueOf(++i));
            // Same tagging as the objective screen: 3 answers give "first", "" and "last", and a
            // single answer is tagged "first" only.
            if (i == 1) {
                bundle.putSerializable("position", "first");
            } else if (i == size) {
                bundle.putSerializable("position", "last");
            } else {
                bundle.putSerializable("position", "");
            }
            fragment.setArguments(bundle);
            adapter.addFragment(fragment, getString(R.string.subjective).toUpperCase());
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * The cast holds because only EClassRoomSubjectiveFragment pages are added; an empty pager is
     * skipped.
     */
    public void pausePlayAudio() {
        int currentPosition = viewPager.getCurrentItem();
        if (adapter.getCount() > 0) {
            ((EClassRoomSubjectiveFragment) adapter.getItem(currentPosition)).onPause();
        }
    }

    @Override
    public void onBackClicked() {
        int currentItemIndex = viewPager.getCurrentItem();
        viewPager.setCurrentItem(currentItemIndex - 1, true);
    }

    @Override
    public void onNextClicked() {
        int currentItemIndex = viewPager.getCurrentItem();
        viewPager.setCurrentItem(currentItemIndex + 1, true);
    }

    @Override
    public void onExamFinishedClicked() {
        // Finishing goes through the activity's back press, so it closes the screen the same way
        // the back button does.
        getActivity().onBackPressed();
    }

    @Override
    public void OnMarksUpdateSuccess(String marks) {
        // Page n shows list item n, so the marks go to whichever page is current; an update
        // reported after the pager has moved would land on a different answer.
        ECRSubjectiveAnswerModel sAModel = subjectiveAllAnswerModel.getSubjectiveList().get(viewPager.getCurrentItem());
        sAModel.setObtainedPoint(marks);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 935: result of the image edit screen
        if (requestCode == 935 && resultCode == Activity.RESULT_OK) {
            // Only the page on screen receives the result; other request codes and cancelled
            // results are ignored.
            int currentPosition = viewPager.getCurrentItem();
            adapter.getItem(currentPosition).onActivityResult(requestCode, resultCode, data);
        }
    }
}
