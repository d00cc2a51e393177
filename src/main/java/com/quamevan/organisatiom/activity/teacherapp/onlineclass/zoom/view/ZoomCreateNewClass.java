/*
 * Lets a teacher collect class and section pairs for one subject, start an instant Zoom SDK
 * meeting for them, and report its start and end to the school server. The add dialog fills
 * selectedClassSectionList and fixes subject, and the start button calls startMeeting. The SDK
 * then reports progress through onMeetingStatusChanged, which posts the start request once the
 * host is in the meeting and the end request while it disconnects. isMeetingGoing,
 * currentMeetingId and previous_meeting_id are shared between these SDK callbacks and the network
 * replies. Logout goes through the SDK and finishes in onZoomSDKLogoutResult, which opens the
 * login screen.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.EqualSpacingRecyclerViewItemDecoration;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.UserUtil;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.ApiClient;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.model.ZoomMeetingModel;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.model.ZoomSelectedClassSection;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.network.MeetingApiService;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.util.AuthConstants;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.util.joinmeetingonly.ZoomMeetingUISettingHelper;
import com.quamevan.organisatiom.activity.teacherapp.services.SharedPrefsUtil;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.zoom.sdk.ChatMessageDeleteType;
import us.zoom.sdk.FreeMeetingNeedUpgradeType;
import us.zoom.sdk.IRequestLocalRecordingPrivilegeHandler;
import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingChatController;
import us.zoom.sdk.InMeetingChatMessage;
import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.InstantMeetingOptions;
import us.zoom.sdk.LocalRecordingRequestPrivilegeStatus;
import us.zoom.sdk.MeetingParameter;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.VideoQuality;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;

/**
 * Registers itself as the SDK authentication, meeting and in-meeting listener, so the SDK calls
 * the overrides below on this activity until onDestroy removes them.
 */
