/*
 * Sends a signed-in user straight to Homepage and shows the Login fragment to everyone else. A
 * submitted login is sent to the server and its response stored. If the server asks for a second
 * factor, the flow detours through the OTP screen. Either way it ends in updateApi, which checks
 * for and downloads the user's settings, stores them, saves the account for quick switching and
 * opens Homepage. The progress dialog field and the pending credentials are shared across these
 * asynchronous steps.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.fragments.Login;
import com.quamevan.organisatiom.activity.teacherapp.helper.AESCryptV2;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.LoginInfo;
import com.quamevan.organisatiom.activity.teacherapp.json.LoginRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.UpdateApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.LoginAccountModel;
import com.quamevan.organisatiom.activity.teacherapp.otp.OTPActivity;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. A signed-in user goes straight to Homepage; anyone else gets the Login fragment,
 * whose credentials come back through onLogin: the login request, the OTP screen when the server
 * asks for two-factor, then the settings download and Homepage.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class MainActivity extends Hilt_MainActivity implements LoginInfo {
    /**
     * Default preferences, used by the sign-in check and every later step of the flow.
     */
    private SharedPreferences sharedPreferences;
    /**
     * One dialog carried across the asynchronous steps; updateApi reuses it while it is still
     * showing.
     */
    private SweetAlertDialog progressDialog;
    /**
     * The messaging token, filled in asynchronously. It is still null if onLogin runs before the
     * token task succeeds, and is passed on as is.
     */
    private String deviceToken;
    /**
     * Held from onLogin until saveAccount, which runs only after the network calls and any OTP
     * step.
     */
    private String pendingUsername, pendingPassword;

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts. The flow continues only when the OTP screen returns RESULT_OK with
     * is_success true; otherwise the user stays on the login screen.
     */
    private final ActivityResultLauncher<Intent> otpLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null
                        && result.getData().getBooleanExtra("is_success", false)) {
                    updateApi();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Both conditions are needed. login_response is written as soon as the server answers,
        // even before OTP, but is_login_first_time turns false only in storeSettings, so an
        // abandoned OTP step does not count as signed in.
        if (!sharedPreferences.getBoolean("is_login_first_time", true)
                && !sharedPreferences.getString("login_response", "").isEmpty()) {
            openHomepage();
            // Returns before any layout is set; openHomepage has already finished this activity.
            return;
        }
        setContentView(R.layout.activity_main);
        // Added only on first creation; after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new Login()).commit();
        }
        String logOutMessage = getIntent().getStringExtra("log_out_message");
        // A "log_out_message" extra is shown as a warning over the login screen.
        if (logOutMessage != null) {
            SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            dialog.setTitleText(logOutMessage);
            dialog.show();
        }
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                deviceToken = task.getResult();
                // Also stored under "user_token" for later use.
                sharedPreferences.edit().putString("user_token", deviceToken).apply();
            }
        });
    }

    @Override
    public void onLogin(String userName, String passWord) {
        // Without a network connection it only shows a toast and changes no state.
        if (!new ConnectionManager(this).isNetworkAvailable()) {
            Util.CustomToast.show(getString(R.string.noInternetConnection), Util.CustomToast.ERROR);
            return;
        }
        // Stored for saveAccount, which runs after all the network steps.
        pendingUsername = userName;
        pendingPassword = passWord;
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        progressDialog.setTitleText("Login on progress.");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new LoginRequest(getApplicationContext()).requestLogin(progressDialog, userName, passWord, deviceToken, (status, data) -> {
            try {
                // The response is parsed as JSON whatever the status; data that is not JSON lands
                // in the catch block below.
                JSONObject loginResponse = new JSONObject(data);
                // The session key comes back as otp_verification_token and is kept as public_key.
                sharedPreferences.edit()
                        .putString("login_response", data.replace("otp_verification_token", "public_key"))
                        .apply();
                // optBoolean defaults to false, so a response without the key goes straight to the
                // settings download.
                if (loginResponse.optBoolean("need_two_fa")) {
                    // Dismissed before the OTP screen opens, so updateApi later finds it not
                    // showing and builds a new one.
                    progressDialog.dismissWithAnimation();
                    Intent intent = new Intent(this, OTPActivity.class);
                    intent.putExtra("is_main_activity", true);
                    intent.putExtra("email", loginResponse.getString("email"));
                    // Sends "" when no device id has been stored.
                    intent.putExtra("device_id", sharedPreferences.getString("device_id", ""));
                    intent.putExtra("otp_token", loginResponse.getString("otp_verification_token"));
                    // getInt and getString throw when their key is absent, which ends the flow in
                    // the catch block.
                    intent.putExtra("otp_length", loginResponse.getInt("otp_code_length"));
                    intent.putExtra("password", passWord);
                    intent.putExtra("app_user_id", loginResponse.getString("app_user_id"));
                    otpLauncher.launch(intent);
                } else {
                    updateApi();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
                Util.CustomToast.show(getString(R.string.something_went_wrong), Util.CustomToast.ERROR);
            }
        });
    }

    /**
     * Downloads the user's settings, stores them as the other sign-in paths do, saves the account
     * for quick re-login and opens Homepage.
     */
    private void updateApi() {
        // On the direct path the login dialog is still showing and is reused; after OTP a new one
        // is shown.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        // If the check fails or reports that no update applies, the dialog is dismissed and the
        // flow stops without opening Homepage.
        new UpdateApiRequest(this).checkIfThereShouldUpdateTheApi(progressDialog, "", (status, message, isApiUpdated, appUpdateDate) -> {
            if (!status.equals("true") || !isApiUpdated) {
                progressDialog.dismissWithAnimation();
                return;
            }
            // On failure the dialog becomes a warning, and the second argument holds the text it
            // shows.
            new UpdateApiRequest(this).updateApiRequest(progressDialog, (status1, settings, success, message1) -> {
                if (!status1.equals("true")) {
                    progressDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                    progressDialog.setTitleText(settings);
                    return;
                }
                try {
                    // Settings are stored first because saveAccount reads the school name and logo
                    // that storeSettings writes.
                    storeSettings(settings, appUpdateDate);
                    saveAccount();
                    progressDialog.dismiss();
                    openHomepage();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    progressDialog.setTitleText(getString(R.string.something_went_wrong));
                }
            });
        });
    }

    /**
     * Overwrites login_response with the settings response and sets is_login_first_time to false,
     * so onCreate's sign-in check passes on the next launch. Every getX call runs before the
     * commit, so a missing key throws and nothing from this batch is saved.
     */
    private void storeSettings(String response, String appUpdateDate) throws JSONException {
        JSONObject settings = new JSONObject(response);
        String authenticationLevel = settings.getString("authentication_level");
        // "referral" becomes true only for "1", and "use_faculty_batch" only for "true" in any
        // letter case.
        SharedPreferences.Editor editor = sharedPreferences.edit()
                .putBoolean("is_login_first_time", false)
                .putString("login_response", response)
                .putString("update_api_response", response)
                .putString("last_updated_date", appUpdateDate)
                .putString("username", settings.getString("username").toLowerCase())
                .putString("public_key", settings.getString("public_key"))
                .putInt("ATTENDANCE_TYPE_FORM_REQ", settings.getInt("attendance_type"))
                .putString("access_level_data", settings.getString("access_features"))
                .putString("authentication_level", authenticationLevel)
                .putString("auth_level", authenticationLevel)
                .putString("user_school", settings.getString("organization"))
                .putString("user_school_logo", settings.getString("logo"))
                .putString("gps_user_name", settings.getString("gps"))
                .putString("gps_key_name", settings.getString("gps_key"))
                .putString("api_key", settings.getString("referral_api_key"))
                .putBoolean("show_referral_from_api", settings.getString("referral").equalsIgnoreCase("1"))
                .putString("active_year", settings.getJSONArray("active_year").toString())
                .putBoolean("use_faculty_batch", settings.getString("use_faculty_batch").equalsIgnoreCase("true"));
        // Optional key: when it is absent, any earlier stored value stays.
        if (settings.has("academic_group_attendance")) {
            editor.putBoolean("isLectureBasedAttendance", settings.getInt("academic_group_attendance") == 1);
        }
        // For the "client" level, only the first class-section entry's section array is stored.
        // admin_access_period is cleared only in this branch, while the other branch clears
        // section and subject but leaves the period unchanged.
        if (authenticationLevel.equalsIgnoreCase("client")) {
            JSONArray classSections = settings.getJSONArray("access_class_section");
            editor.putString("admin_access_section", classSections.getJSONObject(0).getJSONArray("section").toString());
            editor.putString("admin_access_subject", settings.getJSONArray("access_subjects").toString());
            editor.putString("admin_access_period", "");
        } else {
            editor.putString("admin_access_section", "");
            editor.putString("admin_access_subject", "");
        }
        // commit, so the per-user key below is built from the new username
        editor.commit();
        // attendance_type 2 enables subject attendance. A missing late_attendance reads as 0 and
        // so as false.
        sharedPreferences.edit()
                .putBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), settings.getInt("attendance_type") == 2)
                .putBoolean(Util.generateUserSpecificKey(AppConstants.LATE_ATTENDACNE_SETTING), settings.optInt("late_attendance") == 1)
                .apply();
    }

    /**
     * Keeps the account in "multiple_users" for the recent-login sheet and the account switcher,
     * replacing an older entry of the same username.
     */
    private void saveAccount() {
        // Loads the saved accounts; an empty string starts a new list.
        List<LoginAccountModel> accounts = new ArrayList<>();
        String saved = sharedPreferences.getString("multiple_users", "");
        if (!saved.isEmpty()) {
            accounts.addAll(Arrays.asList(new Gson().fromJson(saved, LoginAccountModel[].class)));
        }
        // Compared ignoring case, so "Teacher1" and "teacher1" stay one entry, and the new entry
        // goes at the end.
        accounts.removeIf(account -> account.getLoginUsername().equalsIgnoreCase(pendingUsername));
        LoginAccountModel account = new LoginAccountModel();
        account.setLoginUsername(pendingUsername);
        // If encryption throws, it returns before writing, so the stored list stays unchanged; the
        // removal above happened only in memory.
        try {
            account.setUserPassword(AESCryptV2.encrypt(pendingPassword));
            account.setNewEncryption(true);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        account.setSchoolName(sharedPreferences.getString("user_school", ""));
        account.setSchoolImageUrl(sharedPreferences.getString("user_school_logo", ""));
        accounts.add(account);
        sharedPreferences.edit().putString("multiple_users", new Gson().toJson(accounts)).apply();
    }

    private void openHomepage() {
        // Finishing this activity means Back from Homepage does not return to the login screen.
        startActivity(new Intent(this, Homepage.class));
        finish();
    }
}
