/*
 * Builds the floating menu bar for a selected shape: a fill-colour icon whose popup carries an
 * opacity seek bar, an outline-colour icon with its own popup, a change-shape icon that toggles a
 * shape picker, and a text-format icon that opens a TextMenuBar. Each popup is created on first
 * use, kept in a field and reused. Fill colour and colorFillAlpha are always sent together, so a
 * seek-bar move resends the current colour with the new alpha. The colour 0xff000000 is a special
 * value: it shows shadow drawables and is sent with alpha 0, or as outline 0.
 */
package com.belrozo.annotate.popup.menubar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.content.res.AppCompatResources;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUIControllerMgr;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.popup.icon.ShapeIconView;
import com.belrozo.annotate.popup.menubar.cdc.CDCNoteConfigSaver;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;
import com.belrozo.annotate.popup.menupopup.cdc.ColorShadowAdapter;
import com.belrozo.annotate.popup.menupopup.cdc.ShapeColorFillPopup;
import com.belrozo.annotate.popup.toolbarpopup.ShapePopup;
import com.belrozo.annotate.protos.AnnotationProtos;

import java.util.ArrayList;

import us.zoom.proguard.DimensionUtil;
import us.zoom.videomeetings.R;

/**
 * bubble tools and color for shape item
 */
public class ShapeMenuBar extends CommonSimpleMenuBar implements View.OnClickListener {
    public static final int OUTLINE     = 0;
    public static final int SEMI_FILLED = 1;
    public static final int FILLED      = 2;

    /**
     * Stored as the fill alpha when initShapeMenuData receives alpha 0, so the seek bar then opens
     * at 30 rather than 0.
     */
    public static final int   SHAPE_COLOR_MIN_ALPHA = 30;
    protected ShapePopup mShapePopWindow = null;
    /**
     * Built on the first text-format click and kept for reuse, so it stays null until then and
     * every forwarding method checks for that.
     */
    protected TextMenuBar          mTextMenuBar;
    protected ShapeColorFillPopup mColorPopup;
    protected MenuListPopup mShapeOutlineColorPopup;
    public CDCNoteConfigSaver mCDCNoteConfigSaver = new CDCNoteConfigSaver();
    /**
     * Last outline colour chosen or set; the outline popup opens with it selected.
     */
    protected int outlineFillColor = -14341584;
    /**
     * Fill opacity sent with every fill colour; it follows the seek-bar progress and starts at
     * 255.
     */
    protected int colorFillAlpha = 255;

    /**
     * Each row pairs a fill-mode code with the circle drawable resource for that mode.
     */
    protected static final int[][] sCircleFillModeMap = {
        {OUTLINE, R.drawable.zm_ic_whiteboard_circle_outline_normal},
        {SEMI_FILLED, R.drawable.zm_ic_whiteboard_circle_semi_filled_normal},
        {FILLED, R.drawable.zm_ic_whiteboard_circle_filled_normal}
    };

    public interface OnShapeChangeListener {
        void onShapeFillModeChange(int fillMode);

        void onShapeColorChange(int color);
    }

    protected ShapeIconView mIvChageShape;
    protected ShapeIconView mIvShapeOutline;
    protected ShapeIconView mIvTextFormat;
    protected ShapeIconView mIvLock;

    public static final int COLOR_OUTLONE_DRAWABLE = R.drawable.zm_ic_whiteboard_shape_color_outline;
    public static final int COLOR_OUTLINE_SHADOW = R.drawable.zm_ic_whiteboard_shape_color_outline_shadow;
    public static final int COLOR_OUTLINE_SHADOW_DEFAULT = R.drawable.zm_ic_whiteboard_shape_color_outline_default;

    public static final int COLOR_FILL_DRAWABLE = R.drawable.zm_ic_whiteboard_shape_color_fill;
    public static final int COLOR_FILL_SHADOW = R.drawable.zm_ic_whiteboard_shape_color_fill_shadow;
    public ShapeMenuBar(Context context) {
        super(context);
        init(context);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_shape_menu;
    }

    protected void init(Context context) {
        View contentView = getContentView();
        mIvTextFormat = contentView.findViewById(R.id.ivTextFormat);
        mIvChageShape = contentView.findViewById(R.id.ivChangeShape);
        mIvShapeOutline = contentView.findViewById(R.id.ivShapeOutline);
        mIvLock = contentView.findViewById(R.id.ivLock);
        if (mIvTextFormat != null) {
            mIvTextFormat.setOnClickListener(this);
        }
        if (mIvChageShape != null) {
            mIvChageShape.setOnClickListener(this);
        }
        if (mIvShapeOutline != null) {
            mIvShapeOutline.setOnClickListener(this);
            // -16777216 is the same int as 0xff000000, the special value; the outline icon
            // switches to its shadow drawable only if getColorLists holds that value.
            setShapeOutlineShowColor(-16777216);
        }
        if (mIvLock != null) {
            mIvLock.setOnClickListener(this);
        }
        if (mIvColor != null) {
            // Starts the fill icon on the COLOR_FILL_SHADOW drawable through setShowColor's
            // special case.
            setShowColor(-16777216);
        }
    }

