// Stand-in for the meeting SDK's IPBXMessageDataAPI: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.sip.server;

public class IPBXMessageDataAPI {
    public boolean isMyself(String jid) { return false; }
}
