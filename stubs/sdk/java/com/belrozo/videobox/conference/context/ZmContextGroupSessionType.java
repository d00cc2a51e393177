// Stand-in for the meeting SDK's ZmContextGroupSessionType: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.conference.context;

public enum ZmContextGroupSessionType {
    ;
}
