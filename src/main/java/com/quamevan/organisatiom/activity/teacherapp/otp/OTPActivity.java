/*
 * Drives the one-time-code step of login: it builds one single-digit input box per code digit,
 * lets the user submit the joined code to a verification endpoint, and offers a resend link gated
 * by a 60-second countdown. The intent extras supply the token, device id, user id, digit count
 * and whether this screen was opened as a result-returning step. On a successful check it either
 * returns an OK result to its caller or runs the API update sequence in updateApi, which saves the
 * returned profile to default SharedPreferences and opens Homepage. The boxes in gridLayoutOTP are
 * the only store of the entered code, and getOtpFromOtpView reads them in child order.
 */
package com.quamevan.organisatiom.activity.teacherapp.otp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.Homepage;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.UpdateApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.ApiClient;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.RetrofitApiService;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPActivity extends AppCompatActivity {
    /**
     * Restarted by resendOtp after a successful resend, so each resend brings back the full
     * 60-second wait.
     */
    private CountDownTimer countDownTimer;
    private TextView tvResend, emailAddress, tvOtpCountInfo;
    private AppCompatButton submitBtn;
    private GridLayout gridLayoutOTP;
    /**
     * Read once from the intent in onCreate; otpToken and deviceID go with every verify request,
     * appUserId with every resend request.
     */
    String otpToken, deviceID, appUserId;
    /**
     * Sent with the verify request as 1 (trust) or 0 (don't trust); it keeps the first dialog
     * choice for later submits.
     */
    int trustDevice = 0;
    /**
     * Cleared on the first submit, so the trust dialog appears at most once per screen instance
     * and later submits reuse trustDevice.
     */
    Boolean showTrustDeviceAlert = true;
    /**
     * When true (the default if the extra is absent), a verified code ends this screen with an OK
     * result instead of opening Homepage.
     */
    boolean isMainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpactivity);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));


        tvResend = findViewById(R.id.timer);
        submitBtn = findViewById(R.id.submit);
        emailAddress = findViewById(R.id.emailAddress);
        tvOtpCountInfo = findViewById(R.id.tvOtpCountInfo);
        gridLayoutOTP = findViewById(R.id.ll_otp);
        otpToken = getIntent().getStringExtra("otp_token");
        deviceID = getIntent().getStringExtra("device_id");
        appUserId = getIntent().getStringExtra("app_user_id");
        isMainActivity = getIntent().getBooleanExtra("is_main_activity", true);
        // Defaults to 4 boxes when the caller passes no length; the same number drives the info
        // text and addOtpView.
        int otpLength = getIntent().getIntExtra("otp_length", 4);
        String emailString = getIntent().getStringExtra("email");
        String msg = otpLength + " digits code has been sent to";
        emailAddress.setText(emailString);
        tvOtpCountInfo.setText(msg);

        addOtpView(otpLength);

        submitBtn.setClickable(false);
        submitBtn.setOnClickListener(view -> {
            // The code is read when the button is pressed, so the dialog buttons verify that value
            // even if the boxes change while it is open.
            String otpStr = getOtpFromOtpView();
            if (showTrustDeviceAlert) {
                showTrustDeviceAlert = false;
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
                sweetAlertDialog.setTitleText("Do you trust this device?");
                sweetAlertDialog.setBoldTitle(true);
                sweetAlertDialog.setContentText("");
                sweetAlertDialog.setConfirmText("Trust");
                sweetAlertDialog.setCancelText("Don't trust");
                sweetAlertDialog.setConfirmClickListener(v -> {
                    trustDevice = 1;
                    verifyOtp(otpStr);
                    sweetAlertDialog.dismissWithAnimation();
                });
                sweetAlertDialog.setCancelClickListener(v -> {
                    trustDevice = 0;
                    verifyOtp(otpStr);
                    sweetAlertDialog.dismissWithAnimation();
                });
                sweetAlertDialog.show();
            } else {
                verifyOtp(otpStr);
            }

        });
        // Setting a click listener makes a view clickable again, so this call after
        // setOnClickListener is what keeps submit disabled until every box holds a digit.
        submitBtn.setClickable(false);


        // Counts 60 s in 1 s ticks; resend stays disabled and grey until onFinish turns it blue
        // and clickable.
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                tvResend.setClickable(false);
                tvResend.setTextColor(getColor(R.color.light_grey));
                // Integer division floors the remaining time, e.g. 45500 ms left shows "Resend in
                // 45 seconds".
                tvResend.setText(" Resend in " + millisUntilFinished / 1000 + " seconds");

            }

            public void onFinish() {
                tvResend.setClickable(true);
                tvResend.setText(R.string.resend);
                tvResend.setTextColor(getColor(R.color.sky_blue));
            }
        }.start();


        tvResend.setOnClickListener(v -> {
            // Clearing each box fires its TextWatcher, so submit turns grey and unclickable again
            // before the new code arrives.
            for (int i = 0; i < gridLayoutOTP.getChildCount(); i++) {
                TextView editText = (TextView) gridLayoutOTP.getChildAt(i);
                editText.setText("");
                if (i == 0) {
                    editText.requestFocus();
                }
            }
            resendOtp();
        });
    }

    private void addOtpView(int otpLength) {
        for (int i = 0; i < otpLength; i++) {
            EditText editText = new EditText(this);

            // Set layout parameters
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    136, 112);
            layoutParams.setMargins(16, 16, 16, 16);
            // Caps a row at 7 boxes: a 6-digit code fits on one row, while an 8-digit code puts 7
            // boxes on the first row and wraps the 8th. The value is the same on every pass of the
            // loop.
            gridLayoutOTP.setColumnCount(Math.min(otpLength, 7));
            editText.setLayoutParams(layoutParams);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setGravity(Gravity.CENTER);
            // One character per box keeps each box to a single digit, which the focus logic and
            // getOtpFromOtpView depend on.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            editText.setBackground(AppCompatResources.getDrawable(this, R.drawable.rounded_corner_radius_five));
            editText.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F0F1F3")));
            editText.setHint("_");

            // Add TextWatcher to automatically move focus to the next field
            int finalI = i;
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Moves focus forward once a box gets its digit; the last box (index otpLength
                    // - 1) has no next box, so focus stays there.
                    if (s.length() == 1 && finalI < otpLength - 1) {
                        gridLayoutOTP.getChildAt(finalI + 1).requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after any box changes and enables submit only when no box is empty, for
                    // example after the fourth digit of a 4-digit code.
                    if (getOtpFromOtpView() != null) {
                        submitBtn.setClickable(true);
                        submitBtn.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.sky_blue)));
                    } else {
                        submitBtn.setClickable(false);
                        submitBtn.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.light_grey)));
                    }
                }
            });

            editText.setOnKeyListener((v, keyCode, event) -> {
                EditText editText1 = (EditText) v;
                // Delete on an already empty box clears the previous box and moves focus to it, so
                // backspace walks back through the code; the first box has no previous one.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && editText1.getText().length() < 1) {
                    if (finalI > 0) {
                        EditText editText3 = (EditText) gridLayoutOTP.getChildAt(finalI - 1);
                        editText3.setText("");
                        editText3.requestFocus();
                    }
                }
                return false; // Let the system handle the key event
            });

            gridLayoutOTP.addView(editText);
        }
    }


    /**
     * Joins the boxes in child order, e.g. boxes 1, 2, 3, 4 give "1234". It returns null as soon
     * as any box is empty, and an empty string when there are no boxes at all.
     */
    private String getOtpFromOtpView() {
        StringBuilder otpStringBuilder = new StringBuilder();
        for (int i = 0; i < gridLayoutOTP.getChildCount(); i++) {
            EditText editText = (EditText) gridLayoutOTP.getChildAt(i);
            if (editText.length() == 0) {
                return null;
            }
            otpStringBuilder.append(editText.getText().toString());
        }
        return otpStringBuilder.toString();
    }


    /**
     * Shows a non-dismissable progress dialog, then posts the code with the token, trustDevice,
     * the platform name and deviceID. The reply is handled on the callback.
     */
    private void verifyOtp(String otp) {
        SweetAlertDialog progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        progressDialog.setTitleText(getString(R.string.loggin));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        RetrofitApiService apiService = ApiClient.getLoginClient().create(RetrofitApiService.class);
        Call<Object> call = apiService.postOTP("https://www.campus-portal.example/school/otpApp/verifyOtp", otp, otpToken, trustDevice, "android", deviceID);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                try {
                    Gson gson = new Gson();
                    // The untyped body is turned back into JSON text with Gson so org.json can
                    // read it. A null body becomes the text "null", which JSONObject rejects, so
                    // that case reaches the catch block.
                    String json = gson.toJson(response.body());
                    JSONObject jsonObject = new JSONObject(json);

                    if (jsonObject.getBoolean("status")) {
                        // On the result-returning path the screen finishes with is_success set,
                        // and the caller decides what follows.
                        if (isMainActivity) {
                            Intent intent = new Intent();
                            intent.putExtra("is_success", true);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            // updateApi finishes this screen itself once Homepage is opened.
                            updateApi(progressDialog);
                        }
                    } else {
                        // A false status means the server rejected the code; its message is shown
                        // and the user can correct the boxes and submit again.
                        progressDialog.dismissWithAnimation();
                        Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.WARNING);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismissWithAnimation();
                    Util.CustomToast.show(getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                progressDialog.dismissWithAnimation();
                Util.CustomToast.show(getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);
            }
        });
    }


    /**
     * Disables the resend link while the request is in flight. Each path that does not restart the
     * countdown makes it clickable again so the user can retry.
     */
    private void resendOtp() {
        tvResend.setClickable(false);
        RetrofitApiService apiService = ApiClient.getLoginClient().create(RetrofitApiService.class);
        Call<Object> call = apiService.resendOTP("https://www.campus-portal.example/school/otpApp/resendOtp", appUserId);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getBoolean("status")) {
                        // Parsing validates that the response carries a data object
                        new JSONObject(jsonObject.getString("data"));
                        Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.SUCCESS);
                        if (countDownTimer != null) {
                            // CountDownTimer.start begins the full 60 seconds again, and onTick
                            // disables resend until it ends.
                            countDownTimer.start();
                        }
                    } else {
                        tvResend.setClickable(true);
                        Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.WARNING);
                    }
                } catch (Exception e) {
                    tvResend.setClickable(true);
                    e.printStackTrace();
                    Util.CustomToast.show(getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                tvResend.setClickable(true);
                Util.CustomToast.show(getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);
            }
        });

    }

    /**
     * Stores the login profile in default SharedPreferences once the API update succeeds, then
     * opens Homepage. If the update check reports no change, nothing is stored and Homepage opens.
     */
    private void updateApi(SweetAlertDialog progressDialog) {
        // One editor serves both the nested callback and the last_updated_date write below, so
        // each apply commits whatever puts are pending on it at that moment.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // First asks whether the API data changed. Only a "true" status with isApiUpdated set
        // leads to the full profile request; an unchanged API goes straight to Homepage.
        new UpdateApiRequest(this).checkIfThereShouldUpdateTheApi(progressDialog, "", (responseStatus, responseMessage, isApiUpdated, appUpdateDate) -> {
            if (responseStatus.equals("true")) {
                if (isApiUpdated) {
                    new UpdateApiRequest(this).updateApiRequest(progressDialog, (responseStatus1, responseMessage1, responseStatus2, responseMessage2) -> {
                        if (responseStatus1.equals("true")) {
                            progressDialog.dismissWithAnimation();
                            editor.putBoolean("is_login_first_time", false);
                            editor.putString("login_response", responseMessage1);
                            editor.putString("update_api_response", responseMessage1);
                            try {
                                JSONObject jsonObject = new JSONObject(responseMessage1);
                                String userName = jsonObject.getString("username").toLowerCase();
                                editor.putString("username", userName);
                                editor.putString("public_key", jsonObject.getString("public_key"));
                                editor.putInt("ATTENDANCE_TYPE_FORM_REQ", jsonObject.getInt("attendance_type"));
                                String str_access = jsonObject.getString("access_features");
                                editor.putString("access_level_data", str_access);
                                String authentication_level = jsonObject.getString("authentication_level");
                                editor.putString("authentication_level", authentication_level);
                                // The lecture-based flag is written only when the response carries
                                // the field, so an older stored value stays when it is absent.
                                if (jsonObject.has("academic_group_attendance")) {
                                    if (jsonObject.getInt("academic_group_attendance") == 1) {
                                        editor.putBoolean("isLectureBasedAttendance", true);
                                    } else {
                                        editor.putBoolean("isLectureBasedAttendance", false);
                                    }
                                }

                                // For the "client" level (any letter case) only the section list
                                // of the first access_class_section entry is kept, along with the
                                // subject list. Other levels get empty strings so no earlier
                                // user's values remain.
                                if (authentication_level.equalsIgnoreCase("client")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("access_class_section");
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                    JSONArray jsonArray1 = jsonObject1.getJSONArray("section");
                                    editor.putString("admin_access_section", jsonArray1.toString());
                                    editor.putString("admin_access_subject", jsonObject.getJSONArray("access_subjects").toString());
                                    try {
                                        editor.putString("admin_access_period", "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    editor.putString("admin_access_section", "");
                                    editor.putString("admin_access_subject", "");
                                }

                                boolean subjectAttendanceType = jsonObject.getInt("attendance_type") == 2;
                                // The key comes from Util.generateUserSpecificKey, so the
                                // subject-attendance flag is stored per user rather than globally.
                                editor.putBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), subjectAttendanceType);
                                String userOrganization = jsonObject.getString("organization");
                                String userOrganizationLogo = jsonObject.getString("logo");
                                String userOrganizationName = jsonObject.getString("gps");
                                String userOrganizationGpsName = jsonObject.getString("gps_key");
                                editor.putString("user_school", userOrganization);
                                editor.putString("user_school_logo", userOrganizationLogo);
                                editor.putString("gps_key_name", userOrganizationGpsName);
                                editor.putString("gps_user_name", userOrganizationName);
                                editor.putString("api_key", jsonObject.getString("referral_api_key"));
                                editor.putBoolean("show_referral_from_api", jsonObject.getString("referral").equalsIgnoreCase("1"));
                                editor.putString("active_year", jsonObject.getJSONArray("active_year").toString());
                                editor.putBoolean("use_faculty_batch", jsonObject.getString("use_faculty_batch").equalsIgnoreCase("true"));
                                // Preferences are committed only if every read above succeeded. A
                                // JSONException leaves these writes unapplied, and Homepage is
                                // not opened.
                                editor.apply();
                                // optInt yields 0 when late_attendance is absent, so the
                                // late-attendance setting is stored as false in that case.
                                editor.putString("auth_level", authentication_level)
                                        .putBoolean(Util.generateUserSpecificKey(AppConstants.LATE_ATTENDACNE_SETTING), jsonObject.optInt("late_attendance") == 1)
                                        .apply();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Util.CustomToast.show(getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);
                                return;
                            }
                            Intent intent = new Intent(this, Homepage.class);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            finish();
                        } else {
                            // On a failed profile request the progress dialog turns into a warning
                            // that shows the server message, and the user stays on this screen.
                            progressDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                            progressDialog.setTitleText(responseMessage1);
                        }
                    });
                    // This runs once the profile request has been issued and whatever its outcome,
                    // so the update date is stored whenever the check reports an update.
                    editor.putString("last_updated_date", appUpdateDate);
                    editor.apply();
                } else {
                    progressDialog.dismissWithAnimation();
                    startActivity(new Intent(this, Homepage.class));
                    finish();
                }
            } else {
                // A failed update check only closes the dialog; the code was already accepted, but
                // the user stays here with no message.
                progressDialog.dismissWithAnimation();
            }
        });

    }
}
