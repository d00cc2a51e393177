/*
 * Bottom sheet that lists course-plan website links in a RecyclerView through ViewLinkListAdapter.
 * The list comes from the "linksList" argument, and the delete listener is passed to the adapter
 * when the view is built, so setListener has to be called before the sheet is shown. The success
 * and error dialogs show a SweetAlertDialog and then close the sheet.
 */
package com.quamevan.organisatiom.activity.teacherapp.courseplan.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;

public class ViewCoursePlanLinkListDialog extends BottomSheetDialogFragment {
    ArrayList<String> linksList;
    RecyclerView websiteLinkList;
    ViewLinkListAdapter.OnLinkDeleteClickListener listener;
    private SweetAlertDialog sweetAlertDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments linksList stays null and is handed to the adapter as such.
        if (getArguments() != null) {
            linksList = getArguments().getStringArrayList("linksList");
        }
        return inflater.inflate(R.layout.fragment_course_plan_link_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        websiteLinkList = (RecyclerView) view.findViewById(R.id.websiteLinkList);
        // Done in onViewCreated because the RecyclerView only exists once the layout is inflated.
        initLinkRV(linksList);
    }

    /**
     * Must be called before show; initLinkRV hands the current listener to the adapter, and later
     * calls do not reach it.
     */
    public void setListener(ViewLinkListAdapter.OnLinkDeleteClickListener listener) {
        this.listener = listener;
    }

    private void initLinkRV(ArrayList<String> websiteLinks) {
        websiteLinkList.setLayoutManager(new LinearLayoutManager(requireContext()));
        ViewLinkListAdapter adapter = new ViewLinkListAdapter(websiteLinks, listener);
        websiteLinkList.setAdapter(adapter);
    }

    /**
     * Progress dialog that cannot be closed by tapping outside; the title comes from the
     * updating_marks string.
     */
    private void showLoadingDialog() {
        sweetAlertDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.updating_marks));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }

    private void showSuccessDialog(String data) {
        sweetAlertDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(data);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
        // The sheet is closed right after the result dialog is shown, so only the result dialog
        // stays visible.
        dismiss();
    }

    private void showErrorDialog(String data) {
        sweetAlertDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(data);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
        dismiss();
    }
}
