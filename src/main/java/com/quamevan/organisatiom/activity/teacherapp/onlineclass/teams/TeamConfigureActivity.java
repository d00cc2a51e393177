/*
 * Lets the user enter or edit a meeting link and register it with the server as their online-class
 * account, sending the platform code "2". In edit mode the field is prefilled from the link saved
 * in preferences; otherwise the server is asked for the existing configuration and its url fills
 * the field. Tapping Done posts a non-empty link. On success, the returned meeting id and url and
 * the default platform "teams" are saved under user-specific keys, then the dashboard opens and
 * this screen finishes. Both requests share the dialog field, showing a progress dialog that each
 * callback dismisses.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.teams;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.ApiClient;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.RetrofitApiService;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.network.MeetingApiService;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.view.OnlineClassDashboardActivity;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamConfigureActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView title;
    private Button btnDone;
    private EditText addUrl;
    private SweetAlertDialog sweetAlertDialog;
    private boolean isEdit = false;
    private String setupTeamUrl = "";
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are fetched first because onCreate reads the saved link from them below, and
        // the setup callback writes to them later.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_team_configure);
        initialiseLayout();

        // The layout is inflated and the views are bound before the base class onCreate runs.
        super.onCreate(savedInstanceState);
        title.setText(getResources().getString(R.string.online_class));

        // Edit mode is on only when the caller passes "isEdit" as true; a missing extra means
        // first-time setup.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // Uses the same user-specific key that setupTeamAccount writes on success, so edit mode
        // shows the last link the server confirmed. It is empty if nothing was ever saved.
        setupTeamUrl = sharedPreferences.getString(Util.generateUserSpecificKey("setupTeamUrl"), "");

        // Edit mode trusts the local copy and needs no request; setup mode fetches from the
        // server, which fills the field only if a configuration already exists.
        if (isEdit) {
            btnDone.setText(getString(R.string.update));
            addUrl.setText(setupTeamUrl);
        } else {
            checkTeamConfiguration();
        }
    }

    private void initialiseLayout() {

        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);
        addUrl = findViewById(R.id.addUrl);
        btnDone = findViewById(R.id.btnDone);

        btnDone.setOnClickListener(this);
    }

    /**
     * Fetches the stored configuration with the app id and app user id. When the server reports
     * status true, data.url is written into the input field.
     */
    private void checkTeamConfiguration() {

        // type 5: progress dialog
        sweetAlertDialog = new SweetAlertDialog(this, 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        // The dialog cannot be dismissed by touch, so it stays until one of the callbacks closes
        // it.
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.setTitleText(getString(R.string.loadingg));
        sweetAlertDialog.show();

        String app_id = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppId();
        String app_user_id = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppUserId();

        Call<Object> call = ApiClient.getClient().create(RetrofitApiService.class).centralizedNormalRequest(
                "https://www.school-portal.example/school/guruAppStaffDetail/getOnlineClassConfig/2", app_id, app_user_id);

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                try {
                    // The dialog is dismissed before parsing, so it closes even when the parsing
                    // below throws.
                    sweetAlertDialog.dismissWithAnimation();
                    // The body arrives as generic Gson maps. It is written back to JSON text and
                    // parsed with org.json so fields can be read by name. A null body becomes the
                    // text "null", which JSONObject rejects, ending in the catch.
                    JSONObject jsnobject = new JSONObject(new Gson().toJson(response.body()));
                    if (jsnobject.getBoolean("status")) {
                        // The value is discarded, but getString throws if meeting_id is missing,
                        // so such a response never reaches the field.
                        jsnobject.getJSONObject("data").getString("meeting_id");
                        String url = jsnobject.getJSONObject("data").getString("url");

                        addUrl.setText(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.parsingErrorToast();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                sweetAlertDialog.dismissWithAnimation();
                Util.CustomToast.show(getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);
            }
        });
    }

    /**
     * Posts the typed link with the app id, app user id and platform code "2". The screen only
     * advances when the server answers with status true.
     */
    private void setupTeamAccount(String url) {
        // type 5: progress dialog
        sweetAlertDialog = new SweetAlertDialog(this, 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.setTitleText(getString(R.string.loadingg));
        sweetAlertDialog.show();

        String app_id = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppId();
        String app_user_id = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppUserId();

        Call<Object> call = ApiClient.getClient().create(MeetingApiService.class).setupTeamAccount(
                "https://www.school-portal.example/school" + "/guruAppStaffDetail/addOnlineClassAccount", app_id, app_user_id, url, "2");

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                try {
                    sweetAlertDialog.dismissWithAnimation();
                    JSONObject jsnobject = new JSONObject(new Gson().toJson(response.body()));
                    if (jsnobject.getBoolean("status")) {
                        Util.CustomToast.show(jsnobject.getString("message"), Util.CustomToast.SUCCESS);

                        String meetingId = jsnobject.getJSONObject("data").getString("meeting_id");
                        String url = jsnobject.getJSONObject("data").getString("url");

                        // Each key gets its own apply. The stored url is the one the server
                        // returns, not the typed text, and onCreate reads it back in edit mode.
                        sharedPreferences.edit().putString(Util.generateUserSpecificKey("defaultOnlineClass"), "teams").apply();
                        sharedPreferences.edit().putString(Util.generateUserSpecificKey("teamMeetingId"), meetingId).apply();
                        sharedPreferences.edit().putString(Util.generateUserSpecificKey("setupTeamUrl"), url).apply();

                        // CLEAR_TOP removes the activities above an existing dashboard in the back
                        // stack, and finish drops this screen, so Back does not return to setup.
                        startActivity(new Intent(TeamConfigureActivity.this, OnlineClassDashboardActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();

                    } else {
                        // On status false the server message is shown and the user stays here to
                        // correct the link and retry.
                        Util.CustomToast.show(jsnobject.getString("message"), Util.CustomToast.WARNING);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.parsingErrorToast();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                sweetAlertDialog.dismissWithAnimation();
                Util.CustomToast.show(getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnDone: {
                // Only an empty string is rejected here; any other text is sent to the server as
                // typed.
                if (addUrl.getText().toString().isEmpty()) {
                    Util.CustomToast.show(getString(R.string.pls_enter_valid_link), Util.CustomToast.WARNING);
                } else {
                    setupTeamAccount(addUrl.getText().toString());
                }
                break;
            }
        }

    }
}
