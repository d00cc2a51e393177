/*
 * Holds meeting-time client state in one lazily created, process-wide object that callers reach
 * through getInstance and then read or write through plain accessors. Nothing here validates
 * values or links one flag to another, so the order of set and get calls is up to the callers.
 * Caption visibility is not stored here: it is forwarded at each call to one of two event-sink
 * singletons, chosen by WebinarHelper.isInNewBO(). The class also counts how often each E2E id is
 * reported and tracks the previous and current sign language id. clearInstance drops the object,
 * so the next getInstance starts again from the field defaults, while the static
 * caption-restriction flag keeps its value.
 */
package com.belrozo.videobox.confapp.meeting.confhelper;

import android.net.Uri;

import com.belrozo.videobox.conference.jni.sink.ltt.CmmConfLTTEventSinkUI;
import com.belrozo.videobox.conference.jni.sink.ltt.ZmNewBOLTTEventSinkUI;

import java.util.HashMap;
import java.util.Map;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.LogMessageUtil;
import us.zoom.proguard.LogMessageIntUtil;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.WebinarHelper;
import us.zoom.proguard.StringUtils;

public class ConfDataHelper {
    /**
     * Volatile so that a thread seeing a non-null reference in the unlocked check of getInstance
     * also sees a fully constructed object; null before the first getInstance and again after
     * clearInstance.
     */
    private static volatile ConfDataHelper mInstance;

    /**
     * Static rather than per-instance, so it survives clearInstance and is readable without
     * creating the singleton; false until set.
     */
    private static boolean mIsCaptionStatusRestricted;

    /**
     * Static accessor, so callers use the class name here instead of getInstance().
     */
    public static boolean ismIsCaptionStatusRestricted() {
        return mIsCaptionStatusRestricted;
    }

    public static void setmIsCaptionStatusRestricted(boolean isCaptionStatusRestricted) {
        mIsCaptionStatusRestricted = isCaptionStatusRestricted;
    }

    /**
     * Several flags start true (gallery self-view, admit all, switch sharing, first-time
     * non-verbal feedback, waiting for manual CC, play when ready, lobby start/stop), so a fresh
     * instance after clearInstance turns these back on rather than off.
     */
    private boolean mIsShowMyVideoInGalleryView = true;
    private boolean mEnableAdmitAll = true;
    private boolean mVideoOnBeforeShare = false;
    private boolean mVideoOnBeforePairZR = false;
    private boolean mSwitchSharing = true;
    private boolean mVideoStoppedByMoveToBackground = false;
    private boolean mIsFirstTimeShowQAhint = false;
    private boolean mIsKeepFlashLightStatus = false;
    private boolean mIsFlashLightOn = false;
    private boolean mSupportFlashLightInLastCaptureSession = false;
    private boolean mIsFirstTimeUseNonVerbalFeedback = true;
    /**
     * Maps each non-empty id to the number of updateE2EIdMap calls made with it; ids not in the
     * map read as zero, and it is emptied only by clearE2EIdMap or by replacing the singleton.
     */
    private Map<String, Integer> e2eIdMap = new HashMap<>();
    private boolean mIsMyVideoStarted = false;
    private boolean mIsUserCloseLegelNoticeAnnotate = false;
    private boolean mIsUserCloseLegelNoticeWhiteBoard = false;
    private boolean mIsUserCloseLegelNoticeShareScreen = false;
    private boolean mIsWaitReceiveManuelCC = true;
    private boolean mIsLegelNoticeTranscriptionShown = false;
    /**
     * Window index, position and volume start at 0 and mute starts true; the setters store any
     * value, so no range is enforced on position or volume.
     */
    private int mCurrentWindow = 0;
    private long mPlaybackPosition = 0;
    private float mCurrentVolume = 0;
    private boolean mIsMuted = true;
    private boolean mIsWaingRoom = false;
    /**
     * Null until setShareFleFromPT and again after clearShareInfoFromPT.
     */
    private Uri mShareFleFromPT;
    private String mLastShareUrl;
    private boolean mShowShareFileTip;
    private boolean mIsPlayWhenReady = true;
    private boolean mIsLobbyTipHasShown = false;
    private boolean mCanLobbyStartStop = true;
    private boolean mIsNeedHandleCallOutStatusChangedInMeeting;
    private boolean mIsCacheCallingOutArchiveStatus = false;
    private boolean mIsCacheCallingOutRecordBtnStatus = false;
    /**
     * Values meant for mIdpVerifyPanelMode; setIdpVerifyPanelMode stores any int, so staying
     * within these four is up to callers.
     */
    public static final int IdpVerifyPanelMode_Close = 0;
    public static final int IdpVerifyPanelMode_Auth = 1;
    public static final int IdpVerifyPanelMode_Sussess = 2;
    public static final int IdpVerifyPanelMode_Fail = 3;

