// Stand-in for the meeting SDK's MessageInfoUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.view.mm.MMZoomFile;

public class MessageInfoUtil {
    public static void appendCardToCompose(byte[] bs) {}
    public static void composeText(boolean flag, String s) {}
    public static MMZoomFile createMMZoomFile(MMFileContentMgr mMFileContentMgr, String s, String s2, long l, String s3, ZoomInstance zoomInstance) { return null; }
    public static String getChatContext(Object o, String s, String s2, String s3) { return null; }
    public static String getChatMessage(Object o, String s, String s2) { return null; }
    public static String getChatMessageType(Object o, String s, String s2) { return null; }
    public static boolean isFileAllowed(String s, ZoomInstance zoomInstance) { return false; }
    public static void setChatContext(Object o, String s, String s2, String s3) {}
}
