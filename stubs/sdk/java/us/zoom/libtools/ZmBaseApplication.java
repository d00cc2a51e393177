// Stand-in for the meeting SDK's ZmBaseApplication: only what the SDK sources here use, plain defaults.
package us.zoom.libtools;

import android.content.Context;

public class ZmBaseApplication {
    public static Context getAppContext() { return null; }
    public static Context getContext() { return null; }
}
