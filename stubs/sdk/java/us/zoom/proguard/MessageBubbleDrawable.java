// Stand-in for the meeting SDK's MessageBubbleDrawable: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;

public class MessageBubbleDrawable {
    public MessageBubbleDrawable(Context context, int i, Object o, boolean flag, boolean flag2, boolean flag3, boolean flag4, int i2, int i3) {}
}
