// Stand-in for the meeting SDK's ZmPTApp: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.common.user.PTUserProfile;

public class ZmPTApp {
    public static ZmPTApp getInstance() { return null; }
    public ZmPTApp.LoginApp getLoginApp() { return null; }

    public static class LoginApp {
        public PTUserProfile getCurrentUserProfile() { return null; }
        public void getInAppSubscriptions() {}
    }
}
