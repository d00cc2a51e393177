// Stand-in for the meeting SDK's CmmConfLTTEventSinkUI: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.conference.jni.sink.ltt;

public class CmmConfLTTEventSinkUI {
    public static CmmConfLTTEventSinkUI getInstance() { return null; }
    public int getShowCaption() { return 0; }
    public void setShowCaption(int i) {}
}
