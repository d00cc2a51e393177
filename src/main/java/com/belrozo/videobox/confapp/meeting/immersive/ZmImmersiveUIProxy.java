/*
 * Implements ImmersiveUI for a conference activity: it tracks the attached activity and its video
 * view pager, switches the pager into or out of the immersive layout, and owns an optional
 * download bar. notifyUIAttached must come first, since applyImmersiveView returns while the
 * activity or pager is null. notifyUIDetached clears the immersive flag, dismisses the bar and
 * drops both references. The immersive flag in ImmersiveSceneMgr is the shared state:
 * applyImmersiveView skips its work when the flag is set and sets it at the end, and
 * destroyImmersiveView clears it. Tips and the download bar appear only while
 * SignLanguageHelper.isEnabled returns true.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.view.Window;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.model.pip.ZmViewPipProxyOwnerType;
import com.belrozo.videobox.conference.model.pip.ZmViewPipProxyType;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.DeviceCapability;
import us.zoom.proguard.ImmersiveSceneMgr;
import us.zoom.proguard.ImmersiveSupport;
import us.zoom.proguard.ImmersiveUI;
import us.zoom.proguard.PipProxyMgr;
import us.zoom.proguard.ShareStateHelper;
import us.zoom.proguard.SignLanguageHelper;
import us.zoom.proguard.TipDialogHelper;
import us.zoom.proguard.TipMessage;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmImmersiveUIProxy implements ImmersiveUI {
    private final static String TAG = "ZmImmersiveUIProxy";

    /**
     * Set on the first attach and kept until notifyUIDetached; a second attach does not replace
     * them.
     */
    private ZMActivity mActivity;
    private ZmImmersiveViewPager mImmersiveViewPager;
    private ZmImmersiveDownloadBar mDownloadBar;

    public ZmImmersiveUIProxy() {
    }

    /**
     * If already attached, a new activity is ignored until notifyUIDetached clears the old
     * references.
     */
    public void notifyUIAttached(@NonNull ZMActivity activity) {
        if (mActivity == null) {
            mActivity = activity;
        }
        if (mImmersiveViewPager == null) {
            mImmersiveViewPager = (ZmImmersiveViewPager) activity.findViewById(R.id.videoViewPager);
        }
        // Applies the immersive view as host on attach, so a start tip may appear.
        if (ImmersiveSupport.isSupported()
                && !ImmersiveSceneMgr.getInstance().isImmersive()) {
            applyImmersiveView(true);
        }
    }

    public void notifyUIDetached() {
        // The flag is cleared here so that the next attach applies the immersive view again.
        ImmersiveSceneMgr.getInstance().setImmersive(false);
        destroyDownloadBar();
        mActivity = null;
        mImmersiveViewPager = null;
    }

    @Override
    public void applyImmersiveView(boolean isHost) {
        ZMLog.d(TAG, "applyImmersiveView: start");
        if (!ImmersiveSupport.isSupported()) {
            return;
        }
        if (ImmersiveSceneMgr.getInstance().isImmersive()) {
            return;
        }
        if (mImmersiveViewPager == null || mActivity == null) {
            return;
        }
        //if currently is share mode or gr mode,just lock the pager
        if (ShareStateHelper.isSharing() || GRMgr.getInstance().isInGR()) {
            mImmersiveViewPager.lockImmersiveGalleryView(true);
        }
        mImmersiveViewPager.applyView(mActivity);

        PipProxyMgr.getInstance().updateProxy(ZmViewPipProxyOwnerType.CONF_MAIN_UI, ZmViewPipProxyType.panelSwitchScene, 8);
        // Only host-triggered calls show a tip: the "started by host" text on high-performance
        // devices, otherwise the weak-processing-power text.
        if (isHost){
            if (DeviceCapability.isHighPerformance()){
                checkShowImmersiveTip(R.string.zm_msg_immersive_scene_started_by_host_258863);
            } else {
                checkShowImmersiveTip(R.string.zm_msg_immersive_scene_weak_processing_power_258863);
            }
        }
        // Set last, so the early returns above never mark the scene immersive.
        ImmersiveSceneMgr.getInstance().setImmersive(true);
        ZMLog.d(TAG, "applyImmersiveView: end");

    }

    @Override
    public void destroyImmersiveView(boolean isHost) {
        ZMLog.d(TAG, "destroyImmersiveView: start");
        if (mImmersiveViewPager != null) {
            mImmersiveViewPager.destroyView();
        }
        if (isHost) {
            checkShowImmersiveTip(R.string.zm_msg_immersive_scene_stopped_by_host_258863);
        }
        ImmersiveSceneMgr.getInstance().setImmersive(false);
        ZMLog.d(TAG, "destroyImmersiveView: end");
    }

    @Override
    public void checkShowDownloadBar() {
        if (mDownloadBar != null) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        if (!SignLanguageHelper.isEnabled()) {
            return;
        }
        Window window = mActivity.getWindow();
        if (window == null) {
            return;
        }
        // Stays 0 when the activity is not a ConfActivity, so the bar gets no top offset.
        int topBarHeight = 0;
        if (mActivity instanceof ConfActivity) {
            topBarHeight = ((ConfActivity) mActivity).getTopBarHeight();
        }
        mDownloadBar = new ZmImmersiveDownloadBar(mActivity, topBarHeight);
        mDownloadBar.show(window.getDecorView());
    }

    @Override
    public void destroyDownloadBar() {
        if (mDownloadBar == null) {
            return;
        }
        mDownloadBar.dismiss();
        // Cleared after dismissal so a later checkShowDownloadBar call can create a new bar.
        mDownloadBar = null;
    }

    @Override
    public void lockImmersiveGalleryView(boolean lock) {
        // Has no effect before attach or after detach, because the pager reference is null then.
        if (mImmersiveViewPager != null) {
            mImmersiveViewPager.lockImmersiveGalleryView(lock);
        }
    }

    @Override
    public void checkShowImmersiveTip(int stringId) {
        if (mActivity == null) {
            return;
        }
        if (!SignLanguageHelper.isEnabled()) {
            return;
        }
        TipMessage tm = new TipMessage.Builder(TipMessageType.TIP_HOST_START_IMMERSEIVE_SCENE.name()).setTitle(mActivity.getString(stringId)).build();
        TipDialogHelper.show(mActivity.getSupportFragmentManager(), tm);
    }
}
