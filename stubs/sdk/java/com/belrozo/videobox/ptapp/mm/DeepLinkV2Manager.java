// Stand-in for the meeting SDK's DeepLinkV2Manager: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

public class DeepLinkV2Manager {
    public boolean isZoomLink(String link) { return false; }
    public void makeLink(String sessionId, String messageId, long serverTime) {}
    public void sendExternalInviteLinkRequest(String sessionId, long ttl) {}
    public void sendResetInviteLinkRequest(String sessionId, long ttl) {}
    public boolean isLinkingEnable(String sessionId, Object messageTime, long serverSideTime) { return false; }
    public void setNotifyRequestHandler() {}
    public String approveJoinRequest(String s, String s2, Object o) { return null; }
    public String decodeLink(String s) { return null; }
    public String denyJoinRequest(String s, String s2, Object o) { return null; }
    public void followLink(String s) {}
}
