// Stand-in for the meeting SDK's ChatTipInfo: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.util.List;

public class ChatTipInfo {
    public ChatTipInfo(String text, int type) {}
    public ChatTipInfo(String text, int type, List<NewFeatureIcon> icons) {}
}
