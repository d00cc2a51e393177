// Stand-in for the meeting SDK's AvatarParamsFactory: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;

public class AvatarParamsFactory {
    public static AvatarParamsFactory fromBuddyMetaInfo(ZmBuddyMetaInfo zmBuddyMetaInfo) { return null; }
}
