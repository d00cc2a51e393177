// Stand-in for the meeting SDK's ZoomChatSession: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

public class ZoomChatSession {
    public ZoomMessage getMessageByXMPPGuid(String guid) { return null; }
    public ZoomMessage getMessageByServerTime(long svrTime, boolean b) { return null; }
    public void downloadPreviewAttachmentForMessage(String msgId) {}
    public void starMessage(String msgId) {}
    public void discardStarMessageForStarred(String msgId) {}
    public void sendAddonCommand(String addonId, String payload) {}
    public void checkAutoDownloadForMessage(String s) {}
    public void deleteLocalMessage(String s) {}
    public boolean editMessageByXMPPGuid(String s, Object o, int i) { return false; }
    public ZoomMessage getMessageById(String s) { return null; }
    public ZoomGroup getSessionGroup() { return null; }
    public Object getSessionId() { return null; }
    public boolean isGroup() { return false; }
    public boolean isMessageMarkUnread(Object o) { return false; }
    public boolean revokeMessageByXMPPGuid(String s) { return false; }
}
