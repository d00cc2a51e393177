// Stand-in for the meeting SDK's AnnoDataMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate;

import android.graphics.Rect;

public class AnnoDataMgr {
    public AnnoWindowInfo getAnnoWindowInfo() { return null; }
    public int getCurToolColor() { return 0; }
    public Rect getScreenRect() { return null; }
    public boolean isNewWhiteboard() { return false; }
    public boolean isWebinar() { return false; }
    public void setCurToolType(AnnoToolType annoToolType) {}
    public void setCurToolWidth(int i) {}
    public void setCurtoolColor(int i) {}
    public void setIsPresenter(boolean flag) {}
    public void setLoadStatus(int i) {}
    public void setScreenRect(int i, int i2, int i3, int i4) {}
}
