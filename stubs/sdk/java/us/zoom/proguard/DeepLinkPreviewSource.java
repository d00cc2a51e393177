// Stand-in for the meeting SDK's DeepLinkPreviewSource: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.listener.CallbackResult;
import java.util.function.BiConsumer;

public class DeepLinkPreviewSource {
    public void addListener(DeepLinkListener listener) {}
    public void removeListener(DeepLinkListener listener) {}
    public boolean isConnected() { return false; }
    public void requestJoin(String sessionId, BiConsumer<Integer, CallbackResult> callback) {}
    public void requestJoinByLink(String uuid, String sessionId, String linkId, BiConsumer<Integer, CallbackResult> callback) {}
    public void launchUrl(String url) {}
    public boolean isSupportDeepLinkRequestJoining() { return false; }
    public boolean isSupportDeepLinkPreview() { return false; }
}
