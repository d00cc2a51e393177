// Stand-in for the meeting SDK's AnnoContentView: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate;

import android.content.Context;
import android.widget.FrameLayout;

public class AnnoContentView extends FrameLayout {
    public AnnoContentView(Context context) { super(context); }
}
