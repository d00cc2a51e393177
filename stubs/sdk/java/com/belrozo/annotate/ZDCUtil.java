// Stand-in for the meeting SDK's ZDCUtil: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate;

import android.widget.ImageView;
import com.belrozo.annotate.share.ZmWhiteboardShareUserItem;

public class ZDCUtil {
    public static long getCurrentUserIndex() { return 0L; }
    public static void loadAvatar(ImageView imageView, ZmWhiteboardShareUserItem zmWhiteboardShareUserItem, int i) {}
}
