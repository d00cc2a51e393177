// Stand-in for the meeting SDK's PTBuddyHelper: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

public class PTBuddyHelper {
    public PTBuddyHelper(long l) {}
}
