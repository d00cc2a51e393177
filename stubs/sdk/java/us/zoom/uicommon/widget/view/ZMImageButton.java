// Stand-in for the meeting SDK's ZMImageButton: only what the SDK sources here use, plain defaults.
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.widget.ImageButton;

public class ZMImageButton extends ImageButton {
    public ZMImageButton(Context context) { super(context); }
}
