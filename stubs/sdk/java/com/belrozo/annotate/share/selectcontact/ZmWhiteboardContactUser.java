// Stand-in for the meeting SDK's ZmWhiteboardContactUser: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.share.selectcontact;

public class ZmWhiteboardContactUser {
    public ZmWhiteboardContactUser(String s) {}
    public ZmWhiteboardContactUser(Object o, Object o2, Object o3, Object o4, Object o5) {}
    public String getEmail() { return null; }
    public Object getId() { return null; }
    public boolean isSingleText() { return false; }
}
