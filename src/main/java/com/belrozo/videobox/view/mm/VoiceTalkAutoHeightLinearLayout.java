/*
 * A LinearLayout whose measured height is capped at the screen height minus the status bar minus
 * 44dp. It also sets the bottom margin of its first TextView child: 4dp when that space is under
 * 180dp, otherwise 36dp.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import us.zoom.proguard.DimensionUtil;
import us.zoom.proguard.StatusBarHeightUtil;

public class VoiceTalkAutoHeightLinearLayout extends LinearLayout {

    public VoiceTalkAutoHeightLinearLayout(Context context) {
        super(context);
    }

    public VoiceTalkAutoHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceTalkAutoHeightLinearLayout(Context context, AttributeSet attrs,
                                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VoiceTalkAutoHeightLinearLayout(Context context, AttributeSet attrs,
                                           int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The spec sizes are used as given whatever the mode, so an unspecified spec can report a
        // size of 0.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Example: a 2000px screen, an 80px status bar and a density of 2 make 44dp equal to 88px,
        // so realHeight is 1832. Since 180dp is 360px, the layout is not compact and the margin
        // becomes 36dp, or 72px.
        int realHeight = DimensionUtil.getScreenHeight(getContext())
            - StatusBarHeightUtil.getStatusBarHeight(getContext())
            - DimensionUtil.dpToPx(getContext(), 44.0f);

        // shrink the bottom margin of the first text view when the available height is small
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                boolean compact = realHeight < DimensionUtil.dpToPx(getContext(), 180.0f);
                lp.bottomMargin = DimensionUtil.dpToPx(getContext(),
                    compact ? 4.0f : 36.0f);
                // setLayoutParams requests another layout pass, so the new margin takes effect on
                // the next measure rather than in this one.
                child.setLayoutParams(lp);
                break;
            }
        }

        // The height is the smaller of the spec height and realHeight; for example, a spec of 2000
        // with a realHeight of 1832 gives 1832. Children were already measured by super.onMeasure
        // with the original spec and are not measured again at the smaller height.
        int minHeight = height;
        if (realHeight < height) {
            minHeight = realHeight;
        }

        setMeasuredDimension(width, minHeight);
    }
}
