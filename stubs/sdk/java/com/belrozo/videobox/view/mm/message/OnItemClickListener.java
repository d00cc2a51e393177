// Stand-in for the meeting SDK's OnItemClickListener: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm.message;

import com.belrozo.videobox.view.mm.MMZoomFile;

public interface OnItemClickListener {
    default void onFileAction(MMZoomFile mMZoomFile) {}
    default void onFileClick(MMZoomFile mMZoomFile) {}
}
