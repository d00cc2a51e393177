// Stand-in for the meeting SDK's BundleUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.os.Bundle;

public class BundleUtil {
    public static Bundle create(String s, int i) { return null; }
    public static Bundle of(String s, int i) { return null; }
}
