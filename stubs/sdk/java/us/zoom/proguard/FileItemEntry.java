// Stand-in for the meeting SDK's FileItemEntry: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.view.mm.MMFilePreSendView;

public class FileItemEntry extends BaseItemEntry {
    private final PreSendFileInfo fileInfo;
    private final MMFilePreSendView.IClickListener clickListener;
    public FileItemEntry(PreSendFileInfo fileInfo, MMFilePreSendView.IClickListener clickListener) { this.fileInfo = fileInfo; this.clickListener = clickListener; }
    public PreSendFileInfo getFileInfo() { return fileInfo; }
    public MMFilePreSendView.IClickListener getClickListener() { return clickListener; }
}
