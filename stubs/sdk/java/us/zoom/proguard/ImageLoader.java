// Stand-in for the meeting SDK's ImageLoader: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ImageLoader {
    public static ImageLoader getInstance() { return null; }
    public void load(ImageRequest imageRequest, int i, boolean flag, int i2) {}
}
