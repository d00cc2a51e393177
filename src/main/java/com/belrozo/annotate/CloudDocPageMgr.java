/*
 * Keeps the thumbnail page list, the cached page bitmaps and the on-disk page images in step with
 * the annotation controller. A full page list comes in two ways. updatePageIdList asks the
 * controller for each id's status, and requestShowPageSnapshot reads the controller's page infos
 * and asks for snapshots. Both feed updatePageList, which drops the bitmaps and disk files of
 * vanished pages and rebuilds mLocalPages. onPageSnapshotUpdate and updateSinglePageStatus patch
 * one entry in place. Every change ends in requestRefreshUI, which posts one main-thread runnable
 * that publishes mLocalPages to the view model's live data.
 */
package com.belrozo.annotate;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.belrozo.annotate.data.AnnoPageBitmapInfos;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfLiveData;
import us.zoom.proguard.IndexLogFormatter;
import us.zoom.proguard.PageIdLogFormatter;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.StringFormatter;

public class CloudDocPageMgr implements ZmAnnotationInstance.IAnnoModule {
    private static final String TAG = "Annotate_Log_ZmCloudWhiteboardPageMgr";

    /**
     * Bound to the main looper, so refreshUIRunnable runs on the main thread, where the live data
     * value is set.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the pages in the order of the last list received. updatePageList replaces it
     * wholesale, the single-page callbacks patch it in place, and it is the object handed to the
     * UI.
     */
    private final ArrayList<AnnoNewPageInfo> mLocalPages = new ArrayList<>();
    private final AnnoPageBitmapInfos mAnnoPageBitmapInfos = new AnnoPageBitmapInfos();

    /**
     * Publishes the page list. When there is no view model or no live data yet it returns
     * silently, and nothing is shown until a later request succeeds.
     */
    private final Runnable refreshUIRunnable = new Runnable() {
        @Override
        public void run() {
            final ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
            if (viewModel == null) {
                return;
            }
            ConfLiveData liveData = viewModel.getAnnoNewUpdatePageList();
            if (liveData == null) {
                return;
            }
            // Hands over mLocalPages itself; no copy is made here.
            liveData.setValue(mLocalPages);
        }
    };

    /**
     * Returns the controller's full page list, or null when there is no annotation instance or no
     * pages. As a side effect it asks for a snapshot of each page whose status is 1, using a
     * 1-based position. For pages [A status 1, B status 0, C status 1] it calls getPageSnapshot(1)
     * and getPageSnapshot(3), and still returns all three infos.
     */
    @Nullable
    private List<AnnotationProtos.AnnoWbPageInfo> getPageSnapshot() {
        ZmAnnotationInstance annoInstance = ZmAnnotationMgr.getInstance();
        if (null == annoInstance) {
            return null;
        }
        ZMLog.i(TAG, "getPageSnapshot");
        AnnoUIControllerMgr annoUIControllerMgr = annoInstance.getAnnoUIControllerMgr();

        List<AnnotationProtos.AnnoWbPageInfo> pageInfos = annoUIControllerMgr.getPageInfoList();
        if (pageInfos == null || pageInfos.isEmpty()) {
            return null;
        }

        for (int i = 0; i < pageInfos.size(); i++) {
            AnnotationProtos.AnnoWbPageInfo pageInfo = pageInfos.get(i);
            if (pageInfo != null && pageInfo.getPageStatus() == 1) {
                annoUIControllerMgr.getPageSnapshot(i + 1);
            }
        }
        return pageInfos;
    }

    @MainThread
    private void requestRefreshUI() {
        // Removing before posting collapses several requests made in the same main-loop turn into
        // one publish. For example, updatePageList followed by two snapshot updates yields a
        // single setValue.
        mHandler.removeCallbacks(refreshUIRunnable);
        mHandler.post(refreshUIRunnable);
    }

    @MainThread
    private void updatePageList(List<Pair<Long, Integer>> list) {
        for (Pair<Long, Integer> arr : list) {
            ZMLog.i(TAG, StringBuilderFactory.create("onUpdatePageList pageIdArr=").append(arr.toString()).toString());
        }
        //INFO: Delete Page Begin
        for (AnnoNewPageInfo pageInfo : this.mLocalPages) {
            // An old page counts as deleted unless some incoming pair carries its id. This pass
            // walks the old list, which is why it must run before the clear below.
            boolean deleted = true;
            for (Pair<Long, Integer> l : list) {
                if (l.first == pageInfo.getPageId()) {
                    deleted = false;
                    break;
                }
            }
            if (deleted) {
                this.mAnnoPageBitmapInfos.removeAnnoPageBitmap(pageInfo.getPageId());
                //Delete Disk Image
                CloudDocDiskCacheHelper.deletePage(String.valueOf(pageInfo.getPageId()));
            }
        }
        //INFO: Delete Page End

        //INFO: RefreshUI Begin
        this.mLocalPages.clear();
        // New page objects are built for every pair, so a status set earlier through
        // updateSinglePageStatus is replaced by the status in the pair. Each file name is the page
        // id plus ".png".
        ArrayList<String> pageNameList = new ArrayList<>();
        for (Pair<Long, Integer> pair : list) {
            this.mLocalPages.add(new AnnoNewPageInfo(pair.first, pair.second));
            pageNameList.add(pair.first + ".png");
        }
        CloudDocDiskCacheHelper.updatePages(pageNameList);
        requestRefreshUI();
        //INFO: RefreshUI End
    }