    /**
     * Starts in the Close mode, value 0.
     */
    private int mIdpVerifyPanelMode = IdpVerifyPanelMode_Close;
    private boolean isUserLeaveHint = false;
    private int mWillLaunchReason = 0;
    private boolean mLeaveMeetingInPip = false;

    private boolean delayNeedReCreateContentViewPagerAdapter;

    private boolean isShareChatStarted = false;

    /**
     * Both start as empty strings, so canWatchSignLanguage can call equals on mLastSignlanguageId
     * without a null check until a null id is stored.
     */
    private String mLastSignlanguageId = "";
    private String mSignlanguageId = "";

    private String zoomEventsLivestreamLabel;

    private boolean isManulRecreate = false;

    /**
     * -1 means no method has been set yet; no other value is interpreted in this class.
     */
    private int QASortMethod = -1;

    /**
     * This field, mIsDeviceTestMode and mTempScreenName are package-private, so classes in this
     * package can read or write them without the accessors.
     */
    boolean isSummaryBeenStarted = false;

    boolean mIsDeviceTestMode = false;

    public void setDeviceTestMode(boolean deviceTestMode) {
        mIsDeviceTestMode = deviceTestMode;
    }

    public boolean isDeviceTestMode() {
        return mIsDeviceTestMode;
    }

    /**
     * Starts as an empty string, not null.
     */
    String mTempScreenName = "";

    public void setTempScreenName(String tempScreenName) {
        mTempScreenName = tempScreenName;
    }

    public String getTempScreenName() {
        return mTempScreenName;
    }

