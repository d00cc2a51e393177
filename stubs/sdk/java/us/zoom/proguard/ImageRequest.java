// Stand-in for the meeting SDK's ImageRequest: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.widget.ImageView;

public class ImageRequest {
    public ImageRequest(ImageView imageView, int i, int i2, int i3, String s, String s2, String s3, ImageRequest.CornerParam cornerParam) {}

    public static class CornerParam {
        public CornerParam(float f, int i, boolean flag, int i2) {}
    }
}
