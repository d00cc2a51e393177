// Stand-in for the meeting SDK's ZmNavDialog: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

public class ZmNavDialog {
    public ShareDialog getShareInviteLinkDialog(String sessionId, String link, long ttl) { return new ShareDialog(); }
    public static class ShareDialog {
        public void show(FragmentManager fm) {}
    }
}
