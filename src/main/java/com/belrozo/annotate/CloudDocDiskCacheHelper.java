/*
 * Keeps whiteboard page images as PNG files in the application cache directory, each named by its
 * md5 plus ".png", together with an ordered list of page names. saveToAlbum exports the listed
 * pages from that directory. Deleting, clearing, exporting and replacing the list all run under
 * the global annotate lock, and every method returns early when there is no application context.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.FileTypeUtil;
import us.zoom.proguard.ConfLogger;

/**
 * Static-only helper; all state is the shared page list.
 */
public final class CloudDocDiskCacheHelper {
    private static final String TAG = "ZmAnnotateDiskCacheHelper";

    /**
     * Access to this list is guarded by the global annotate lock in clearCache, saveToAlbum and
     * updatePages.
     */
    private static List<String> mPages = new ArrayList<>();

    /**
     * Writes the bitmap as md5 + ".png", the same name deletePage later removes; unlike the other
     * mutators, it runs without taking the lock.
     */
    public static void addToCache(String md5, Bitmap cache) {
        Context context = ZmBaseApplication.getContext();
        if (context == null) {
            ConfLogger.error("addToCache application invalid");
            return;
        }
        // The cache path is resolved from the context on every call, so writes and deletes agree
        // as long as they resolve the same path.
        AnnoUtil.saveBitmapToFile(FileTypeUtil.getCachePath(context), md5 + ".png", cache);
    }

    public static void deletePage(String md5) {
        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            Context context = ZmBaseApplication.getContext();
            if (context == null) {
                return;
            }
            // Removes only the file; the page list keeps the md5 entry.
            AnnoUtil.deleteFile(md5 + ".png", context, FileTypeUtil.getCachePath(context));
        }
    }

    public static void clearCache() {
        ZMLog.d(TAG, "clearCache: ");
        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            Context context = ZmBaseApplication.getContext();
            if (context == null) {
                return;
            }
            // Temporary files are deleted before the list is emptied, both under one lock, so no
            // export can run in between and see only one of the two.
            AnnoUtil.delWhiteboardTmp(FileTypeUtil.getCachePath(context));
            mPages.clear();
        }
    }

    /**
     * Reads mPages with no lock of its own; its only caller here, saveToAlbum, holds the global
     * lock around it.
     */
    private static boolean saveCacheToAlbum() {
        ZMLog.d(TAG, "saveCacheToAlbum: ");
        Context context = ZmBaseApplication.getContext();
        if (context == null) {
            // A missing context is reported as a failed export.
            return false;
        }
        return AnnoUtil.saveCacheToAlbum(context, FileTypeUtil.getCachePath(context), mPages);
    }

    public static boolean saveToAlbum() {
        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            return saveCacheToAlbum();
        }
    }

    /**
     * Replaces the whole list in the given order under the global lock. A null argument throws
     * at addAll after the list has already been cleared.
     */
    public static void updatePages(List<String> pages) {
        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            mPages.clear();
            mPages.addAll(pages);
        }
    }
}
