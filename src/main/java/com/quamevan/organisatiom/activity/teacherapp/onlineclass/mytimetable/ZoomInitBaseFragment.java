/*
 * Base fragment that ties a subclass's view to the Zoom SDK's authentication, meeting and
 * in-meeting callbacks. onCreateView asks the subclass for its view and then registers this
 * fragment as a listener, and onDestroy detaches those listeners before calling the subclass's
 * onDestroyCalled. Meeting status changes and leave results become calls on abstract hooks:
 * entering a meeting, disconnecting, restarting the meeting or ending it over the network. The SDK
 * login result is passed straight to a hook, and most other listener methods are empty, so
 * subclasses only supply the hooks.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.mytimetable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.util.AuthConstants;

import java.util.List;

import us.zoom.sdk.ChatMessageDeleteType;
import us.zoom.sdk.FreeMeetingNeedUpgradeType;
import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingChatMessage;
import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.MeetingParameter;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.VideoQuality;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;

public abstract class ZoomInitBaseFragment extends Fragment implements AuthConstants, InMeetingServiceListener,
        MeetingServiceListener, ZoomSDKAuthenticationListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The subclass builds its view before the listeners are registered, so SDK callbacks that
        // reach the hooks through this fragment find that view already created.
        View view = provideYourFragmentView(inflater, container, savedInstanceState);
        registerListener();

        return view;

    }
    private void registerListener() {
        // The authentication listener is always added, but the two meeting listeners are added
        // only when both services are non-null; if either is null, neither is added and meeting
        // callbacks never reach this fragment.
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        zoomSDK.addAuthenticationListener(this);
        InMeetingService inMeetingService = zoomSDK.getInMeetingService();
        MeetingService meetingService = zoomSDK.getMeetingService();

        if(meetingService != null && inMeetingService != null) {
            inMeetingService.addListener(this);
            meetingService.addListener(this);
        }
    }

    @Override
    public void onZoomSDKLoginResult(long result) {
        onZoomSDKLoginResultCalled(result);
    }

    @Override
    public void onZoomSDKLogoutResult(long result) {
    }

    @Override
    public void onZoomIdentityExpired() {
        // An expired identity is handled by logging out of Zoom; onZoomSDKLogoutResult ignores the
        // result of that logout.
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        zoomSDK.logoutZoom();
    }

    @Override
    public void onDestroy() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        zoomSDK.removeAuthenticationListener(this);
        // The authentication listener is removed unconditionally, while the meeting listeners are
        // detached only when the SDK reports it is initialized.
        if ( zoomSDK.isInitialized() ) {
            MeetingService meetingService = zoomSDK.getMeetingService();
            InMeetingService inMeetingService = zoomSDK.getInMeetingService();
            inMeetingService.removeListener(this);
            meetingService.removeListener(this);
        }
        // The subclass hook runs after the listeners are detached and before the fragment's own
        // onDestroy.
        onDestroyCalled();
        super.onDestroy();
    }
    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode,
                                       int internalErrorCode) {


        // Only two statuses are acted on: in-meeting hands the SDK instance to inMeetingContinuing
        // and disconnecting calls meetingDisconnecting; every other status and both error codes
        // are ignored.
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
            inMeetingContinuing(zoomSDK);
        }else if(meetingStatus == MeetingStatus.MEETING_STATUS_DISCONNECTING){
           meetingDisconnecting();
        }

    }
    @Override
    public void onMeetingLeaveComplete(long ret) {
        // 4: the class timed out, offer to resume it
        if(ret == 4L){
            // requireContext throws IllegalStateException if the fragment is no longer attached
            // when this callback arrives.
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setTitle("Class Timeout");
            builder.setMessage("Do you want to resume this class?");
            // This dialog is the only place in this class that calls startMeeting, and it always
            // passes true.
            builder.setPositiveButton("Resume", (dialog, which) -> {
                startMeeting(true);
            });
            builder.setNegativeButton("End", (dialog, which) -> {
                networkRequestEndMeeting();
            });
            builder.create().show();
        }
        // 0: left without error
        if(ret == 0L){
            // A leave code other than 4 or 0 matches neither branch, so no dialog is shown and no
            // end request is sent.
            networkRequestEndMeeting();
        }
    }

    /**
     * Called both after a clean leave (code 0) and when the user picks End in the timeout dialog.
     */
    public abstract void networkRequestEndMeeting();
    public abstract void startMeeting(boolean isR);
    /**
     * Receives the result code from onZoomSDKLoginResult unchanged.
     */
    public abstract void onZoomSDKLoginResultCalled(long l);
    public abstract View provideYourFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    //have to override
    @Override
    public void onZoomAuthIdentityExpired() {

    }

    /**
     * Called each time the meeting status becomes disconnecting.
     */
    public abstract void meetingDisconnecting();

    /**
     * Called with the SDK singleton each time the meeting status becomes in-meeting.
     */
    public abstract void inMeetingContinuing(ZoomSDK zoomSDK);

    /**
     * This and the later empty overrides exist only to satisfy the listener interfaces, so the
     * events they report are dropped.
     */
    @Override
    public void onMeetingNeedPasswordOrDisplayName(boolean b, boolean b1, InMeetingEventHandler inMeetingEventHandler) {

    }

    @Override
    public void onMeetingNeedCloseOtherMeeting(InMeetingEventHandler inMeetingEventHandler) {

    }

    @Override
    public void onMeetingFail(int i, int i1) {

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
    public void onMeetingHostChanged(long l) {

    }

    @Override
    public void onMeetingCoHostChanged(long l) {

    }

    @Override
    public void onRecordingStatus(RecordingStatus recordingStatus) {

    }

    @Override
    public void onUserAudioStatusChanged(long l, AudioStatus audioStatus) {

    }

    @Override
    public void onUserVideoStatusChanged(long l, VideoStatus videoStatus) {

    }

    @Override
    public void onLowOrRaiseHandStatusChanged(long l, boolean b) {

    }

    @Override
    public void onHostAskUnMute(long l) {

    }

    @Override
    public void onHostAskStartVideo(long l) {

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
    public void onAllHandsLowered() {

    }

    @Override
    public void onSinkAttendeeChatPriviledgeChanged(int i) {

    }

    @Override
    public void onSinkAllowAttendeeChatNotification(int i) {

    }

    @Override
    public void onSinkMeetingVideoQualityChanged(VideoQuality videoQuality, long l) {

    }

    @Override
    public void onFreeMeetingReminder(boolean b, boolean b1, boolean b2) {

    }

    @Override
    public void onMeetingActiveVideo(long l) {

    }

    @Override
    public void onPermissionRequested(String[] strings) {

    }

    @Override
    public void onSilentModeChanged(boolean b) {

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
    public void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError mobileRTCMicrophoneError) {

    }

    @Override
    public void onUserNameChanged(long l, String s) {

    }

    @Override
    public void onUserNamesChanged(List<Long> list) {

    }

    @Override
    public void onChatMessageReceived(InMeetingChatMessage inMeetingChatMessage) {

    }

    @Override
    public void onChatMsgDeleteNotification(String s, ChatMessageDeleteType chatMessageDeleteType) {

    }

    @Override
    public void onUserAudioTypeChanged(long l) {

    }

    @Override
    public void onMyAudioSourceTypeChanged(int i) {

    }

    @Override
    public void onLocalRecordingStatus(long l, RecordingStatus recordingStatus) {

    }

    @Override
    public void onFollowHostVideoOrderChanged(boolean b) {

    }

    @Override
    public void onHostVideoOrderUpdated(List<Long> list) {

    }

    @Override
    public void onLocalVideoOrderUpdated(List<Long> list) {

    }

    @Override
    public void onInvalidReclaimHostkey() {

    }

    @Override
    public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler inMeetingEventHandler) {

    }

    @Override
    public void onWebinarNeedRegister(String s) {

    }

    @Override
    public void onMeetingParameterNotification(MeetingParameter meetingParameter) {

    }

    @Override
    public void onUserNetworkQualityChanged(long l) {

    }

    @Override
    public void onMeetingCoHostChange(long l, boolean b) {

    }

    @Override
    public void onClosedCaptionReceived(String s, long l) {

    }

    /**
     * Called from onDestroy after the listeners are detached and before super.onDestroy runs.
     */
    public abstract void onDestroyCalled();
}
