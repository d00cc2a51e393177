// Stand-in for the meeting SDK's CollectionUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.util.List;
import java.util.Set;

public class CollectionUtil {
    public static boolean contains(List list, String s) { return false; }
    public static boolean isEmpty(Object o) { return false; }
    public static void remove(Set set, String s) {}
}
