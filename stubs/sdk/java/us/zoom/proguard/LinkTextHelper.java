// Stand-in for the meeting SDK's LinkTextHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.widget.TextView;

public class LinkTextHelper {
    public static void updateLinks(TextView textView) {}
}
