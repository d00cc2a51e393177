/*
 * A draggable bottom panel that forwards conference events to its thumbnail's rendering unit and
 * offers calls to expand it, collapse it or size it for the screen orientation. Observers for live
 * data, video commands and UI commands are registered against the hosting activity in each
 * constructor and again on every attach, after the earlier ones are cleared; detaching clears them
 * all. Each observer logs and drops null values, then calls a notify method that forwards the
 * event to the rendering unit only when both the thumbnail and its unit exist.
 */
package com.belrozo.videobox.conference.ui.container.control.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import java.util.HashMap;

import us.zoom.proguard.ActiveVideoInfo;
import us.zoom.proguard.BottomContainerUtil;
import us.zoom.proguard.CommandData;
import us.zoom.proguard.ConfLiveDataRegistry;
import us.zoom.proguard.ConfLogger;
import us.zoom.proguard.DimensionUtil;
import us.zoom.uicommon.activity.ZMActivity;

public class ZmScrollableMeetingBottomContainer extends ZmBaseDraggableView {

    /**
     * Keeps every observer registered by this panel, so unregisterAll can remove them all at once.
     */
    protected ConfLiveDataRegistry liveDataHelper = new ConfLiveDataRegistry();

    public ZmScrollableMeetingBottomContainer(Context context) {
        super(context);
        // Observers are registered here, tied to the activity passed in, and again on every
        // attach.
        registerObservers(context);
    }

    public ZmScrollableMeetingBottomContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerObservers(context);
    }

    public ZmScrollableMeetingBottomContainer(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerObservers(context);
    }

    public ZmScrollableMeetingBottomContainer(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        registerObservers(context);
    }

    private void notifyAfterSwitchCamera() {
        if (thumbnailRenderView != null && thumbnailRenderView.getRenderingUnit() != null) {
            thumbnailRenderView.getRenderingUnit().onAfterSwitchCamera();
        }
    }

    private void notifyBeforeSwitchCamera() {
        if (thumbnailRenderView != null && thumbnailRenderView.getRenderingUnit() != null) {
            thumbnailRenderView.getRenderingUnit().onBeforeSwitchCamera();
        }
    }

    private void notifyPictureReady() {
        if (thumbnailRenderView != null && thumbnailRenderView.getRenderingUnit() != null) {
            thumbnailRenderView.getRenderingUnit().onPictureReady();
        }
    }

    private void notifyVideoStatusChanged() {
        if (thumbnailRenderView != null && thumbnailRenderView.getRenderingUnit() != null) {
            thumbnailRenderView.getRenderingUnit().onVideoStatusChanged();
        }
    }

    private void notifyActiveVideoChanged() {
        if (thumbnailRenderView != null && thumbnailRenderView.getRenderingUnit() != null) {
            thumbnailRenderView.getRenderingUnit().onActiveVideoChanged();
        }
    }

    private void notifyNetworkRestrictionModeChanged() {
        if (thumbnailRenderView != null && thumbnailRenderView.getRenderingUnit() != null) {
            thumbnailRenderView.getRenderingUnit().onNetworkRestrictionModeChanged();
        }
    }

    private void notifyAvatarPermissionChanged() {
        if (thumbnailRenderView != null && thumbnailRenderView.getRenderingUnit() != null) {
            thumbnailRenderView.getRenderingUnit().onAvatarPermissionChanged();
        }
    }

    private void notifyAttentionWhitelistChanged() {
        if (thumbnailRenderView != null && thumbnailRenderView.getRenderingUnit() != null) {
            thumbnailRenderView.getRenderingUnit().onAttentionWhitelistChanged();
        }
    }

    private void notifyVideoFocusModeWhitelistChanged() {
        if (thumbnailRenderView != null && thumbnailRenderView.getRenderingUnit() != null) {
            thumbnailRenderView.getRenderingUnit().onVideoFocusModeWhitelistChanged();
        }
    }

    @Override
    protected String getLogTag() {
        // Uses the runtime class name, so subclasses log under their own names.
        return getClass().getName();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Observers are dropped before super detaches. They are added again when the view is
        // attached.
        liveDataHelper.unregisterAll();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first keeps the constructor's registrations from being doubled when the view is
        // attached.
        liveDataHelper.unregisterAll();
        registerObservers(getContext());
    }

    public void expandToFullScreen() {
        // setHeight clamps Integer.MAX_VALUE to the parent height, which the check then treats as
        // full screen.
        setHeight(Integer.MAX_VALUE);
        checkAndSetFullScreenState2();
    }

    public void collapse() {
        // The 0 is clamped to 1, which hides the panel when the parent is more than SNAP_THRESHOLD
        // + 1 pixels tall.
        setHeight(0);
        checkAndSetFullScreenState2();
    }

    public void expandToDefaultHeight() {
        // At density 2 this is 600px. With a 720px landscape parent and a 400px SNAP_THRESHOLD, it
        // is only 120px short, so it snaps to full screen instead of normal.
        setHeight(DimensionUtil.dip2px(ZmBaseDraggableView.DEFAULT_HEIGHT));
        checkAndSetFullScreenState2();
    }

    public void updateHeightForOrientation() {
        // When the feature is disabled, orientation changes leave the height alone; when it is
        // enabled, landscape gets the default height and portrait gets full screen.
        if (!BottomContainerUtil.isEnabled()) {
            return;
        }
        if (DimensionUtil.isLandscape(getContext())) {
            expandToDefaultHeight();
        } else {
            expandToFullScreen();
        }
    }

    private void registerObservers(Context context) {
        // Observers are registered only when the context is a ZMActivity; with any other context
        // the panel receives no events.
        if (context instanceof ZMActivity) {
            ZMActivity activity = (ZMActivity) context;
            registerLiveDataObservers(activity);
            registerShareObservers(activity);
            registerVideoCommandObservers(activity);
        }
    }

    private void registerLiveDataObservers(ZMActivity activity) {
        // The map is keyed by live data type, and each observer forwards one kind of change to the
        // rendering unit.
        HashMap<ZmConfLiveDataType, Observer> observerMap = new HashMap<>();
        observerMap.put(ZmConfLiveDataType.ON_NETWORK_RESTRICTION_MODE_CHANGED,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            ConfLogger.logNullValue("ON_NETWORK_RESTRICTION_MODE_CHANGED");
                            return;
                        }
                        notifyNetworkRestrictionModeChanged();
                    }
                });
        observerMap.put(ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED,
                new Observer<ActiveVideoInfo>() {
                    @Override
                    public void onChanged(
                            ActiveVideoInfo activeVideoInfo) {
                        if (activeVideoInfo == null) {
                            ConfLogger.logNullValue("ACTIVE_VIDEO_CHANGED");
                            return;
                        }
                        notifyActiveVideoChanged();
                    }
                });
        observerMap.put(ZmConfLiveDataType.IN_SCENE_BEFORE_SWITCH_CAMERA,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean inScene) {
                        if (inScene == null) {
                            ConfLogger.logNullValue("ACTIVE_VIDEO_CHANGED");
                            return;
                        }
                        // true signals the step before a camera switch and false the step after
                        // it.
                        if (inScene) {
                            notifyBeforeSwitchCamera();
                        } else {
                            notifyAfterSwitchCamera();
                        }
                    }
                });
        liveDataHelper.addLiveDataObservers(activity, activity, observerMap);
    }

    private void registerVideoCommandObservers(ZMActivity activity) {
        // The keys are command ids: 5 forwards a video status change and 16 forwards a ready
        // picture.
        SparseArray<Observer> observerList = new SparseArray<>();
        observerList.put(5,
                new Observer<CommandData>() {
                    @Override
                    public void onChanged(CommandData commandData) {
                        if (commandData == null) {
                            ConfLogger.logNullValue("CMD_VIDEO_STATUS");
                            return;
                        }
                        notifyVideoStatusChanged();
                    }
                });
        observerList.put(16,
                new Observer<CommandData>() {
                    @Override
                    public void onChanged(CommandData commandData) {
                        if (commandData == null) {
                            ConfLogger.logNullValue("CMD_VIDEO_STATUS");
                            return;
                        }
                        notifyPictureReady();
                    }
                });
        liveDataHelper.addCommandObservers(activity, activity, observerList);
    }

    private void registerShareObservers(ZMActivity activity) {
        SparseArray<Observer> observerList = new SparseArray<>();
        // UI command id 151 forwards an avatar permission change to the rendering unit.
        observerList.put(151,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            ConfLogger.logNullValue("PRESENTER_MY_SHARE_STATUE_CHANGED");
                            return;
                        }
                        notifyAvatarPermissionChanged();
                    }
                });
        observerList.put(214,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean data) {
                        if (data == null) {
                            ConfLogger.logNullValue("PRESENTER_MY_SHARE_STATUE_CHANGED");
                            return;
                        }
                        notifyAttentionWhitelistChanged();
                    }
                });
        observerList.put(214,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean data) {
                        if (data == null) {
                            ConfLogger.logNullValue("CMD_CONF_VIDEO_ATTENTION_WHITELIST_CHANGED");
                            return;
                        }
                        notifyVideoFocusModeWhitelistChanged();
                    }
                });
        liveDataHelper.addUICommandObservers(activity, activity, observerList);
    }

}
