// Stand-in for the meeting SDK's PTUserProfileHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class PTUserProfileHelper {
    public static com.belrozo.videobox.ptapp.mm.ZoomBuddy getCurrentProfile() { return null; }
}
