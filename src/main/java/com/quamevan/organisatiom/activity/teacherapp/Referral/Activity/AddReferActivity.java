/*
 * Screen for submitting a new school referral or editing an existing one, chosen by the "isEdit"
 * extra. The signed-in user's profile is read from the stored login response. That profile and the
 * form's text are packed into one map and posted to the referrals service; the edit path targets
 * the referral's own URL. The donation and cash-reward boxes are kept mutually exclusive by the
 * checked listener, which also keeps the donation flag that gets sent in step with them.
 */
package com.quamevan.organisatiom.activity.teacherapp.Referral.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.Referral.Model.ReferralListModel2;
import com.quamevan.organisatiom.activity.teacherapp.Referral.ReferralBaseActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddReferActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    CheckBox donationCB, reedemCashCB;
    ImageView close;
    TextView userName;
    EditText userContact, referredSchoolName, referredAddress, referredContactPersonName, referredContactPersonDesignation, referredPhoneNo, referredEmailAddress, referredNote;
    Button refer;
    TextView link1, link2;
    /**
     * Profile values from the login response, which stay null if parsing fails. donation is the
     * "1"/"0" flag sent to the service, rewritten by onCheckedChanged whenever either box changes.
     */
    private String api_key, username, name, email, currentSchool, address, phoneNo,donation="0";
  private   boolean isReferralEdit=false;
  /**
   * Id of the referral being edited, taken from the passed model and used only to build the edit
   * URL.
   */
  private String refID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_refer);
        // initView registers the checked listeners before either form filler runs, so the
        // setChecked calls made there also set donation; reordering would leave it at its "0"
        // default.
        initView();
        getData();
        initListeners();
        setLinkForDonationLearnMore();
        isReferralEdit=getIntent().getBooleanExtra("isEdit",false);
        if (isReferralEdit){
            // Edit mode expects a serializable ReferralListModel2 under "data" and relabels the
            // submit button to Save.
            ReferralListModel2 referralListModel2= (ReferralListModel2) getIntent().getSerializableExtra("data");
            putDataIntoViewForEdit(referralListModel2);
            refer.setText("Save");
        }else {
            putDataIntoView();
        }


    }

    /**
     * For a new referral, prefills the user's own name and phone from the profile and defaults to
     * donating, which sets donation to "1" through onCheckedChanged.
     */
    private void putDataIntoView() {
        userName.setText(name);
        userContact.setText(phoneNo);
        donationCB.setChecked(true);
    }
    private void putDataIntoViewForEdit(ReferralListModel2 referralListModel2) {
        userName.setText(referralListModel2.getName());
        userContact.setText(referralListModel2.getPhoneNo());
        referredSchoolName.setText(referralListModel2.getReferredSchoolName());
        referredAddress.setText(referralListModel2.getRefferredAddress());
        referredContactPersonName.setText(referralListModel2.getRefferredContactName());
        // Designation, email and note are optional; an empty value or the literal text "null"
        // leaves the field blank instead of showing it.
        if (referralListModel2.getDesignation().isEmpty() || referralListModel2.getDesignation().equals("null")){
        }else {
            referredContactPersonDesignation.setText(referralListModel2.getDesignation());
        }
        referredPhoneNo.setText(referralListModel2.getRefferredPhone());
        if (referralListModel2.getReferredEmail().isEmpty() || referralListModel2.getReferredEmail().equals("null")){
        }else {
            referredEmailAddress.setText(referralListModel2.getReferredEmail());
        }
        if (referralListModel2.getRefferredNote().isEmpty() || referralListModel2.getRefferredNote().equals("null")){
        }else {
            referredNote.setText(referralListModel2.getRefferredNote());
        }
        // Any donation value other than "1" selects cash; e.g. "0" checks reedemCashCB, whose
        // listener unchecks donationCB and keeps donation at "0".
        if (referralListModel2.getDonation().equalsIgnoreCase("1")){
            donationCB.setChecked(true);
        }else {
            reedemCashCB.setChecked(true);
        }
        refID=referralListModel2.getReferralID();
    }

    private void initListeners() {
        close.setOnClickListener(this);
        refer.setOnClickListener(this);
    }

    private void initView() {
        donationCB = findViewById(R.id.donationCB);
        reedemCashCB = findViewById(R.id.reedemCashCB);
        close = findViewById(R.id.close);
        userName = findViewById(R.id.userName);
        userContact = findViewById(R.id.userContact);
        referredSchoolName = findViewById(R.id.referredSchoolName);
        referredAddress = findViewById(R.id.referredAddress);
        referredContactPersonName = findViewById(R.id.referredContactPersonName);
        referredContactPersonDesignation = findViewById(R.id.referredContactPersonDesignation);
        referredPhoneNo = findViewById(R.id.referredPhoneNo);
        referredEmailAddress = findViewById(R.id.referredEmailAddress);
        referredNote = findViewById(R.id.referredNote);
        link1 = findViewById(R.id.donationNote);
        link2 = findViewById(R.id.rewardNote);
        refer = findViewById(R.id.refer);
        donationCB.setOnCheckedChangeListener(this);
        reedemCashCB.setOnCheckedChangeListener(this);
    }

    private void setLinkForDonationLearnMore() {
        link1.setMovementMethod(LinkMovementMethod.getInstance());
        link2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds the request body. Name, code, email, school and address come from the stored profile,
     * while the phone is whatever is in the editable contact field, so an edited number is what
     * gets sent. Null profile fields go in as null values.
     */
    private HashMap<String, String> dataHashmap() {
        HashMap<String, String> h = new HashMap<>();
        h.put("name", name);
        h.put("code", username);
        h.put("source", "veda-app-android");
        h.put("phone_nos", userContact.getText().toString());
        h.put("email", email);
        h.put("current_school", currentSchool);
        h.put("address", address);
        h.put("designation", referredContactPersonDesignation.getText().toString());
        h.put("donation", donation);
        h.put("referred_name", referredSchoolName.getText().toString());
        h.put("referred_address", referredAddress.getText().toString());
        h.put("referred_phone_nos",referredPhoneNo.getText().toString());
        h.put("referred_contact_person_name", referredContactPersonName.getText().toString());
        h.put("referred_note", referredNote.getText().toString());
        h.put("referred_email", referredEmailAddress.getText().toString());
        h.put("api_key", api_key);
        return h;
    }

    /**
     * Shows a non-cancellable progress dialog, posts the map, and dismisses the dialog inside the
     * response callback on both success and failure. Edit posts to the referral's own edit URL;
     * add posts to the collection URL.
     */
    private void apiCall(HashMap<String, String> h) {
        SweetAlertDialog pd = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pd.getProgressHelper().setBarColor(R.color.colorPrimary);
        pd.setTitleText(getString(R.string.adding_referral));
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        if (isReferralEdit){
            // refID is set by putDataIntoViewForEdit, which runs whenever isReferralEdit is true.
            String url="https://referrals-api.example/api/referrals/"+refID+"/edit";
            new ApiRequest(this).postRequestWithInterFaceReferral(2, url,h
                    , res -> {
                        Util.showDebug(res.getData().toString());
                if (res .getStatus()) {
                    Util.CustomToast.show("Your referral is Edited successfully", Util.CustomToast.SUCCESS);
                    // On a successful edit this screen closes and the list screen opens with
                    // showReferralList set.
                    finish();
                    Intent intent=new Intent(AddReferActivity.this, ReferralBaseActivity.class);
                    intent.putExtra("showReferralList",true);
                    startActivity(intent);
                } else {
                    Util.CustomToast.show(res.getData().toString(), Util.CustomToast.ERROR);
                }
                pd.dismiss();
            });
        }else {

        new ApiRequest(this).postRequestWithInterFaceReferral(1, "https://referrals-api.example/api/referrals/", h, res -> {
            String response = res.getData().toString();
            Log.d("referral","responsive"+response);
            Util.showDebug(response);
            if (res .getStatus()) {
                Util.CustomToast.show(getString(R.string.referral_added), Util.CustomToast.SUCCESS);
                // After a successful add the screen stays open with the form reset for another
                // referral.
                clearEdittext();
                showThankYouDialog();
            } else {
                Util.CustomToast.show(res.getData().toString(), Util.CustomToast.ERROR);
            }
            pd.dismiss();
        });
        }
    }

    /**
     * Clears only the referred-school fields, so the user's own name and contact stay. Rechecking
     * donation sets donation back to "1".
     */
    private void clearEdittext() {
        referredSchoolName.setText("");
        referredAddress.setText("");
        referredContactPersonName.setText("");
        referredContactPersonDesignation.setText("");
        referredPhoneNo.setText("");
        referredEmailAddress.setText("");
        referredNote.setText("");
        donationCB.setChecked(true);
    }

    /**
     * Reads the username and the JSON login response saved in default preferences. getString
     * throws on any missing key, so fields read before the failing key keep their values and the
     * rest stay null. An empty stored response fails at once and leaves all of them null.
     */
    private void getData() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        username = sharedPreferences.getString("username", "");
        String loginResponse = sharedPreferences.getString("login_response", "");
        try {
            JSONObject loginResponseJson = new JSONObject(loginResponse);
            api_key = loginResponseJson.getString("referral_api_key");
            name = loginResponseJson.getString("name");
            email = loginResponseJson.getString("email");
            address = loginResponseJson.getString("address");
            phoneNo = loginResponseJson.getString("phone");
            currentSchool = loginResponseJson.getString("organization");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Handles this screen's buttons and also the thank-you dialog's, since that dialog
        // registers this same listener. The dialog's close icon shares R.id.close and so finishes
        // the activity.
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.refer:
                // Submission needs contact, school name, address, contact person and phone, plus
                // one reward choice; designation, email and note may be empty.
                if (userContact.getText().toString().equalsIgnoreCase("") ||
                        referredSchoolName.getText().toString().equalsIgnoreCase("") ||
                        referredAddress.getText().toString().equalsIgnoreCase("") ||
                        referredContactPersonName.getText().toString().equalsIgnoreCase("") ||
                        referredPhoneNo.getText().toString().equalsIgnoreCase("") ||
                        (!donationCB.isChecked() && !reedemCashCB.isChecked())) {
                    Util.CustomToast.show(getString(R.string.pls_enter_req_fields), Util.CustomToast.ERROR);
                } else {
                    apiCall(dataHashmap());
                }
                break;
            case R.id.show_referral_list:
                Intent intent=new Intent(AddReferActivity.this, ReferralBaseActivity.class);
                intent.putExtra("showReferralList",true);
                startActivity(intent);
                break;
        }
    }

    private void showThankYouDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.completion_dialog);
        ImageView continueButton = dialog.findViewById(R.id.close);
        Button showButton = dialog.findViewById(R.id.show_referral_list);
        // Sizes the dialog to 97% of screen width and 60% of screen height; on a 1080x1920 display
        // that is 1047x1152 pixels after truncation.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.97);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.6);
        dialog.getWindow().setLayout(width, height);
        showButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        dialog.show();
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.donationCB:
                if (donationCB.isChecked()) {
                    reedemCashCB.setChecked(false);
                    donation="1";
                } else {
                    reedemCashCB.setChecked(true);
                    donation="0";
                }
                break;
            case R.id.reedemCashCB:
                if (reedemCashCB.isChecked()) {
                    donationCB.setChecked(false);
                    donation="0";
                } else {
                    donationCB.setChecked(true);
                    donation="1";
                }
                break;
        }
    }



}
