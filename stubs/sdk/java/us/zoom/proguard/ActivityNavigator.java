// Stand-in for the meeting SDK's ActivityNavigator: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;

public class ActivityNavigator {
    public static void navigate(Context context, Intent intent) {}
    public static void startActivity(Context context, Intent intent) {}
}
