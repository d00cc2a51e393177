// Stand-in for the meeting SDK's ZmOnItemClickListener: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.View;

public interface ZmOnItemClickListener {
    default void onItemClick(ZmBaseRecyclerAdapter<?, ?> zmBaseRecyclerAdapter, View view, int i) {}
}
