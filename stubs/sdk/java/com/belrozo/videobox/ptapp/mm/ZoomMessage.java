// Stand-in for the meeting SDK's ZoomMessage: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.view.mm.MMZoomFile;
import java.util.List;

public class ZoomMessage {
    public boolean IsDeletedThread() { return false; }
    public boolean couldReallySupport() { return false; }
    public List<MMZoomFile> getAllMMZoomFiles() { return null; }
    public CharSequence getBody() { return null; }
    public ZoomMessage.FileTransferInfo getFileTransferInfo(long l) { return null; }
    public Object getGiphyID() { return null; }
    public String getGroupID() { return null; }
    public Object getMeetChatSenderUserGUID() { return null; }
    public String getMessageID() { return null; }
    public int getMessageType() { return 0; }
    public int getPMCUnsupportMessageType() { return 0; }
    public String getPicturePreviewPath(int i) { return null; }
    public IMProtos.ScheduleMeetingInfo getScheduleMeetingInfo() { return null; }
    public Object getSenderName() { return null; }
    public long getServerSideTime() { return 0L; }

    public static class FileTransferInfo {
        public int state;
    }

    public static class FileID {
        public Object fileIndex;
        public Object fileWebID;
    }
}
