// Stand-in for the meeting SDK's MMZoomXMPPRoom: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm;

public class MMZoomXMPPRoom implements java.io.Serializable {
    public String getJid() { return null; }
}
