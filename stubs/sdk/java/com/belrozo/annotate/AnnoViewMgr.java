// Stand-in for the meeting SDK's AnnoViewMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate;

public class AnnoViewMgr {
    public AnnoViewMgr(AnnoInputView annoInputView, AnnoContentView annoContentView) {}
    public void onAnnoStop() {}
    public void onStartCapture() {}
    public void onStopCapture() {}
    public void setEditModel(boolean flag, boolean flag2) {}
}
