// Stand-in for the meeting SDK's ZmWhiteboardMoreActionsViewFragment: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.more;

import androidx.fragment.app.FragmentActivity;

public class ZmWhiteboardMoreActionsViewFragment {
    public static void dismissDialog(FragmentActivity fragmentActivity) {}
}
