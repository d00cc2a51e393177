// Stand-in for the meeting SDK's AlertDialogHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import us.zoom.uicommon.activity.ZMActivity;

public class AlertDialogHelper {
    public static void showMessage(ZMActivity activity, int messageId, int buttonId) {}
}
