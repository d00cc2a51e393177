// Stand-in for the meeting SDK's PListNameRoleLayout: only what the SDK sources here use, plain defaults.
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.widget.LinearLayout;

public class PListNameRoleLayout extends LinearLayout {
    public PListNameRoleLayout(Context context) { super(context); }
}
