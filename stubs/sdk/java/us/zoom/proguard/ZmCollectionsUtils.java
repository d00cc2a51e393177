// Stand-in for the meeting SDK's ZmCollectionsUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.util.Collection;

public class ZmCollectionsUtils {
    public static boolean isCollectionEmpty(Collection collection) { return false; }
}
