// Stand-in for the meeting SDK's ChatInfoRepository: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.deeplink.DeepLinkSessionAccessStatus;
import com.belrozo.videobox.listener.CallbackResult;
import java.util.function.BiConsumer;

public interface ChatInfoRepository {
    default void requestMessageInfo(String sessionId, String messageId, long serverTime, BiConsumer<DeepLinkChannelInfo, CallbackResult> callback) {}
    default void querySession(String sessionId, BiConsumer<String, CallbackResult> callback) {}
    default void updateSession(String sessionId) {}
    default boolean isInitialized() { return false; }
    default boolean verifyUser(String sessionId) { return false; }
    default void fetchSessionInfo(String sessionId, BiConsumer<DeepLinkSessionInfo, CallbackResult> callback) {}
    default boolean isGroupSession(String sessionId) { return false; }
    default com.belrozo.videobox.ptapp.mm.ZoomBuddy getBuddy(String sessionId) { return null; }
    default void checkMessageExist(String sessionId, String messageId, long serverTime, BiConsumer<Boolean, CallbackResult> callback) {}
    default boolean insertJoinRequestMessage(int type, String groupId, String msgId, String actor, long tm, long svrTm, long prevTm, String text) { return false; }
    default boolean insertJoinApprovedMessage(int type, String groupId, String msgId, String actor, long tm, long svrTm, long prevTm, String text) { return false; }
    default boolean notifyChannelMemberEvent(int type, String groupId, String msgId, String actor, long tm, long svrTm, long prevTm, String text) { return false; }
    default boolean notifyGroupEvent(int type, String groupId, String msgId, String actor, long tm, long svrTm, long prevTm, String text) { return false; }
    default void checkJoinAccess(String s, BiConsumer<Object, CallbackResult> biConsumer) {}
    default void checkMessageExists(String s, String s2, long l, BiConsumer<Boolean, Object> biConsumer) {}
    default void checkSessionAccess(String s, BiConsumer<DeepLinkSessionAccessStatus, CallbackResult> biConsumer) {}
}
