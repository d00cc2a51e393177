// Stand-in for the meeting SDK's MessageViewHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.widget.TextView;
import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.mm.MeetingChatMessageItemView;

public class MessageViewHelper {
    public static void bindView(TextView textView, MeetingChatMessageItemView meetingChatMessageItemView, ZoomInstance zoomInstance) {}
    public static AvatarView.AvatarParams buildAvatarModel(ZmBuddyMetaInfo zmBuddyMetaInfo) { return null; }
}
