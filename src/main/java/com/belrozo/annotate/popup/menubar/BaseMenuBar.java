/*
 * Abstract base for floating annotation toolbars that share a color button and a "more" button.
 * The constructor finds both in the content view from BaseToolbarPopup and routes their clicks to
 * onClick. A color click opens a grid popup, and a more click opens an actions popup, both placed
 * at the inherited showLocX/showLocY. Subclasses supply the palette, grid span count, current
 * color and a hook for the chosen color. A color pick refreshes the icon through the overridable
 * setShowColor and then calls that hook. The more popup reports delete to an OnMenuBarListener and
 * group toggles to MultiMenuBar.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.belrozo.annotate.AnnoUIControllerMgr;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.popup.BaseToolbarPopup;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.popup.icon.ShapeIconView;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;
import com.belrozo.annotate.popup.menupopup.MenuMorePopup;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

abstract public class BaseMenuBar extends BaseToolbarPopup implements View.OnClickListener {
    /**
     * Either button is null if the layout lacks its id; the constructor and setShowColor check for
     * that.
     */
    protected final ShapeIconView mIvMore;
    protected final ShapeIconView mIvColor;

    private OnMenuBarListener mListener;
    
    /**
     * Created on the first color click and reused after that, so its items are read from
     * getColorLists only once.
     */
    protected MenuListPopup mColorPopup;
    private MenuMorePopup mMorePopup;

    public BaseMenuBar(@NonNull Context context) {
        super(context);

        View contentView = getContentView();

        mIvMore = contentView.findViewById(R.id.ivMore);
        if (mIvMore != null) {
            mIvMore.setOnClickListener(this);
        }

        mIvColor = contentView.findViewById(R.id.ivColor);
        if (mIvColor != null) {
            mIvColor.setOnClickListener(this);
        }
    }

    protected int getColorBgDrawable() {
        return R.drawable.zm_ic_whiteboard_colors_base_inner;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        Context context = v.getContext();
        if (context == null) {
            return;
        }

        // Views are matched by reference. Subclasses call super.onClick first and then test their
        // own views, so a click takes at most one branch.
        if (v == mIvColor) {
            showColorPopup(context, mIvColor, getColorPopupShowColor());
        } else if (v == mIvMore) {
            showMorePopup(context, mIvMore);
        }
    }

    public void setListener(OnMenuBarListener listener) {
        this.mListener = listener;
    }

    public void setShowColor(int showColor) {
        setShowColor(mColorPopup, mIvColor, showColor);
    }

    protected void showColorPopup(Context context, View anchor, int showColor) {
        if (mColorPopup == null) {
            mColorPopup = new MenuListPopup(context, getColorPopupSpanCount()) {
                @Override
                protected boolean isColorItem() {
                    return true;
                }
            };
            List<CommonPopupModel> data = new ArrayList<>();

            mColorPopup.setData(getColorLists());
            mColorPopup.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
                @Override
                public void onPopupFuncSelect(int selectedValue, int position) {
                    // setShowColor is virtual, so an override such as CommonSimpleMenuBar's, which
                    // stores mColor, runs before onColorPopupSelected.
                    setShowColor(selectedValue);
                    onColorPopupSelected(selectedValue);
                    // With this flag on, the color also goes to AnnoUIControllerMgr.setColor,
                    // after the subclass hook has run.
                    if (AnnoUtil.isCDCRichText) {
                        ZmAnnotationInstance zmAnnotationInstance = ZmAnnotationMgr.getInstance();
                        if (zmAnnotationInstance == null) {
                            return;
                        }
                        AnnoUIControllerMgr controllerMgr = zmAnnotationInstance.getAnnoUIControllerMgr();
                        controllerMgr.setColor(selectedValue);
                    }
                }
            });
        }

        // Applied on every show, so the highlighted swatch follows color changes made while the
        // popup was hidden.
        mColorPopup.setSelectedValue(showColor);
        mColorPopup.showMenubarPopup(anchor, showLocX, showLocY);
    }

    protected void showMorePopup(Context context, View anchor) {
        if (mMorePopup == null) {
            mMorePopup = new MenuMorePopup(context);
        }

        // Group state is read again on every show, because MultiMenuBar can change it from its own
        // button between shows.
        if (this instanceof MultiMenuBar) {
            mMorePopup.setMultiState(true);
            mMorePopup.setCurrentGroupState(((MultiMenuBar) this).isGroup());
        } else {
            mMorePopup.setMultiState(false);
            mMorePopup.setCurrentGroupState(false);
        }

        // A new listener replaces the old one on each show. It reads mListener at click time, so a
        // listener set later is still reached.
        mMorePopup.setPopupSelfListener(new MenuMorePopup.OnMorePopupSelfListener() {
            @Override
            public void onDelete() {
                dismiss();
                if (mListener != null) {
                    mListener.onDeleteClick();
                }
            }

            @Override
            public void onGroupChange() {
                if (BaseMenuBar.this instanceof MultiMenuBar) {
                    MultiMenuBar multiMenuBar = (MultiMenuBar) BaseMenuBar.this;
                    // Flips the stored state first, so performGroupChange sends the group or
                    // unGroup that matches the new state.
                    multiMenuBar.setGroupState(!multiMenuBar.isGroup());
                    multiMenuBar.performGroupChange();
                }
            }
        });

        int showAnhorY = anchor.getTop();

        PopupShowUtils.showBottomPopup(mMorePopup, context, anchor, showAnhorY, showLocX, showLocY);
    }

    abstract protected void onColorPopupSelected(int selectedValue);

    abstract protected int getColorPopupShowColor();

    abstract protected int getColorPopupSpanCount();

    abstract protected List<CommonPopupModel> getColorLists();

    /**
     * Walks getColorLists for the first model whose value equals showColor. That model's source
     * resource becomes the icon, over getColorBgDrawable. A color not in the list leaves the icon
     * as it is. The popup selection changes only while the popup is showing; otherwise
     * showColorPopup sets it on the next show.
     */
    public void setShowColor(MenuListPopup popup, ShapeIconView ivColor, int showColor) {
        int popupResId = -1;
        for (CommonPopupModel model : getColorLists()) {
            if (model.getValue() == showColor) {
                popupResId = model.getSrcResId();
                break;
            }
        }
        if (popupResId != -1) {
            if (ivColor != null) {
                ivColor.setShowColorForSpecialDrawable(popupResId, getColorBgDrawable());
            }
        }

        if (popup != null && popup.isShowing()) {
            popup.setSelectedValue(showColor);
        }
    }

    public interface OnMenuBarListener {
        void onDeleteClick();
    }
}
