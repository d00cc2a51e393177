// Stand-in for the meeting SDK's ZoomMessageTemplate: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

public class ZoomMessageTemplate {
    public void clearWebhookCallbackID() {}
    public void sendShortcutCommand(String robotJid, String sessionId, String threadId, String actionId, String payload, String messageId, String label, int actionType, String extra) {}
    public void sendButtonCommand(String robotJid, String sessionId, String messageId, String actionId, String value, String extra) {}
    public ZoomMessageTemplate(long l) {}
}
