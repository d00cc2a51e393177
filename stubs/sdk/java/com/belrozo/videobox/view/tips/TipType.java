// Stand-in for the meeting SDK's TipType: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.tips;

public class TipType {
    public static TipType TIP_WAITING_MORE;
    public Object name() { return null; }
}
