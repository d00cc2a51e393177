/*
 * Shows the teacher's online-class timetable fetched from the server and starts a class meeting
 * through either the Zoom SDK or the Microsoft Teams app, based on a per-user preference read in
 * onViewCreated. While the response is parsed, the entry whose start/end window contains the
 * current time fills the top card and sets requireClasses and onlineClassSubject; the start button
 * later sends these to the backend. Zoom starts go through the SDK, and the meeting number, URL
 * and password are reported once the in-meeting callback fires. Teams starts are reported directly
 * and then open the Teams app. Results come back through the OnlineTimeTableApiCallsBacks methods,
 * which drive retries, the end-meeting retry dialog and leaving the Zoom meeting, using shared
 * fields such as meetingStartCount, isMeetingGoing and the meeting ids.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.mytimetable;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.EventBusResponseModel;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.mytimetable.adapter.OnlineClassTimeTableAdapter;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.mytimetable.api.OnlineTimeTableApiCalls;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.mytimetable.api.OnlineTimeTableApiCallsBacks;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.teams.TeamConfigureActivity;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.model.ZoomMeetingModel;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.util.joinmeetingonly.ZoomMeetingUISettingHelper;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.view.ZoomLoginActivity;
import com.quamevan.organisatiom.activity.teacherapp.services.SharedPrefsUtil;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import us.zoom.sdk.IRequestLocalRecordingPrivilegeHandler;
import us.zoom.sdk.InMeetingChatController;
import us.zoom.sdk.InstantMeetingOptions;
import us.zoom.sdk.LocalRecordingRequestPrivilegeStatus;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.StartMeetingParamsWithoutLogin;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;

/**
 * Receives meeting start/end results from OnlineTimeTableApiCalls through
 * OnlineTimeTableApiCallsBacks, and overrides a set of Zoom SDK and meeting callbacks; the fields
 * below carry state between these callbacks, so they must be read as one flow rather than per
 * method.
 */
public class OnlineClassMyTimeTableFragment extends ZoomInitBaseFragment implements OnlineTimeTableApiCallsBacks {

    TextView subjectName, classTime, classList,noActiveClassMessage;
    RecyclerView myTimeTableRv;
    OnlineClassTimeTableAdapter adapter;
    TextView startOnlineClass;
    /**
     * Every showLoadingDialog call creates a new dialog and overwrites this reference, so
     * hideLoadingDialog can only dismiss the most recent one.
     */
    SweetAlertDialog sweetAlertDialog;
    View topClassStartView;
    private SharedPreferences sharedPreferences;
    /**
     * Stays null until showRetryDialog creates it; networkRequestEndMeeting reads it inside a try
     * block for that reason.
     */
    AlertDialog meetingEndFailedDialog;
    private Switch swAdmitType;

    /**
     * Platform choice: isZoom picks the start path, and typePlatform is the code sent to the
     * backend, "1" for Zoom and "2" for Teams, later compared in onMeetingStartSuccessfully and
     * closeZoomSdkViewOnMeetingStartFailed. With no stored preference, isZoom stays true while
     * typePlatform stays empty.
     */
    private boolean isZoom = true;
    /**
     * Chooses the JSON shape built by createClassSectionJsonArray; parsing sets it to false for
     * every entry read, so it is true only while no entry has been parsed.
     */
    private boolean isGroupOnlineClass = true;
    private String typePlatform = "";
    private String setupTeamUrl = "";
    private String teamMeetingId = "";
    private String onlineClassType = "class";
    private String onlineClassSubject = "";
    /**
     * Retry counter for failed start reports: incremented on each Zoom start report and each
     * retry, reset on success or when retries run out.
     */
    private int meetingStartCount = 0;
    /**
     * currentMeetingId is the Zoom meeting number read in inMeetingContinuing; previousMeetingId
     * is sent with every start report and both reset to 0 in onDestroyCalled.
     */
    private long currentMeetingId = 0;
    private long previousMeetingId = 0;
    /**
     * Set by isCurrentlyMeetingRunning; while true, inMeetingContinuing does not report a new
     * start.
     */
    private boolean isMeetingGoing = false;
    /**
     * Class/section pairs of the active class, replaced by provideDataForActiveClass; empty until
     * an active class is found.
     */
    ArrayList<OnlineClassMyTimeTableModel.ClassSection> requireClasses = new ArrayList<>();
    /**
     * Choice held by the first-run dialog; it starts as "zoom", so Done without tapping a row
     * opens the Zoom login.
     */
    private String selectDefaultOnlineClass = "zoom";

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_class_my_time_table, parent, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        subjectName = view.findViewById(R.id.subjectName);
        classTime = view.findViewById(R.id.classTime);
        classList = view.findViewById(R.id.classList);
        topClassStartView = view.findViewById(R.id.top_class_start_view);
        noActiveClassMessage = view.findViewById(R.id.noActiveClassMessage);
        startOnlineClass = view.findViewById(R.id.startOnlineClass);

