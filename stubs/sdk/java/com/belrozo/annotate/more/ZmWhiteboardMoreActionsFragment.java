// Stand-in for the meeting SDK's ZmWhiteboardMoreActionsFragment: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.more;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class ZmWhiteboardMoreActionsFragment {
    public static void dismissDialog(FragmentActivity fragmentActivity) {}
    public static void show(FragmentManager fragmentManager) {}
}
