// Stand-in for the meeting SDK's IIMChatService: only what the SDK sources here use, plain defaults.
package us.zoom.module.api.chat;

import java.util.Map;
import us.zoom.core.interfaces.IModule;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.proguard.ZmMessage;

public interface IIMChatService {
    default void appendCardToComposeV2(byte[] bs) {}
    default void composeText(boolean flag, String s) {}
    default IModule createModule(ZmMainboardType zmMainboardType) { return null; }
    default Object createPTDownloadEmojiHandler() { return null; }
    default String getChatAppShortCutPicture(Object o) { return null; }
    default String getChatContext(String s, String s2, String s3) { return null; }
    default String getChatMessage(String s, String s2) { return null; }
    default String getChatMessageType(String s, String s2) { return null; }
    default String getModuleName() { return null; }
    default void onCalendarStop() {}
    default <T> void onMessageReceived(ZmMessage<T> zmMessage) {}
    default boolean registerUI() { return false; }
    default void setChatContext(String s, String s2, String s3) {}
    default void subscribeBuddyFromCalendar(Map<String, String> map) {}
    default boolean unRegisterUI() { return false; }
}
