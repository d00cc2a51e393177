// Stand-in for the meeting SDK's CurrentUserUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

public class CurrentUserUtil {
    public static CmmUser getCurrentUser() { return null; }
}
