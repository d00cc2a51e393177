// Stand-in for the meeting SDK's AvatarHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;

public class AvatarHelper {
    public static Object createAvatarParams(ZmBuddyMetaInfo zmBuddyMetaInfo) { return null; }
}
