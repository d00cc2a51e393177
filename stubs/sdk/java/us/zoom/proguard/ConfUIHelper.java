// Stand-in for the meeting SDK's ConfUIHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.annotate.ZmCloudDocumentView;
import java.util.HashSet;

public class ConfUIHelper {
    public static void registerUICommands(ZmCloudDocumentView zmCloudDocumentView, Object o, WeakRefHandler weakRefHandler, HashSet hashSet) {}
    public static void unregisterUICommands(ZmCloudDocumentView zmCloudDocumentView, Object o, WeakRefHandler weakRefHandler, HashSet hashSet, boolean flag) {}
}
