// Stand-in for the meeting SDK's ZmAnnoListener: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate;

public interface ZmAnnoListener {
    default void onExportSingleDone(boolean flag) {}
}
