// Stand-in for the meeting SDK's BuddyMetaInfoFactory: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;

public class BuddyMetaInfoFactory {
    public static ZmBuddyMetaInfo fromEmail(String s) { return null; }
}
