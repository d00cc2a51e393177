// Stand-in for the meeting SDK's AnnoFunctionCallback: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.callback;

import android.graphics.Bitmap;
import com.belrozo.annotate.protos.AnnotationProtos;

public interface AnnoFunctionCallback {
    default void addToCache(String s, Bitmap bitmap) {}
    default void clearDiskCache() {}
    default CharSequence getCharSequenceFromMMMessageItem(boolean flag, CharSequence charSequence, AnnotationProtos.CDCTextInfo cDCTextInfo) { return null; }
    default int getDefaultToolColor() { return 0; }
    default float getFitFontSizeToFillCDCText(byte[] bs) { return 0f; }
    default int[] getThumbnailSize() { return null; }
    default void onExportSingleDone(boolean flag) {}
    default void onPageSnapshotUpdate(long l, Bitmap bitmap) {}
    default boolean saveToAlbum() { return false; }
    default void showSaveToAlbumSuccess() {}
    default void updatePageIdList(long[] ls) {}
    default void updateSinglePageStatus(long l, int i) {}
}
