// Stand-in for the meeting SDK's OnItemClickListener: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm;

import android.view.View;

public interface OnItemClickListener {
    default void onItemClick(View view, int i) {}
}
