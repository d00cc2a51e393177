// Stand-in for the meeting SDK's BuddyUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.view.AvatarView;

public class BuddyUtils {
    public static boolean hasStatusMessage(MessengerInst messengerInst, String s) { return false; }
    public static AvatarView.AvatarParams toAvatarParams(ZmBuddyMetaInfo zmBuddyMetaInfo) { return null; }
}
