// Stand-in for the meeting SDK's ZappHelper: only what the SDK sources here use, plain defaults.
package us.zoom.zapp.helper;

import android.os.Bundle;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zapp.jni.common.ZmBaseZapp;

public class ZappHelper {
    public static ZmBaseZapp getCurrentZapp() { return null; }
    public static void hideZappInConf(ZMActivity zMActivity, boolean flag) {}
    public static boolean isInConf() { return false; }
    public static void onSuspendMeeting(ZMActivity zMActivity) {}
    public static boolean showZappInConf(ZMActivity zMActivity, Bundle bundle) { return false; }

    public static class Companion {
        public static String getMainFragmentClass() { return null; }
        public static boolean isConfZappEnabled() { return false; }
        public static boolean isSupportMobile(String s) { return false; }
    }
}
