// Stand-in for the meeting SDK's ZMCommonTextView: only what the SDK sources here use, plain defaults.
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.widget.TextView;

public class ZMCommonTextView extends TextView {
    public ZMCommonTextView(Context context) { super(context); }
}
