// Stand-in for the meeting SDK's ListUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.annotate.AnnoNewPageInfo;
import java.util.List;

public class ListUtils {
    public static AnnoNewPageInfo getItem(List list, int i) { return null; }
}
