// Stand-in for the meeting SDK's DataLostFromType: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.sip.voicemail.encryption;

public enum DataLostFromType {
    ACTIVITY, REVIEW
}
