// Stand-in for the meeting SDK's BundleUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.os.Bundle;

public class BundleUtils {
    public static Bundle createBundle(String s, String s2, String s3, int i) { return null; }
}