    /**
     * Double-checked locking: the unlocked check skips the class lock once the object exists, and
     * the second check inside the lock stops two threads that both saw null from each creating an
     * object.
     */
    public static ConfDataHelper getInstance() {
        if (mInstance == null) {
            synchronized (ConfDataHelper.class) {
                if (mInstance == null) {
                    mInstance = new ConfDataHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private ConfDataHelper() {
    }

    /**
     * Only nulls the static reference; the next getInstance builds a new object with default field
     * values, while callers still holding the old reference keep using the old object.
     */
    public void clearInstance() {
        mInstance = null;
    }

    public void clearE2EIdMap() {
        e2eIdMap.clear();
    }

    /**
     * Null or empty ids are ignored; a new id starts at 1 and each further call adds one, so three
     * calls with "x" leave 3.
     */
    public void updateE2EIdMap(String id) {
        if (StringUtils.isEmptyOrNull(id)) {
            return;
        }
        Integer count = e2eIdMap.get(id);
        if (count == null) {
            e2eIdMap.put(id, 1);
        } else {
            // The local Integer is unboxed, incremented and reboxed, then stored as a new map
            // value for the same key.
            e2eIdMap.put(id, ++count);
        }
    }

    /**
     * Returns 0 both for a null or empty id and for an id never counted, so the two cases look the
     * same to callers.
     */
    public int getCountFromE2EIdMap(String id) {
        if (StringUtils.isEmptyOrNull(id)) {
            return 0;
        }
        Integer count = e2eIdMap.get(id);
        return count != null ? count.intValue() : 0;
    }

    public boolean isFirstTimeUseNonVerbalFeedback() {
        return mIsFirstTimeUseNonVerbalFeedback;
    }

    public void setIsFirstTimeUseNonVerbalFeedback(boolean isFirstTimeUseNonVerbalFeedback) {
        this.mIsFirstTimeUseNonVerbalFeedback = isFirstTimeUseNonVerbalFeedback;
    }

    public boolean isKeepFlashLightStatus() {
        return mIsKeepFlashLightStatus;
    }

    public void setKeepFlashLightStatus(boolean isKeepFlashLightStatus) {
        this.mIsKeepFlashLightStatus = isKeepFlashLightStatus;
    }

    public boolean isFlashLightOn() {
        return mIsFlashLightOn;
    }

    public void setFlashLightOn(boolean flashLightOn) {
        this.mIsFlashLightOn = flashLightOn;
    }

    public boolean isSupportFlashLightInLastCaptureSession() {
        return mSupportFlashLightInLastCaptureSession;
    }

    public void setSupportFlashLightInLastCaptureSession(boolean supportFlashLightInLastCaptureSession) {
        this.mSupportFlashLightInLastCaptureSession = supportFlashLightInLastCaptureSession;
    }

    public boolean ismIsFirstTimeShowQAhint() {
        return mIsFirstTimeShowQAhint;
    }

    public void setmIsFirstTimeShowQAhint(boolean mIsFirstTimeShowQAhint) {
        this.mIsFirstTimeShowQAhint = mIsFirstTimeShowQAhint;
    }

    public boolean isVideoStoppedByMoveToBackground() {
        return mVideoStoppedByMoveToBackground;
    }

    public void setVideoStoppedByMoveToBackground(boolean videoStoppedByMoveToBackground) {
        this.mVideoStoppedByMoveToBackground = videoStoppedByMoveToBackground;
    }

    public boolean getIsVideoOnBeforeShare() {
        return mVideoOnBeforeShare;
    }

    public void setIsVideoOnBeforeShare(boolean isVideoOnBeforeShare) {
        this.mVideoOnBeforeShare = isVideoOnBeforeShare;
    }

    public boolean isVideoOnBeforePairZR() {
        return mVideoOnBeforePairZR;
    }

    public void setVideoOnBeforePairZR(boolean videoOnBeforePairZR) {
        this.mVideoOnBeforePairZR = videoOnBeforePairZR;
    }

    public boolean isSwitchSharing() {
        return mSwitchSharing;
    }

    public void setSwitchSharing(boolean switchSharing) {
        this.mSwitchSharing = switchSharing;
    }

    public boolean ismEnableAdmitAll() {
        return mEnableAdmitAll;
    }

    public void setmEnableAdmitAll(boolean mEnableAdmitAll) {
        this.mEnableAdmitAll = mEnableAdmitAll;
    }

    /**
     * Not backed by a field: each call reads from ZmNewBOLTTEventSinkUI when
     * WebinarHelper.isInNewBO() is true, otherwise from CmmConfLTTEventSinkUI, so the result
     * follows whichever sink that test picks at call time.
     */
    public int getShowCaption() {
        if (WebinarHelper.isInNewBO()) {
            return ZmNewBOLTTEventSinkUI.getInstance().getShowCaption();
        }
        return CmmConfLTTEventSinkUI.getInstance().getShowCaption();
    }

    /**
     * Writes only to the sink picked by the same isInNewBO test as getShowCaption, so a set and a
     * later get meet the same sink only while that test gives the same answer.
     */
    public void setShowCaption(int showCaption) {
        if (WebinarHelper.isInNewBO()) {
            ZmNewBOLTTEventSinkUI.getInstance().setShowCaption(showCaption);
        } else {
            CmmConfLTTEventSinkUI.getInstance().setShowCaption(showCaption);
        }
    }

    public boolean ismIsShowMyVideoInGalleryView() {
        return mIsShowMyVideoInGalleryView;
    }

    public void setmIsShowMyVideoInGalleryView(boolean mIsShowMyVideoInGalleryView) {
        this.mIsShowMyVideoInGalleryView = mIsShowMyVideoInGalleryView;
    }

    public boolean isMyVideoStarted() {
        return mIsMyVideoStarted;
    }

    public void setMyVideoStarted(boolean isMyVideoStarted) {
        this.mIsMyVideoStarted = isMyVideoStarted;
    }

    public boolean isUserCloseLegelNoticeAnnotate() {
        return mIsUserCloseLegelNoticeAnnotate;
    }

    public void setUserCloseLegelNoticeAnnotate(boolean isUserCloseLegelNoticeAnnotate) {
        this.mIsUserCloseLegelNoticeAnnotate = isUserCloseLegelNoticeAnnotate;
    }

    public boolean isUserCloseLegelNoticeWhiteBoard() {
        return mIsUserCloseLegelNoticeWhiteBoard;
    }

    public void setUserCloseLegelNoticeWhiteBoard(boolean isUserCloseLegelNoticeWhiteBoard) {
        this.mIsUserCloseLegelNoticeWhiteBoard = isUserCloseLegelNoticeWhiteBoard;
    }

    public boolean isUserCloseLegelNoticeShareScreen() {
        return mIsUserCloseLegelNoticeShareScreen;
    }

    public void setUserCloseLegelNoticeShareScreen(boolean isUserCloseLegelNoticeShareScreen) {
        this.mIsUserCloseLegelNoticeShareScreen = isUserCloseLegelNoticeShareScreen;
    }

    public boolean isWaitReceiveManuelCC() {
        return mIsWaitReceiveManuelCC;
    }

    public void setWaitReceiveManuelCC(boolean isWaitReceiveManuelCC) {
        this.mIsWaitReceiveManuelCC = isWaitReceiveManuelCC;
    }

    public boolean isLegelNoticeTranscriptionShown() {
        return mIsLegelNoticeTranscriptionShown;
    }

    public void setLegelNoticeTranscriptionShown(boolean isLegelNoticeTranscriptionShown) {
        this.mIsLegelNoticeTranscriptionShown = isLegelNoticeTranscriptionShown;
    }

    public int getCurrentWindow() {
        return mCurrentWindow;
    }

    public void setCurrentWindow(int currentWindow) {
        this.mCurrentWindow = currentWindow;
    }

    public long getPlaybackPosition() {
        return mPlaybackPosition;
    }

    public void setPlaybackPosition(long playbackPosition) {
        this.mPlaybackPosition = playbackPosition;
    }

    public float getCurrentVolume() {
        return mCurrentVolume;
    }

    public void setCurrentVolume(float volume) {
        this.mCurrentVolume = volume;
    }

    public boolean isPlayWhenReady() {
        return mIsPlayWhenReady;
    }

    public void setIsPlayWhenReady(boolean isPlayWhenReady) {
        this.mIsPlayWhenReady = isPlayWhenReady;
    }

    public boolean isMuted() {
        return mIsMuted;
    }

    public void setIsMuted(boolean isMuted) {
        this.mIsMuted = isMuted;
    }

    public boolean isWaingRoom() {
        return mIsWaingRoom;
    }

    public void setIsWaingRoom(boolean isWaingRoom) {
        this.mIsWaingRoom = isWaingRoom;
    }

    public Uri getShareFleFromPT() {
        return mShareFleFromPT;
    }

    public void setShareFleFromPT(Uri mShareFleFromPT) {
        this.mShareFleFromPT = mShareFleFromPT;
    }

    /**
     * Resets the shared file Uri and its tip flag together; mLastShareUrl is left unchanged.
     */
    public void clearShareInfoFromPT() {
        this.mShareFleFromPT = null;
        this.mShowShareFileTip = false;
    }

    public void setShowShareTip(boolean showShareFileTip) {
        this.mShowShareFileTip = showShareFileTip;
    }

    public boolean isShowShareFileTip() {
        return mShowShareFileTip;
    }

    /**
     * The stored value is null until setLastShareUrl is called and is passed through
     * StringUtils.safeString before being returned.
     */
    public String getLastShareUrl() {
        return StringUtils.safeString(mLastShareUrl);
    }

    public void setLastShareUrl(String lastShareUrl) {
        this.mLastShareUrl = lastShareUrl;
    }

    public boolean ismIsLobbyTipHasShown() {
        return mIsLobbyTipHasShown;
    }

    public void setmIsLobbyTipHasShown(boolean isLobbyTipHasShown) {
        this.mIsLobbyTipHasShown = isLobbyTipHasShown;
    }

    public void setmCanLobbyStartStop(boolean canLobbyStartStop) {
        this.mCanLobbyStartStop = canLobbyStartStop;
    }

    public boolean ismCanLobbyStartStop() {
        return mCanLobbyStartStop;
    }

    public boolean ismIsAutoCalledOrCanceledCall() {
        return mIsAutoCalledOrCanceledCall;
    }

    /**
     * False until setmIsAutoCalledOrCanceledCall is called; declared between its getter and setter
     * but used like the other fields.
     */
    private boolean mIsAutoCalledOrCanceledCall;

    public void setmIsAutoCalledOrCanceledCall(boolean isAutoCalledOrCanceledCall) {
        this.mIsAutoCalledOrCanceledCall = isAutoCalledOrCanceledCall;
    }

    public boolean ismIsNeedHandleCallOutStatusChangedInMeeting() {
        return mIsNeedHandleCallOutStatusChangedInMeeting;
    }

    public void setmIsNeedHandleCallOutStatusChangedInMeeting(boolean isNeedHandleCallOutStatusChangedInMeeting) {
        this.mIsNeedHandleCallOutStatusChangedInMeeting = isNeedHandleCallOutStatusChangedInMeeting;
    }

    public boolean ismIsCacheCallingOutArchiveStatus() {
        return mIsCacheCallingOutArchiveStatus;
    }

    public void setmIsCacheCallingOutArchiveStatus(boolean cacheCallingOutArchiveStatus) {
        this.mIsCacheCallingOutArchiveStatus = cacheCallingOutArchiveStatus;
    }

    public boolean ismIsCacheCallingOutRecordBtnStatus() {
        return mIsCacheCallingOutRecordBtnStatus;
    }

    public void setmIsCacheCallingOutRecordBtnStatus(boolean cacheCallingOutRecordBtnStatus) {
        this.mIsCacheCallingOutRecordBtnStatus = cacheCallingOutRecordBtnStatus;
    }

    public int getIdpVerifyPanelMode() {
        return mIdpVerifyPanelMode;
    }

    public void setIdpVerifyPanelMode(int mode) {
        mIdpVerifyPanelMode = mode;
    }

    public void setUserLeaveHint(boolean isUserLeaveHint) {
        this.isUserLeaveHint = isUserLeaveHint;
    }

    public boolean isUserLeaveHint() {
        return this.isUserLeaveHint;
    }

    /**
     * Logs each new value under the class name before storing it, so every change of launch reason
     * shows in the log.
     */
    public void setWillLaunchReason(int willLaunchReason) {
        ZMLog.i(getClass().getName(), LogMessageIntUtil.concat("killConfProcess setWillLaunchReason: ", willLaunchReason));
        this.mWillLaunchReason = willLaunchReason;
    }

    public int getWillLaunchReason() {
        return this.mWillLaunchReason;
    }

    public void setLeaveMeetingInPip(boolean leaveMeetingInPip) {
        ZMLog.i(getClass().getName(), LogMessageUtil.concat("killConfProcess setLeaveMeetingInPip: ", leaveMeetingInPip));
        this.mLeaveMeetingInPip = leaveMeetingInPip;
    }

    /**
     * Unlike the other getters, this writes a log line on every read, so calling it often adds log
     * output.
     */
    public boolean isLeaveMeetingInPip() {
        ZMLog.i(getClass().getName(),
                StringBuilderFactory.newBuilder("killConfProcess isLeaveMeetingInPip: ").append(mLeaveMeetingInPip).toString());
        return this.mLeaveMeetingInPip;
    }

    public boolean isDelayNeedReCreateContentViewPagerAdapter() {
        return delayNeedReCreateContentViewPagerAdapter;
    }

    public void setDelayNeedReCreateContentViewPagerAdapter(boolean delayNeedReCreateContentViewPagerAdapter) {
        this.delayNeedReCreateContentViewPagerAdapter = delayNeedReCreateContentViewPagerAdapter;
    }

    public void setShareChatStarted(boolean isShareChatStarted) {
        this.isShareChatStarted = isShareChatStarted;
    }

    public boolean isShareChatStarted() {
        return isShareChatStarted;
    }

    // True when the sign language id changed and either the previous or the current one is empty.
    public boolean canWatchSignLanguage() {
        // With last "" and current "x" this returns true; with last "x" and current "y" neither is
        // empty, so false; if both are equal, false.
        if (!mLastSignlanguageId.equals(mSignlanguageId) &&
                (StringUtils.isEmptyOrNull(mLastSignlanguageId) || StringUtils.isEmptyOrNull(mSignlanguageId))) {
            return true;
        }
        return false;
    }

    public void setSignlanguageId(String signlanguageId) {
        // Setting the current id again returns early, so mLastSignlanguageId keeps the older id
        // instead of becoming equal to the current one, which would make canWatchSignLanguage
        // report false. The argument must be non-null because equals is called on it.
        if (signlanguageId.equals(mSignlanguageId)) {
            return;
        }
        // The current id is copied into mLastSignlanguageId before the new one is stored; in the
        // opposite order both fields would end up holding the new id.
        mLastSignlanguageId = mSignlanguageId;

        mSignlanguageId = signlanguageId;
    }

    public String getSignlanguageId() {
        return mSignlanguageId;
    }
    public void setZoomEventsLivestreamLabel(String zoomEventsLivestreamLabel) {
        this.zoomEventsLivestreamLabel = zoomEventsLivestreamLabel;
    }

    public String getZoomEventsLivestreamLabel() {
        return zoomEventsLivestreamLabel;
    }

    /**
     * Sets the flag only; within one instance, resetManulRecreate is the only call that clears it
     * again.
     */
    public void setManulRecreate() {
        isManulRecreate = true;
    }

    public boolean isManulRecreate() {
        return isManulRecreate;
    }

    public void resetManulRecreate() {
        isManulRecreate = false;
    }


    /**
     * Stores any int without checking it; until the first call, getQASortMethod returns -1.
     */
    public void setQASortMethod(int method) {
        QASortMethod = method;
    }

    public int getQASortMethod() {
        return QASortMethod;
    }


    public boolean isSummaryBeenStarted() {
        return isSummaryBeenStarted;
    }

    public void setSummaryBeenStarted(boolean summaryBeenStarted) {
        isSummaryBeenStarted = summaryBeenStarted;
    }
}
