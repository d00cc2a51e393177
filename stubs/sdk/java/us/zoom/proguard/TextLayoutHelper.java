// Stand-in for the meeting SDK's TextLayoutHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.widget.TextView;

public class TextLayoutHelper {
    public static void refresh(TextView textView) {}
}
