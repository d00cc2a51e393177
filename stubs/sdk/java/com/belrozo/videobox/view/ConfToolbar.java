// Stand-in for the meeting SDK's ConfToolbar: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view;

import android.content.Context;
import android.widget.LinearLayout;

public class ConfToolbar extends LinearLayout {
    public ConfToolbar(Context context) { super(context); }
}
