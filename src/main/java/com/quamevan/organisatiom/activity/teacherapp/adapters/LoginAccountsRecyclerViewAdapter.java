/*
 * Shows the saved login accounts as a list with one extra footer row after the last account, and
 * handles switching between those accounts. Tapping an account that is not the current one asks
 * for confirmation and then logs in as that account, using its stored password and the device push
 * token. The current user is then logged out, the new login response is stored, and the app goes
 * either to OTPActivity for a second factor or through the settings download to Homepage. Tapping
 * the footer logs out and returns to MainActivity. All steps share one SharedPreferences editor,
 * the account list saved as JSON under "multiple_users", and a token field that getRegId fills
 * asynchronously.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.Homepage;
import com.quamevan.organisatiom.activity.teacherapp.activities.MainActivity;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.AESCrypt;
import com.quamevan.organisatiom.activity.teacherapp.helper.AESCryptV2;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.LogOutRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.LoginRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.UpdateApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.LoginAccountModel;
import com.quamevan.organisatiom.activity.teacherapp.otp.OTPActivity;
import com.quamevan.organisatiom.activity.teacherapp.services.AddGpsNotification;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAccountsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View types returned by getItemViewType; the footer type is used only for the one position
     * just past the last account.
     */
    private static final int TYPE_LIST = 0;
    private static final int TYPE_FOOTER = 1;
    int i;
    private List<LoginAccountModel> loginAccountModelList;
    private boolean isLoggedInSuccess = false;
    private SweetAlertDialog addNewAccountAlertDialog;
    /**
     * Filled by the getRegId callback some time after the call; it stays null until the first
     * token arrives, and while it is null a switch attempt does nothing.
     */
    private String deviceToken;

    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * A single editor shared by all callbacks, so any apply or commit also writes edits that an
     * earlier path put but did not flush.
     */
    private SharedPreferences.Editor editor;
    /**
     * elapsedRealtime of the last switch attempt that passed the one-second guard.
     */
    private long mLastClickTime = 0;

    private String TAG = "BLAH";

    public LoginAccountsRecyclerViewAdapter(Context context, List<LoginAccountModel> loginAccountModelList) {
        this.context = context;
        this.loginAccountModelList = loginAccountModelList;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
        // The token fetch starts as soon as the adapter is built, so it usually has a result
        // before the user taps a row.
        getRegId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The type comes from getItemViewType, so only the two known types reach here; any other
        // value throws.
        if (viewType == TYPE_LIST) {
            View viewList = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_accounts_list_row, parent, false);
            viewHolder = new LoginAccountsRecyclerViewAdapter.VHItem(viewList);
        } else if (viewType == TYPE_FOOTER) {
            View viewFooter = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_accounts_list_row_footer, parent, false);
            viewHolder = new LoginAccountsRecyclerViewAdapter.VHFooter(viewFooter);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Positions 0 to size-1 bind account rows; the footer has no data to bind.
        if (holder instanceof VHItem) {
            VHItem vhItem = (VHItem) holder;
            LoginAccountModel loginAccountModel = loginAccountModelList.get(position);
            vhItem.loginUsername.setText(loginAccountModel.getLoginUsername());
            Log.d(TAG, "loginUserName: " + loginAccountModel.getLoginUsername());
            vhItem.loginSchoolName.setText(loginAccountModel.getSchoolName());
            // Shows the check mark on the row whose username matches the stored "username",
            // ignoring case.
            setSelectedStudentImageVisibility(position, vhItem.selectedLoggedInUser);
            // Glide is only asked to load when the URL is non-empty.
            if (!loginAccountModel.getSchoolImageUrl().isEmpty()) {
                Glide.with(context).load(loginAccountModel.getSchoolImageUrl()).into(vhItem.loginSchoolImage);
            }
        } else if (holder instanceof VHFooter) {
            VHFooter vhFooter = (VHFooter) holder;
        }
    }

    @Override
    public int getItemCount() {
        // One slot more than the account count for the footer, e.g. 3 accounts give 4 items with
        // the footer at position 3; an empty list still shows the footer alone.
        return loginAccountModelList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionFooter(position) ? TYPE_FOOTER : TYPE_LIST;
    }

    private boolean isPositionFooter(int position) {
        // The footer sits at the index equal to the list size, one past the last account.
        return position == loginAccountModelList.size();
    }

    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout mainLayoutContainer;
        TextView loginUsername;
        CircleImageView loginSchoolImage;
        ImageView selectedLoggedInUser;
        TextView loginSchoolName;

        public VHItem(View itemView) {
            super(itemView);
            mainLayoutContainer = itemView.findViewById(R.id.container);
            loginUsername = itemView.findViewById(R.id.login_username);
            loginSchoolImage = itemView.findViewById(R.id.login_school_image_view);
            selectedLoggedInUser = itemView.findViewById(R.id.selected_user);
            loginSchoolName = itemView.findViewById(R.id.user_school_name);
            mainLayoutContainer.setOnClickListener(this);
        }

        /**
         * A row whose check mark is shown is the current account, so it only closes the Homepage
         * popup and shows a toast; any other row asks before switching.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.container:
                    if (selectedLoggedInUser.isShown()) {
                        Homepage.popupWindow.dismiss();
                        Util.CustomToast.show("You are already logged in as " + loginAccountModelList.get(getAdapterPosition()).getLoginUsername(), Util.CustomToast.INFO);
                    } else {
                        new AlertDialog.Builder(context)
                                .setTitle("Switch Account?")
                                .setMessage(context.getResources().getString(R.string.your_existing_account))
                                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                                    // The position is read when "yes" is pressed, not when the row
                                    // was tapped.
                                    switchLogInNewUserAndLogOutOldUser(getAdapterPosition());
                                })
                                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .setIcon(context.getResources().getDrawable(R.mipmap.switch_account))
                                .show();
                    }
                    break;
            }
        }
    }

    private void switchLogInNewUserAndLogOutOldUser(int adapterPosition) {
        // prevent double click
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // The time is updated only after the guard passes, so the window counts from the last
        // accepted attempt; e.g. calls at 5000 ms and 5600 ms let only the first through.
        mLastClickTime = SystemClock.elapsedRealtime();
        // The refreshed token arrives asynchronously, so this attempt uses whatever deviceToken an
        // earlier fetch left.
        getRegId();
        if (new ConnectionManager(context).isNetworkAvailable()) {
            // With no token yet the method returns without a dialog or message.
            if (deviceToken != null) {
                // Progress dialog that cannot be cancelled; each branch below or the catch block
                // must dismiss it.
                final SweetAlertDialog pDialog = new SweetAlertDialog(context, 5);
                pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                pDialog.setTitleText("Login on progress.");
                pDialog.setCancelable(false);
                pDialog.show();

                try {

                    String password;
                    // passwords stored with the old cipher are re-encrypted with AESCryptV2
                    if (loginAccountModelList.get(adapterPosition).isNewEncryption()) {
                        password = AESCryptV2.decrypt(loginAccountModelList.get(adapterPosition).getUserPassword());
                    } else {
                        password = AESCrypt.decrypt(loginAccountModelList.get(adapterPosition).getUserPassword());

                        // The migrated entry is saved with commit before the login request is
                        // sent, so the migration stays even if the login then fails.
                        loginAccountModelList.get(adapterPosition).setUserPassword(AESCryptV2.encrypt(password));
                        loginAccountModelList.get(adapterPosition).setNewEncryption(true);
                        saveToSharedPreferences();
                    }
                    String plainPassword = password;
                    // The callback gets the status as the string "true" on success and the raw
                    // login response JSON text.
                    new LoginRequest(context).requestLogin(new SweetAlertDialog(context),
                            loginAccountModelList.get(adapterPosition).getLoginUsername(),
                            plainPassword, deviceToken, (status, loginResponse) -> {

                                if (status.equals("true")) {

                                    try {
                                        JSONObject loginResObj = new JSONObject(loginResponse);

                                        // If "need_two_fa" or any later 2FA field is missing,
                                        // getBoolean, getString or getInt throws before any logout
                                        // is sent. Control then goes to the catch block, which
                                        // runs the same logout-then-updateApi path as a login
                                        // without 2FA.
                                        boolean need2FAVeification = loginResObj.getBoolean("need_two_fa");

                                        if (need2FAVeification) {

                                            String email = loginResObj.getString("email"),
                                                    otpToken = loginResObj.getString("otp_verification_token");

                                            int otpLength = loginResObj.getInt("otp_code_length");
                                            String app_user_id = loginResObj.getString("app_user_id");


                                            // The old user is logged out only after the new login
                                            // succeeds; no dialog is passed, and pDialog is
                                            // dismissed here instead.
                                            new LogOutRequest(context)
                                                    .requestLogout(null, (status1, messageRes) -> {
                                                        if (status1.equals("true")) {
                                                            pDialog.dismissWithAnimation();
                                                            // Nothing further happens when
                                                            // AppConstants.logOutUser returns false, apart from
                                                            // the dialog already being dismissed.
                                                            if (AppConstants.logOutUser(context)) {

                                                                AddGpsNotification.cancelAllAlarms(context);
                                                                // Read from preferences so it can be passed on to
                                                                // OTPActivity.
                                                                String deviceId = sharedPreferences.getString("device_id", "");

                                                                editor.putBoolean("is_login_first_time", false);
                                                                // A text replace over the whole raw JSON, so every
                                                                // occurrence of that substring changes, e.g.
                                                                // {"otp_verification_token":"x"} is stored as
                                                                // {"public_key":"x"}.
                                                                String loginResponseEdit = loginResponse.replace("otp_verification_token", "public_key");
                                                                editor.putString("login_response", loginResponseEdit);
                                                                editor.apply();

                                                                Intent intent = new Intent(context, OTPActivity.class);
                                                                intent.putExtra("is_main_activity", false);
                                                                intent.putExtra("email", email);
                                                                intent.putExtra("device_id", deviceId);
                                                                intent.putExtra("otp_token", otpToken);
                                                                intent.putExtra("otp_length", otpLength);
                                                                intent.putExtra("password", plainPassword);
                                                                intent.putExtra("app_user_id", app_user_id);
                                                                pDialog.dismissWithAnimation();
                                                                // The context may not be an Activity, so NEW_TASK is
                                                                // set; CLEAR_TASK leaves OTPActivity as the only
                                                                // activity in the task.
                                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                context.startActivity(intent);
                                                            }
                                                        } else {
                                                            pDialog.dismissWithAnimation();
                                                            Util.CustomToast.show(messageRes, Util.CustomToast.INFO);
                                                        }
                                                    });
                                        } else {
                                            // Path without 2FA: log out the old user, store the
                                            // response, then check whether settings must be
                                            // downloaded before opening Homepage.
                                            new LogOutRequest(context)
                                                    .requestLogout(null, (status1, messageRes) -> {
                                                        if (status1.equals("true")) {
                                                            pDialog.dismissWithAnimation();
                                                            if (AppConstants.logOutUser(context)) {
                                                                AddGpsNotification.cancelAllAlarms(context);
                                                                editor.putBoolean("is_login_first_time", false);
                                                                String loginResponseEdit = loginResponse.replace("otp_verification_token", "public_key");
                                                                editor.putString("login_response", loginResponseEdit);
                                                                editor.apply();

                                                                updateApi(pDialog);

                                                            }
                                                        } else {
                                                            pDialog.dismissWithAnimation();
                                                            Util.CustomToast.show(messageRes, Util.CustomToast.INFO);
                                                        }
                                                    });
                                        }
                                    } catch (JSONException e) {
                                        // A malformed or incomplete login response falls back to
                                        // the path without 2FA.
                                        new LogOutRequest(context)
                                                .requestLogout(null, (status1, messageRes) -> {
                                                    if (status1.equals("true")) {
                                                        pDialog.dismissWithAnimation();
                                                        if (AppConstants.logOutUser(context)) {
                                                            AddGpsNotification.cancelAllAlarms(context);
                                                            editor.putBoolean("is_login_first_time", false);
                                                            String loginResponseEdit = loginResponse.replace("otp_verification_token", "public_key");
                                                            editor.putString("login_response", loginResponseEdit);
                                                            editor.apply();

                                                            updateApi(pDialog);
                                                        }
                                                    } else {
                                                        pDialog.dismissWithAnimation();
                                                        Util.CustomToast.show(messageRes, Util.CustomToast.INFO);
                                                    }
                                                });
                                    }
                                } else {
                                    // Login was refused. Once the user confirms the dialog, the
                                    // account is removed from the saved list and from the view.
                                    pDialog.dismissWithAnimation();
                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, 3);
                                    sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                                    sweetAlertDialog.setTitleText("\"" + loginAccountModelList.get(adapterPosition).getLoginUsername() + "\"  accounts preferences has changed ,please login again.");
                                    sweetAlertDialog.show();
                                    sweetAlertDialog.setConfirmClickListener(sweetAlertDialog1 -> {
                                        try {
                                            // Removes by username and persists the list before the
                                            // view is notified.
                                            removeAddedUsers(loginAccountModelList.get(adapterPosition).getLoginUsername());
                                            notifyItemRemoved(adapterPosition);
                                            notifyDataSetChanged();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        sweetAlertDialog1.dismissWithAnimation();
                                    });
                                }
                            });

                } catch (Exception ex) {
                    // Decrypt, encrypt or request-setup failures land here; the dialog is
                    // dismissed only if still visible.
                    if (pDialog.isShowing()) {
                        pDialog.dismissWithAnimation();
                    }
                    ex.printStackTrace();
                }

            }
        } else {
            Util.CustomToast.show(context.getResources().getString(R.string.noInternetConnection), Util.CustomToast.ERROR);
        }
    }

    /**
     * Removes only the first entry with an exact username match, then saves the list. The break is
     * needed because removing inside a for-each and then iterating again would throw
     * ConcurrentModificationException. With no match, nothing is removed and nothing is saved.
     */
    private void removeAddedUsers(String loginUserName) throws Exception {
        for (LoginAccountModel loginAccountModel : loginAccountModelList) {
            if (loginAccountModel.getLoginUsername().equals(loginUserName)) {
                loginAccountModelList.remove(loginAccountModelList.indexOf(loginAccountModel));
                saveToSharedPreferences();
                break;
            }
        }
    }


    /**
     * Serializes the whole list with Gson under "multiple_users". commit writes synchronously and
     * also flushes any edits still pending on the shared editor.
     */
    private void saveToSharedPreferences() {
        Gson gson = new Gson();
        String jsonList = gson.toJson(loginAccountModelList);

        editor.putString("multiple_users", jsonList);
        editor.commit();
    }

    private void setSelectedStudentImageVisibility(int position, ImageView studentImageSelected) {
        if (loginAccountModelList.get(position).getLoginUsername().equalsIgnoreCase(sharedPreferences.getString("username", ""))) {
            studentImageSelected.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the check mark's space in the row layout, so rows stay aligned.
            studentImageSelected.setVisibility(View.INVISIBLE);
        }
    }

    class VHFooter extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout mainLayoutContainer;

        public VHFooter(View itemView) {
            super(itemView);
            mainLayoutContainer = itemView.findViewById(R.id.container);
            mainLayoutContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.container:
                    // Network is checked before the dialog is shown and again when "yes" is
                    // pressed, since the connection can drop while the dialog is open.
                    if (new ConnectionManager(context).isNetworkAvailable()) {
                        new AlertDialog.Builder(context)
                                .setTitle("Switch Account?")
                                .setMessage(context.getResources().getString(R.string.your_existing_account))

                                // Specifying a listener allows you to take an action before dismissing the dialog.
                                // The dialog is automatically dismissed when a dialog button is clicked.
                                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                                    if (new ConnectionManager(context).isNetworkAvailable()) {
                                        logoutUser();
                                    } else {
                                        Util.CustomToast.show(context.getResources().getString(R.string.noInternetConnection), Util.CustomToast.ERROR);
                                    }
                                })

                                // A null listener allows the button to dismiss the dialog and take no further action.
                                .setNegativeButton(android.R.string.no, null)
                                .setIcon(context.getResources().getDrawable(R.mipmap.switch_account))
                                .show();
                    } else {
                        Util.CustomToast.show(context.getResources().getString(R.string.noInternetConnection), Util.CustomToast.ERROR);
                    }
                    break;
            }
        }
    }

    /**
     * Logs out the current user and, on success, restarts at MainActivity with the task cleared.
     * The progress dialog is passed to requestLogout and, on failure, is turned into a message
     * dialog showing the server text rather than being dismissed.
     */
    private void logoutUser() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(context, 5);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        pDialog.setTitleText("Please wait...");
        pDialog.show();
        new LogOutRequest(context)
                .requestLogout(pDialog, (responseLogoutState, responseLogoutMessage) -> {
                    if (responseLogoutState.equals("true")) {
                        // The saved "homeMenu" entry is removed before logOutUser runs, and it is
                        // removed even if logOutUser returns false.
                        if (sharedPreferences.contains("homeMenu")) {
                            sharedPreferences.edit().remove("homeMenu").apply();
                        }
                        if (AppConstants.logOutUser(context)) {
                            pDialog.dismiss();
                            AddGpsNotification.cancelAllAlarms(context);
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        }
                    } else {
                        pDialog.changeAlertType(3);
                        pDialog.setTitleText(responseLogoutMessage);
                    }
                });
    }

    @SuppressLint("StaticFieldLeak")
    private void getRegId() {
        AsyncTask<Void, Void, String> mRegisterTask = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(task -> {
                            if (!task.isSuccessful()) {
                                return;
                            }
                            // Get new FCM registration token
                            deviceToken = task.getResult();
                            SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
                            SharedPreferences.Editor editor = sharedPreference.edit();
                            editor.putString("user_token", deviceToken);
                            editor.apply();
                            String msg = context.getResources().getString(R.string.dev_token) + deviceToken;
                            Util.showDebug(msg);

                        });
                return null;
            }

            @Override
            protected void onPostExecute(String msg) {
            }

            @Override
            protected void onPreExecute() {
            }
        }.execute(null, null, null);
    }

    /**
     * Asks whether settings must be re-downloaded. When they must, last_updated_date is written at
     * once, before the download callback runs. When no update is needed, Homepage is opened
     * directly.
     */
    private void updateApi(SweetAlertDialog pDialog) {
        new UpdateApiRequest(context)
                .checkIfThereShouldUpdateTheApi(pDialog, "", (responseState, responseMessage, shouldUpdateApi, messageDate) -> {
                    if (responseState.equals("true")) {
                        if (shouldUpdateApi) {
                            new UpdateApiRequest(context)
                                    .updateApiRequest(pDialog, (state1, responseMessage1, shouldUpdateApi1, messageData) -> {
                                        if (state1.equals("true")) {
                                            // This is put on the shared editor and written by the
                                            // apply calls in updateUserData. If the download state
                                            // is not "true", it is never put.
                                            editor.putString("update_api_response", responseMessage1);
                                            updateUserData(responseMessage1);
                                        }
                                    });
                            // Runs right after the download request is issued, so
                            // last_updated_date is written even if that download later fails.
                            editor.putString("last_updated_date", messageDate);
                            editor.apply();
                        } else {
                            if (Homepage.popupWindow != null) {
                                Homepage.popupWindow.dismiss();
                            }
                            Intent intent = new Intent(context, Homepage.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        }
                    }else {
                        pDialog.dismissWithAnimation();
                    }
                });
    }

    /**
     * Copies user, access and school settings from the downloaded settings JSON into preferences,
     * then opens Homepage with the task cleared. If a required key is missing, getString or getInt
     * throws: a toast is shown and there is no navigation. Values put before the failing key stay
     * pending on the shared editor until a later apply or commit.
     */
    private void updateUserData(String response) {
        try {
            JSONObject responseObj = new JSONObject(response);
            editor.putString("username", responseObj.getString("username"));
            Log.d(TAG, "updateApi: " + responseObj.get("username"));
            editor.putString("public_key", responseObj.getString("public_key"));
            editor.putInt("ATTENDANCE_TYPE_FORM_REQ", responseObj.getInt("attendance_type"));
            editor.putString("access_level_data", responseObj.getString("access_features"));
            String authNLVL = responseObj.getString("authentication_level");
            editor.putString("authentication_level", authNLVL);
            // Optional field; when it is absent the stored flag is left as it was.
            if (responseObj.has("academic_group_attendance")) {
                if (responseObj.getInt("academic_group_attendance") == 1) {
                    editor.putBoolean("isLectureBasedAttendance", true);
                } else
                    editor.putBoolean("isLectureBasedAttendance", false);
            }
            if (authNLVL.equalsIgnoreCase("client")) {
                // Only for the "client" level: stores the "section" array of the first
                // access_class_section entry as text. Other levels clear both section and subject
                // to empty strings.
                editor.putString("admin_access_section", responseObj.getJSONArray("access_class_section").getJSONObject(0).getJSONArray("section").toString());
                editor.putString("admin_access_subject", responseObj.getJSONArray("access_subjects").toString());
                try {
                    editor.putString("admin_access_period", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                editor.putString("admin_access_section", "");
                editor.putString("admin_access_subject", "");
            }
            // The key is made user-specific; the flag is true only when attendance_type is 2.
            editor.putBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), responseObj.getInt("attendance_type") == 2);
            editor.apply();
            editor.putString("user_school_logo", responseObj.getString("logo"));
            editor.putString("user_school", responseObj.getString("organization"));
            editor.putString("gps_user_name", responseObj.getString("gps"));
            editor.putString("gps_key_name", responseObj.getString("gps_key"));
            editor.putString("api_key", responseObj.getString("referral_api_key"));
            // True only when "referral" is the string "1", ignoring case.
            editor.putBoolean("show_referral_from_api", responseObj.getString("referral").equalsIgnoreCase("1"));
            editor.putString("active_year", responseObj.getJSONArray("active_year").toString());
            editor.putBoolean("use_faculty_batch", responseObj.getString("use_faculty_batch").equalsIgnoreCase("true"));
            editor.apply();
            editor.putString("auth_level", authNLVL)
                    .putBoolean(Util.generateUserSpecificKey(AppConstants.LATE_ATTENDACNE_SETTING), responseObj.optInt("late_attendance") == 1)
                    .apply();
            if (Homepage.popupWindow != null) {
                Homepage.popupWindow.dismiss();
            }
            Intent intent = new Intent(context, Homepage.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
            Util.CustomToast.show(context.getResources().getString(R.string.something_went_wrong), Util.CustomToast.ERROR);
        }
    }

}
