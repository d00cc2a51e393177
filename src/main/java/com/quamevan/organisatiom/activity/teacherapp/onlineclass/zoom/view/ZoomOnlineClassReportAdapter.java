/*
 * Shows a RecyclerView list of online-class report rows for one date, with grade header rows mixed
 * in, and lets a teacher join a class, end it, or open its attendance report. addData supplies a
 * list of Objects: String entries become header rows and OnlineClassDetailModel entries become
 * class rows, and getItemViewType picks between them by runtime type. Platform "1" classes join
 * through the Zoom SDK, and other platforms launch an external app by package name. Ending a
 * meeting posts the meeting id plus the online-class ids looked up in SharedPrefsUtil. The fields
 * teacherId, incomingTeacherId and meetingid_from_model are shared between the End-button click
 * and the SDK listeners that joinMeeting registers, and sweetAlertDialog is shared between
 * createSweetAlertDialog and the end-meeting callbacks.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.ApiClient;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.model.OnlineClassDetailModel;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.model.ZoomAbsentReportModel;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.model.ZoomMeetingModel;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.network.MeetingApiService;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.util.joinmeetingonly.ZoomMeetingUISettingHelper;
import com.quamevan.organisatiom.activity.teacherapp.services.SharedPrefsUtil;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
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
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.LocalRecordingRequestPrivilegeStatus;
import us.zoom.sdk.MeetingParameter;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.VideoQuality;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;

/**
 * Any list entry that is not a String is treated as a class row and cast to OnlineClassDetailModel
 * while binding, so the list must hold only those two types.
 */
