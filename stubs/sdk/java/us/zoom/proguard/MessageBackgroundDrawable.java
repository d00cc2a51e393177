// Stand-in for the meeting SDK's MessageBackgroundDrawable: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

public class MessageBackgroundDrawable extends ColorDrawable {
    public MessageBackgroundDrawable(Context context, int i, boolean flag, boolean flag2) {}
    public MessageBackgroundDrawable(Context context, int i, boolean flag, boolean flag2, boolean flag3, Object o) {}
}
