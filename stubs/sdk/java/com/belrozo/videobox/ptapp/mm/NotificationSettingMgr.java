// Stand-in for the meeting SDK's NotificationSettingMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

public class NotificationSettingMgr {
    public boolean getHideUserSignatureBanner() { return false; }
}
