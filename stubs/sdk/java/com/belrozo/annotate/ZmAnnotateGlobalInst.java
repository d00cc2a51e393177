// Stand-in for the meeting SDK's ZmAnnotateGlobalInst: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate;

public class ZmAnnotateGlobalInst {
    public void finishRequestAvatar(String s) {}
    public String getAvatarPath(String s) { return null; }
    public static ZmAnnotateGlobalInst getInstance() { return null; }
    public Object getLock() { return null; }
    public static int getMaxShowUserCount() { return 0; }
    public boolean putAvatarPath(String s, String s2) { return false; }
    public void savePageSnapShotsToAlbum() {}
    public boolean startRequestAvatar(String s) { return false; }
}
