// Stand-in for the meeting SDK's AbstractImageItemEntry: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.bumptech.glide.RequestManager;

public abstract class AbstractImageItemEntry extends BaseImageItemEntry {
    public boolean isValid() { return false; }
    public RequestManager getGlide() { return null; }
}
