// Stand-in for the meeting SDK's CallbackResult: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.listener;

public class CallbackResult {
    public static CallbackResult ERROR;
}
