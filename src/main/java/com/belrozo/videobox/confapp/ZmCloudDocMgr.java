/*
 * Process-wide holder for cloud-document helpers. It lazily creates the native-facing
 * CmmCloudDocumentMgr and a font style manager, and keeps a page manager for its whole lifetime.
 * initialize registers the page manager, a new pop-up manager and the current font style manager
 * in one module list. unInitialize releases each non-null module, empties the list and drops the
 * document, pop-up and font references, so the lazy getters create fresh ones later.
 */
package com.belrozo.videobox.confapp;

import com.belrozo.annotate.CloudDocPageMgr;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.popup.CloudDocPopManager;
import com.belrozo.annotate.richtext.CloudDocFontStyleMgr;

import java.util.ArrayList;
import java.util.List;

public class ZmCloudDocMgr {
    private static final String TAG = "ZmCloudDocMgr";

    private static ZmCloudDocMgr sInstance;
    private final CloudDocPageMgr mCloudWbPagemgr = new CloudDocPageMgr();
    private final List<ZmAnnotationInstance.IAnnoModule> mIAnnoModules = new ArrayList<>();
    private CmmCloudDocumentMgr mCloudDocumentMgr;
    private CloudDocPopManager mPopManager;
    private CloudDocFontStyleMgr mAnnoFontStyleMgr = new CloudDocFontStyleMgr();

    /**
     * Created on first call and never replaced; unInitialize clears its contents but keeps this
     * instance.
     */
    public static ZmCloudDocMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ZmCloudDocMgr();
        }
        return sInstance;
    }

    public CloudDocFontStyleMgr getCloudDocFontStyleMgr() {
        if (mAnnoFontStyleMgr == null) {
            mAnnoFontStyleMgr = new CloudDocFontStyleMgr();
        }
        return mAnnoFontStyleMgr;
    }

    public CmmCloudDocumentMgr getCloudDocumentMgr() {
        if (mCloudDocumentMgr == null) {
            mCloudDocumentMgr = new CmmCloudDocumentMgr();
        }
        return mCloudDocumentMgr;
    }


    public CloudDocPageMgr getCloudWhiteboardPageMgr() {
        return mCloudWbPagemgr;
    }


    /**
     * Null before initialize and again after unInitialize.
     */
    public CloudDocPopManager getPopManager() {
        return mPopManager;
    }

    public void initialize() {
        mIAnnoModules.add(mCloudWbPagemgr);
        mPopManager = new CloudDocPopManager();
        mIAnnoModules.add(mPopManager);
        mIAnnoModules.add(mAnnoFontStyleMgr);
    }

    public void unInitialize() {
        for (ZmAnnotationInstance.IAnnoModule module : mIAnnoModules) {
            if (module != null) {
                module.release();
            }
        }
        mIAnnoModules.clear();

        // The page manager is final and stays, already released, while these three are dropped.
        mCloudDocumentMgr = null;
        mPopManager = null;
        mAnnoFontStyleMgr = null;
    }
}
