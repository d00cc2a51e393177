// Stand-in for the meeting SDK's ZoomQAComponent: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp.qa;

public class ZoomQAComponent {
    public Object getMyJID() { return null; }
}
