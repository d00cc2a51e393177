/*
 * A bottom panel whose height the user sets by dragging a pull bar, and which then settles into
 * one of three states: hidden, normal or full screen. Touches on the pull bar go to a gesture
 * detector. Its listener records the starting height, resizes the panel as the drag moves through
 * setHeight, and calls checkAndSetFullScreenState2 when the drag ends to choose the state. The
 * state controls the panel's visibility, whether the thumbnail video renders and whether the pull
 * bar shows, and each change is reported to an optional FullScreenListener. When the
 * bottom-container feature is enabled, a global layout listener on the parent refits the panel
 * whenever the parent's size changes.
 */
package com.belrozo.videobox.conference.ui.container.control.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper;
import com.belrozo.videobox.conference.ui.view.render.ZmThumbnailRenderView;
import com.belrozo.videobox.view.video.VideoRenderer;
import com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.helper.ZmGestureDetector;
import us.zoom.proguard.BottomContainerUtil;
import us.zoom.proguard.DimensionUtil;
import us.zoom.proguard.LogMessageFormatter;
import us.zoom.proguard.StringFormatter;
import us.zoom.videomeetings.R;

public abstract class ZmBaseDraggableView extends FrameLayout {

    private static final String TAG = "ZmBaseDraggableView";

    /**
     * If the height is short of the parent's height by more than this many pixels, the panel stays
     * below full screen; if it is within this margin, it snaps to full screen.
     */
    private static final int SNAP_THRESHOLD = DimensionUtil.dip2px(200.0f);
    /**
     * A height at or below this, when it is also more than SNAP_THRESHOLD short of the parent,
     * collapses the panel to STATE_MIN.
     */
    private static final int MINIMIZE_THRESHOLD = DimensionUtil.dip2px(200.0f);

    /**
     * This is in dp; callers convert it with dip2px before passing it to setHeight.
     */
    public static final int DEFAULT_HEIGHT = 300;

    /**
     * This value is also the smallest layout height in pixels, because setHeight never sets a
     * height below 1.
     */
    private static final int STATE_MIN = 1;

    private View rootView;
    private View pullBarContainerParent;
    private View pullBarContainer;
    private FrameLayout thumbnailParent;
    private FrameLayout bottomControlPanel;
    public ZmThumbnailRenderView thumbnailRenderView;

    /**
     * Holds STATE_MIN, STATE_NORMAL or STATE_FULL_SCREEN; initView starts it at STATE_MIN.
     */
    private int state;

    private FullScreenListener fullScreenListener;
    private ZmGestureDetector gestureDetector;
    /**
     * A value of -1 means the parent has not been measured yet, so the getters fall back to the
     * display size.
     */
    private int parentHeight = -1;
    private int parentWidth = -1;

    private GestureListener gestureListener = new GestureListener();

    /**
     * Returning true for every event, including the first down event, keeps the rest of the
     * gesture coming to the pull bar.
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
            return false;
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (!(getParent() instanceof View)) {
                return;
            }
            View parent = (View) getParent();
            int height = parent.getHeight();
            int width = parent.getWidth();
            // The setHeight call below triggers another layout pass, and this check stops that
            // pass from reapplying the state when the parent's size has not changed.
            if (height == parentHeight && width == parentWidth) {
                return;
            }
            parentHeight = height;
            parentWidth = width;
            // A hidden panel only updates the cached size and keeps its 1-pixel height.
            if (state == STATE_MIN) {
                return;
            }
            // Example: a 1080x720 parent sets the height to 720, which equals the parent height,
            // so the check below picks full screen.
            if (parentWidth > parentHeight) { // in landscape, fill the parent height
                setHeight(parentHeight);
            }
            checkAndSetFullScreenState2();
        }
    };

    private ZmBaseThumbnailRenderView.OnEventListener renderViewListener =
            new ZmBaseThumbnailRenderView.OnEventListener() {
        @Override
        public void onDoubleClick() {
            ZMLog.d(TAG, "ZmBaseDraggableView Thumbnail onDoubleClick: ");
        }

        @Override
        public void onLongClick() {
            ZMLog.d(TAG, "ZmBaseDraggableView Thumbnail onLongClick: ");
        }

        @Override
        public void onClick() {
            ZMLog.d(TAG, "ZmBaseDraggableView Thumbnail onClick: ");
            // Tapping the thumbnail collapses the panel: 0 is clamped to 1, which leads to
            // STATE_MIN when the parent is more than SNAP_THRESHOLD + 1 pixels tall.
            setHeight(0);
            checkAndSetFullScreenState2();
        }
    };

    public ZmBaseDraggableView(Context context) {
        super(context);
        initView(context, null);
    }

    public ZmBaseDraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ZmBaseDraggableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public ZmBaseDraggableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * The observer is found through the parent, so this must run while the view is still attached,
     * which is why it comes before super.onDetachedFromWindow.
     */
    private void removeLayoutListener() {
        if (!(getParent() instanceof View)) {
            return;
        }
        ViewTreeObserver observer = ((View) getParent()).getViewTreeObserver();
        if (observer == null) {
            return;
        }
        observer.removeOnGlobalLayoutListener(globalLayoutListener);
    }

