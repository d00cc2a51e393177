// Stand-in for the meeting SDK's ZoomRaiseHandInWebinar: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp;

public class ZoomRaiseHandInWebinar {
    public boolean getRaisedHandStatus(Object o) { return false; }
}