        myTimeTableRv = view.findViewById(R.id.myTimeTableRv);
        // The adapter starts empty and only receives rows after the timetable response is parsed.
        myTimeTableRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new OnlineClassTimeTableAdapter();
        myTimeTableRv.setAdapter(adapter);
        // The top card stays hidden and the empty message shows until provideDataForActiveClass
        // finds an active class.
        topClassStartView.setVisibility(View.GONE);
        noActiveClassMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Keys are made per user with Util.generateUserSpecificKey; a stored value other than
        // "zoom" or "teams" leaves the defaults untouched.
        if (sharedPreferences.contains(Util.generateUserSpecificKey("defaultOnlineClass"))) {
            if (sharedPreferences.getString(Util.generateUserSpecificKey("defaultOnlineClass"), "zoom").equals("zoom")) {
                isZoom = true;
                typePlatform = "1";
            } else if (sharedPreferences.getString(Util.generateUserSpecificKey("defaultOnlineClass"), "zoom").equals("teams")) {
                isZoom = false;
                typePlatform = "2";
                // The Teams meeting URL and id are loaded only for the Teams choice; they are
                // reused by every Teams start and retry.
                setupTeamUrl = sharedPreferences.getString(Util.generateUserSpecificKey("setupTeamUrl"), "");
                teamMeetingId = sharedPreferences.getString(Util.generateUserSpecificKey("teamMeetingId"), "");
            }
        }