    private void addLayoutListener() {
        if (!(getParent() instanceof View)) {
            return;
        }
        ViewTreeObserver observer = ((View) getParent()).getViewTreeObserver();
        if (observer == null) {
            return;
        }
        observer.addOnGlobalLayoutListener(globalLayoutListener);
    }

    private void showThumbnailView() {
        if (thumbnailParent == null || thumbnailRenderView == null) {
            return;
        }
        thumbnailParent.setVisibility(VISIBLE);
        thumbnailRenderView.setVisibility(VISIBLE);
        int instType = ZmVideoMultiInstHelper.getInstance().getConfinstType();
        // Rendering starts for the current conference instance type, and the event listener is
        // attached only while the panel is full screen.
        thumbnailRenderView.startRunning(instType, 1L);
        thumbnailRenderView.refreshRenderUnit();
        thumbnailRenderView.setEventListener(renderViewListener);
    }

    private void setPullBarContainerVisibilty(int visibilty) {
        if (pullBarContainerParent != null) {
            pullBarContainerParent.setVisibility(visibilty);
        }
    }

    public interface FullScreenListener {
        void onStateChanged(int orignalState, int newState);
    }

    /**
     * Until the layout listener records the parent's real height, the display height is used in
     * its place.
     */
    public int getParentHeight() {
        if (parentHeight < 0) {
            parentHeight = DimensionUtil
                    .getDisplayHeight(VideoBoxApplication.getNonNullInstance());
        }
        return this.parentHeight;
    }

