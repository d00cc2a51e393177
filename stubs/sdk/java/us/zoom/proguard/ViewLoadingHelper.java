// Stand-in for the meeting SDK's ViewLoadingHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.widget.ImageView;

public class ViewLoadingHelper {
    public static void startLoading(ImageView view) {}
    public static void stopLoading(ImageView view) {}
}
