// Stand-in for the meeting SDK's ZoomBuddySearchData: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

public class ZoomBuddySearchData {
    public ZoomBuddy getBuddyAt(int i) { return null; }
    public int getBuddyCount() { return 0; }
    public String getSearchKey() { return null; }
}
