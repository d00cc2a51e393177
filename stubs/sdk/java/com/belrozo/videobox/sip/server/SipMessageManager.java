// Stand-in for the meeting SDK's SipMessageManager: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.sip.server;

public class SipMessageManager {
    public static SipMessageManager getInstance() { return new SipMessageManager(); }
    public IPBXMessageDataAPI getMessageDataAPI() { return null; }
}
