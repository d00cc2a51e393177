// Stand-in for the meeting SDK's IZmConfCallback: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.conference.jni;

public interface IZmConfCallback {
    default void onFaceMakeupDataDownloaded(boolean result, int type, int index, int category) {}
    default void onCustom3DAvatarAllElementsInDefaultComponentDownloaded(boolean result) {}
    default void onCustom3DAvatarAllElementsInAvatarDownloaded(boolean result, int type, int index) {}
}
