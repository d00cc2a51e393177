// Stand-in for the meeting SDK's ZmAccessibilityUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;
import com.belrozo.videobox.view.panel.ZmLegalNoticeTranscriptionPanel;

public class ZmAccessibilityUtils {
    public static void announce(ZmLegalNoticeTranscriptionPanel zmLegalNoticeTranscriptionPanel, String s) {}
    public static boolean isSpokenFeedbackEnabled(Context context) { return false; }
}
