// Stand-in for the meeting SDK's ZmAbsRenderUnit: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.graphics.Bitmap;

public class ZmAbsRenderUnit<T> {
    public boolean mIsDestroyed;
    public ZmAbsRenderUnit(int i) {}
    public long addPic(T t, long l, int i, Bitmap bitmap, int i2, int i3, int i4, int i5, int i6, int i7) { return 0L; }
    public Object getHeight() { return null; }
    public T getSessionMgr() { return null; }
    public Object getWidth() { return null; }
    public boolean isValidUser() { return false; }
    public void movePic2(T t, long l, int i, int i2, int i3, int i4, int i5) {}
    public boolean removePic(T t, long l, int i) { return false; }
    public void removeUser() {}
    public void setUser(int i, long l) {}
}
