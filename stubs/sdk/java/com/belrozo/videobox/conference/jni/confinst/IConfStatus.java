// Stand-in for the meeting SDK's IConfStatus: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.conference.jni.confinst;

public interface IConfStatus {
    default boolean isAvatarAllowed() { return false; }
}
