// Stand-in for the meeting SDK's AvatarParamsHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;

public class AvatarParamsHelper {
    public static Object buildAvatarParams(ZmBuddyMetaInfo zmBuddyMetaInfo) { return null; }
    public static AvatarParamsHelper fromBuddy(ZmBuddyMetaInfo zmBuddyMetaInfo) { return null; }
}
