/*
 * A constraint layout that inflates the picture-in-picture content panel, keeps the pager with id
 * videoView from it, and hands itself to a new PipContentBinder right after inflation. showContent
 * forwards visibility to that pager, or logs an error when there is none.
 */
package com.belrozo.videobox.conference.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrozo.videobox.conference.ui.view.viewpager.ZmConfContentPipViewPager;

import us.zoom.proguard.ConfLogger;
import us.zoom.proguard.PipContentBinder;
import us.zoom.videomeetings.R;

public class ZmMainPipContentLayout extends ConstraintLayout {
    private static final String TAG = "ZmMainPipContentLayout";

    private ZmConfContentPipViewPager viewPager;

    public ZmMainPipContentLayout(@NonNull Context context) {
        this(context, null);
    }

    public ZmMainPipContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmMainPipContentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void initView(@NonNull Context context) {
        View root = View.inflate(context, R.layout.zm_conf_content_pip_panel, this);
        // Editor previews return here, leaving viewPager null and no binder attached, so
        // showContent there only logs.
        if (isInEditMode()) {
            return;
        }
        viewPager = root.findViewById(R.id.videoView);
        new PipContentBinder().bind(this);
    }

    public void showContent(boolean visible) {
        // viewPager is null in edit mode or when the inflated layout has no videoView of that
        // type.
        if (viewPager != null) {
            viewPager.showContent(visible);
        } else {
            ConfLogger.logError("showContent");
        }
    }
}
