// Stand-in for the meeting SDK's ResourceHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.res.Resources;

public class ResourceHelper {
    public static Resources getResources() { return null; }
    public static Object getString(int i) { return null; }
}
