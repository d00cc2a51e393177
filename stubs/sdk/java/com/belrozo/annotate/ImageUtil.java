// Stand-in for the meeting SDK's ImageUtil: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate;

import android.graphics.Bitmap;

public class ImageUtil {
    public static Bitmap createBitmapSafe(int i, int i2, Bitmap.Config config) { return null; }
    public static Bitmap decodeSampledBitmapFromBitMap(Bitmap bitmap, int i, int i2, boolean flag) { return null; }
}
