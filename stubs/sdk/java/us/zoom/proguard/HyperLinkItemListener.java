// Stand-in for the meeting SDK's HyperLinkItemListener: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.View;

public interface HyperLinkItemListener {
    void onDelete(View view, HyperLinkItemEntry item, int position);
}
