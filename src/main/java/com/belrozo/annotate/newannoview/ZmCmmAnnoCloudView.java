/*
 * Hosts the annotation surface for a cloud document and wires it up when the view is attached to a
 * window. On attach it builds an AnnoViewMgr from its annotation input and content child views and
 * passes it to CloudDocViewModels, sized from the origin to the full screen. If that setup
 * succeeds, it asks the subclass to check video when video is needed; if it fails, it stops
 * annotation and clears the document state. On detach it marks the shared CloudDocStateMgr as
 * detached and restores video only if the "video stopped" flag was set. It then releases the view
 * and rebinds the view models to the host activity.
 */
package com.belrozo.annotate.newannoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.annotate.AnnoContentView;
import com.belrozo.annotate.AnnoInputView;
import com.belrozo.annotate.AnnoViewMgr;
import com.belrozo.videobox.confapp.CmmCloudDocumentMgr;
import com.belrozo.videobox.confapp.ZmCloudDocMgr;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.CloudDocCleaner;
import us.zoom.proguard.CloudDocStateMgr;
import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.DimensionUtil;
import us.zoom.videomeetings.R;

public abstract class ZmCmmAnnoCloudView extends ZmBaseAnnoCloudView {
    private static final String TAG = "ZmCmmAnnoCloudView";

    public ZmCmmAnnoCloudView(Context context) {
        super(context);
    }

    public ZmCmmAnnoCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmCmmAnnoCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override()
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ZMLog.d(TAG, "showCloudDocumentUI");
        // The attached flag is set before the null-context check, so shared state reports attached
        // even when the early return skips setup.
        CloudDocStateMgr.getInstance().setAttached(true);
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Both children are looked up by id, so the layout supplied by the subclass must contain
        // annoInputView and annoContentView.
        AnnoViewMgr annoViewMgr = new AnnoViewMgr((AnnoInputView) findViewById(R.id.annoInputView), (AnnoContentView) findViewById(R.id.annoContentView));
        mAnnoViewMgr = annoViewMgr;
        if (CloudDocViewModels.initAnnoView(annoViewMgr, mViewModel, mAnnoListener, 0, 0, DimensionUtil.getScreenWidth(context), DimensionUtil.getScreenHeight(context))) {
            if (CloudDocViewModels.isVideoNeeded()) {
                checkVideoState();
            }
            CloudDocViewModels.onViewAttached();
        } else {
            // mAnnoViewMgr is assigned before this branch, so onAnnoStop acts on the manager that
            // just failed to initialise.
            mAnnoViewMgr.onAnnoStop();
            CloudDocViewModels.clearAnnoState();
            CloudDocCleaner.cleanup();
        }
    }

    @Override()
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CloudDocStateMgr.getInstance().setAttached(false);
        if (CloudDocStateMgr.getInstance().isVideoStopped()) {
            // The flag is cleared before restoring, so a second detach without a new attach does
            // not restore video again.
            CloudDocStateMgr.getInstance().setVideoStopped(false);
            restoreVideoState();
        }
        CloudDocViewModels.releaseAnnoView();
        FragmentActivity activity = DimensionUtil.getActivity(this);
        if (activity != null) {
            CloudDocViewModels.bindActivity(activity);
        }
    }

    @Override
    protected void updateDisplayWindowSize(int width, int height) {
        CmmCloudDocumentMgr cloudDocumentMgr = ZmCloudDocMgr.getInstance().getCloudDocumentMgr();
        if (cloudDocumentMgr != null) {
            // The display window is always anchored at (0, 0); when no document manager exists,
            // the size change is dropped.
            cloudDocumentMgr.setDisplayWnd(0, 0, width, height);
        }
    }

    protected abstract void checkVideoState();

    protected abstract void restoreVideoState();
}
