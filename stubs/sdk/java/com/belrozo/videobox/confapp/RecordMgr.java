// Stand-in for the meeting SDK's RecordMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp;

public class RecordMgr {
    public boolean canStartCMR() { return false; }
}
