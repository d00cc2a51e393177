// Stand-in for the meeting SDK's OnListItemClickListener: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.View;

public class OnListItemClickListener {
    public void onItemClick(BaseListAdapter<?, ?> baseListAdapter, View view, int i) {}
}
