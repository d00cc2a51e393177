// Stand-in for the meeting SDK's ABContactsHelperProvider: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.ABContactsHelper;

public class ABContactsHelperProvider {
    public static ABContactsHelper getHelper() { return null; }
}
