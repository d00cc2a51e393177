// Stand-in for the meeting SDK's UnSupportMessageMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

public class UnSupportMessageMgr {
    public UnSupportMessageMgr(long l) {}
}
