// Stand-in for the meeting SDK's ConfUserHolder: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;

public class ConfUserHolder {
    public static ConfUserHolder.ConfInst getConfInst() { return null; }
    public static boolean isViewOnlyUser() { return false; }

    public static class ConfInst {
        public CmmUser getMyself() { return null; }
        public int[] getUnreadChatMessageIndexes() { return null; }
        public ConfAppProtos.CmmWaitingRoomSplashData getWaitingRoomSplashData() { return null; }
        public boolean isPutInWRByManual() { return false; }
        public void notifyPTStartLogin(String s) {}
        public void requestToDownloadWaitingRoomVideo() {}
    }
}
