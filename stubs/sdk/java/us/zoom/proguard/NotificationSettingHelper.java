// Stand-in for the meeting SDK's NotificationSettingHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;

public class NotificationSettingHelper {
    public static NotificationSettingMgr getSettingMgr() { return null; }
}
