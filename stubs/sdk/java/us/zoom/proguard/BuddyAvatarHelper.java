// Stand-in for the meeting SDK's BuddyAvatarHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;

public class BuddyAvatarHelper {
    public static Object createAvatarParams(ZmBuddyMetaInfo zmBuddyMetaInfo) { return null; }
}
