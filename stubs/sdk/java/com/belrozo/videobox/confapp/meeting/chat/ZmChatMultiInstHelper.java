// Stand-in for the meeting SDK's ZmChatMultiInstHelper: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp.meeting.chat;

import com.belrozo.videobox.confapp.CmmUser;

public class ZmChatMultiInstHelper {
    public static ZmChatMultiInstHelper getInstance() { return null; }
    public CmmUser getMyself() { return null; }
}
