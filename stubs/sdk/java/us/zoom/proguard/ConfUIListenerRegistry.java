// Stand-in for the meeting SDK's ConfUIListenerRegistry: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.meeting.actionsheet.SharedScreensActionSheet;
import java.util.HashSet;

public class ConfUIListenerRegistry {
    public static void register(SharedScreensActionSheet sharedScreensActionSheet, Object o, WeakConfUIExternalHandler weakConfUIExternalHandler, HashSet hashSet) {}
    public static void unregister(SharedScreensActionSheet sharedScreensActionSheet, Object o, WeakConfUIExternalHandler weakConfUIExternalHandler, HashSet hashSet) {}
}
