// Stands in for the meeting SDK's public API (us.zoom.sdk); no meeting engine, no video.
package us.zoom.sdk;

import java.util.List;

/** Every event has an empty default; the stand-in only ever reports onMeetingLeaveComplete. */
public interface InMeetingServiceListener {
    /**
     * RecordingStatus, AudioStatus and VideoStatus have no constants here, unlike the SDK's enums,
     * so no value of them can be passed.
     */
    enum RecordingStatus {
    }

    enum AudioStatus {
    }

    enum VideoStatus {
    }

    /**
     * These callbacks have empty defaults here, whereas the SDK's interface declares them
     * abstract, so a class written against this stub may leave out methods the SDK requires.
     */
    default void onMeetingLeaveComplete(long ret) {}
    default void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler) {}
    default void onWebinarNeedRegister(String registerUrl) {}
    default void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler) {}
    default void onMeetingNeedCloseOtherMeeting(InMeetingEventHandler handler) {}
    default void onMeetingFail(int errorCode, int internalErrorCode) {}
    default void onMeetingUserJoin(List<Long> userList) {}
    default void onMeetingUserLeave(List<Long> userList) {}
    default void onMeetingUserUpdated(long userId) {}
    default void onMeetingHostChanged(long userId) {}
    default void onMeetingCoHostChanged(long userId) {}
    default void onMeetingCoHostChange(long userId, boolean isCoHost) {}
    default void onActiveVideoUserChanged(long userId) {}
    default void onActiveSpeakerVideoUserChanged(long userId) {}
    default void onSpotlightVideoChanged(boolean on) {}
    default void onSpotlightVideoChanged(List<Long> userList) {}
    default void onUserVideoStatusChanged(long userId, VideoStatus status) {}
    default void onUserAudioStatusChanged(long userId, AudioStatus status) {}
    default void onUserAudioTypeChanged(long userId) {}
    default void onMyAudioSourceTypeChanged(int type) {}
    default void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error) {}
    default void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand) {}
    default void onAllHandsLowered() {}
    default void onHostAskUnMute(long userId) {}
    default void onHostAskStartVideo(long userId) {}
    default void onMeetingActiveVideo(long userId) {}
    default void onSinkAttendeeChatPriviledgeChanged(int privilege) {}
    default void onSinkAllowAttendeeChatNotification(int privilege) {}
    default void onSinkPanelistChatPrivilegeChanged(InMeetingChatController.MobileRTCWebinarPanelistChatPrivilege privilege) {}
    default void onSinkMeetingVideoQualityChanged(VideoQuality videoQuality, long userId) {}
    default void onFreeMeetingReminder(boolean isOriginalHost, boolean canUpgrade, boolean isFirstGift) {}
    default void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType type, String giftUrl) {}
    default void onFreeMeetingUpgradeToGiftFreeTrialStart() {}
    default void onFreeMeetingUpgradeToGiftFreeTrialStop() {}
    default void onFreeMeetingUpgradeToProMeeting() {}
    default void onPermissionRequested(String[] permissions) {}
    default void onSilentModeChanged(boolean inSilentMode) {}
    default void onUserNameChanged(long userId, String name) {}
    default void onUserNamesChanged(List<Long> userList) {}
    default void onUserNetworkQualityChanged(long userId) {}
    default void onChatMessageReceived(InMeetingChatMessage message) {}
    default void onChatMsgDeleteNotification(String messageId, ChatMessageDeleteType deleteBy) {}
    default void onShareMeetingChatStatusChanged(boolean start) {}
    default void onRecordingStatus(RecordingStatus status) {}
    default void onLocalRecordingStatus(long userId, RecordingStatus status) {}
    default void onLocalRecordingPrivilegeRequested(IRequestLocalRecordingPrivilegeHandler handler) {}
    default void onRequestLocalRecordingPriviligeChanged(LocalRecordingRequestPrivilegeStatus status) {}
    default void onFollowHostVideoOrderChanged(boolean follow) {}
    default void onHostVideoOrderUpdated(List<Long> orderList) {}
    default void onLocalVideoOrderUpdated(List<Long> orderList) {}
    default void onInvalidReclaimHostkey() {}
    default void onMeetingLockStatus(boolean isLock) {}
    default void onClosedCaptionReceived(String message, long senderId) {}
    default void onAllowParticipantsRenameNotification(boolean allow) {}
    default void onAllowParticipantsUnmuteSelfNotification(boolean allow) {}
    default void onAllowParticipantsStartVideoNotification(boolean allow) {}
    default void onAllowParticipantsShareWhiteBoardNotification(boolean allow) {}
    default void onSuspendParticipantsActivities() {}
}
