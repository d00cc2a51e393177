// Stand-in for the meeting SDK's WhiteboardNavigator: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import us.zoom.uicommon.activity.ZMActivity;

public class WhiteboardNavigator {
    public static void navigateToSettings(ZMActivity zMActivity) {}
}
