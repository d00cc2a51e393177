/*
 * A ZMViewPager for the gallery that lets a swipe or a left/right D-pad key move pages only when
 * both the parent class and the activity's GalleryScrollViewModel allow it. canScroll and
 * isDisableKeyEvent both route through isDisableScroll, which looks the view model up for the
 * hosting ZMActivity on every call. On a manual recreate, as reported by ConfDataHelper, the saved
 * pager state is dropped.
 */
package com.belrozo.videobox.conference.ui.view.viewpager;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ViewUtils;
import us.zoom.proguard.ConfActivityHelper;
import us.zoom.proguard.GalleryScrollViewModel;
import us.zoom.proguard.ConfViewModelManager;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.view.ZMViewPager;

public class ZmGalleryViewPager extends ZMViewPager {
    private static final String TAG = "ZmGalleryViewPager";

    @NonNull
    @Override
    protected String getTAG() {
        return "ZmGalleryViewPager";
    }

    public ZmGalleryViewPager(@NonNull Context context) {
        this(context, null);
    }

    public ZmGalleryViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns whether scrolling is disabled for dx, not whether the child view can scroll; the
     * view and position arguments are only logged.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        ZMLog.d("ZmGalleryViewPager", "canScroll() called with: v = [" + v + "], checkV = [" + checkV + "], dx = [" + dx + "], x = [" + x + "], y = [" + y + "]");
        return isDisableScroll(dx);
    }

    @Override
    public boolean isDisableKeyEvent(KeyEvent event) {
        ZMLog.d("ZmGalleryViewPager", "isDisableKeyEvent() called with: event = [" + event + "]");
        if (super.isDisableKeyEvent(event)) {
            return true;
        }

        ZMActivity realActivity = ViewUtils.getZMActivity(this);
        // Without a hosting ZMActivity every key event is blocked.
        if (realActivity == null) {
            return true;
        }

        if (ConfActivityHelper.isKeyEventBlocked(realActivity)) {
            return true;
        }

        // D-pad left maps to dx 1 and right to -1; any other key keeps dx 0, which is still passed
        // to isDisableScroll and can block the event.
        int dx = 0;
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            dx = 1;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            dx = -1;
        }

        ZMLog.d("ZmGalleryViewPager", "executeKeyEvent: isDisableScroll(dx) " + isDisableScroll(dx));
        if (isDisableScroll(dx)) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isDisableScroll(int dx) {
        if (super.isDisableScroll(dx)) {
            return true;
        }

        GalleryScrollViewModel scrollChecker = (GalleryScrollViewModel) ConfViewModelManager.getInstance()
                .getViewModel(ViewUtils.getZMActivity(this), GalleryScrollViewModel.class.getName());
        // A missing view model, which includes having no hosting ZMActivity, disables scrolling.
        if (scrollChecker == null) {
            return true;
        }

        // The second argument is always true from this pager.
        return !scrollChecker.isScrollAllowed(dx, true);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // On a manual recreate super receives null instead of the saved state, so the pager does
        // not restore what was saved.
        if (ConfDataHelper.getInstance().isManulRecreate()) {
            super.onRestoreInstanceState(null);
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
