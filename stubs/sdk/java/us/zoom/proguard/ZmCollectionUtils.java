// Stand-in for the meeting SDK's ZmCollectionUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.util.Collection;

public class ZmCollectionUtils {
    public static boolean isEmpty(Collection collection) { return false; }
}
