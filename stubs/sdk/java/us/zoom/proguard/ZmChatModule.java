// Stand-in for the meeting SDK's ZmChatModule: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import us.zoom.core.model.ZmMainboardType;

public class ZmChatModule extends ChatModule {
    public ZmChatModule(ZmMainboardType zmMainboardType) {}
}
