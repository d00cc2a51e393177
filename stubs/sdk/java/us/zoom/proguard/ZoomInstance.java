// Stand-in for the meeting SDK's ZoomInstance: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.ptapp.ThreadDataUI;
import com.belrozo.videobox.ptapp.TranslationMgrUI;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.SearchMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMZoomFile;

public class ZoomInstance implements AppInstance {
    public MessengerInstance.UIListenerMgr getMessengerUIListenerMgr() { return new MessengerInstance.UIListenerMgr(); }
    public com.belrozo.videobox.ptapp.mm.ZoomMessageTemplate getZoomMessageTemplate() { return null; }
    public boolean isRichTextEnable() { return false; }
    public boolean isFileTransferDisabled() { return false; }
    public int getFileTransferRestriction() { return 0; }
    public boolean isEnableRecordVideoMessage() { return false; }
    public ZoomInstance.BuddyRepository getBuddyRepository() { return null; }
    public MMZoomFile getMMZoomFile(String s, String s2, Object o, Object o2) { return null; }
    public ZoomInstance.Messenger getMessenger() { return null; }
    public SearchMgr getSearchMgr() { return null; }
    public ThreadDataUI getThreadDataUI() { return null; }
    public MMFileContentMgr getZoomFileContentMgr() { return null; }
    public ZoomMessenger getZoomMessenger() { return null; }
    public boolean isCanChat(String s) { return false; }
    public boolean isEnableMyNotes() { return false; }
    public int isFileAllowDownloadInChat(Object o, Object o2, long l, String s) { return 0; }
    public boolean isMyself(Object o) { return false; }
    public void register(TranslationMgrUI translationMgrUI) {}

    public static class BuddyRepository {
        public ZmBuddyMetaInfo getBuddyByEmail(String s) { return null; }
        public ZmBuddyMetaInfo getBuddyByJid(Object o) { return null; }
    }

    public static class Messenger {
        public ZmBuddyMetaInfo getBuddyByJid(Object o) { return null; }
    }
}
