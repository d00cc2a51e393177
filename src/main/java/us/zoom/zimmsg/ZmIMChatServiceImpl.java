/*
 * Implements the IM chat service by passing most calls straight to static helpers, adding the
 * value from ZmAppContext.get() where the helper takes one. The only state is one chat module,
 * created lazily by createModule and reused after that. registerUI and unRegisterUI depend on that
 * module, so createModule must run first or they return false.
 */
package us.zoom.zimmsg;

import java.util.Map;

import us.zoom.core.interfaces.IModule;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.module.api.chat.IIMChatService;
import us.zoom.proguard.ConfLeaveHelper;
import us.zoom.proguard.CalendarHelper;
import us.zoom.proguard.ZmAppContext;
import us.zoom.proguard.ZmMessage;
import us.zoom.proguard.LogUtil;
import us.zoom.proguard.MessageInfoUtil;
import us.zoom.proguard.ShortCutPictureUtil;
import us.zoom.proguard.ChatModule;
import us.zoom.proguard.ZmChatModule;
import us.zoom.proguard.PTDownloadEmojiHandler;

public class ZmIMChatServiceImpl implements IIMChatService {
    private static final String TAG = "ZmIMChatServiceImpl";

    /**
     * Null until createModule first runs; registerUI and unRegisterUI test it to decide whether
     * registration can proceed.
     */
    private ChatModule mChatModule;

    public ZmIMChatServiceImpl() {
    }

    @Override
    public void appendCardToComposeV2(byte[] bArr) {
        MessageInfoUtil.appendCardToCompose(bArr);
    }

    @Override
    public void composeText(boolean z, String str) {
        MessageInfoUtil.composeText(z, str);
    }

    @Override
    public IModule createModule(ZmMainboardType zmMainboardType) {
        // Later calls return the first module even if a different mainboard type is passed:
        // calling with type A and then type B yields the module built for A.
        if (this.mChatModule != null) {
            return this.mChatModule;
        }
        this.mChatModule = new ZmChatModule(zmMainboardType);
        return this.mChatModule;
    }

    @Override
    public Object createPTDownloadEmojiHandler(){
        // A new handler is built on each call; nothing is cached.
        return new PTDownloadEmojiHandler();
    }

    @Override
    public String getChatAppShortCutPicture(Object obj) {
        return ShortCutPictureUtil.getShortCutPicture(ZmAppContext.get(), obj);
    }
    @Override
    public String getChatContext(String str, String str2, String str3) {
        return MessageInfoUtil.getChatContext(ZmAppContext.get(), str, str2, str3);
    }

    @Override
    public String getChatMessage(String str, String str2) {
        return MessageInfoUtil.getChatMessage(ZmAppContext.get(), str, str2);
    }

    @Override
    public String getChatMessageType(String str, String str2) {
        return MessageInfoUtil.getChatMessageType(ZmAppContext.get(), str, str2);
    }

    @Override
    public void onCalendarStop() {
        CalendarHelper.stop();
    }

    @Override
    public boolean registerUI() {
        // Without a module there is nothing to register, so the result is false; the main-thread
        // check only writes a log line and does not change the result.
        if (this.mChatModule == null) {
            if (!ConfLeaveHelper.isMainThread()) {
                LogUtil.log("it is not called in main thread");
            }
            return false;
        }
        return this.mChatModule.register();
    }

    @Override
    public void setChatContext(String str, String str2, String str3) {
        MessageInfoUtil.setChatContext(ZmAppContext.get(), str, str2, str3);
    }

    @Override
    public void subscribeBuddyFromCalendar(Map<String, String> map) {
        CalendarHelper.subscribeBuddies(map, ZmAppContext.get());
    }

    @Override
    public boolean unRegisterUI() {
        // Mirrors registerUI: false when createModule has not run, with a log line only when
        // called off the main thread.
        if (this.mChatModule == null) {
            if (!ConfLeaveHelper.isMainThread()) {
                LogUtil.log("it is not called in main thread");
            }
            return false;
        }
        return this.mChatModule.unregister();
    }

    @Override
    public String getModuleName() {
        // The module name is the same constant used as the log tag.
        return TAG;
    }

    @Override
    public <T> void onMessageReceived(ZmMessage<T> zmMessage) {
    }
}
