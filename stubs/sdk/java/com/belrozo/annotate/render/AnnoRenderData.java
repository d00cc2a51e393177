// Stand-in for the meeting SDK's AnnoRenderData: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.render;

import android.graphics.RectF;

public class AnnoRenderData {
    public RectF rectF;
    public String text;
    public int textAlignment;
    public int userIndex;
    public boolean wordWarp;
}
