// Stand-in for the meeting SDK's SimpleZoomMessengerUIListener: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.ptapp.mm.GroupAction;
import us.zoom.proguard.ZoomInstance;

public class SimpleZoomMessengerUIListener implements IZoomMessengerUIListener {
    public void Indicate_DownloadGIFFromGiphyResultIml(int result, String reqID, String url, String localPath, String sessionID, String giphyID) {}
    public void Indicate_EditMessageResultIml(String actionOwner, String sessionId, String guid, long msgTime, long serverTime, boolean result, ZoomInstance messengerInst) {}
    public void Indicate_RevokeMessageResult(String actionOwner, String sessionId, String guid, String recallMsgId, long svr, long threadSvr, boolean result, java.util.List<String> fileIds, android.os.Bundle extras, ZoomInstance messengerInst) {}
    public void Notify_CloseReminder(IMProtos.ReminderInfo reminder, boolean closedByAnotherDevice) {}
    public void Notify_ReminderExpire(IMProtos.ReminderInfo reminder) {}
    public void Notify_ReminderUpdateUnread(int unread) {}
    public void Notify_SyncReminderMessages(String reqId) {}
    public void Notify_FetchHistoryMessagesByIDExpress(String requestId, String sessionId, java.util.List<String> msgIdList) {}
    public void indicate_BuddyBlockedByIB(java.util.List<String> jids) {}
    public void notify_StarMessageDataUpdate() {}
    public void onConfirmFileDownloaded(String sessionId, String messageId, long fileIndex, int result) {}
    public void onConfirmPreviewPicFileDownloaded(String sessionId, String messageId, long fileIndex, int result) {}
    public void onIndicateInfoUpdatedWithJID(String jid) {}
    public void onNotify_ChatSessionUpdate(String sessionId) {}
    public void Notify_SetReminder(IMProtos.ReminderInfo reminder, int event, boolean setByAnotherDevice) {}
    public void onGroupAction(int result, GroupAction action, String msgId, ZoomInstance messengerInst) {}
}
