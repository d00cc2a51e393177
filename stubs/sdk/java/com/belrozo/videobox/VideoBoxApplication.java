// Stand-in for the meeting SDK's VideoBoxApplication: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox;

import android.content.Context;

public class VideoBoxApplication {
    public static VideoBoxApplication getInstance() { return null; }
    public static Context getNonNullInstance() { return null; }
    public boolean isSDKMode() { return false; }
}
