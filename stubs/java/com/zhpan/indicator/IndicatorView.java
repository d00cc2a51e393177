// Stand-in for com.zhpan:indicator IndicatorView (not served by the registry): draws one dot a page.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots, one a page; the current page's dot has the checked colour. */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = Color.GRAY;
    private int checkedColor = Color.BLUE;
    private float sliderWidth = 10f;
    private float sliderHeight = 10f;
    private int pageSize;
    private int currentPage;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
    }

    public void setSliderWidth(float sliderWidth) {
        this.sliderWidth = sliderWidth;
    }

    public void setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
    }

    /** Slide animations are not drawn; the mode is accepted and ignored. */
    public void setSlideMode(int slideMode) {
    }

    /** Only round dots are drawn; the style is accepted and ignored. */
    public void setIndicatorStyle(int indicatorStyle) {
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    /**
     * Empty, so the checked dot moves only on onPageSelected, never during a drag.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (pageSize * sliderWidth * 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) sliderHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(sliderWidth, sliderHeight) / 2;
        for (int i = 0; i < pageSize; i++) {
            paint.setColor(i == currentPage ? checkedColor : normalColor);
            canvas.drawCircle(sliderWidth * (2 * i + 1), getHeight() / 2f, radius, paint);
        }
    }
}
