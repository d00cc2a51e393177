// Stand-in for the meeting SDK's DeepLinkChatHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.ZMsgProtos;

public class DeepLinkChatHelper {
    public static ZMsgProtos.ChatEntityInfo buildChatEntityInfo(ZoomInstance zoomInstance, String s) { return null; }
    public static ZMsgProtos.ChatMessageEntityInfo buildChatMessageEntityInfo(ZoomInstance zoomInstance, String s, String s2) { return null; }
    public static void reportDeepLinkClick(ZoomInstance zoomInstance, boolean flag, boolean flag2, ZMsgProtos.ChatEntityInfo chatEntityInfo, ZMsgProtos.ChatMessageEntityInfo chatMessageEntityInfo) {}
}
