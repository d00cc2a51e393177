// Stand-in for the meeting SDK's MeetingMessengerInstance: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.model.msg;

import us.zoom.proguard.ZoomInstance;

public class MeetingMessengerInstance {
    public static ZoomInstance getInstance() { return null; }
}
