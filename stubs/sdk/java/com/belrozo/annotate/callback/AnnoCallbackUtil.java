// Stand-in for the meeting SDK's AnnoCallbackUtil: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.callback;

import android.graphics.Bitmap;
import com.belrozo.annotate.protos.AnnotationProtos;

public class AnnoCallbackUtil {
    public static void addToCache(String s, Bitmap bitmap) {}
    public static void clearDiskCache() {}
    public static CharSequence getCharSequenceFromMMMessageItem(boolean flag, String s, AnnotationProtos.CDCTextInfo cDCTextInfo) { return null; }
    public static int[] getThumbnailSize() { return null; }
    public static void onExportSingleDone(boolean flag) {}
    public static void onPageSnapshotUpdate(long l, Bitmap bitmap) {}
    public static void updatePageIdList(long[] ls) {}
    public static void updateSinglePageStatus(long l, int i) {}
}
