// Stand-in for the meeting SDK's AsyncRespondShareLinkEvent: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.event;

public class AsyncRespondShareLinkEvent {
    public int rspCode;
    public int shareRole;
    public int shareScope;
    public String shareURL;
    public AsyncRespondShareLinkEvent(int i, String s, int i2, int i3) {}
}
