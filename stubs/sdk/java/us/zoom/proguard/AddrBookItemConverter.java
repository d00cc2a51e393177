// Stand-in for the meeting SDK's AddrBookItemConverter: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;

public class AddrBookItemConverter {
    public static AddrBookItemConverter fromBuddyMetaInfo(ZmBuddyMetaInfo zmBuddyMetaInfo) { return null; }
}
