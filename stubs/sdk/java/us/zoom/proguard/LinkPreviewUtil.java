// Stand-in for the meeting SDK's LinkPreviewUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.view.mm.MMMessageItem;
import java.util.List;

public class LinkPreviewUtil {
    public static List<String> getRequestIds(MMMessageItem item, ZoomInstance inst) { return null; }
}
