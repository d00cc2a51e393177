// Stand-in for the meeting SDK's JoinChannelDialog: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

public class JoinChannelDialog {
    public static void show(FragmentManager fm, String sessionId, String groupName, String requestKey, int source) {}
}
