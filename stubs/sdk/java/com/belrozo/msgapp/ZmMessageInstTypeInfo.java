// Stand-in for the meeting SDK's ZmMessageInstTypeInfo: only what the SDK sources here use, plain defaults.
package com.belrozo.msgapp;

public class ZmMessageInstTypeInfo {
    public int getChatType() { return 0; }
}
