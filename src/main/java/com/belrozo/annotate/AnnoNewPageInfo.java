/*
 * Holds page-change information: a page id, a wbPageStatus value and a create-page flag, each set
 * through a constructor or setter. onBitmapChange flips isBitmapChanged and logs the page id.
 */
package com.belrozo.annotate;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.StringBuilderFactory;

public class AnnoNewPageInfo {
    private boolean isBitmapChanged;

    private boolean isCreatePage;

    private int wbPageStatus;

    private long mPageId;

    /**
     * Fields a constructor does not set keep Java defaults, false or 0.
     */
    public AnnoNewPageInfo(boolean flag) {
        isCreatePage = flag;
    }

    public long getPageId() {
        return mPageId;
    }

    public int getWbPageStatus() {
        return wbPageStatus;
    }

    public boolean isCreatePage() {
        return isCreatePage;
    }

    /**
     * Each call inverts the flag, so two calls return it to its previous value.
     */
    public void onBitmapChange() {
        isBitmapChanged = !isBitmapChanged;
        ZMLog.i(getClass().getName(), StringBuilderFactory.create("onBitmapChange mPageId=").append(mPageId).toString());
    }

    public void setCreatePage(boolean flag) {
        isCreatePage = flag;
    }

    public void setPageId(long pageid) {
        mPageId = pageid;
    }

    public void setWbPageStatus(int wbpagestatus) {
        wbPageStatus = wbpagestatus;
    }

    public AnnoNewPageInfo(long pageid) {
        mPageId = pageid;
    }

    public AnnoNewPageInfo(long pageid, int wbpagestatus) {
        mPageId = pageid;
        wbPageStatus = wbpagestatus;
    }
}
