// Stand-in for the meeting SDK's WhiteboardIconHelper: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class WhiteboardIconHelper {
    public static Drawable fillColorForSpecialDrawable(Context context, int i, int i2) { return null; }
    public static Drawable fillColorIconDrawable(Context context, int i) { return null; }
    public static Drawable fillShapeIconDrawable(Context context, Drawable drawable, boolean flag, boolean flag2) { return null; }
    public static Drawable getPressDrawableWithoutFillColor(Context context, int i) { return null; }
}
