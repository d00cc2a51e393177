// Stand-in for the meeting SDK's DeepLinkListener: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.msgapp.model.ChatProtEventType;
import com.belrozo.msgapp.model.UrlLaunchErrorCode;

public interface DeepLinkListener {
    void onLaunchResult(ChatProtEventType type, DeepLinkParams params, UrlLaunchErrorCode code);
}