    /**
     * Does nothing until the fill popup exists; otherwise enables or disables its seek bar and
     * swaps the thumb to match, keeping the old thumb if the drawable can't be loaded.
     */
    private void isSeekbarEnable(boolean isEnable) {
        if (mColorPopup == null) {
            return;
        }
        SeekBar seekBar = mColorPopup.getSeekBar();
        if (seekBar != null) {
            Drawable mSeekbarProgressDrawable;
            if (!isEnable) {
                seekBar.setEnabled(false);
                mSeekbarProgressDrawable = AppCompatResources.getDrawable(seekBar.getContext(), ShapeColorFillPopup.SEEKBAR_DISENABLE);
            } else {
                seekBar.setEnabled(true);
                mSeekbarProgressDrawable = AppCompatResources.getDrawable(seekBar.getContext(), ShapeColorFillPopup.SEEKBAR_ENABLE);
            }

            if (mSeekbarProgressDrawable != null) {
                seekBar.setThumb(mSeekbarProgressDrawable);
            }
        }
    }

    public int getOutlineFillColor() {
        return this.outlineFillColor;
    }

    public int getColorFillAlpha() {
        return this.colorFillAlpha;
    }

    public void initShapeMenuData(int outlineColor, int fillMode, int tempFillColor, int tempFillColorAlpha, boolean isCdcText) {
        setShowColor(fillMode);
        setShapeOutlineShowColor(tempFillColor);
        this.setColorFillAlpha(tempFillColorAlpha);
        // Alpha 0 overrides fillMode: the fill icon shows the 0xff000000 state and colorFillAlpha
        // becomes SHAPE_COLOR_MIN_ALPHA. For example, alpha 128 keeps 128 and shows fillMode,
        // while alpha 0 stores 30.
        if (tempFillColorAlpha == 0) {
            setShowColor(-16777216);
            colorFillAlpha = SHAPE_COLOR_MIN_ALPHA;
        } else {
            setShowColor(fillMode);
        }

        // The text-format icon and its separator are shown only for CDC text and removed from the
        // layout otherwise.
        int visibility = isCdcText ? View.VISIBLE : View.GONE;
        View contentView = getContentView();
        if (contentView != null) {
            // text format separator
            View sep2 = contentView.findViewById(R.id.shape_menu_seperate2);
            if (sep2 != null) {
                sep2.setVisibility(visibility);
            }
        }
        if (mIvTextFormat != null) {
            mIvTextFormat.setVisibility(visibility);
        }
    }

    public void notifyRichEditSelectChange() {
        if (mTextMenuBar != null) {
            mTextMenuBar.notifyRichEditSelectChange();
        }
    }

