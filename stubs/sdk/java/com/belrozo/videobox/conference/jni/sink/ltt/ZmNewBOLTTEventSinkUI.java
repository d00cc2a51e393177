// Stand-in for the meeting SDK's ZmNewBOLTTEventSinkUI: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.conference.jni.sink.ltt;

public class ZmNewBOLTTEventSinkUI {
    public static ZmNewBOLTTEventSinkUI getInstance() { return null; }
    public int getShowCaption() { return 0; }
    public void setShowCaption(int i) {}
}
