// Stand-in for the meeting SDK's ImageDisplayManager: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.View;

public class ImageDisplayManager {
    public void displayImage(View view, String s, int i, int i2) {}
    public static ImageDisplayManager getInstance() { return null; }
}
