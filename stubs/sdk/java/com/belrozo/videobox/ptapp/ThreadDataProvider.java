// Stand-in for the meeting SDK's ThreadDataProvider: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.ptapp.mm.ZoomMessage;

public class ThreadDataProvider {
    public ZoomMessage getMessagePtr(String s, String s2) { return null; }
    public IMProtos.ThreadDataResult getThreadData(String s, int i, String s2, long l, int i2) { return null; }
}