public class ZoomOnlineClassReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type returned by getItemViewType for String entries. It is compared with the viewType
     * passed to onCreateViewHolder.
     */
    private int LAYOUT_HEADER = 0;
    /**
     * View type for every non-String entry.
     */
    private int LAYOUT_OnlineClassDetail = 1;
    /**
     * Used to resolve strings, load icons with Glide, query the package manager and start
     * activities, so it must be able to start activities.
     */
    private Context context;
    /**
     * Stays null until addData is called, and getItemCount reports 0 while it is null. The list is
     * stored as given, not copied.
     */
    private List<Object> dataList;
    /**
     * Its onResume is called directly after a successful manual end, so the list is reloaded.
     */
    ZoomOnlineClassReportFragment zoomOnlineClassReportFragment;
    /**
     * Date passed to addData, sent as the "date" field of the attendance-report request.
     */
    private String selectedDate = "";
    /**
     * Set from the SDK when the meeting status becomes in-meeting. Here it is only written to the
     * debug log.
     */
    private long currentMeetingId = 0;
    /**
     * Numeric meeting id of the last Zoom class joined. A non-zero value means an automatic end
     * request is still pending. The listeners reset it to 0 after sending that request, so a
     * second failure or leave callback does not send another one.
     */
    private long meetingid_from_model = 0;
    /**
     * Default preferences. The stored "login_response" JSON supplies the user's name and
     * app_user_id.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Progress dialog for a manual end. createSweetAlertDialog creates it, and the callbacks of
     * networkRequestEndMeeting dismiss it only when isSingle is true.
     */
    private SweetAlertDialog sweetAlertDialog;

    public ZoomOnlineClassReportAdapter(Context context, ZoomOnlineClassReportFragment zoomOnlineClassReportFragment) {
        this.context = context;
        this.zoomOnlineClassReportFragment = zoomOnlineClassReportFragment;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

    }

    /**
     * Replaces both the rows and the report date, then redraws every row with
     * notifyDataSetChanged, because no finer change information is computed.
     */
    public void addData(List<Object> onlineClassDetailModels, String date) {
        this.selectedDate = date;
        this.dataList = onlineClassDetailModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 inflates the header layout, and any other value
        // inflates the class-detail layout.
        if (viewType == LAYOUT_HEADER) {
            return new VHHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_zoom_online_class_report_header, parent, false));
        }
        return new VHOnlineClassDetail(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_zoom_online_class_report_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Header rows show the class5 string followed by the String entry, for example a prefix
        // plus "5".
        if (holder instanceof VHHeader) {
            String data = (String) dataList.get(position);

            ((VHHeader) holder).tvGrade.setText(context.getString(R.string.class5) + data);

        } else if (holder instanceof VHOnlineClassDetail) {
            // Declared final because the anonymous click listeners below capture it. Each bind
            // attaches fresh listeners to the recycled buttons.
            final OnlineClassDetailModel onlineClassDetailModel = (OnlineClassDetailModel) dataList.get(position);

            ((VHOnlineClassDetail) holder).tvSubject.setText(onlineClassDetailModel.getSubject_name());
            ((VHOnlineClassDetail) holder).tvTeacherName.setText(context.getString(R.string.teacher) + onlineClassDetailModel.getTeacher());
            ((VHOnlineClassDetail) holder).tvSection.setText(context.getString(R.string.sec) + onlineClassDetailModel.getSection_name());
            ((VHOnlineClassDetail) holder).tv_duration.setText(context.getString(R.string.duration) + onlineClassDetailModel.getDuration());
            ((VHOnlineClassDetail) holder).tvTime.setText(context.getString(R.string.timee) + onlineClassDetailModel.getStarted_time() + "-" + onlineClassDetailModel.getEnd_time());


            // Only active classes ("1") get a visible Join button. The End button is also shown
            // only when the platform is not "1". INVISIBLE keeps the buttons' layout space, so
            // rows keep the same shape.
            if (onlineClassDetailModel.getActive().equalsIgnoreCase("1")) {

                if (onlineClassDetailModel.getType_platform().equals("1")) {
                    ((VHOnlineClassDetail) holder).btnJoin.setVisibility(View.VISIBLE);
                    ((VHOnlineClassDetail) holder).btnTeamEnd.setVisibility(View.INVISIBLE);
                } else {
                    ((VHOnlineClassDetail) holder).btnJoin.setVisibility(View.VISIBLE);
                    ((VHOnlineClassDetail) holder).btnTeamEnd.setVisibility(View.VISIBLE);
                }


            } else {
                ((VHOnlineClassDetail) holder).btnJoin.setVisibility(View.INVISIBLE);
                ((VHOnlineClassDetail) holder).btnTeamEnd.setVisibility(View.INVISIBLE);
            }

            // Platform "1" gets the Zoom logo and "2" the second platform's icon. Any other value
            // loads nothing into the view.
            if (onlineClassDetailModel.getType_platform().equals("1")) {
                Glide.with(context)
                        .load(R.mipmap.zoom_logo)
                        .into(((VHOnlineClassDetail) holder).meetingImageType);
            } else if (onlineClassDetailModel.getType_platform().equals("2")) {
                Glide.with(context)
                        .load(R.mipmap.ic_teams)
                        .into(((VHOnlineClassDetail) holder).meetingImageType);
            }

            ((VHOnlineClassDetail) holder).btnJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Platform "1" joins in-app through the Zoom SDK. Any exception thrown by
                    // joinMeeting, such as a NumberFormatException from a non-numeric meeting id,
                    // is caught here and only printed.
                    if (onlineClassDetailModel.getType_platform().equals("1")) {
                        try {
                            joinMeeting(onlineClassDetailModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // If the external app is installed, its launch intent is reused with the
                        // class's meeting URL as data. Otherwise the store listing for that
                        // package opens through a market: URI.
                        if (isAppInstalled("com.microsoft.teams")) {
                            Intent intent = new Intent(context.getPackageManager().getLaunchIntentForPackage("com.microsoft.teams"));
                            intent.setData(Uri.parse(onlineClassDetailModel.getMeeting_url()));
                            context.startActivity(intent);
                        } else {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.microsoft.teams")));
                        }
                    }
                }
            });

            ((VHOnlineClassDetail) holder).btnTeamEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The dialog is shown before the ownership check, so both branches below must
                    // dismiss it: the else branch here, or the request callbacks through isSingle
                    // = true.
                    createSweetAlertDialog();
                    // Written to the shared field, which the SDK listeners in joinMeeting also
                    // read.
                    incomingTeacherId = onlineClassDetailModel.getTeacher_id();

                    try {
                        // If login_response is missing or has no app_user_id, teacherId becomes
                        // "". That cannot match a non-empty teacher id from the model.
                        JSONObject jsonObjectTeacher = new JSONObject(sharedPreferences.getString("login_response", ""));
                        teacherId = jsonObjectTeacher.getString("app_user_id");
                    } catch (JSONException e) {
                        teacherId = "";
                        e.printStackTrace();
                    }

                    // Only the teacher who owns the class can end it. Passing true makes the
                    // callbacks dismiss the dialog and refresh the fragment.
                    if (teacherId.equalsIgnoreCase(incomingTeacherId)) {
                        networkRequestEndMeeting(onlineClassDetailModel.getMeeting_id(), getOnlineClassIdToEndZoomMeeting(String.valueOf(onlineClassDetailModel.getMeeting_id())), true);
                    } else {
                        sweetAlertDialog.dismissWithAnimation();
                        Util.CustomToast.show(context.getString(R.string.meeting_wasnt_started_by_u), Util.CustomToast.WARNING);
                    }


                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {

        // The type is chosen only by the entry's runtime class. For example, ["5", model, model]
        // gives header, class, class.
        if (dataList.get(position) instanceof String) {
            return LAYOUT_HEADER;
        } else {
            return LAYOUT_OnlineClassDetail;
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView binds nothing before addData.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Holds the single TextView of a header row.
     */
    class VHHeader extends RecyclerView.ViewHolder {
        TextView tvGrade;

        public VHHeader(@NonNull View itemView) {
            super(itemView);

            tvGrade = itemView.findViewById(R.id.tvGrade);

        }


    }

    /**
     * The row's main view opens the attendance report through this holder's onClick. The Join and
     * End buttons get their listeners in onBindViewHolder instead.
     */
    class VHOnlineClassDetail extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvSubject, tvTeacherName, tv_duration, tvTime, tvSection;
        private Button btnJoin, btnTeamEnd;
        private ImageView meetingImageType;

        public VHOnlineClassDetail(@NonNull View itemView) {
            super(itemView);

            tv_duration = itemView.findViewById(R.id.tv_duration);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvSubject = itemView.findViewById(R.id.tvSubject);
            tvSection = itemView.findViewById(R.id.tvSection);
            tvTeacherName = itemView.findViewById(R.id.tvTeacherName);
            btnJoin = itemView.findViewById(R.id.btnJoin);
            btnTeamEnd = itemView.findViewById(R.id.btnTeamEnd);
            meetingImageType = itemView.findViewById(R.id.meetingImageType);


            // Only tvMainView is wired here. Taps elsewhere on the row do nothing unless they hit
            // a button.
            itemView.findViewById(R.id.tvMainView).setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvMainView) {
                // A tap on a row that is no longer bound (NO_POSITION) is ignored. Only class rows
                // open the attendance report.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Header rows are Strings, so the instanceof check keeps a header tap from
                // starting a report request.
                Object object = dataList.get(position);
                if (object instanceof OnlineClassDetailModel) {
                    OnlineClassDetailModel onlineClassDetailModel = (OnlineClassDetailModel) dataList.get(getAdapterPosition());
                    getReport(onlineClassDetailModel);
                }

            }
        }
    }

    /**
     * Returns without doing anything if the SDK is not initialized. Otherwise it sets join
     * preferences, joins with the user's display name, then registers the status, failure and
     * leave listeners. It also records the meeting id and both teacher ids, which drive the
     * automatic end request after the meeting fails or is left.
     */
    private void joinMeeting(OnlineClassDetailModel onlineClassDetailModel) {
        final ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (!zoomSDK.isInitialized()) {
            return;
        }

        zoomSDK.addAuthenticationListener(new ZoomSDKAuthenticationListener() {
            @Override
            public void onZoomSDKLoginResult(long result) {

            }

            @Override
            public void onZoomSDKLogoutResult(long result) {

            }

            @Override
            public void onZoomIdentityExpired() {
            }

            @Override
            public void onZoomAuthIdentityExpired() {

            }

            @Override
            public void onNotificationServiceStatus(SDKNotificationServiceStatus sdkNotificationServiceStatus) {

            }
        });

        final InMeetingService inMeetingService = zoomSDK.getInMeetingService();
        final MeetingService meetingService = zoomSDK.getMeetingService();


        //If you want to enable some controls for meeting
        zoomSDK.getMeetingSettingsHelper().setAutoConnectVoIPWhenJoinMeeting(true); //auto connect VOIP when join meeting.
        zoomSDK.getMeetingSettingsHelper().setMuteMyMicrophoneWhenJoinMeeting(true); //auto mute microphone when join meeting.
        zoomSDK.getMeetingSettingsHelper().setTurnOffMyVideoWhenJoinMeeting(true); //auto turn off my video when join meeting

        // Clears a static flag on ZoomCreateClassFragment before joining, so code there that reads
        // it sees this as a join.
        ZoomCreateClassFragment.isStartClass = false;
        JoinMeetingParams params = new JoinMeetingParams();


        // Stays "" if login_response cannot be parsed or has no "name" key. A present but empty
        // name becomes the not_available string, and a non-empty name is passed through
        // AppConstants.fromHtml.
        String name ="";
        // Re-reads the default preferences into the field before taking the login JSON from it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String loginResponse = sharedPreferences.getString("login_response", "");
        try {
            JSONObject jsonObject = new JSONObject(loginResponse);

            if (!jsonObject.getString("name").equals("")) {
                name = AppConstants.fromHtml(jsonObject.getString("name")).toString();
            } else {
                name = context.getResources().getString(R.string.not_available);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        params.displayName =name;
        JoinMeetingOptions joinMeetingOptions = ZoomMeetingUISettingHelper.getJoinMeetingOptions();
        // One flag at bit 6, value 64. The assignment below replaces whatever view options the
        // helper returned, rather than adding to them.
        final int MEETING_VIEWS_OPTIONS_NO_BUTTON_SHARE = 1 << 6;
        joinMeetingOptions.meeting_views_options = MEETING_VIEWS_OPTIONS_NO_BUTTON_SHARE;
        joinMeetingOptions.no_invite = true;

        joinMeetingOptions.no_titlebar=false;

        // The meeting number and password come straight from the row's model.
        params.meetingNo = onlineClassDetailModel.getMeeting_id();
        params.password = onlineClassDetailModel.getMeeting_password();
        meetingService.joinMeetingWithParams(context, params, joinMeetingOptions);
        // Registered after the join call. When the status becomes in-meeting, the SDK's current
        // meeting number is stored in currentMeetingId.
        meetingService.addListener(new MeetingServiceListener() {
            @Override
            public void onMeetingStatusChanged(MeetingStatus meetingStatus, int i, int i1) {

                if (meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING && meetingStatus != null) {

                    currentMeetingId = zoomSDK.getInMeetingService().getCurrentMeetingNumber();
                    Util.showDebug(String.valueOf(currentMeetingId));

                }


                if (meetingStatus == MeetingStatus.MEETING_STATUS_DISCONNECTING) {
                }
            }


            @Override
            public void onMeetingParameterNotification(MeetingParameter meetingParameter) {

            }
        });

        // A non-numeric meeting id throws NumberFormatException here. The exception reaches the
        // try/catch in the Join click handler, and the listeners below are then never registered.
        meetingid_from_model = Long.parseLong(onlineClassDetailModel.getMeeting_id());
        incomingTeacherId=onlineClassDetailModel.getTeacher_id();



        // Same lookup as the End button's. A parse failure leaves teacherId as "", which blocks
        // the automatic end.
        try {
            JSONObject jsonObjectTeacher = new JSONObject(sharedPreferences.getString("login_response", ""));
            teacherId = jsonObjectTeacher.getString("app_user_id");
        } catch (JSONException e) {
            teacherId="";
            e.printStackTrace();
        }


        // Of this listener's callbacks, only onMeetingFail and onMeetingLeaveComplete act. Both
        // send the automatic end request with isSingle = false, so the manual-end dialog and the
        // fragment are not touched.
        inMeetingService.addListener(new InMeetingServiceListener() {


            @Override
            public void onMeetingFail(int i, int i1) {


                // Acts only on failure code 9, when the joining user owns the class and an id is
                // pending. Afterwards meetingid_from_model is set to 0 and teacherId to "", so
                // later callbacks from this listener skip the request.
                if (i==9 && teacherId.equalsIgnoreCase(incomingTeacherId) && meetingid_from_model != 0) {

                    networkRequestEndMeeting(String.valueOf(meetingid_from_model), getOnlineClassIdToEndZoomMeeting(String.valueOf(meetingid_from_model)), false);
                    meetingid_from_model = 0;
                    teacherId = "";
                }


            }

            @Override
            public void onMeetingLeaveComplete(long l) {

                // Same guard and reset as onMeetingFail, applied when the leave reason is 0 or 2.
                // For example, with reason 0, teacherId "12", incomingTeacherId "12" and id 123,
                // one request for "123" is sent and the fields are reset.
                if ((l == 0 || l == 2) && teacherId.equalsIgnoreCase(incomingTeacherId) && meetingid_from_model != 0) {

                    networkRequestEndMeeting(String.valueOf(meetingid_from_model), getOnlineClassIdToEndZoomMeeting(String.valueOf(meetingid_from_model)), false);
                    meetingid_from_model=0;
                    teacherId = "";
                }

            }

            // This and the callbacks below are empty implementations required by
            // InMeetingServiceListener.
            @Override
            public void onWebinarNeedRegister(String s) {

            }

            @Override
            public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler inMeetingEventHandler) {

            }

            @Override
            public void onMeetingNeedPasswordOrDisplayName(boolean b, boolean b1, InMeetingEventHandler inMeetingEventHandler) {

            }

            @Override
            public void onMeetingNeedCloseOtherMeeting(InMeetingEventHandler inMeetingEventHandler) {

            }

            @Override
            public void onFreeMeetingReminder(boolean b, boolean b1, boolean b2) {

            }

            @Override
            public void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType freeMeetingNeedUpgradeType, String s) {

            }

            @Override
            public void onFreeMeetingUpgradeToProMeeting() {

            }

            @Override
            public void onFreeMeetingUpgradeToGiftFreeTrialStart() {

            }

            @Override
            public void onFreeMeetingUpgradeToGiftFreeTrialStop() {

            }

            @Override
            public void onMeetingActiveVideo(long l) {

            }

            @Override
            public void onMeetingCoHostChange(long l, boolean b) {

            }

            @Override
            public void onMeetingCoHostChanged(long l) {

            }

            @Override
            public void onMeetingHostChanged(long l) {

            }

            @Override
            public void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError mobileRTCMicrophoneError) {

            }

            @Override
            public void onUserAudioStatusChanged(long l, InMeetingServiceListener.AudioStatus audioStatus) {

            }

            @Override
            public void onUserAudioTypeChanged(long l) {

            }

            @Override
            public void onHostAskUnMute(long l) {

            }

            @Override
            public void onHostAskStartVideo(long l) {

            }

            @Override
            public void onUserVideoStatusChanged(long l, InMeetingServiceListener.VideoStatus videoStatus) {

            }

            @Override
            public void onSilentModeChanged(boolean b) {

            }

            @Override
            public void onActiveVideoUserChanged(long l) {

            }

            @Override
            public void onActiveSpeakerVideoUserChanged(long l) {

            }

            @Override
            public void onSpotlightVideoChanged(boolean b) {

            }

            @Override
            public void onUserNetworkQualityChanged(long l) {

            }

            @Override
            public void onUserNameChanged(long l, String s) {

            }

            @Override
            public void onHostVideoOrderUpdated(List<Long> list) {

            }

            @Override
            public void onFollowHostVideoOrderChanged(boolean b) {

            }

            @Override
            public void onMyAudioSourceTypeChanged(int i) {

            }

            @Override
            public void onLowOrRaiseHandStatusChanged(long l, boolean b) {

            }

            @Override
            public void onChatMessageReceived(InMeetingChatMessage inMeetingChatMessage) {

            }

            @Override
            public void onClosedCaptionReceived(String s, long l) {

            }

            @Override
            public void onChatMsgDeleteNotification(String s, ChatMessageDeleteType chatMessageDeleteType) {

            }

            @Override
            public void onShareMeetingChatStatusChanged(boolean b) {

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
            public void onSuspendParticipantsActivities() {

            }

            @Override
            public void onAllHandsLowered() {

            }

            @Override
            public void onLocalVideoOrderUpdated(List<Long> list) {

            }

            @Override
            public void onLocalRecordingPrivilegeRequested(IRequestLocalRecordingPrivilegeHandler iRequestLocalRecordingPrivilegeHandler) {

            }

            @Override
            public void onLocalRecordingStatus(long l, InMeetingServiceListener.RecordingStatus recordingStatus) {

            }

            @Override
            public void onRequestLocalRecordingPriviligeChanged(LocalRecordingRequestPrivilegeStatus localRecordingRequestPrivilegeStatus) {

            }

            @Override
            public void onRecordingStatus(InMeetingServiceListener.RecordingStatus recordingStatus) {

            }

            @Override
            public void onPermissionRequested(String[] strings) {

            }

            @Override
            public void onSinkMeetingVideoQualityChanged(VideoQuality videoQuality, long l) {

            }

            @Override
            public void onInvalidReclaimHostkey() {

            }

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
            public void onMeetingLockStatus(boolean b) {

            }

            @Override
            public void onUserNamesChanged(List<Long> list) {

            }

            @Override
            public void onSinkAttendeeChatPriviledgeChanged(int i) {

            }

            @Override
            public void onSinkAllowAttendeeChatNotification(int i) {

            }

            @Override
            public void onSinkPanelistChatPrivilegeChanged(InMeetingChatController.MobileRTCWebinarPanelistChatPrivilege mobileRTCWebinarPanelistChatPrivilege) {

            }

            @Override
            public void onSpotlightVideoChanged(List<Long> list) {

            }
        });

    }



    /**
     * Finds the first stored meeting whose id equals meetingId, ignoring case, and copies its
     * online-class ids. For example, "123" stored with [4, 7] gives [4, 7]. No match, or any
     * exception while reading storage, gives an empty array.
     */
    private JSONArray getOnlineClassIdToEndZoomMeeting(String meetingId) {

        List<Integer> zoomOnlineClassSectionSubjectIds = new ArrayList<>();
        try {

            List<ZoomMeetingModel> zoomMeetingModels = SharedPrefsUtil.getZoomMeetingsNew();
            for (ZoomMeetingModel item : zoomMeetingModels) {
                if (meetingId.equalsIgnoreCase(item.getMeetingId())) {
                    zoomOnlineClassSectionSubjectIds.addAll(item.getOnlineClassIds());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return createOnlineIdJsonArray(zoomOnlineClassSectionSubjectIds);
    }

    /**
     * Copies each id into a JSONArray in list order. An empty list gives [].
     */
    private JSONArray createOnlineIdJsonArray(List<Integer> classSectionSubjectIds) {
        JSONArray classSectionSubjectJsonArray = new JSONArray();
        for (Integer id : classSectionSubjectIds) {
            classSectionSubjectJsonArray.put(id);
        }
        return classSectionSubjectJsonArray;
    }

    /**
     * Login user's app_user_id. The End-button handler and joinMeeting set it, and the listeners
     * clear it after an automatic end.
     */
    String teacherId = "";
    /**
     * Teacher id of the class being ended or joined, compared with teacherId to decide whether an
     * end request may be sent.
     */
    String incomingTeacherId = "";

    /**
     * isSingle is true for the manual End button, and the callbacks then also manage the dialog
     * and refresh the fragment. It is false for the automatic end from the SDK listeners.
     */
    private void networkRequestEndMeeting(String meetingId, JSONArray online_class_id, boolean isSingle) {

        // The app and user ids come from the stored JSON through AppConstants.returnJSONField. The
        // authentication level is read per call from the context.
        String appId = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppId();
        String appUserId = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppUserId();
        String authenticationLevel = AppConstants.getAuthenticationLevel(context);
        final String subUrl = "https://www.school-portal.example/school/guruAppJson/endMeeting";

        final MeetingApiService apiService =
                ApiClient.getClient().create(MeetingApiService.class);

        // The full endpoint address is passed as the first argument, followed by the credentials,
        // the meeting id and the online-class id array.
        Call<Object> call = apiService.endMeeting(subUrl, appId, appUserId, authenticationLevel, meetingId, online_class_id);

        // enqueue runs the request asynchronously, so this method returns before any result
        // arrives and the dialog stays up until a callback dismisses it.
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                try {
                    // The untyped body is turned into JSON by serialising it with Gson and parsing
                    // the result. A null body or a missing "status" or "message" key throws, and
                    // the catch shows the parsing-error toast. In that case a manual end also
                    // dismisses its dialog.
                    JSONObject jsonObject_response = new JSONObject(new Gson().toJson(response.body()));
                    Log.d("Zoom", "Class end value : " + jsonObject_response);

                    // On success, both paths drop the stored meeting so it no longer gives
                    // online-class ids. Only the manual path also closes the dialog and reloads
                    // the list through the fragment's onResume.
                    if (jsonObject_response.getBoolean("status")) {

                        if (!isSingle) {
                            SharedPrefsUtil.removeZoomMeeting(meetingId);
                        }
                        if (isSingle) {
                            SharedPrefsUtil.removeZoomMeeting(meetingId);
                            sweetAlertDialog.dismissWithAnimation();
                            zoomOnlineClassReportFragment.onResume();
                        }


                        Util.CustomToast.show(jsonObject_response.getString("message"), Util.CustomToast.SUCCESS);


                    } else {
                        // The server refused the request: the dialog is closed for a manual end,
                        // and the server's message is shown as a warning.
                        if (isSingle)
                            sweetAlertDialog.dismissWithAnimation();


                        Util.CustomToast.show(jsonObject_response.getString("message"), Util.CustomToast.WARNING);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    if (isSingle)
                        sweetAlertDialog.dismissWithAnimation();
                    Util.CustomToast.parsingErrorToast();

                }
            }

            // Transport failure: nothing is removed from storage, so a later end request for the
            // same meeting can still find its online-class ids.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                if (isSingle)
                    sweetAlertDialog.dismissWithAnimation();
                Util.CustomToast.show(context.getResources().getString(
                        R.string.something_went_wrong), Util.CustomToast.WARNING);
            }
        });


    }


    /**
     * Uses its own local progress dialog, which shadows the field, so an end-meeting dialog is
     * left alone. It posts the class, section, subject, selected date and online_class_id. On a
     * true status it opens ZoomAbsentList with the parsed report, and otherwise it shows the data
     * string as a warning.
     */
    private void getReport(OnlineClassDetailModel onlineClassDetailModel) {

        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(context.getString(R.string.getting_att_reports));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
        // Raw HashMap, so values of any type go in unchanged.
        HashMap map = new HashMap<>();
        map.put("class", onlineClassDetailModel.getGrade());
        map.put("section", onlineClassDetailModel.getSection_name());
        map.put("subject", onlineClassDetailModel.getSubject_name());
        map.put("date", selectedDate);
        map.put("online_class_id", onlineClassDetailModel.getOnline_class_id());
        Util.showDebug(new Gson().toJson(map));


        new ApiRequest(context).postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/getOnlineClassAttendance", map, model -> {
            // The dialog is dismissed before parsing, so it closes on every response this callback
            // receives, including one that later fails to parse.
            sweetAlertDialog.dismiss();
            try {
                String data = model.getData();

                if (model.getStatus()) {

                    // The TypeToken gives Gson the target type. A malformed data string throws
                    // here, and the catch below only prints the exception, so no activity opens
                    // and no toast is shown.
                    final ZoomAbsentReportModel zoomAbsentReportModel = new Gson().fromJson(data, new TypeToken<ZoomAbsentReportModel>() {
                    }.getType());

                    Intent intent = new Intent(context, ZoomAbsentList.class);
                    intent.putExtra("zoomAbsentReportModel", zoomAbsentReportModel);
                    context.startActivity(intent);
                    Util.showDebug(new Gson().toJson(zoomAbsentReportModel));
                }
                else {
                    Util.CustomToast.show(data, Util.CustomToast.WARNING);

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Scans the package manager's installed-application list and compares package names exactly,
     * returning true on the first match and false when nothing matches.
     */
    public boolean isAppInstalled(String packageName) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(packageName)) return true;
        }
        return false;
    }


    /**
     * Each call creates and shows a new progress dialog and overwrites the field, so the
     * end-request callbacks dismiss the most recently created one.
     */
    private void createSweetAlertDialog() {
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.setTitleText(context.getString(R.string.loadingg));
        sweetAlertDialog.show();

    }

}
