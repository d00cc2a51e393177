// Stand-in for the meeting SDK's PermissionHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import us.zoom.uicommon.activity.ZMActivity;

public class PermissionHelper {
    public static boolean requestWhiteboardPermission(ZMActivity zMActivity, int i) { return false; }
}
