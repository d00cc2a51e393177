// Stand-in for the meeting SDK's ZMBitmapFactory: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;

public class ZMBitmapFactory {
    public static Bitmap decodeFile(Context context, String s, int i, boolean flag, boolean flag2) { return null; }
}