    public AnnoPageBitmapInfos getAnnoPageBitmapInfos() {
        return mAnnoPageBitmapInfos;
    }

    public void onExportSingleDone(boolean success) {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        if (instance.getZmAnnoListener() == null) {
            return;
        }
        instance.getZmAnnoListener().onExportSingleDone(success);
    }

    /**
     * Ignored while no page list is known or the bitmap is null. Otherwise the bitmap is cached
     * under pageId even when that id is not in mLocalPages. In that case index stays -1, and the
     * refresh is still requested.
     */
    public void onPageSnapshotUpdate(long pageId, Bitmap bitmap) {
        ZMLog.i(TAG, PageIdLogFormatter.format("onPageSnapshotUpdate pageId=", pageId));
        if (this.mLocalPages.isEmpty() || bitmap == null) {
            return;
        }

        this.mAnnoPageBitmapInfos.putAnnoPageBitmap(pageId, bitmap);

        int index = -1;
        for (int i = 0; i < this.mLocalPages.size(); i++) {
            AnnoNewPageInfo pageInfo = this.mLocalPages.get(i);
            if (pageInfo != null && pageId == pageInfo.getPageId()) {
                pageInfo.onBitmapChange();
                index = i;
                break;
            }
        }
        ZMLog.i(TAG, IndexLogFormatter.format("updatePage index=", index));
        requestRefreshUI();
    }

    @Override
    public void release() {
        // Drops the cached bitmaps and any pending publish; mLocalPages is left as it is.
        this.mAnnoPageBitmapInfos.clear();
        this.mHandler.removeCallbacks(this.refreshUIRunnable);
    }

    /**
     * Rebuilds the list from the controller's page infos, skipping null entries. When
     * getPageSnapshot returns null, the empty list makes updatePageList delete every known page's
     * bitmap and disk image.
     */
    public void requestShowPageSnapshot() {
        List<AnnotationProtos.AnnoWbPageInfo> pageInfos = getPageSnapshot();
        ArrayList<Pair<Long, Integer>> localPageIds = new ArrayList<>();
        if (pageInfos != null) {
            for (int i = 0; i < pageInfos.size(); i++) {
                AnnotationProtos.AnnoWbPageInfo pageInfo = pageInfos.get(i);
                if (pageInfo != null) {
                    localPageIds.add(new Pair<>(pageInfo.getPageId(), pageInfo.getPageStatus()));
                }
            }
        }
        updatePageList(localPageIds);
    }

    /**
     * Returns without any change when no annotation instance exists. A null array becomes an empty
     * list and so clears all pages. Each id's status is looked up from the controller one by one.
     */
    public void updatePageIdList(long[] pageIdArr) {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        ArrayList<Pair<Long, Integer>> list = new ArrayList<>();
        if (pageIdArr != null) {
            for (int i = 0; i < pageIdArr.length; i++) {
                long pageId = pageIdArr[i];
                int pageStatus = instance.getAnnoUIControllerMgr().getWbPageStatus(pageId);
                list.add(new Pair<>(pageId, pageStatus));
            }
        }
        updatePageList(list);
    }

    /**
     * Sets the status of the first entry with this id in place. An unknown id leaves index at -1
     * but still triggers a refresh.
     */
    public void updateSinglePageStatus(long pageId, int status) {
        if (this.mLocalPages.isEmpty()) {
            return;
        }
        int index = -1;
        for (int i = 0; i < this.mLocalPages.size(); i++) {
            AnnoNewPageInfo pageInfo = this.mLocalPages.get(i);
            if (pageInfo != null && pageId == pageInfo.getPageId()) {
                pageInfo.setWbPageStatus(status);
                index = i;
                break;
            }
        }
        ZMLog.i(TAG, StringFormatter.format("updatePageState index=", index, " status=", status));
        requestRefreshUI();
    }
}
