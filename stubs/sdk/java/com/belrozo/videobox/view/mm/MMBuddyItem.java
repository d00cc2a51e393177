// Stand-in for the meeting SDK's MMBuddyItem: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm;

public class MMBuddyItem {
    public String getBuddyJid() { return null; }
    public String getItemId() { return null; }
}
