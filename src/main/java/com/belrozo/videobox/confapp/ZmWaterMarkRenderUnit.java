/*
 * Keeps one watermark picture attached to a render unit. showWaterMarkNew(show, refresh) takes one
 * of three paths. When shown with no stored handle, it builds a bitmap sized to the unit, uploads
 * it with addPic under index 17 and stores the returned handle in mPiWaterMarkNew. When shown with
 * a stored handle, it only repositions that picture with movePic2. When hidden, it removes the
 * picture with removePic. Nothing happens while mVideoScene is null or the unit is destroyed, and
 * all three calls use mRenderInfo and the session manager that subclasses supply.
 */
package com.belrozo.videobox.confapp;

import android.graphics.Bitmap;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.AbsVideoScene;
import us.zoom.proguard.ConfContextHolder;
import us.zoom.proguard.RenderUnitPics;
import us.zoom.proguard.SignLanguageHelper;
import us.zoom.proguard.ZmAbsRenderUnit;

public abstract class ZmWaterMarkRenderUnit<T> extends ZmAbsRenderUnit<T> {
    private String TAG = "ZmWaterMarkRenderUnit";
    /**
     * Only updateUnitInfoWaterMark reads this flag; showWaterMarkNew itself never checks it, so
     * direct show calls ignore it.
     */
    protected boolean mCanShowWaterMarkNew = false;
    /**
     * Non-null only after an addPic returned a non-zero handle and before a successful removePic;
     * hasWaterMarkNew tests exactly this.
     */
    protected RenderUnitPics.PicItem mPiWaterMarkNew;
    /**
     * Passed unchanged to every addPic, removePic and movePic2 call; this class never assigns it.
     */
    protected long mRenderInfo;
    protected AbsVideoScene mVideoScene;

    public ZmWaterMarkRenderUnit(int unitType) {
        super(unitType);
    }

    protected boolean hasWaterMarkNew() {
        return this.mPiWaterMarkNew != null;
    }

    @Override
    public void removeUser() {
        // Detaching a user hides the watermark, and the stored handle is cleared only if removePic
        // succeeds.
        showWaterMarkNew(false);
    }

    public void setCanShowWaterMarkNew(boolean canShow) {
        setCanShowWaterMarkNew(canShow, false);
    }

    @Override
    public void setUser(int instType, long userId) {
        super.setUser(instType, userId);
    }

    protected void showWaterMarkNew(boolean show) {
        showWaterMarkNew(show, false);
    }

    protected void updateUnitInfoWaterMark(boolean changed) {
        // The handle is nulled first, so the following show(false) returns without removing
        // anything. The old picture is instead removed inside the create path, just before the new
        // addPic. The result is a bitmap rebuilt at the current getWidth and getHeight rather than
        // a move of the old one.
        if (changed && this.mCanShowWaterMarkNew && hasWaterMarkNew()) {
            this.mPiWaterMarkNew = null;
            showWaterMarkNew(false);
            showWaterMarkNew(true);
        }
    }

    /**
     * With refresh false only the flag changes, and it takes effect at the next
     * updateUnitInfoWaterMark; with refresh true the watermark is also shown or hidden at once.
     */
    public void setCanShowWaterMarkNew(boolean canShow, boolean refresh) {
        this.mCanShowWaterMarkNew = canShow;
        if (refresh) {
            showWaterMarkNew(canShow, refresh);
        }
    }

    protected void showWaterMarkNew(boolean show, boolean refresh) {
        if (this.mVideoScene != null && !this.mIsDestroyed) {
            // Showing needs a valid user, while hiding goes ahead even without one.
            if (!show || isValidUser()) {
                // Hiding when no watermark is stored does nothing.
                if (show || this.mPiWaterMarkNew != null) {
                    T sessionMgr = getSessionMgr();
                    if (sessionMgr == null) {
                        ZMLog.e(this.TAG, "showWaterMarkNew: sessionMgr is null", new Object[0]);
                    } else if (!show) {
                        // A failed removal keeps the handle, so a later hide call tries again.
                        if (removePic(sessionMgr, this.mRenderInfo, 17)) {
                            this.mPiWaterMarkNew = null;
                        }
                        ZMLog.i(this.TAG, "showWaterMarkNew, remove", new Object[0]);
                    } else {
                        RenderUnitPics.PicItem picItem = this.mPiWaterMarkNew;
                        if (picItem == null) {
                            // A null bitmap aborts with the state unchanged.
                            Bitmap bitmap = SignLanguageHelper.createWaterMarkBitmap(getWidth(), getHeight());
                            if (bitmap == null) {
                                return;
                            }
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // Clears whatever is still under index 17, such as the picture left
                            // behind by updateUnitInfoWaterMark, before adding the new one.
                            removePic(sessionMgr, this.mRenderInfo, 17);
                            long dataHandle = 0;
                            IDefaultConfContext confContext = ConfContextHolder.getInstance().getDefaultConfContext();
                            // Cover type 1 insets the watermark by 32 px.
                            if (confContext == null || confContext.getWaterMarkerCoverType() != 1) {
                                // For a 400x300 bitmap this passes 0, 0, 400, 300; with cover type
                                // 1 the next branch passes 32, 32, 368, 268.
                                dataHandle = addPic(sessionMgr, this.mRenderInfo, 17, bitmap, 255, 0, 0, 0, width, height);
                            } else {
                                dataHandle = addPic(sessionMgr, this.mRenderInfo, 17, bitmap, 255, 0, 32, 32, width - 32, height - 32);
                            }
                            // A zero handle leaves mPiWaterMarkNew null, so the next show attempts
                            // creation again.
                            if (dataHandle != 0) {
                                this.mPiWaterMarkNew = new RenderUnitPics.PicItem(dataHandle, bitmap.getWidth(), bitmap.getHeight());
                            }
                            // The bitmap is recycled on every path after addPic; the PicItem holds
                            // only the handle and the size read beforehand.
                            bitmap.recycle();
                            ZMLog.i(this.TAG, "showWaterMarkNew, addPic dataHandle=%d", Long.valueOf(dataHandle));
                            return;
                        }
                        // An existing picture is never rebuilt here, only moved using its stored
                        // size, so a changed unit size is handled only by updateUnitInfoWaterMark.
                        int picWidth = picItem.width;
                        int picHeight = picItem.height;
                        IDefaultConfContext confContext = ConfContextHolder.getInstance().getDefaultConfContext();
                        if (confContext == null || confContext.getWaterMarkerCoverType() != 1) {
                            movePic2(sessionMgr, this.mRenderInfo, 17, 0, 0, picWidth, picHeight);
                        } else {
                            movePic2(sessionMgr, this.mRenderInfo, 17, 32, 32, picWidth - 32, picHeight - 32);
                        }
                        ZMLog.i(this.TAG, "showWaterMarkNew, movePic2", new Object[0]);
                    }
                }
            }
        }
    }
}
