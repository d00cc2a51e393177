// Stand-in for the meeting SDK's SelectAlterHostItem: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp.meeting;

public class SelectAlterHostItem {
    public String getEmail() { return null; }
}
