// Stand-in for the meeting SDK's SignLanguageHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.graphics.Bitmap;
import com.belrozo.videobox.confapp.meeting.ConfParams;

public class SignLanguageHelper {
    public static Bitmap createWaterMarkBitmap(Object o, Object o2) { return null; }
    public static String getDisplayName() { return null; }
    public static int[] getLegalNoticeStringIds() { return null; }
    public static void handleViewOnly() {}
    public static boolean isEnabled() { return false; }
    public static boolean isHandRaised() { return false; }
    public static boolean isLegalNoticeEnabled() { return false; }
    public static boolean isRaiseHandAllowed() { return false; }
    public static boolean isShareAllowed(ConfParams confParams) { return false; }
    public static boolean isSignLanguageActive() { return false; }
    public static boolean isSignLanguageEnabled() { return false; }
    public static boolean isSignLanguageVideoHidden() { return false; }
}
