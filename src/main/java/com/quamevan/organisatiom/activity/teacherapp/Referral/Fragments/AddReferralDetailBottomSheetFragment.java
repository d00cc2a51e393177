/*
 * Bottom sheet that shows the details of one referral and marks its progress through four steps
 * (initiated, acknowledged, in progress and a final step) by turning step labels green and
 * swapping their icons. newInstance stores the model both in a field and in the arguments.
 * onViewCreated finds the views, falls back to the arguments when the field is empty, then
 * showReferralDetail fills the views. Done closes the sheet, and for an initiated referral only,
 * Edit opens AddReferActivity in edit mode.
 */
package com.quamevan.organisatiom.activity.teacherapp.Referral.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.Referral.Activity.AddReferActivity;
import com.quamevan.organisatiom.activity.teacherapp.Referral.Model.ReferralListModel2;

public class AddReferralDetailBottomSheetFragment extends BottomSheetDialogFragment{
    ReferralListModel2 referralListModel2;
    TextView schoolName,address,contactName,designation,contactNo,emailAddress,
            rewardOpt,notes,note,initiatedTv,acceptedTv,inProgressTv,finalText;
    Button edit;
    Button done;
    ImageView initiated,accepted,inProgress,finale;

    /**
     * The model is kept in a field and also in the arguments bundle, so it can be restored when
     * the system recreates the fragment.
     */
    public static AddReferralDetailBottomSheetFragment newInstance(ReferralListModel2 referralListModel2){
        AddReferralDetailBottomSheetFragment fragment = new AddReferralDetailBottomSheetFragment();
        // The Intent serves only to build a Bundle holding the model under the key "data", the key
        // onViewCreated reads back.
        fragment.setArguments(new Intent().putExtra("data", referralListModel2).getExtras());
        fragment.setValues(referralListModel2);
        return fragment;
    }

    /**
     * Only newInstance sets this field; it is empty after the system recreates the fragment, which
     * is why onViewCreated can read the arguments.
     */
    private void setValues(ReferralListModel2 data) {
        this.referralListModel2 = data;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_bottom_sheet_referral_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are found before the model is shown, since showReferralDetail writes straight into
        // these fields.
        initView(view);
        // The field wins over the arguments; after recreation it is null and the model comes from
        // the bundle stored by newInstance.
        if (referralListModel2 == null && getArguments() != null) {
            referralListModel2 = (ReferralListModel2) getArguments().get("data");
        }
        showReferralDetail();
    }

    private void initView(View view) {
        schoolName = view.findViewById(R.id.schoolName);
        address = view.findViewById(R.id.address);
        contactName = view.findViewById(R.id.contactName);
        designation = view.findViewById(R.id.designation);
        contactNo = view.findViewById(R.id.contactNo);
        emailAddress = view.findViewById(R.id.emailAddress);
        rewardOpt = view.findViewById(R.id.rewardOpt);
        notes = view.findViewById(R.id.notes);
        edit = view.findViewById(R.id.edit);
        done = view.findViewById(R.id.done);
        initiated = view.findViewById(R.id.initiated);
        accepted = view.findViewById(R.id.accepted);
        inProgress = view.findViewById(R.id.inProgress);
        finale = view.findViewById(R.id.finale);
        finalText = view.findViewById(R.id.finalText);
        note = view.findViewById(R.id.note);
        initiatedTv = view.findViewById(R.id.initiatedTv);
        acceptedTv = view.findViewById(R.id.acceptedTv);
        inProgressTv = view.findViewById(R.id.inProgressTv);

    }

