// Stand-in for the meeting SDK's ZmAnnotationMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate;

public class ZmAnnotationMgr extends ZmAnnotationInstance {
    public static ZmAnnotationMgr getInstance() { return null; }
}
