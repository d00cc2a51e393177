/*
 * Turns the shape menu bar into a colour-only bar for notes. It reuses ShapeMenuBar's layout,
 * hides the outline, lock and change-shape icons and three separators, and offers a fixed list of
 * eight note colours. A colour picked in its popup updates the shown icon and goes to the
 * annotation controller as the note background rather than as a shape fill. Observers of an
 * attached TextMenuBar, once one exists, are added and removed through this class.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;

import com.belrozo.annotate.AnnoUIControllerMgr;
import com.belrozo.annotate.popup.icon.ShapeIconView;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

public class NoteMenuBar extends ShapeMenuBar implements View.OnClickListener {
    public static final int    COLOR_PURPLE = -3165441;
    public static final int    COLOR_BLUE   = -6701313;
    public static final int    COLOR_YELLOW = -5223;
    public static final int    COLOR_GREEN  = -4661064;
    public static final int    COLOR_ORANGE = -14695;
    public static final int    COLOR_RED    = -548447;
    public static final int    COLOR_WHITE  = -657931;
    public static final int    COLOR_BLACK  = -12301485;

    /**
     * Each row holds a colour twice, then its accessibility string resource; getColorLists passes
     * the three entries in this order to CommonPopupModel, and the popup lists colours in row
     * order.
     */
    public static final int[][] sColorLists = {
        {COLOR_BLUE, COLOR_BLUE, R.string.zm_whiteboard_accessibility_color_blue_289013},
        {COLOR_BLACK, COLOR_BLACK , R.string.zm_whiteboard_accessibility_color_black_289013},
        {COLOR_WHITE, COLOR_WHITE, R.string.zm_whiteboard_accessibility_color_white_289013},
        {COLOR_GREEN, COLOR_GREEN, R.string.zm_whiteboard_accessibility_color_green_289013},
        {COLOR_YELLOW, COLOR_YELLOW, R.string.zm_whiteboard_accessibility_color_yellow_289013},
        {COLOR_ORANGE, COLOR_ORANGE, R.string.zm_whiteboard_accessibility_color_orange_289013},
        {COLOR_RED, COLOR_RED, R.string.zm_whiteboard_accessibility_color_red_289013},
        {COLOR_PURPLE, COLOR_PURPLE, R.string.zm_whiteboard_accessibility_color_purple_289013},
    };

    /**
     * Declared here as a MenuListPopup, so it hides ShapeMenuBar's ShapeColorFillPopup field of
     * the same name; inherited code such as the seek-bar toggle reads that other field, which this
     * class never assigns.
     */
    protected MenuListPopup mColorPopup;

    public static final int DEFAULT_COLOR = COLOR_YELLOW;

    public NoteMenuBar(Context context) {
        super(context);
        // ShapeMenuBar's constructor has already called init, which dispatches to this override,
        // so init runs twice and its steps must stay repeatable; the default colour is set last so
        // it replaces any value ShapeMenuBar.init showed.
        init(context);
        setShowColor(DEFAULT_COLOR);
    }

    @Override
    protected List<CommonPopupModel> getColorLists() {
        List<CommonPopupModel> list = new ArrayList<>();
        for (int[] colorArray : sColorLists) {
            list.add(new CommonPopupModel(colorArray[0], colorArray[1], colorArray[2]));
        }
        return list;
    }

    @Override
    protected void init(Context context) {
        // The layout is ShapeMenuBar's shape menu because getLayoutId is not overridden; each view
        // is null-checked so a layout without it is simply skipped.
        super.init(context);
        View contentView = getContentView();
        if (contentView == null) {
            return;
        }
        // remove outline & fill color
        ShapeIconView outlineColor = contentView.findViewById(R.id.ivShapeOutline);
        if (outlineColor != null) {
            outlineColor.setVisibility(View.GONE);
        }
        // remove lock
        ShapeIconView ivLock = contentView.findViewById(R.id.ivLock);
        if (ivLock != null) {
            ivLock.setVisibility(View.GONE);
        }
        // remove change shape
        ShapeIconView ivChangeShape = contentView.findViewById(R.id.ivChangeShape);
        if (ivChangeShape != null) {
            ivChangeShape.setVisibility(View.GONE);
        }
        View shape_menu_seperate3 = contentView.findViewById(R.id.shape_menu_seperate3);
        if (shape_menu_seperate3 != null) {
            shape_menu_seperate3.setVisibility(View.GONE);
        }
        View shape_menu_seperate4 = contentView.findViewById(R.id.shape_menu_seperate4);
        if (shape_menu_seperate4 != null) {
            shape_menu_seperate4.setVisibility(View.GONE);
        }
        View shape_menu_seperate5 = contentView.findViewById(R.id.shape_menu_seperate5);
        if (shape_menu_seperate5 != null) {
            shape_menu_seperate5.setVisibility(View.GONE);
        }
    }

    public void initNoteMenuData(int color) {
        setShowColor(color);
    }

    public void initObserver() {
        if (mTextMenuBar != null) {
            mTextMenuBar.initObserver();
        }
    }

    @Override
    public void removeAllObserver() {
        if (mTextMenuBar != null) {
            mTextMenuBar.removeAllObserver();
        }
    }

    @Override
    protected void setShapeColor(int color) {
        // Replaces the shape-fill behaviour: no alpha is sent, and mColor and the seek bar are
        // left untouched.
        AnnoUIControllerMgr annoUIControllerMgr = getAnnoUIControllerMgr();
        if (annoUIControllerMgr != null) {
            annoUIControllerMgr.setNoteBackgroundColor(color);
        }
    }

    @Override
    protected void showColorPopup(Context context, View parent, int color) {
        // The popup and its listener are built on first use and reused; each later call only moves
        // the selection to the given colour and shows it again at showLocX, showLocY.
        if (mColorPopup == null) {
            mColorPopup = new MenuListPopup(context, getColorPopupSpanCount()) {
                @Override
                protected boolean isColorItem() {
                    return true;
                }
            };
            mColorPopup.setData(getColorLists());
            new ArrayList<>();

            mColorPopup.setListener((value, func) -> {
                setShowColor(value);
                setShapeColor(value);
                if (mColorPopup != null) {
                    mColorPopup.dismiss();
                }
            });
        }
        mColorPopup.setSelectedValue(color);
        mColorPopup.showMenubarPopup(parent, showLocX, showLocY);
    }
}
