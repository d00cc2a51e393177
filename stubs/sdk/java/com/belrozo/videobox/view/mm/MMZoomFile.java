// Stand-in for the meeting SDK's MMZoomFile: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm;

import us.zoom.proguard.ZoomInstance;

public class MMZoomFile {
    public String getAttachmentPreviewPath() { return null; }
    public int getFileIndex() { return 0; }
    public String getFileName() { return null; }
    public int getFileType() { return 0; }
    public String getWebID() { return null; }
    public boolean isRestrictionDownload(ZoomInstance zoomInstance) { return false; }
}