public class ZoomCreateNewClass extends AppCompatActivity implements View.OnClickListener, AuthConstants, InMeetingServiceListener,
        MeetingServiceListener, ZoomSDKAuthenticationListener {

    /**
     * Holds the pairs chosen for the current subject. The dialog adds to it, the adapter shows it,
     * btnClear empties it, and the start request sends it as a JSON array.
     */
    private List<ZoomSelectedClassSection> selectedClassSectionList = new ArrayList<>();
    private RelativeLayout rlNoCLassAdded;
    private LinearLayout llSubject;
    private RecyclerView rvSelectedClassSection;
    private ZoomSelectedClassRVAdapter zoomSelectedClassRVAdapter;
    private Switch swAdmitType;
    private TextView tvSelectedClass;
    private static final String TAG = "Zoom";
    /**
     * An empty string means no subject is chosen yet. The first successful add sets it, and later
     * dialogs then lock the subject spinner to this value.
     */
    private String subject = "";
    /**
     * A value of 0 means no meeting number has been read yet. End requests are skipped while it is
     * 0, and onDestroy resets it.
     */
    private long currentMeetingId = 0L;
    /**
     * Copied from currentMeetingId after each in-meeting event, so a later start request can send
     * the earlier meeting number. While it is 0, an empty string is sent instead.
     */
    private long previous_meeting_id = 0;
    /**
     * Shared between the logout click, which creates and shows it, and the logout result callback,
     * which dismisses it. It stays null until the first logout attempt.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Only the server replies change it: a successful start reply sets it and a successful end
     * reply clears it. While it is true, no start request is posted.
     */
    private boolean isMeetingGoing = false;


    /**
     * Views must exist before the listeners are registered, because onMeetingStatusChanged reads
     * swAdmitType. The add dialog opens straight away so the teacher starts by picking a class.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_create_new_class);
        configActivity();
        initView();
        registerListener();

        // The list is always empty on a fresh create, so the empty-state layout is shown and the
        // subject row and list are hidden.
        if (selectedClassSectionList.size() < 1) {
            subject = "";
            llSubject.setVisibility(View.INVISIBLE);
            rlNoCLassAdded.setVisibility(View.VISIBLE);
            rvSelectedClassSection.setVisibility(View.INVISIBLE);
        }
        addClassDialog();
    }

    /**
     * The start, add, clear and logout views all send their clicks to onClick, which tells them
     * apart by view id.
     */
    private void initView() {
        RelativeLayout rlStartClass = findViewById(R.id.rlStartClass);
        RelativeLayout rlAddClass = findViewById(R.id.rlAddClass);
        rlNoCLassAdded = findViewById(R.id.rlNoCLassAdded);
        llSubject = findViewById(R.id.llSUbject);
        swAdmitType = findViewById(R.id.swAdmitType);
        tvSelectedClass = findViewById(R.id.tvSelectedClass);
        rvSelectedClassSection = findViewById(R.id.rvSelectedClassSection);
        zoomSelectedClassRVAdapter = new ZoomSelectedClassRVAdapter();

        rvSelectedClassSection.addItemDecoration(new EqualSpacingRecyclerViewItemDecoration(0, 10,
                false, 0));
        rvSelectedClassSection.setAdapter(zoomSelectedClassRVAdapter);

        rlAddClass.setOnClickListener(this);
        rlStartClass.setOnClickListener(this);
        findViewById(R.id.btnClear).setOnClickListener(this);
        findViewById(R.id.tvLogOut).setOnClickListener(this);
    }

    private void configActivity() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textView = findViewById(R.id.title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Window w = getWindow();
        // Status bar colouring is only applied from API 21 up, since setStatusBarColor does not
        // exist below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.setStatusBarColor(ContextCompat.getColor(ZoomCreateNewClass.this, R.color.colorPrimaryDark));
        }
        toolbar.setPadding(0, 0, 30, 0);
        textView.setText("Online Class");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // If no pairs remain, the subject is reset first, so the dialog opens with the subject
            // spinner unlocked again.
            case R.id.rlAddClass:
                if (selectedClassSectionList.size() < 1) {
                    subject = "";
                    llSubject.setVisibility(View.INVISIBLE);
                    rlNoCLassAdded.setVisibility(View.VISIBLE);
                    rvSelectedClassSection.setVisibility(View.INVISIBLE);
                }
                addClassDialog();
                break;

            // Clearing also resets subject, so the next dialog lets the teacher pick any subject.
            // The emptied list is then pushed to the adapter to redraw it.
            case R.id.btnClear:
                selectedClassSectionList.clear();

                subject = "";
                llSubject.setVisibility(View.INVISIBLE);
                rlNoCLassAdded.setVisibility(View.VISIBLE);
                rvSelectedClassSection.setVisibility(View.INVISIBLE);

                zoomSelectedClassRVAdapter.addData(selectedClassSectionList, false);
                break;

            // A meeting is only started when at least one class and section pair has been added.
            case R.id.rlStartClass:
                if (selectedClassSectionList.size() < 1) {
                    Util.CustomToast.show("Please add class and section before starting class", Util.CustomToast.WARNING);
                } else {
                    startMeeting();
                }
                break;

            case R.id.tvLogOut:
                AlertDialog.Builder builder = new AlertDialog.Builder(ZoomCreateNewClass.this);
                builder.setTitle("Confirm");
                builder.setMessage("Are you sure you want to logout?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // API Call to logout
                        sweetAlertDialog = new SweetAlertDialog(ZoomCreateNewClass.this, SweetAlertDialog.PROGRESS_TYPE);
                        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                        sweetAlertDialog.setTitleText("Logging Out");
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.show();
                        // A false return means no logout was started, so the toast is shown, the
                        // progress dialog is dismissed and the screen closes. Otherwise the logout
                        // result callback dismisses the dialog and opens the login screen.
                        if (!ZoomSDK.getInstance().logoutZoom()) {
                            Toast.makeText(ZoomCreateNewClass.this, "ZoomSDK has not been initialized successfully", Toast.LENGTH_LONG).show();
                            sweetAlertDialog.dismiss();
                            // The screen closes straight away only when no logout was started.
                            finish();
                        }
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
        }
    }

    /**
     * The dialog chains three spinners. A real grade fills and enables sections, a real section
     * fills and enables subjects, and the add button accepts the choice only when none of them
     * shows its placeholder text ("Class", "Section", "Subject").
     */
    private void addClassDialog() {
        Dialog dialog = new Dialog(ZoomCreateNewClass.this);
        dialog.setContentView(LayoutInflater.from(ZoomCreateNewClass.this)
                .inflate(R.layout.dialog_zoom_add_class, null, false));

        Spinner spGrade = dialog.findViewById(R.id.spGrade);
        Spinner spSection = dialog.findViewById(R.id.spSection);
        Spinner spSubject = dialog.findViewById(R.id.spSubject);
        RelativeLayout rlSubject = dialog.findViewById(R.id.rlSubject);

        // Section and subject stay disabled until the spinner before them has a real value.
        spSection.setEnabled(false);

        spSubject.setEnabled(false);

        // Once a subject is fixed, the subject spinner holds only that one entry and stays
        // disabled, so every pair in the list belongs to the same subject.
        if (!subject.equalsIgnoreCase("")) {
            rlSubject.setBackground(getResources().getDrawable(R.drawable.zm_edit_text));
            spSubject.setEnabled(false);
            ArrayAdapter<String> dataAdapter = new SpinnerAdapter(MyApplication.getInstance().getAppContext()).spinnerAdapter();
            dataAdapter.add(subject);
            spSubject.setAdapter(dataAdapter);
        } else {
            rlSubject.setBackground(getResources().getDrawable(R.drawable.zm_edit_text));
            ArrayAdapter<String> dataAdapter = new SpinnerAdapter(MyApplication.getInstance().getAppContext()).spinnerAdapter();
            dataAdapter.add("Subject");
            spSubject.setAdapter(dataAdapter);
        }

        ArrayAdapter<String> dataAdapter = new SpinnerAdapter(MyApplication.getInstance().getAppContext()).spinnerAdapter();
        dataAdapter.add("Section");
        spSection.setAdapter(dataAdapter);

        Util util = new Util();
        spGrade.setAdapter(util.prepareGradeSpinnerAdapter(spGrade));
        spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The "Class" placeholder is ignored, so picking it does not load or enable
                // sections.
                if (!spGrade.getSelectedItem().toString().equalsIgnoreCase("Class")) {
                    new Util().prepareSectionAdapter(spSection, spGrade.getSelectedItem().toString());
                    spSection.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spSection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!spSection.getSelectedItem().toString().equalsIgnoreCase("Section")) {
                    // Subjects are only loaded for the chosen grade and section while no subject
                    // is fixed. Otherwise the single fixed subject is kept.
                    if (subject.isEmpty()) {
                        spSubject.setEnabled(true);
                        new UserUtil.SpinnerInit().prepareSubjectSpinner(spSubject, true, spGrade.getSelectedItem().toString(), spSection.getSelectedItem().toString());
                        rlSubject.setBackground(getResources().getDrawable(R.drawable.zm_edit_text));
                    } else {
                        rlSubject.setBackground(getResources().getDrawable(R.drawable.zm_edit_text));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A valid choice stores the pair, switches the screen from the empty state to the list,
        // and records the subject for the heading and later dialogs. An invalid choice leaves the
        // dialog open with a warning.
        dialog.findViewById(R.id.btnAddClass).setOnClickListener(view -> {
            if (!spSection.getSelectedItem().toString().equalsIgnoreCase("Section") &&
                    !spSubject.getSelectedItem().toString().equalsIgnoreCase("Subject") &&
                    !spGrade.getSelectedItem().toString().equalsIgnoreCase("Class")) {
                addNewClassSection(new ZoomSelectedClassSection(spGrade.getSelectedItem().toString(),
                        spSection.getSelectedItem().toString()));
                rlNoCLassAdded.setVisibility(View.INVISIBLE);
                llSubject.setVisibility(View.VISIBLE);
                rvSelectedClassSection.setVisibility(View.VISIBLE);
                // The subject is taken from the spinner on every add. Once the subject is fixed,
                // the spinner holds only that value, so it does not change.
                subject = spSubject.getSelectedItem().toString();
                tvSelectedClass.setText("Selected class for " + subject);
                zoomSelectedClassRVAdapter.addData(selectedClassSectionList, false);
                dialog.dismiss();
            } else {
                Util.CustomToast.show("Please select valid class section", Util.CustomToast.WARNING);
            }
        });
        dialog.show();

        dialog.findViewById(R.id.ivClose).setOnClickListener(view -> dialog.dismiss());

    }

    /**
     * Adds the pair unless the same grade and section, compared ignoring case, is already listed.
     * For example, on an empty list with "5"/"A", the first branch adds it and the loop then
     * counts that entry (count 1), so it is not added twice. With "5"/"a" already present, count
     * is 1 and nothing is added.
     */
    private void addNewClassSection(ZoomSelectedClassSection zoomSelectedClassSection) {
        if (selectedClassSectionList.isEmpty()) {
            selectedClassSectionList.add(zoomSelectedClassSection);
        }
        int count = 0;
        for (ZoomSelectedClassSection classSection : selectedClassSectionList) {
            if (classSection.getSection().equalsIgnoreCase(zoomSelectedClassSection.getSection())
                    && classSection.getGrade().equalsIgnoreCase(zoomSelectedClassSection.getGrade())) {
                count++;
            }
        }
        if (count == 0) {
            selectedClassSectionList.add(zoomSelectedClassSection);
        }
    }

    /**
     * Posts the meeting details with the app ids, subject and the pairs as JSON, and sends
     * previous_meeting_id as an empty string when it is 0. Only a reply whose "status" is true
     * sets isMeetingGoing.
     */
    private void networkRequestStartMeeting(String zoom_meeting_id, String start_password,
                                            String start_url) {

        String appId = AppConstants.returnJSONField(ZoomCreateNewClass.this).getAppId();
        String appUserId = AppConstants.returnJSONField(ZoomCreateNewClass.this).getAppUserId();

        MeetingApiService meetingApiService = ApiClient.getClient().create(MeetingApiService.class);
        meetingApiService.sendMeetingDetail("https://www.school-portal.example/school/guruAppJson/startMeeting",
                appId, appUserId, subject, zoom_meeting_id,
                start_password, start_url, "",
                createCLassSectionJsonArray(selectedClassSectionList),
                previous_meeting_id == 0 ? "" : String.valueOf(previous_meeting_id),
                "")
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        try {
                            // The body is turned back into JSON through Gson before it is read. A
                            // null body becomes the text "null", which JSONObject rejects, so it
                            // ends in the generic warning toast.
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                            if (jsonObject.getBoolean("status")) {
                                isMeetingGoing = true;
                                Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.SUCCESS);
                            } else {
                                Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.WARNING);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Util.CustomToast.show(getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);
                        }
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        Util.CustomToast.show(getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);
                    }
                });
    }

    /**
     * Sends the meeting number with the online class ids stored for it. A reply whose "status" is
     * true clears isMeetingGoing, so the next in-meeting event may post a start request again.
     */
    private void networkRequestEndMeeting(String zoom_meeting_id, JSONArray online_class_ids) {
        String appId = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppId();
        String appUserId = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppUserId();
        String authenticationLevel = AppConstants.getAuthenticationLevel(ZoomCreateNewClass.this);
        MeetingApiService meetingApiService = ApiClient.getClient().create(MeetingApiService.class);
        meetingApiService.endMeeting("https://www.school-portal.example/school/guruAppJson/endMeeting",
                appId, appUserId, authenticationLevel, zoom_meeting_id, online_class_ids)
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                            if (jsonObject.getBoolean("status")) {
                                isMeetingGoing = false;
                                Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.SUCCESS);
                            } else {
                                Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.WARNING);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Util.CustomToast.show(getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);
                        }
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        Util.CustomToast.show(getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);
                    }
                });
    }

    /**
     * Builds one object per pair. For example, pairs ("5","A") and ("6","B") give
     * [{"class":"5","section":"A"},{"class":"6","section":"B"}]. An empty list gives [].
     */
    private JSONArray createCLassSectionJsonArray(List<ZoomSelectedClassSection> selectedClassSectionList) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (ZoomSelectedClassSection zoomSelectedClassSection : selectedClassSectionList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("class", zoomSelectedClassSection.getGrade());
                jsonObject.put("section", zoomSelectedClassSection.getSection());
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }


    /**
     * Start meeting using Zoom SDK
     */
    private void startMeeting() {
        // ret is never assigned from the start call, so the debug line always prints -1. The start
        // result is only seen through the meeting status callbacks.
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        int ret = -1;
        MeetingService meetingService = zoomSDK.getMeetingService();
        // Without a meeting service the method returns silently, and no meeting or server request
        // happens.
        if (meetingService == null)
            return;

        zoomSDK.getMeetingSettingsHelper().setAutoConnectVoIPWhenJoinMeeting(true);
        zoomSDK.getMeetingSettingsHelper().setNoLeaveMeetingButtonForHostEnabled(true);

        InstantMeetingOptions instantMeetingOptions = ZoomMeetingUISettingHelper.getInstantMeetingOptions();

        instantMeetingOptions.no_video = false;
        instantMeetingOptions.no_invite = true;
        // The subject is passed as the custom meeting id of the instant meeting.
        instantMeetingOptions.custom_meeting_id = subject;
        instantMeetingOptions.no_titlebar = false;
        instantMeetingOptions.meeting_views_options = 64;
        meetingService.startInstantMeeting(this, instantMeetingOptions);
        Util.showDebug("ZoomonClickBtnLoginUserStartInstant, ret=" + ret);
    }

    /**
     * The authentication listener is always added. The meeting and in-meeting listeners are added
     * only when both services exist, so without them no meeting callbacks reach this activity.
     */
    private void registerListener() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        zoomSDK.addAuthenticationListener(this);
        InMeetingService inMeetingService = zoomSDK.getInMeetingService();
        MeetingService meetingService = zoomSDK.getMeetingService();
        if (meetingService != null && inMeetingService != null) {
            inMeetingService.addListener(this);
            meetingService.addListener(this);
        }
    }

    /**
     * The authentication listener is removed unconditionally, but the meeting listeners only when
     * the SDK reports it is initialized. The meeting numbers are then reset.
     */
    @Override
    protected void onDestroy() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        zoomSDK.removeAuthenticationListener(this);
        if (zoomSDK.isInitialized()) {
            MeetingService meetingService = zoomSDK.getMeetingService();

            InMeetingService inMeetingService = zoomSDK.getInMeetingService();
            inMeetingService.removeListener(this);
            meetingService.removeListener(this);
        }
        currentMeetingId = 0L;
        previous_meeting_id = 0L;
        super.onDestroy();
    }

    @Override
    public void onZoomAuthIdentityExpired() {

    }

    /**
     * This is the only place where the server learns that a meeting started or is ending.
     */
    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int i, int i1) {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
            Util.showDebug("InMeeting");
            // With the switch on, the waiting room is turned off on entry, so joiners are admitted
            // directly.
            if (swAdmitType.isChecked()) {
                zoomSDK.getInMeetingService().getInMeetingWaitingRoomController().enableWaitingRoomOnEntry(false);
            }
            zoomSDK.getInMeetingService().getInMeetingAnnotationController().disableViewerAnnotation(true);
            // The number, URL and password are read from the live meeting, because an instant
            // meeting has no number until it has started.
            currentMeetingId = zoomSDK.getInMeetingService().getCurrentMeetingNumber();
            String zoom_meeting_id = String.valueOf(currentMeetingId); // Zoom Meeting Id
            String meetinUrl = zoomSDK.getInMeetingService().getCurrentMeetingUrl(); // Start Meeting Url For Teacher
            String password = zoomSDK.getInMeetingService().getMeetingPassword(); // Meeting Password
            // The start request is skipped while isMeetingGoing is true. Even so,
            // previous_meeting_id still takes the current number, so a later start request sends
            // it.
            if (!isMeetingGoing)
                networkRequestStartMeeting(zoom_meeting_id, password, meetinUrl);
            previous_meeting_id = currentMeetingId;

        } else if (meetingStatus == MeetingStatus.MEETING_STATUS_DISCONNECTING) {
            // While disconnecting, the end request is sent only if a meeting number was recorded,
            // along with the class ids stored for that number.
            if (currentMeetingId != 0) {
                networkRequestEndMeeting(String.valueOf(currentMeetingId),
                        getOnlineClassIdToEndZoomMeeting(String.valueOf(currentMeetingId)));
            }
        }

    }

    @Override
    public void onZoomSDKLoginResult(long l) {

    }

    /**
     * The progress dialog is dismissed for every result, but the login screen opens and this one
     * closes only when the result is 0.
     */
    @Override
    public void onZoomSDKLogoutResult(long l) {
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismissWithAnimation();
        }
        if (l == 0) {
            startActivity(new Intent(ZoomCreateNewClass.this, ZoomLoginActivity.class));
            finish();
        }
    }

    /**
     * Logs out when the identity expires. The result arrives in onZoomSDKLogoutResult, which also
     * handles a null sweetAlertDialog.
     */
    @Override
    public void onZoomIdentityExpired() {
        ZoomSDK.getInstance().logoutZoom();
    }

    /**
     * Only a leave result of 4 asks the teacher to choose. Resume starts a new instant meeting for
     * the same list, and End sends the end request for the last recorded meeting number.
     */
    @Override
    public void onMeetingLeaveComplete(long l) {
        if (l == 4) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ZoomCreateNewClass.this);
            builder.setTitle("Class Timeout");
            builder.setMessage("Do you want to resume this class?");
            builder.setPositiveButton("Resume", (dialog, which) -> {
                startMeeting();
            });
            builder.setNegativeButton("End", (dialog, which) -> {
                if (currentMeetingId != 0) {
                    networkRequestEndMeeting(String.valueOf(currentMeetingId),
                            getOnlineClassIdToEndZoomMeeting(String.valueOf(currentMeetingId)));
                }
            });
            builder.create().show();
        }
    }

    /**
     * This and the remaining empty overrides exist only to satisfy the listener interfaces, so
     * those events are ignored.
     */
    @Override
    public void onMeetingUserJoin(List<Long> list) {

    }

    @Override
    public void onMeetingUserLeave(List<Long> list) {

    }

    @Override
    public void onMeetingUserUpdated(long l) {

    }

    @Override
    public void onMeetingHostChanged(long l) {

    }

    @Override
    public void onMeetingCoHostChanged(long l) {

    }

    @Override
    public void onActiveVideoUserChanged(long l) {

    }

    @Override
    public void onActiveSpeakerVideoUserChanged(long l) {

    }

    @Override
    public void onHostAskUnMute(long l) {

    }

    @Override
    public void onHostAskStartVideo(long l) {

    }

    @Override
    public void onChatMessageReceived(InMeetingChatMessage inMeetingChatMessage) {

    }

    @Override
    public void onChatMsgDeleteNotification(String s, ChatMessageDeleteType chatMessageDeleteType) {

    }

    @Override
    public void onUserVideoStatusChanged(long l, InMeetingServiceListener.VideoStatus videoStatus) {

    }

    @Override
    public void onUserAudioStatusChanged(long l, InMeetingServiceListener.AudioStatus audioStatus) {

    }

    @Override
    public void onHostVideoOrderUpdated(List<Long> list) {

    }

    @Override
    public void onFollowHostVideoOrderChanged(boolean b) {

    }

    @Override
    public void onSpotlightVideoChanged(List<Long> list) {

    }

    @Override
    public void onSpotlightVideoChanged(boolean b) {

    }

    @Override
    public void onUserNetworkQualityChanged(long l) {

    }

    @Override
    public void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError mobileRTCMicrophoneError) {

    }

    @Override
    public void onUserAudioTypeChanged(long l) {

    }

    @Override
    public void onMyAudioSourceTypeChanged(int i) {

    }

    @Override
    public void onLowOrRaiseHandStatusChanged(long l, boolean b) {

    }

    @Override
    public void onMeetingActiveVideo(long l) {

    }

    @Override
    public void onSinkMeetingVideoQualityChanged(VideoQuality videoQuality, long l) {

    }

    @Override
    public void onMeetingNeedCloseOtherMeeting(InMeetingEventHandler inMeetingEventHandler) {

    }

    @Override
    public void onRecordingStatus(InMeetingServiceListener.RecordingStatus recordingStatus) {

    }

    @Override
    public void onLocalRecordingStatus(long l, InMeetingServiceListener.RecordingStatus recordingStatus) {

    }

    @Override
    public void onLocalRecordingPrivilegeRequested(IRequestLocalRecordingPrivilegeHandler iRequestLocalRecordingPrivilegeHandler) {

    }

    @Override
    public void onRequestLocalRecordingPriviligeChanged(LocalRecordingRequestPrivilegeStatus localRecordingRequestPrivilegeStatus) {

    }

    @Override
    public void onClosedCaptionReceived(String s, long l) {

    }

    @Override
    public void onSinkAllowAttendeeChatNotification(int i) {

    }

    @Override
    public void onSinkPanelistChatPrivilegeChanged(InMeetingChatController.MobileRTCWebinarPanelistChatPrivilege mobileRTCWebinarPanelistChatPrivilege) {

    }

    @Override
    public void onSinkAttendeeChatPriviledgeChanged(int i) {

    }

    @Override
    public void onUserNamesChanged(List<Long> list) {

    }

    @Override
    public void onUserNameChanged(long l, String s) {

    }

    @Override
    public void onFreeMeetingReminder(boolean b, boolean b1, boolean b2) {

    }

    @Override
    public void onMeetingNeedPasswordOrDisplayName(boolean b, boolean b1, InMeetingEventHandler inMeetingEventHandler) {

    }

    @Override
    public void onWebinarNeedRegister(String s) {

    }

    @Override
    public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler inMeetingEventHandler) {

    }

    @Override
    public void onMeetingParameterNotification(MeetingParameter meetingParameter) {

    }

    @Override
    public void onSuspendParticipantsActivities() {

    }

    @Override
    public void onAllHandsLowered() {

    }

    @Override
    public void onMeetingCoHostChange(long l, boolean b) {

    }

    /**
     * Start failures reported here are ignored, so no message is shown and no server request is
     * sent.
     */
    @Override
    public void onMeetingFail(int i, int i1) {

    }

    @Override
    public void onMeetingLockStatus(boolean b) {

    }

    @Override
    public void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType freeMeetingNeedUpgradeType, String s) {

    }

    @Override
    public void onFreeMeetingUpgradeToGiftFreeTrialStart() {

    }

    @Override
    public void onFreeMeetingUpgradeToGiftFreeTrialStop() {

    }

    @Override
    public void onFreeMeetingUpgradeToProMeeting() {

    }

    @Override
    public void onPermissionRequested(String[] strings) {

    }

    @Override
    public void onInvalidReclaimHostkey() {

    }

    @Override
    public void onNotificationServiceStatus(ZoomSDKAuthenticationListener.SDKNotificationServiceStatus SDKNotificationServiceStatus) {

    }

    @Override
    public void onAllowParticipantsStartVideoNotification(boolean b) {

    }

    @Override
    public void onAllowParticipantsShareWhiteBoardNotification(boolean b) {

    }

    @Override
    public void onAllowParticipantsUnmuteSelfNotification(boolean b) {

    }

    @Override
    public void onAllowParticipantsRenameNotification(boolean b) {

    }

    @Override
    public void onShareMeetingChatStatusChanged(boolean b) {

    }

    @Override
    public void onSilentModeChanged(boolean b) {

    }

    /**
     * Looks up the stored meetings for the first entry whose id matches, ignoring case, and takes
     * its class ids. If nothing matches or reading the stored list throws, an empty array is
     * returned, and the end request still goes out.
     */
    private JSONArray getOnlineClassIdToEndZoomMeeting(String zoom_meeting_id) {
        List<ZoomMeetingModel> zoomMeetingModelList;
        List<Integer> onlineClassIds = new ArrayList<>();
        try {
            zoomMeetingModelList = SharedPrefsUtil.getZoomMeetingsNew();
            for (ZoomMeetingModel zoomMeetingModel : zoomMeetingModelList) {
                if (zoom_meeting_id.equalsIgnoreCase(zoomMeetingModel.getMeetingId())) {
                    onlineClassIds.addAll(zoomMeetingModel.getOnlineClassIds());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return createOnlineIdJsonArray(onlineClassIds);
    }

    /**
     * Copies the ids into a JSON array in list order. For example, [12, 15] becomes [12,15].
     */
    private JSONArray createOnlineIdJsonArray(List<Integer> onlineClassIds) {
        JSONArray jsonArray = new JSONArray();
        for (Integer id : onlineClassIds) {
            jsonArray.put(id);
        }
        return jsonArray;
    }
}
