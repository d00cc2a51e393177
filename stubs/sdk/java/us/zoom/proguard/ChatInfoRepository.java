// Stand-in for the meeting SDK's ChatInfoRepository: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.deeplink.DeepLinkSessionAccessStatus;
import com.belrozo.videobox.listener.CallbackResult;
import java.util.function.BiConsumer;

public interface ChatInfoRepository {
    default void checkJoinAccess(String s, BiConsumer<Object, CallbackResult> biConsumer) {}
    default void checkMessageExists(String s, String s2, long l, BiConsumer<Boolean, Object> biConsumer) {}
    default void checkSessionAccess(String s, BiConsumer<DeepLinkSessionAccessStatus, Object> biConsumer) {}
}
