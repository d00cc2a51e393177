// Stand-in for the meeting SDK's IDefaultConfContext: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

public interface IDefaultConfContext {
    default Object getMeetingId() { return null; }
    default MeetingInfoProtos.MeetingInfoProto getMeetingItem() { return null; }
    default int getWaterMarkerCoverType() { return 0; }
    default boolean is3rdNotSetScheduleTime() { return false; }
    default boolean isChatOff() { return false; }
    default boolean isEmojiAudibleReactionEnabled() { return false; }
    default boolean isLiveTranscriptionFeatureOn() { return false; }
    default boolean isLoginUser() { return false; }
    default boolean isManualTranscriptionFeatureOn() { return false; }
    default boolean isQANDAOFF() { return false; }
    default boolean isReportIssueEnabled() { return false; }
    default boolean isUseAllEmojis() { return false; }
    default boolean isWebinar() { return false; }
    default boolean supportPutUserinWaitingListUponEntryFeature() { return false; }
}
