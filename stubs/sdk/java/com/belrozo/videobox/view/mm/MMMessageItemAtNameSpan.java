// Stand-in for the meeting SDK's MMMessageItemAtNameSpan: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm;

public class MMMessageItemAtNameSpan {
    public int end;
    public int start;
}
