// Stand-in for the meeting SDK's LocalImageDrawable: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.graphics.drawable.ColorDrawable;

public class LocalImageDrawable extends ColorDrawable {
    public LocalImageDrawable(String s) {}
    public boolean isValid() { return false; }
}
