// Stand-in for the meeting SDK's ZmWBSharePermissionPopView: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.share;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ZmWBSharePermissionPopView extends FrameLayout {
    public ZmWBSharePermissionPopView(Context context) { super(context); }
    public void setOnClickListener(ZmWBSharePermissionPopView.OnClickListener onClickListener) {}
    public void showAsDropDown(TextView textView, int i, int i2) {}

    public interface OnClickListener {
        default void onClick(int i) {}
    }
}
