// Stand-in for the meeting SDK's MessageUiHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.widget.TextView;
import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.view.mm.message.MessageMailView;

public class MessageUiHelper {
    public static void applyMessageSpans(TextView textView, MessageMailView messageMailView, ZoomInstance zoomInstance) {}
    public static Object toAvatarParams(ZmBuddyMetaInfo zmBuddyMetaInfo) { return null; }
}
