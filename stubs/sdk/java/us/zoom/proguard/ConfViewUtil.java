// Stand-in for the meeting SDK's ConfViewUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.share.model.ShareContentViewType;
import java.util.List;

public class ConfViewUtil {
    public static ConfAppProtos.ActiveShareUserInfo getActiveShareUserInfo() { return null; }
    public static ShareContentViewType getShareContentViewType() { return null; }
    public static List getShareSources() { return null; }
    public static boolean hasActiveShare() { return false; }
    public static boolean isFullscreenSpeakerBlocked() { return false; }
    public static boolean isShareSourceVisible(Object o, Object o2) { return false; }
    public static boolean isSharing() { return false; }
    public static boolean shouldUseMainMode3() { return false; }
}
