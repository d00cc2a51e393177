// Stand-in for the meeting SDK's MMFileContentMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

public class MMFileContentMgr {
    public MMFileContentMgr(long l) {}
    public void destroyFileObject(ZoomFile zoomFile) {}
    public ZoomFile getFileWithMsgIDAndFileIndex(String s, String s2, long l) { return null; }
    public ZoomFile getFileWithWebFileID(String s) { return null; }
}
