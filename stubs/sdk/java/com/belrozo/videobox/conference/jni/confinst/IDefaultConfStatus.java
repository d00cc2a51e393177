// Stand-in for the meeting SDK's IDefaultConfStatus: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.conference.jni.confinst;

public interface IDefaultConfStatus extends IConfStatus {
    default int getLiveTranscriptionStatus() { return 0; }
    default boolean isCCEditorAssigned() { return false; }
    default boolean isNonHostLocked() { return false; }
    default boolean isShowRaiseHand() { return false; }
}
