// Stand-in for the meeting SDK's ZmConfInnerMsgType: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.conference.model.message;

public enum ZmConfInnerMsgType {
    MY_VIDEO_ROTATION_CHANGED, TOOLBAR_VISIBILITY_CHANGED, FECC_USER_CTRL_MY_CAM, FECC_USER_GIVEUP_MY_CAM, FECC_USER_REQUEST_CTRL;
}
