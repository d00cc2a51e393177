// Stand-in for the meeting SDK's UserHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

public class UserHelper {
    public static CmmUser getUserById(long l) { return null; }
}
