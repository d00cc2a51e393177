// Stand-in for the meeting SDK's ZoomMessageTemplate: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

public class ZoomMessageTemplate {
    public ZoomMessageTemplate(long l) {}
}
