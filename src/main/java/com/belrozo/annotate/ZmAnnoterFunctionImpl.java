/*
 * Answers the annotation engine's callbacks mostly by forwarding them. Disk-cache and album work
 * goes to CloudDocDiskCacheHelper. Page list, snapshot, status and export events go to the page
 * manager held by the ZmCloudDocMgr singleton. Rich-text questions go to AnnoFontStyleHelper.
 * Thumbnail size comes from app resources, the default tool colour is a fixed value, and the album
 * message is a toast.
 */
package com.belrozo.annotate;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.belrozo.annotate.callback.AnnoFunctionCallback;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.richtext.AnnoFontStyleHelper;
import com.belrozo.videobox.confapp.ZmCloudDocMgr;

import us.zoom.proguard.ResourceHelper;
import us.zoom.proguard.ToastUtil;
import us.zoom.videomeetings.R;

public class ZmAnnoterFunctionImpl implements AnnoFunctionCallback {

    @Override
    public void addToCache(String pageId, Bitmap bitmap) {
        CloudDocDiskCacheHelper.addToCache(pageId, bitmap);
    }

    @Override
    public void clearDiskCache() {
        CloudDocDiskCacheHelper.clearCache();
    }

    @Override
    public CharSequence getCharSequenceFromMMMessageItem(boolean isMe, CharSequence chatContent, AnnotationProtos.CDCTextInfo cdcTextInfo) {
        return AnnoFontStyleHelper.getCharSequenceFromMMMessageItem(isMe, chatContent, cdcTextInfo);
    }

    @Override
    public float getFitFontSizeToFillCDCText(byte[] cdcTextInfo) {
        return AnnoFontStyleHelper.getFitFontSizeToFillCDCText(cdcTextInfo);
    }

    @Override
    public void onExportSingleDone(boolean success) {
        // The page manager is looked up through ZmCloudDocMgr on every call; this class keeps no
        // reference to it.
        ZmCloudDocMgr.getInstance().getCloudWhiteboardPageMgr().onExportSingleDone(success);
    }

    @Override
    public void onPageSnapshotUpdate(long pageId, Bitmap bitmap) {
        ZmCloudDocMgr.getInstance().getCloudWhiteboardPageMgr().onPageSnapshotUpdate(pageId, bitmap);
    }

    @Override
    public boolean saveToAlbum() {
        return CloudDocDiskCacheHelper.saveToAlbum();
    }

    @Override
    public void showSaveToAlbumSuccess() {
        // Only shows the success message; the saving itself is done by saveToAlbum.
        ToastUtil.show(ResourceHelper.getString(R.string.zm_whiteboard_saved_to_album), 0, 17);
    }

    @Override
    public void updatePageIdList(long[] pageIdArr) {
        ZmCloudDocMgr.getInstance().getCloudWhiteboardPageMgr().updatePageIdList(pageIdArr);
    }

    @Override
    public void updateSinglePageStatus(long pageId, int status) {
        ZmCloudDocMgr.getInstance().getCloudWhiteboardPageMgr().updateSinglePageStatus(pageId, status);
    }

    @Override
    public int[] getThumbnailSize() {
        // Holds the width in slot 0 and the height in slot 1, both in pixels. Both stay 0 when
        // resources cannot be obtained.
        int[] wh = new int[2];
        Resources resources = ResourceHelper.getResources();
        if (resources != null) {
            wh[0] = resources.getDimensionPixelSize(R.dimen.zm_cloud_whiteboard_pages_item_width);
            wh[1] = resources.getDimensionPixelSize(R.dimen.zm_cloud_whiteboard_pages_item_height);
        }
        return wh;
    }

    @Override
    public int getDefaultToolColor() {
        return -14341584;
    }
}