        // The listener is attached before the timetable arrives, so a tap before an active class
        // is found starts a meeting with an empty subject and an empty class list.
        startOnlineClass.setOnClickListener(v -> onNewMeetingStartCalled());
        getMyOnlineClassTimetable();
    }

    /**
     * Zoom path: startMeeting(false) first ends stored Zoom meetings, then opens the SDK meeting.
     * Teams path: needs the Teams app installed; if teamMeetingId is still in the stored meeting
     * list the user is asked whether to end it first, otherwise the start is reported straight
     * away.
     */
    private void onNewMeetingStartCalled() {
        if (isZoom) {
            startMeeting(false);
        } else {
            if (isAppInstalled("com.microsoft.teams")) {

                showLoadingDialog();
                //check if the current meeting is already going on
                List<String> allZoomMeetings = SharedPrefsUtil.getZoomMeetings();

                //show dialog that the meeting is already running
                if (allZoomMeetings.contains(teamMeetingId)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                    builder.setTitle(R.string.meeting_already_going_on);
                    builder.setMessage(R.string.wanna_start_new_meeting_for_sel_cls);

                    builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                        // Passes true as the third argument, the same flag that
                        // onEndMeetingApiCallFailed receives and the retry dialog sends back
                        // unchanged.
                        new OnlineTimeTableApiCalls(OnlineClassMyTimeTableFragment.this)
                                .networkRequestEndMeeting(String.valueOf(teamMeetingId),
                                        getOnlineClassIdToEndZoomMeeting(String.valueOf(teamMeetingId)),
                                        true);
                    });
                    // Declining closes both dialogs and starts nothing.
                    builder.setNegativeButton(getString(R.string.no), (dialog, which) -> {
                        dialog.dismiss();
                        hideLoadingDialog();
                    });

                    builder.create().show();

                } else {
                    // Reports a Teams start with no password, using the stored Teams id and URL as
                    // meeting id and URL.
                    new OnlineTimeTableApiCalls(this)
                            .networkRequestStartMeeting(teamMeetingId, "", setupTeamUrl, onlineClassType, createClassSectionJsonArray(), onlineClassSubject, previousMeetingId, typePlatform);
                }

            } else {
                // Without the Teams app, the store page for it opens and no loading dialog is
                // shown.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.microsoft.teams")));
            }
        }
    }

    /*------------------------- Updating Adapter ---------------------------------------------------------------------*/

    private void updateRvWithData(ArrayList<OnlineClassMyTimeTableModel> myTimetable) {
        adapter.setTimeTableData(myTimetable);
    }

    /*----------------------------- Getting Time Table Data ----------------------------------------------------------*/

    private void getMyOnlineClassTimetable() {

        // POSTs an empty parameter map; the result arrives in onNetworkResponse.
        String url = "https://www.school-portal.example/school/guruAppJson/getRoutineForOnlineClass";
        Map<String, String> params = new HashMap<>();
        ApiRequest apiRequest = new ApiRequest(requireContext());
        apiRequest.postRequestWithInterFace(1, url, params, this::onNetworkResponse);

    }

    private void onNetworkResponse(EventBusResponseModel model) {
        try {
            // The payload is cast to String before the status check, so a non-String payload
            // throws here, is caught below, and neither the list nor a toast is updated.
            String message = (String) model.getData();
            if (model.getStatus()) {
                updateRvWithData(parseMyTimeTableResponse(model.getData().toString()));
            } else {
                Util.CustomToast.show(message, Util.CustomToast.WARNING);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a JSON array of objects with "subject", "time", "start_time", "end_time",
     * "display_name" and a "classes" array of {"class","section"} objects. A missing key or bad
     * JSON stops the loop; the entries parsed before it are still returned.
     */
    private ArrayList<OnlineClassMyTimeTableModel> parseMyTimeTableResponse(String data) {
        ArrayList<OnlineClassMyTimeTableModel> myTimeTable = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(data);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject dataObject = jsonArray.getJSONObject(i);
                String subjectName = dataObject.getString("subject");
                String classTime = dataObject.getString("time");
                String startTime = dataObject.getString("start_time");
                String end_time = dataObject.getString("end_time");
                String groupName = dataObject.getString("display_name");
                // Reset on every entry, so a parsed timetable always switches later start reports
                // to the class/section shape.
                isGroupOnlineClass = false;

                //class section details
                JSONArray classSectionArray = dataObject.getJSONArray("classes");
                ArrayList<OnlineClassMyTimeTableModel.ClassSection> requiredClassAndSection = new ArrayList<>();

                for (int j = 0; j < classSectionArray.length(); j++) {
                    JSONObject eachClassSection = classSectionArray.getJSONObject(j);
                    String requiredClass = eachClassSection.getString("class");
                    String requiredSection = eachClassSection.getString("section");
                    requiredClassAndSection.add(new OnlineClassMyTimeTableModel.ClassSection(requiredClass, requiredSection));
                }

                // add all data
                OnlineClassMyTimeTableModel myTimetable = new OnlineClassMyTimeTableModel(subjectName, classTime, startTime, end_time, groupName, requiredClassAndSection);

                // Besides returning the flag, an active entry fills the top card; if several
                // entries are active, the last one parsed wins because each call overwrites
                // requireClasses and onlineClassSubject.
                boolean isThisActiveClass = isTimeLiesInsideGivenRange(startTime, end_time, myTimetable);

                myTimetable.setIsThisActiveClass(isThisActiveClass);

                myTimeTable.add(myTimetable);
            }

        } catch (Exception e) {
            e.getLocalizedMessage();
            e.printStackTrace();
        }

        return myTimeTable;
    }

    /*-------------------------------- Utils Code --------------------------------------------------------------------------*/

    private void showLoadingDialog() {
        // The dialog ignores outside taps, so only hideLoadingDialog or another dismiss closes it.
        sweetAlertDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.loadingg));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }

    private void hideLoadingDialog() {
        // Guards calls made before any loading dialog was ever shown.
        if (sweetAlertDialog != null)
            sweetAlertDialog.dismiss();
    }

    /*------------------------------------ Zoom Code Only ------------------------------------------------------------*/
    private void startZoomMeeting(boolean teamToZoom) {
        //end all running meetings at the start itself
        if (!teamToZoom) {
            // A start from the button (teamToZoom false) first ends every stored Zoom meeting so
            // old meetings are closed on the backend.
            endAllZoomMeeting();
        }

        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        MeetingService meetingService = zoomSDK.getMeetingService();

        // Without a meeting service nothing starts and no callback follows.
        if (meetingService == null) {
            return;
        }

        zoomSDK.getMeetingSettingsHelper().setAutoConnectVoIPWhenJoinMeeting(true);
        zoomSDK.getMeetingSettingsHelper().setNoLeaveMeetingButtonForHostEnabled(true);

        InstantMeetingOptions opts = ZoomMeetingUISettingHelper.getInstantMeetingOptions();
        opts.no_video = false;
        opts.no_invite = true;
        // The class subject is passed as custom_meeting_id; it is empty if no active class was
        // found.
        opts.custom_meeting_id = onlineClassSubject;
        opts.no_titlebar = false;
        opts.meeting_views_options = 64;

        StartMeetingParamsWithoutLogin params = new StartMeetingParamsWithoutLogin();
        // Display name and ZAK token come from the default preferences under plain keys, not the
        // user-specific keys used for the platform choice; missing values become empty strings.
        params.displayName = sharedPreferences.getString("username", "");
        params.zoomAccessToken = sharedPreferences.getString("zak_token", "");
        params.meetingNo = "";

        // The SDK later calls inMeetingContinuing, which reports the meeting to the backend.
        meetingService.startMeetingWithParams(requireContext(), params, opts);
    }

    @Override
    public void startMeeting(boolean teamToZoom) {
        startZoomMeeting(teamToZoom);
    }

    @Override
    public void networkRequestEndMeeting() {
        //dismiss the retry dialog if shown, then end the current meeting
        try {
            if (meetingEndFailedDialog.isShowing()) {
                meetingEndFailedDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new OnlineTimeTableApiCalls(this)
                .networkRequestEndMeeting(String.valueOf(currentMeetingId), getOnlineClassIdToEndZoomMeeting(String.valueOf(currentMeetingId)), false);
    }

    @Override
    public void inMeetingContinuing(ZoomSDK zoomSDK) {
        //Zoom Sdk Meeting Object
        zoomSDK.getInMeetingService().getInMeetingWaitingRoomController().enableWaitingRoomOnEntry(false);
        zoomSDK.getInMeetingService().getInMeetingAnnotationController().disableViewerAnnotation(true);

        currentMeetingId = zoomSDK.getInMeetingService().getCurrentMeetingNumber();
        String currentMeetingUrl = zoomSDK.getInMeetingService().getCurrentMeetingUrl();
        String meetingPassword = zoomSDK.getInMeetingService().getMeetingPassword();

        if (!isMeetingGoing) {
            new OnlineTimeTableApiCalls(this)
                    .networkRequestStartMeeting(String.valueOf(currentMeetingId), meetingPassword, currentMeetingUrl, onlineClassType, createClassSectionJsonArray(), onlineClassSubject, previousMeetingId, typePlatform);
            meetingStartCount++;
        }
        previousMeetingId = currentMeetingId;
    }


    @Override
    public void onDestroyCalled() {
        // After this, the next reported meeting sends a previousMeetingId of 0.
        currentMeetingId = 0;
        previousMeetingId = 0;
    }

    /*---------------------------------- SDK Login Callback ---------------------------------------------------------*/

    @Override
    public void onZoomSDKLoginResultCalled(long userId) {
        // A userId of 0 opens ZoomLoginActivity and finishes the host activity; any other id only
        // closes the loading dialog.
        hideLoadingDialog();
        if (userId == 0) {
            //if not logged in then login
            startActivity(new Intent(getContext(), ZoomLoginActivity.class));
            getActivity().finish();
        }
    }

    /*-------------------------------------- End meeting -------------------------------------------------------------*/

    private void endAllZoomMeeting() {
        // For each stored meeting id, asks the backend to end it when class ids are stored for it;
        // ids without class ids are removed locally, since there is nothing to send. Failures are
        // only logged, so the Zoom start continues.
        try {
            List<String> allZoomMeetings = SharedPrefsUtil.getZoomMeetings();
            for (String meetingId : allZoomMeetings) {

                JSONArray onlineClassIds = getOnlineClassIdToEndZoomMeeting(meetingId);

                if (onlineClassIds.length() > 0) {
                    new OnlineTimeTableApiCalls(this)
                            .networkRequestEndMeeting(meetingId, onlineClassIds, false);
                } else {
                    SharedPrefsUtil.removeZoomMeeting(meetingId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the first stored meeting whose id matches case-insensitively; no match or a read error
     * yields an empty array.
     */
    private JSONArray getOnlineClassIdToEndZoomMeeting(String meetingId) {
        List<Integer> onlineClassIds = new ArrayList<>();
        try {
            List<ZoomMeetingModel> allZoomMeetings = SharedPrefsUtil.getZoomMeetingsNew();
            for (ZoomMeetingModel zoomMeeting : allZoomMeetings) {
                if (meetingId.equalsIgnoreCase(zoomMeeting.getMeetingId())) {
                    onlineClassIds.addAll(zoomMeeting.getOnlineClassIds());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return createOnlineIdJsonArray(onlineClassIds);
    }

    /**
     * Copies the ids in list order; an empty list gives [].
     */
    private JSONArray createOnlineIdJsonArray(List<Integer> ids) {
        JSONArray idsArray = new JSONArray();
        for (Integer id : ids) {
            idsArray.put(id);
        }
        return idsArray;
    }

    /**
     * This callback and the others down to onSpotlightVideoChanged have empty bodies, so those SDK
     * events change no state here.
     */
    @Override
    public void meetingDisconnecting() {

    }

    @Override
    public void onMeetingLockStatus(boolean b) {

    }

    @Override
    public void onNotificationServiceStatus(ZoomSDKAuthenticationListener.SDKNotificationServiceStatus sdkNotificationServiceStatus) {

    }

    @Override
    public void onShareMeetingChatStatusChanged(boolean b) {

    }

    @Override
    public void onLocalRecordingPrivilegeRequested(IRequestLocalRecordingPrivilegeHandler iRequestLocalRecordingPrivilegeHandler) {

    }

    @Override
    public void onSuspendParticipantsActivities() {

    }

    @Override
    public void onAllowParticipantsRenameNotification(boolean b) {

    }

    @Override
    public void onAllowParticipantsUnmuteSelfNotification(boolean b) {

    }

    @Override
    public void onAllowParticipantsStartVideoNotification(boolean b) {

    }

    @Override
    public void onAllowParticipantsShareWhiteBoardNotification(boolean b) {

    }

    @Override
    public void onRequestLocalRecordingPriviligeChanged(LocalRecordingRequestPrivilegeStatus localRecordingRequestPrivilegeStatus) {

    }

    @Override
    public void onSinkPanelistChatPrivilegeChanged(InMeetingChatController.MobileRTCWebinarPanelistChatPrivilege mobileRTCWebinarPanelistChatPrivilege) {

    }

    @Override
    public void onSpotlightVideoChanged(List<Long> list) {

    }

    /**
     * Linear scan for an exact package name match. On Android 11 and later, the returned list
     * holds only packages visible to this app under its manifest's package-visibility rules.
     */
    public boolean isAppInstalled(String s) {
        List<ApplicationInfo> info = getContext().getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo applicationInfo : info) {
            if (applicationInfo.packageName.equals(s)) return true;
        }
        return false;
    }

    @Override
    public void isCurrentlyMeetingRunning(boolean isMeetingGoing) {
        // Read by inMeetingContinuing and cleared by closeZoomSdkViewOnMeetingStartFailed.
        this.isMeetingGoing = isMeetingGoing;
    }

    @Override
    public void startNewMeetingOnSuccessOfEndPreviousMeeting() {
        // Always starts with the stored Teams id and URL and no password, whatever platform the
        // ended meeting used.
        new OnlineTimeTableApiCalls(this)
                .networkRequestStartMeeting(teamMeetingId, "", setupTeamUrl, onlineClassType, createClassSectionJsonArray(), onlineClassSubject, previousMeetingId, typePlatform);
    }

    @Override
    public void onEndMeetingApiCallFailed(String meetingId, JSONArray onlineClassIds, boolean startTeamMeetingAfterEndingTeamMeetings) {
        // The retry dialog appears only when onlineClassIds is non-empty; otherwise the failure is
        // dropped.
        showRetryDialog(meetingId, onlineClassIds, startTeamMeetingAfterEndingTeamMeetings);
    }

    @Override
    public void onMeetingStartSuccessfully(String platformType) {
        // A success resets the retry counter; for Teams ("2") the Teams app is launched with
        // setupTeamUrl as its data URI.
        meetingStartCount = 0;
        if (platformType.equalsIgnoreCase("2")) {
            Intent launchIntent = new Intent(getContext().getPackageManager().getLaunchIntentForPackage("com.microsoft.teams"));
            launchIntent.setData(Uri.parse(setupTeamUrl));
            getContext().startActivity(launchIntent);
        }
    }

    @Override
    public void onStartMeetingApiCallFailed(String platformType, String meetingId, String password, String meetingUrl) {
        // Counts 0 to 3 retry after a 2000 ms delay. Once the count reaches 4, the Zoom view is
        // closed instead. Each retry also increments the count, so Teams failures are capped too.
        if (meetingStartCount < 4) {
            meetingStartCount++;
            // The retry runs on a Handler for the current thread's looper after 2000 ms, with the
            // id, password and URL from the failed call.
            new Handler().postDelayed(() -> retryMessage(meetingId, password, meetingUrl), 2000);
        } else {
            // The count starts again so that the next start is retried as well.
            meetingStartCount = 0;
            closeZoomSdkViewOnMeetingStartFailed(platformType);
        }
    }

    @Override
    public void closeZoomSdkViewOnMeetingStartFailed(String platformType) {
        // Acts only for Zoom ("1") and an initialized SDK: leaves the current meeting with true as
        // the argument and clears isMeetingGoing, so the next in-meeting callback reports a start
        // again.
        if (platformType.equalsIgnoreCase("1")) {
            ZoomSDK zoomSDK = ZoomSDK.getInstance();
            if (zoomSDK.isInitialized()) {
                zoomSDK.getInMeetingService().leaveCurrentMeeting(true);
                isMeetingGoing = false;
            }
        }
    }


    //passing class and section (or group) of the active class
    private JSONArray createClassSectionJsonArray() {
        JSONArray classSectionArray = new JSONArray();

        try {
            if (!isGroupOnlineClass) {
                for (OnlineClassMyTimeTableModel.ClassSection classSection : requireClasses) {
                    JSONObject eachClassSectionObject = new JSONObject();
                    eachClassSectionObject.put("class", classSection.getReqClass());
                    eachClassSectionObject.put("section", classSection.getSection());
                    classSectionArray.put(eachClassSectionObject);
                }
            } else {
                for (OnlineClassMyTimeTableModel.ClassSection classSection : requireClasses) {
                    JSONObject eachClassSectionObject = new JSONObject();
                    eachClassSectionObject.put("group_id", classSection.getSection());
                    classSectionArray.put(eachClassSectionObject);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return classSectionArray;
    }


    /**
     * Fills the top card and sets the subject and classes that every later start report sends; it
     * runs during parsing for each active entry.
     */
    public void provideDataForActiveClass(OnlineClassMyTimeTableModel model) {
        subjectName.setText(model.getSubject());
        classTime.setText(model.getClassTime());
        requireClasses = model.getRequireClasses();
        classList.setText(model.getDisplayName());
        onlineClassSubject = model.getSubject();

        noActiveClassMessage.setVisibility(View.GONE);
        topClassStartView.setVisibility(View.VISIBLE);
    }

    /**
     * Parses both times as "yyyy-MM-dd HH:mm:ss" in the device's default time zone and checks the
     * current time strictly between them. For a 10:00:00–10:45:00 class, 10:20 is active, while
     * exactly 10:00:00 or 10:45:00 is not. Unparsable input returns false and fills nothing.
     */
    private boolean isTimeLiesInsideGivenRange(String startTimeInput, String endTimeInput, OnlineClassMyTimeTableModel model) {
        try {
            Date currentTime = Calendar.getInstance().getTime();

            //start date
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startTime = sdf1.parse(startTimeInput);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(startTime);

            //end date
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endTime = sdf2.parse(endTimeInput);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(endTime);

            Date startTime2 = calendar1.getTime();
            Date endDate2 = calendar2.getTime();

            if (currentTime.after(startTime2) && currentTime.before(endDate2)) {
                provideDataForActiveClass(model);
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    // Retry dialog
    private void showRetryDialog(String meetingId, JSONArray onlineClassIds, boolean startTeamMeetingAfterEndingTeamMeetings) {
        // Shown only when there are class ids to end. It cannot be cancelled and has only Retry,
        // which re-sends the same end request; the stored reference lets networkRequestEndMeeting
        // close it.
        if (onlineClassIds.length() > 0) {
            try {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(requireContext(), R.style.AlertDialogCustom);
                builder1.setMessage(getString(R.string.meeting_failed_to_end))
                        .setCancelable(false)
                        .setPositiveButton(R.string.retry, (dialog, id) -> {
                            dialog.dismiss();
                            Log.d("Zoom dialog", "show on failure dialog");
                            new OnlineTimeTableApiCalls(this)
                                    .networkRequestEndMeeting(meetingId, onlineClassIds, startTeamMeetingAfterEndingTeamMeetings);
                            dialog.dismiss();
                        });

                meetingEndFailedDialog = builder1.create();
                meetingEndFailedDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Zoom retries reuse the failed call's id, password and URL. Teams retries ignore them, show
     * the loading dialog again and resend the stored Teams id and URL.
     */
    private void retryMessage(String meetingId, String password, String meetinUrl) {
        if (isZoom) {
            new OnlineTimeTableApiCalls(this)
                    .networkRequestStartMeeting(meetingId, password, meetinUrl, onlineClassType, createClassSectionJsonArray(), onlineClassSubject, previousMeetingId, typePlatform);
        } else {
            showLoadingDialog();
            new OnlineTimeTableApiCalls(this)
                    .networkRequestStartMeeting(teamMeetingId, "", setupTeamUrl, onlineClassType, createClassSectionJsonArray(), onlineClassSubject, previousMeetingId, typePlatform);
        }
    }


    /**
     * The two rows act as a radio pair: tapping either row flips the selection to the other
     * platform if that row was checked, or selects it if not. Done opens the Zoom login or the
     * Teams configuration for the current choice, and cancelling the dialog finishes the host
     * activity.
     */
    private void showFirstRunConfigDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.first_config_onlineclass, null);
        LinearLayout zoomLayout = view.findViewById(R.id.zoom);
        LinearLayout teamsLayout = view.findViewById(R.id.teams);
        AppCompatCheckBox zoomCheckBox = view.findViewById(R.id.zoomCheckBox);
        AppCompatCheckBox teamsCheckBox = view.findViewById(R.id.teamsCheckBox);

        zoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with Zoom checked, tapping the Zoom row switches the choice to Teams
                // rather than keeping Zoom.
                if (zoomCheckBox.isChecked()) {
                    zoomCheckBox.setChecked(false);
                    teamsCheckBox.setChecked(true);
                    selectDefaultOnlineClass = "teams";
                } else {
                    selectDefaultOnlineClass = "zoom";
                    zoomCheckBox.setChecked(true);
                    teamsCheckBox.setChecked(false);
                }
            }
        });
        teamsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teamsCheckBox.isChecked()) {
                    selectDefaultOnlineClass = "zoom";
                    zoomCheckBox.setChecked(true);
                    teamsCheckBox.setChecked(false);
                } else {
                    selectDefaultOnlineClass = "teams";
                    zoomCheckBox.setChecked(false);
                    teamsCheckBox.setChecked(true);
                }
            }
        });

        view.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done starts the activity but does not dismiss this dialog.
                startActivity(selectDefaultOnlineClass.equals("zoom")
                        ? new Intent(getContext(), ZoomLoginActivity.class)
                        : selectDefaultOnlineClass.equals("teams")
                        ? new Intent(getContext(), TeamConfigureActivity.class) : null);
            }
        });


        builder.setView(view);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Back or any other cancel closes the whole host activity, not just the dialog.
                getActivity().finish();
            }
        });
        builder.create().show();
    }
}
