// Stand-in for the meeting SDK's ZmListUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.util.Pair;
import java.util.List;

public class ZmListUtils {
    public static Pair<Integer, Integer> getFromEnd(List list, int i) { return null; }
}
