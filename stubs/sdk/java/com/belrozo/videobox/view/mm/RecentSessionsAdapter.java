// Stand-in for the meeting SDK's RecentSessionsAdapter: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm;

import android.os.Bundle;

public class RecentSessionsAdapter {
    public void refreshAfterRestore() {}
    public void refreshVisibleItems() {}
    public void restoreState(Bundle bundle) {}
    public void saveState(Bundle bundle) {}
    public void tryLoadMore() {}
}
