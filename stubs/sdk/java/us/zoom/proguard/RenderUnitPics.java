// Stand-in for the meeting SDK's RenderUnitPics: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class RenderUnitPics {

    public static class PicItem {
        public int height;
        public int width;
        public PicItem(long l, int i, int i2) {}
    }
}
