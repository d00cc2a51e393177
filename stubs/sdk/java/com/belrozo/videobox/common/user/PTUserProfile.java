// Stand-in for the meeting SDK's PTUserProfile: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.common.user;

public class PTUserProfile {
    public Object getEmail() { return null; }
}
