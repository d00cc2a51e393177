// Stand-in for the meeting SDK's AnnoInputView: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate;

import android.content.Context;
import android.widget.FrameLayout;

public class AnnoInputView extends FrameLayout {
    public AnnoInputView(Context context) { super(context); }
}
