// Stand-in for the meeting SDK's ZmConfLiveDataType: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.conference.viewmodel.livedata;

public class ZmConfLiveDataType {
    public static ZmConfLiveDataType ACTIVE_VIDEO_CHANGED;
    public static ZmConfLiveDataType IN_SCENE_BEFORE_SWITCH_CAMERA;
    public static ZmConfLiveDataType ON_NETWORK_RESTRICTION_MODE_CHANGED;
}
