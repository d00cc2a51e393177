// Stand-in for the meeting SDK's ActivityStackManager: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.app.Activity;

public class ActivityStackManager {
    public Activity getActivity(Object o) { return null; }
    public static ActivityStackManager getInstance() { return null; }
}