    protected void onChangeShapeClick(Context context) {
        if (mIvChageShape == null && mShapePopWindow == null) {
            return;
        }
        // The change-shape icon's selected state mirrors the picker: a selected icon is cleared
        // and the picker dismissed, otherwise the icon is selected and the picker shown.
        if (mIvChageShape != null) {
            if (mIvChageShape.isSelected()) {
                mIvChageShape.setSelected(false);
                if (mShapePopWindow != null) {
                    mShapePopWindow.dismiss();
                }
            } else {
                mIvChageShape.setSelected(true);
                showShapeMenu(context, mIvChageShape);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        // Icon clicks are dispatched only while the AnnoUtil.isCDCRichText flag is set; otherwise
        // only the base handler runs.
        if (AnnoUtil.isCDCRichText) {
            if (mIvTextFormat != null && mIvTextFormat.equals(view)) {
                onTextMenuBarClick(context, mIvTextFormat);
            } else if (mIvChageShape != null && mIvChageShape.equals(view)) {
                onChangeShapeClick(context);
            } else if (mIvShapeOutline != null && mIvShapeOutline.equals(view)) {
                showShapeOutlineColorPopup(context, mIvShapeOutline, getColorPopupShowColor());
            } else if (mIvLock != null && mIvLock.equals(view)) {

            }
        }
    }

    protected void onTextMenuBarClick(Context context, View anchor) {
        AnnoUIControllerMgr annoUIControllerMgr = getAnnoUIControllerMgr();
        if (annoUIControllerMgr == null) {
            return;
        }
        // Created once, sharing mCDCNoteConfigSaver, and kept open on outside touches; later
        // clicks toggle it.
        if (mTextMenuBar == null) {
            mTextMenuBar = new TextMenuBar(context, mCDCNoteConfigSaver, true) {
                @Override
                protected boolean shouldDismissWhenTouchOutSide() {
                    return false;
                }
            };
        }
        if (mTextMenuBar.isShowing()) {
            mTextMenuBar.dismiss();
        } else {
            // Styles of the current selection are fetched fresh on each opening; if none are
            // returned, the bar stays hidden.
            AnnotationProtos.CDCTextSelStyles textSelStyles = annoUIControllerMgr.getObjectAttributeForMenu(0);
            if (textSelStyles == null) {
                return;
            }
            mTextMenuBar.initMenuBarData(textSelStyles);
            // Observers are attached before showing and detached by removeAllObserver. The bar is
            // non-focusable and ignores outside touches, but still takes touches on itself.
            mTextMenuBar.initObserver();
            mTextMenuBar.setOutsideTouchable(false);
            mTextMenuBar.setFocusable(false);
            mTextMenuBar.setTouchable(true);
            mTextMenuBar.showMenubarPopup(anchor, showLocX, showLocY);

        }
    }

    /**
     * The TextMenuBar object is kept, so a later text-format click reuses it and attaches
     * observers again.
     */
    public void removeAllObserver() {
        if (mTextMenuBar != null) {
            mTextMenuBar.removeAllObserver();
            if (mTextMenuBar.isShowing()) {
                mTextMenuBar.dismiss();
            }
        }
    }

    /**
     * Resends the current fill colour so the controller gets the new colorFillAlpha.
     */
    protected void onColorFillSeekbarSelected() {
        setShapeColor(getColorPopupShowColor());
    }

    @Override
    protected void onColorPopupSelected(int color) {
        setShapeColor(color);
    }

    /**
     * Hook called with the tool value chosen in the shape picker; empty here.
     */
    protected void onToolSelected(int type) {
    }

    private void onOutlinePopupSelected(int color) {
        // 0xff000000 shows the outline shadow drawable and is sent to the controller as outline
        // colour 0, yet outlineFillColor keeps 0xff000000, so the popup reopens with that entry
        // selected.
        if (color == 0xff000000) {
            if (mIvShapeOutline != null) {
                mIvShapeOutline.setShowDrawable(COLOR_OUTLINE_SHADOW);
            }
        } else {
            setShapeOutlineShowColor(color);
        }
        if (mShapeOutlineColorPopup != null) {
            mShapeOutlineColorPopup.dismiss();
        }
        outlineFillColor = color;
        AnnoUIControllerMgr annoUIControllerMgr = getAnnoUIControllerMgr();
        if (annoUIControllerMgr != null) {
            if (color == 0xff000000) {
                annoUIControllerMgr.setShapeOutlineColor(0);
            } else {
                annoUIControllerMgr.setShapeOutlineColor(color);
            }
        }
    }

    /**
     * 0xff000000 is sent with alpha 0 and disables the seek bar; any other colour goes with
     * colorFillAlpha and enables it, so alpha 128 sends (color, 128). mColor is updated even when
     * no controller is available.
     */
    protected void setShapeColor(int color) {
        AnnoUIControllerMgr annoUIControllerMgr = getAnnoUIControllerMgr();
        if (annoUIControllerMgr != null) {
            annoUIControllerMgr.setCDCShapeColor(color, 0xff000000 == color ? 0 : this.colorFillAlpha);
        }
        mColor = color;
        if (color == 0xff000000) {
            isSeekbarEnable(false);
        } else {
            isSeekbarEnable(true);
        }
    }

    /**
     * Only stores the value; nothing is sent until the next fill colour or seek-bar change.
     */
    public void setColorFillAlpha(int alpha) {
        this.colorFillAlpha = alpha;
    }

    public void setShapeOutlineShowColor(int color) {
        outlineFillColor = color;
        int sourceResource = -1;
        // The icon changes only when the colour is found in getColorLists; an unknown colour is
        // still stored, but the icon keeps its previous look.
        for (CommonPopupModel model : getColorLists()) {
            if (model.getValue() == color) {
                sourceResource = model.getSrcResId();
                break;
            }
        }
        if (sourceResource != -1 && mIvShapeOutline != null) {
            if (color == 0xff000000) {
                mIvShapeOutline.setShowDrawable(COLOR_OUTLINE_SHADOW);
            } else {
                mIvShapeOutline.setShowColorForSpecialDrawable(sourceResource, COLOR_OUTLONE_DRAWABLE);
            }
        }
        // The outline popup's selection is refreshed only while it is on screen; otherwise
        // showShapeOutlineColorPopup sets it on opening.
        if (mShapeOutlineColorPopup != null && mShapeOutlineColorPopup.isShowing()) {
            mShapeOutlineColorPopup.setSelectedValue(color);
        }
    }

    @Override
    public void setShowColor(int color) {
        this.mColor = color;
        // 0xff000000 gets the fill shadow drawable; any other colour, or a missing icon, falls
        // through to the base rendering.
        if (mIvColor != null && color == 0xff000000) {
            mIvColor.setShowDrawable(COLOR_FILL_SHADOW);
        } else {
            super.setShowColor(color);
        }
    }

    @Override
    protected boolean shouldDismissWhenTouchOutSide() {
        return false;
    }

    @Override
    protected void showColorPopup(Context context, View parent, int color) {
        if (mColorPopup == null) {
            // Built once, with a seek bar whose progress feeds colorFillAlpha.
            mColorPopup = new ShapeColorFillPopup(context, getColorPopupSpanCount(), new ColorShadowAdapter(new ArrayList<>(), true, 0),
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // fromUser is not checked, so every progress change the seek bar
                            // reports, including ones set from code, stores the alpha and resends
                            // the current colour.
                            if (seekBar != null) {
                                colorFillAlpha = seekBar.getProgress();
                                onColorFillSeekbarSelected();
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    }) {
                @Override
                protected boolean isColorItem() {
                    return true;
                }
            };
            mColorPopup.setData(getShadowColorLists());

            mColorPopup.setListener((value, func) -> {
                // A picked colour updates the icon, is sent with the current alpha, and then
                // closes the popup.
                setShowColor(value);
                setShapeColor(value);
                if (mColorPopup != null) {
                    mColorPopup.dismiss();
                }
            });
            // The new popup's seek bar starts disabled; setShapeColor enables it once a colour
            // other than 0xff000000 is applied.
            isSeekbarEnable(false);
        }
        // Progress and selection are refreshed on every opening, since colorFillAlpha and the
        // colour may have changed while the popup was closed.
        mColorPopup.setSeekBarProgress(getColorFillAlpha());
        mColorPopup.setSelectedValue(color);
        mColorPopup.showMenubarPopup(parent, showLocX, showLocY);
    }

    protected void showShapeMenu(Context context, View targetView) {
        if (mShapePopWindow == null) {
            mShapePopWindow = new ShapePopup(context);
        }
        // The listener is replaced on every call; ANNO_TOOL_TYPE_NONE is ignored and leaves the
        // picker open, while any other value goes to onToolSelected and closes it.
        mShapePopWindow.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
            @Override
            public void onPopupFuncSelect(int value, int func) {
                if (value != AnnoToolType.ANNO_TOOL_TYPE_NONE.ordinal()) {
                    onToolSelected(value);
                    if (mShapePopWindow != null) {
                        mShapePopWindow.dismiss();
                    }
                }
            }

        });
        // The picker is placed against the hosting activity's android.R.id.content view; if the
        // content view, activity or root view can't be found, the method returns without showing
        // it.
        View contentView = getContentView();
        if (contentView == null) {
            return;
        }
        Activity activity = DimensionUtil.getActivityFromView(contentView);
        if (activity == null) {
            return;
        }
        View rootView = activity.findViewById(android.R.id.content);
        if (rootView == null) {
            return;
        }
        PopupShowUtils.showTopPopup(mShapePopWindow, activity, targetView, rootView, targetView.getTop(), showLocX, showLocY);
    }

    protected void showShapeOutlineColorPopup(Context context, View parent, int color) {
        if (mShapeOutlineColorPopup == null) {
            // Built once and reused; a pick goes through onOutlinePopupSelected, which also
            // dismisses the popup.
            mShapeOutlineColorPopup = new MenuListPopup(context, getColorPopupSpanCount(), new ColorShadowAdapter(new ArrayList<>(), true, 1)) {
                @Override
                protected boolean isColorItem() {
                    return true;
                }
            };
            mShapeOutlineColorPopup.setData(getShadowColorLists());
            mShapeOutlineColorPopup.setListener((value, func) -> onOutlinePopupSelected(value));
        }
        // The selection comes from outlineFillColor, not from the color argument.
        mShapeOutlineColorPopup.setSelectedValue(outlineFillColor);
        mShapeOutlineColorPopup.showMenubarPopup(parent, showLocX, showLocY);
    }
}
