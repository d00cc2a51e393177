// Stand-in for the meeting SDK's MyselfUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

public class MyselfUtil {
    public static CmmUser getMyself() { return null; }
}
