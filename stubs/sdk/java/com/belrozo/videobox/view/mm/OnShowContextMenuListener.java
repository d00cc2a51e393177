// Stand-in for the meeting SDK's OnShowContextMenuListener: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm;

public interface OnShowContextMenuListener {
}
