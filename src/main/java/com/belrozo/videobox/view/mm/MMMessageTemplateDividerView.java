/*
 * Shows a divider element from a message template. setData hides the view for null data; otherwise
 * it builds a stroked rectangle ShapeDrawable in a default color, replaces that color with the
 * element's color string when it can be read, applies dash and bold styles, and sets the drawable
 * as the background of the inflated divider view.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.DimensionUtil;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.TemplateDividerElement;
import us.zoom.proguard.TemplateDividerStyle;
import us.zoom.videomeetings.R;

public class MMMessageTemplateDividerView extends LinearLayout {

    /**
     * Converted to pixels once and used as both the dash length and the gap length.
     */
    private static final int DIVIDER_WIDTH = DimensionUtil.dpToPx(5.0f);
    private View dividerView;

    public MMMessageTemplateDividerView(Context context) {
        super(context);
        initView(context);
    }

    public MMMessageTemplateDividerView(Context context,
                                        @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MMMessageTemplateDividerView(Context context,
                                        @Nullable AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MMMessageTemplateDividerView(Context context,
                                        @Nullable AttributeSet attrs,
                                        int defStyleAttr,
                                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {

        inflate(getContext(), R.layout.zm_mm_message_template_divider, this);

        dividerView = findViewById(R.id.templateDivider);
    }

    /**
     * With a null divider style the line is still drawn, as a solid stroke in the default color.
     */
    public void setData(TemplateDividerElement itemData) {

        if (itemData == null) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        TemplateDividerStyle dividerData = itemData.getDividerStyle();

        // set divider view bg
        RectShape shape = new RectShape();
        ShapeDrawable drawable = new ShapeDrawable(shape);
        Paint paint = drawable.getPaint();

        if (paint != null) {

            int dividerColor =
                    ContextCompat.getColor(getContext(), R.color.zm_v2_template_divider_bg);
            paint.setColor(dividerColor);
            paint.setStyle(Paint.Style.STROKE);

            if (dividerData != null) {
                String tmpColor = dividerData.getColor();
                if (!StringUtils.isEmptyOrNull(tmpColor)) {

                    try {
                        // Color.parseColor throws IllegalArgumentException for strings it does not
                        // recognize. The catch maps "orange", which it does not accept as a name,
                        // to an app color; any other unreadable string keeps the default. The
                        // color adjustment applies only to colors that parsed.
                        dividerColor = Color.parseColor(tmpColor);
                        if (DimensionUtil.shouldAdjustColor()) {
                            dividerColor = DimensionUtil.adjustColor(dividerColor);
                        }
                    } catch (Exception e) {
                        if ("orange".equalsIgnoreCase(tmpColor)) {
                            Context appContext = ZmBaseApplication.getAppContext();
                            if (appContext != null) {
                                dividerColor = ContextCompat.getColor(appContext, R.color.zm_v2_orange);
                            }
                        }

                    }
                    // The color is set after the parse attempt, so a failed parse leaves whatever
                    // the catch decided.
                    paint.setColor(dividerColor);
                }

                // set line type
                if (dividerData.isDashed()) {
                    // dash line
                    paint.setPathEffect(new DashPathEffect(new float[]{DIVIDER_WIDTH, DIVIDER_WIDTH}, 0));
                }

                if (dividerData.isBold()) {
                    // bold
                    paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        }
        // The background is replaced on every call, so styles from earlier data do not carry over.
        dividerView.setBackground(drawable);

    }
}
