// Stand-in for the meeting SDK's ZMGifView: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view;

import android.content.Context;
import android.widget.ImageView;

public class ZMGifView extends ImageView {
    public ZMGifView(Context context) { super(context); }
    public void setImagePath(String s, Object o, Object o2) {}
}
