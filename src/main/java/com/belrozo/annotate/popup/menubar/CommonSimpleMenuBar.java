/*
 * Meets BaseMenuBar's color contract with a fixed palette of eight colors held in sColorList. It
 * remembers the last color passed to setShowColor in mColor, so the color popup opens with that
 * color selected. It also offers a palette variant that starts with a shadow entry, and a shortcut
 * to the current AnnoUIControllerMgr.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.belrozo.annotate.AnnoUIControllerMgr;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

abstract public class CommonSimpleMenuBar extends BaseMenuBar implements View.OnClickListener {
    /**
     * Stays 0 until setShowColor runs, and 0 equals none of the palette values.
     */
    protected int mColor;

    public CommonSimpleMenuBar(@NonNull Context context) {
        super(context);
    }

    @Override
    protected List<CommonPopupModel> getColorLists() {
        // Builds a new list on every call, and the base setShowColor walks this list on each color
        // change.
        List<CommonPopupModel> list = new ArrayList<>();

        for (int[] temp : sColorList) {
            list.add(new CommonPopupModel(temp[0], temp[1], temp[2]));
        }

        return list;
    }

    @Override
    public void setShowColor(int showColor) {
        // super runs first and looks the color up in the palette. mColor is stored even when no
        // palette entry matches.
        super.setShowColor(showColor);
        mColor = showColor;
    }

    @Override
    protected int getColorPopupShowColor() {
        return mColor;
    }

    @Override
    protected int getColorPopupSpanCount() {
        // Rows of three, rounded up. For 8 colors, 8 % 3 = 2, so the result is 8 / 3 + 1 = 3.
        return sColorList.length % 3 == 0 ? (sColorList.length / 3) :
            (sColorList.length / 3 + 1);
    }

    public static final int COLOR_YELLOW = 0xFFFFBF39;

    public static final int COLOR_ORANGE = 0xFFFF8422;

    public static final int COLOR_PURPLE = 0xFFA477FF;

    public static final int COLOR_GREEN = 0xFF66CC84;

    public static final int COLOR_BLUE = 0xFF2D8CFF;

    public static final int COLOR_RED = 0xFFF46670;

    public static final int COLOR_BLACK = 0xFF252A30;

    public static final int COLOR_WHITE = 0xFFF7F9FA;

    public static final int COLOR_SHADOW = 0xFF000000;

    /**
     * Each row holds the color twice, then its accessibility label string resource, passed in that
     * order to CommonPopupModel.
     */
    public static final int[][] sColorList = new int[][] { { COLOR_YELLOW, COLOR_YELLOW, R.string.zm_whiteboard_accessibility_color_yellow_289013 },
            { COLOR_ORANGE, COLOR_ORANGE, R.string.zm_whiteboard_accessibility_color_orange_289013 },
            { COLOR_PURPLE, COLOR_PURPLE, R.string.zm_whiteboard_accessibility_color_purple_289013 },
            { COLOR_GREEN, COLOR_GREEN, R.string.zm_whiteboard_accessibility_color_green_289013 },
            { COLOR_BLUE, COLOR_BLUE, R.string.zm_whiteboard_accessibility_color_blue_289013 },
            { COLOR_RED, COLOR_RED, R.string.zm_whiteboard_accessibility_color_red_289013 },
            { COLOR_BLACK, COLOR_BLACK, R.string.zm_whiteboard_accessibility_color_black_289013 },
            { COLOR_WHITE, COLOR_WHITE, R.string.zm_whiteboard_accessibility_color_white_289013 } };

    protected List<CommonPopupModel> getShadowColorLists() {
        List<CommonPopupModel> list = new ArrayList<>();

        // The shadow entry goes first, giving nine entries in all.
        list.add(new CommonPopupModel(COLOR_SHADOW, COLOR_SHADOW, R.string.zm_dashboard_create_default_name_296308));
        for (int[] temp : sColorList) {
            list.add(new CommonPopupModel(temp[0], temp[1], temp[2]));
        }

        return list;
    }

    /**
     * Returns null when ZmAnnotationMgr has no instance, so callers must check the result.
     */
    public AnnoUIControllerMgr getAnnoUIControllerMgr() {
        ZmAnnotationInstance zmAnnotationInstance = ZmAnnotationMgr.getInstance();
        if (zmAnnotationInstance == null) {
            return null;
        }
        return zmAnnotationInstance.getAnnoUIControllerMgr();
    }
}
