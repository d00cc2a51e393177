// Stand-in for the meeting SDK's AnnoPageBitmapInfos: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.data;

import android.graphics.Bitmap;

public class AnnoPageBitmapInfos {
    public void clear() {}
    public Bitmap getShowPageBitmap(long l) { return null; }
    public void putAnnoPageBitmap(long l, Bitmap bitmap) {}
    public void removeAnnoPageBitmap(long l) {}
}
