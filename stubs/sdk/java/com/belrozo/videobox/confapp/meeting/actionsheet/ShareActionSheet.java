// Stand-in for the meeting SDK's ShareActionSheet: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp.meeting.actionsheet;

import androidx.fragment.app.FragmentManager;

public class ShareActionSheet {
    public static void dismiss(FragmentManager fragmentManager) {}
    public static void show(FragmentManager fragmentManager) {}
}