    public int getParentWidth() {
        if (parentWidth < 0) {
            parentWidth = DimensionUtil
                    .getDisplayWidth(VideoBoxApplication.getNonNullInstance());
        }
        return this.parentWidth;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without the feature, no layout listener is added and parentHeight stays at the
        // display-size fallback.
        if (BottomContainerUtil.isEnabled()) {
            addLayoutListener();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeLayoutListener();
        super.onDetachedFromWindow();
    }

    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    protected abstract String getLogTag();

    /**
     * Clamps the height to the range [1, parentHeight]; with a parent of 2000, Integer.MAX_VALUE
     * becomes 2000 and -50 becomes 1. The upper clamp is skipped when the parent height is 0. This
     * does not change the state, so callers follow it with checkAndSetFullScreenState2.
     */
    public void setHeight(int height) {
        int mParentHeight = getParentHeight();
        if (mParentHeight >= STATE_MIN && height >= mParentHeight) {
            height = mParentHeight;
        }
        if (height <= STATE_MIN) {
            height = STATE_MIN;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }

    private void updateViewState() {
        // Only full screen shows the thumbnail and hides the pull bar; the normal and hidden
        // states stop rendering.
        if (state == STATE_MIN) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        if (state == STATE_FULL_SCREEN) {
            showThumbnailView();
            setPullBarContainerVisibilty(GONE);
        } else {
            stopThumbnailRendering();
            setPullBarContainerVisibilty(VISIBLE);
        }
    }

    public boolean isFullScreen() {
        return state == STATE_FULL_SCREEN;
    }

    public boolean isExpanded() {
        return state == STATE_FULL_SCREEN || state == STATE_NORMAL;
    }

    /**
     * Inflates the panel's layout into this view and wires up the thumbnail and pull bar. The
     * updateViewState call at the end hides the panel, because every instance starts in STATE_MIN.
     */
    private void initView(Context context, AttributeSet attributeSet) {
        state = STATE_MIN;

        gestureDetector = new ZmGestureDetector(context);
        gestureDetector.setOnGestureListener(gestureListener);

        View root = LayoutInflater.from(context).inflate(
                R.layout.zm_conf_bottom_container, this);
        this.rootView = root;
        this.rootView
                .setBackgroundColor(this.getResources().getColor(R.color.zm_v1_gray_2150));
        this.pullBarContainer = root.findViewById(R.id.pullBarContainer);
        this.pullBarContainerParent = root.findViewById(R.id.pullBarContainerParent);
        bottomControlPanel = root.findViewById(R.id.bottomControlPanelContent);
        thumbnailParent = root.findViewById(R.id.thumbnailRenderViewParent);
        thumbnailRenderView = root.findViewById(R.id.thumbnailRenderView);
        thumbnailRenderView.init(context, VideoRenderer.Type.MultiTaskThumbnail, true, true);
        thumbnailRenderView.setBorder(80, 5);
        thumbnailRenderView.setDefaultRatio(0.75f);
        // The thumbnail is sized against the whole display rather than against the parent.
        thumbnailRenderView.updateContainerSize(DimensionUtil.getDisplayWidth(context),
                DimensionUtil.getDisplayHeight(context));

        // Only the pull bar receives drag gestures; the rest of the panel does not resize it.
        if (pullBarContainer != null) {
            pullBarContainer.setOnTouchListener(touchListener);
        }

        updateViewState();

    }

    private void stopThumbnailRendering() {
        if (thumbnailParent != null && thumbnailRenderView != null) {
            thumbnailRenderView.stopRunning();
            thumbnailRenderView.setVisibility(GONE);
            thumbnailParent.setVisibility(GONE);
            thumbnailRenderView.setEventListener(null);
        }
    }

    private static final int STATE_NORMAL = 2;
    private static final int STATE_FULL_SCREEN = 3;

    protected void onStateChanged(int oldState, int newState) {
        if (fullScreenListener != null) {
            fullScreenListener.onStateChanged(oldState, newState);
        }
    }

    private class GestureListener extends ZmGestureDetector.SimpleOnGestureListener {
        private int startHeight = -1;

        @Override
        public void onDragBegan(float startX, float startY) {
            ZMLog.d(
                    getLogTag(),
                    LogMessageFormatter.concat("onDragBegan() called with: startX = [", startX,
                            "], startY = [", startY, "]"));
            // onDragging offsets from this height. Rendering pauses while a full-screen panel is
            // dragged, and the check at the end of the drag restarts it if the panel ends up full
            // screen again.
            startHeight = getLayoutParams().height;
            if (state == STATE_FULL_SCREEN) {
                stopThumbnailRendering();
            }
        }

        @Override
        public void onDragFinished(float velocityX, float velocityY) {
            ZMLog.d(
                    getLogTag(),
                    LogMessageFormatter.concat("onDragFinished() called with: velocityX = [", velocityX,
                            "], velocityY = [", velocityY, "]"));
            checkAndSetFullScreenState2();
        }

        @Override
        public void onDragging(float dxFromBegin, float dyFromBegin,
                float dxFromLast, float dyFromLast) {
            ZMLog.d(
                    "OnGestureListener",
                    "onDragging() called with: dxFromBegin = [" + dxFromBegin
                            + "], dyFromBegin = [" + dyFromBegin + "], dxFromLast = ["
                            + dxFromLast + "], dyFromLast = [" + dyFromLast + "]");

            // dragging upwards grows the view
            int height = (int) (-1 * dyFromBegin + startHeight);
            // Example: with startHeight 600, a finger that moves 150 pixels up (dy = -150) gives
            // 750.
            setHeight(height);
        }
    }

    /**
     * Example with SNAP_THRESHOLD = MINIMIZE_THRESHOLD = 600px and a parent 2000px tall: a height
     * of 1500 is 500 short, so it snaps to full screen at 2000; 1000 becomes STATE_NORMAL and
     * keeps its height; 500 becomes STATE_MIN with height 1. Any height at or above the parent's
     * becomes full screen.
     */
    public void checkAndSetFullScreenState2() {
        int height = getLayoutParams().height;
        int mParentHeight = getParentHeight();
        // The call is made only to fill the parentWidth cache.
        getParentWidth();

        // A parent height of 0 means the parent has not been laid out, so the state and height are
        // left unchanged.
        if (mParentHeight == 0) {
            ZMLog.d(TAG,
                    StringFormatter.concat(
                            "checkAndSetFullScreenState() called, height=", height,
                            ", parentHeight=", mParentHeight));
            // view is not inited
            return;
        }

        int oldState = state;
        if (height < mParentHeight && Math.abs(height - mParentHeight) > SNAP_THRESHOLD) {
            if (height <= MINIMIZE_THRESHOLD) {
                // hide
                state = STATE_MIN;
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.height = 1;
                setLayoutParams(lp);

                updateViewState();
            } else {
                // normal state
                state = STATE_NORMAL;

                updateViewState();
            }
        } else {
            state = STATE_FULL_SCREEN;
            // full screen mode
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = mParentHeight;
            setLayoutParams(lp);
            updateViewState();
        }

        // The listener is told only about real changes, so a repeated check in the same state
        // stays silent.
        if (oldState != state) {
            onStateChanged(oldState, state);
        }
    }

}
