// Stand-in for the meeting SDK's ZappLaunchHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.util.List;

public class ZappLaunchHelper {
    public static List cache;
}