    private void showReferralDetail() {
        schoolName.setText(referralListModel2.getReferredSchoolName());
        address.setText(referralListModel2.getRefferredAddress());
        contactName.setText(referralListModel2.getRefferredContactName());
        // Optional fields are written only when present and not the text "null", otherwise the
        // layout's own text stays. Unlike the list adapter, this match is case sensitive, so
        // "NULL" would be shown as text.
        if (!referralListModel2.getDesignation().isEmpty() && !referralListModel2.getDesignation().equals("null")) {
            designation.setText(referralListModel2.getDesignation());
        }
        if (!referralListModel2.getRemarkNote().isEmpty() && !referralListModel2.getRemarkNote().equals("null")) {
            // The remark line is made visible only when there is a remark to show.
            note.setVisibility(View.VISIBLE);
            note.setText(referralListModel2.getRemarkNote());
        }
        contactNo.setText(referralListModel2.getRefferredPhone());
        if (!referralListModel2.getReferredEmail().isEmpty() && !referralListModel2.getReferredEmail().equals("null")) {
            emailAddress.setText(referralListModel2.getReferredEmail());
        }
        // Only the exact text "0" means cash; any other value, such as "1" or "", shows the
        // donation option.
        if (referralListModel2.getDonation().equalsIgnoreCase("0")){
            rewardOpt.setText("Reedem Cash");
        }
        else {
            rewardOpt.setText("Make a donation");
        }
        // Each branch marks every step up to the current one, so statuses are cumulative:
        // ACKNOWLEDGED turns the first two steps green, REWARDED all four. An unknown or empty
        // status leaves every step as the layout draws it.
        String statusName = referralListModel2.getStatusName();
        if (statusName.equalsIgnoreCase("INITIATED")) {
            initiatedTv.setTextColor(Color.parseColor("#008000"));
            initiated.setImageResource(R.drawable.ic_checkcircle_green);
            // Only an INITIATED referral shows the Edit button.
            edit.setVisibility(View.VISIBLE);
        }
        else if (statusName.equalsIgnoreCase("ACKNOWLEDGED")){
            initiatedTv.setTextColor(Color.parseColor("#008000"));
            initiated.setImageResource(R.drawable.ic_checkcircle_green);
            acceptedTv.setTextColor(Color.parseColor("#008000"));
            accepted.setImageResource(R.drawable.ic_checkcircle_green);
        }else if (statusName.equalsIgnoreCase("IN PROGRESS")){
            initiatedTv.setTextColor(Color.parseColor("#008000"));
            initiated.setImageResource(R.drawable.ic_checkcircle_green);
            acceptedTv.setTextColor(Color.parseColor("#008000"));
            accepted.setImageResource(R.drawable.ic_checkcircle_green);
            inProgressTv.setTextColor(Color.parseColor("#008000"));
            inProgress.setImageResource(R.drawable.ic_checkcircle_green);
        }
        else if (statusName.equalsIgnoreCase("REWARDED")){
            initiatedTv.setTextColor(Color.parseColor("#008000"));
            initiated.setImageResource(R.drawable.ic_checkcircle_green);
            acceptedTv.setTextColor(Color.parseColor("#008000"));
            accepted.setImageResource(R.drawable.ic_checkcircle_green);
            inProgressTv.setTextColor(Color.parseColor("#008000"));
            inProgress.setImageResource(R.drawable.ic_checkcircle_green);
            finalText.setTextColor(Color.parseColor("#008000"));
            finale.setImageResource(R.drawable.ic_checkcircle_green);
        }
        else if (statusName.equalsIgnoreCase("DECLINED") || statusName.equalsIgnoreCase("INVALID")){
            initiatedTv.setTextColor(Color.parseColor("#008000"));
            initiated.setImageResource(R.drawable.ic_checkcircle_green);
            acceptedTv.setTextColor(Color.parseColor("#008000"));
            accepted.setImageResource(R.drawable.ic_checkcircle_green);
            inProgressTv.setTextColor(Color.parseColor("#008000"));
            inProgress.setImageResource(R.drawable.ic_checkcircle_green);
            finalText.setTextColor(Color.parseColor("#FF0000"));
            finale.setImageResource(R.drawable.ic_wrong_circle_red);
            if (statusName.equalsIgnoreCase("DECLINED")){
                finalText.setText("Declined");
            }else {
                finalText.setText("Invalid");
            }
        }
        if (!referralListModel2.getRefferredNote().isEmpty() && !referralListModel2.getRefferredNote().equals("null")) {
            notes.setText(referralListModel2.getRefferredNote());
        }
        done.setOnClickListener(view -> {
            dismiss();
        });
        // Edit hands the same model to AddReferActivity with isEdit true and leaves this sheet
        // open.
        edit.setOnClickListener(view -> {
            Intent intent = new Intent(requireContext(),AddReferActivity.class);
            intent.putExtra("data",referralListModel2);
            intent.putExtra("isEdit",true);
            startActivity(intent);
        });
    }

    /**
     * Gives the sheet the app's custom bottom sheet dialog style.
     */
    @Override
    public int getTheme() {
        return R.style.CustomBottomSheetDialog;
    }

}
