/*
 * Drives a rich-text formatting toolbar by routing every change through LiveData held in the
 * shared CDCNoteConfigSaver. A button click or popup choice writes a MenuItemStatus with a second
 * argument of true; the observers registered in initObserver then update the icon and call the
 * AnnoUIControllerMgr only when getWillCallSDK is set. initMenuBarData and
 * notifyRichEditSelectChange load a selection's styles through the one-argument constructor so the
 * icons follow the selection. initObserver must run before changes show on the icons, and
 * removeAllObserver must later detach them because they are registered with observeForever. A
 * status value of Integer.MIN_VALUE means "no value" and is ignored.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.AnnoUIControllerMgr;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.popup.icon.ShapeIconView;
import com.belrozo.annotate.popup.menubar.cdc.CDCNoteConfigSaver;
import com.belrozo.annotate.popup.menubar.cdc.MenuItemStatus;
import com.belrozo.annotate.popup.menupopup.AlignPopup;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;
import com.belrozo.annotate.popup.menupopup.cdc.ColorShadowAdapter;
import com.belrozo.annotate.protos.AnnotationProtos;

import java.util.ArrayList;

import us.zoom.videomeetings.R;

/**
 * Subclasses supply the text color LiveData and the fallback color. Views are looked up in the
 * content view from the parent class; any missing id leaves its field null, and every later use
 * checks for that.
 */
public abstract class CommonTextMenuBar extends CommonSimpleMenuBar implements View.OnClickListener {

    public static int TEXT_SIZE_DEFAULT = 16;

    /**
     * Shared style state, one LiveData per attribute, passed in by the creator so other code can
     * read and write the same values.
     */
    protected final CDCNoteConfigSaver configSaver;

    /**
     * Observers are kept in fields so removeAllObserver can detach the exact instances, and a
     * second initObserver call reuses them instead of creating duplicates.
     */
    private Observer<MenuItemStatus> mBoldObserver;
    private Observer<MenuItemStatus> mItalicObserver;
    private Observer<MenuItemStatus> mUnderLineObserver;
    private Observer<MenuItemStatus> mStrikeOutObserver;
    private Observer<MenuItemStatus> mBulletedList;
    private Observer<MenuItemStatus> mAlignObserver;
    private Observer<MenuItemStatus> mVerticalAlignObserver;
    private Observer<MenuItemStatus> mColorObserver;

    /**
     * Last highlight color chosen or loaded, used to preselect the highlight popup; black stands
     * for no highlight.
     */
    private Integer mHighlightSelectColor = Color.BLACK;

    private ShapeIconView mIvBold;
    private ShapeIconView mIvItalic;
    private ShapeIconView mIvUnderLine;
    private ShapeIconView mIvErase;
    private ShapeIconView mIvStrikeOut;
    private ShapeIconView mIvLink;
    private ShapeIconView mIvBulletedList;
    private ShapeIconView mIvNumberedList;
    private ShapeIconView mIvAlign;
    private ShapeIconView mIvTextHightlight;

    private LinearLayout colorLayout;
    private LinearLayout highLightLayout;

    private AlignPopup mAlignPopup;
    private MenuListPopup mHighlightPopup;
    boolean mIsInitAttribute;

    /**
     * Only binds views and click listeners; nothing reacts to LiveData until initObserver is
     * called.
     */
    public CommonTextMenuBar(Context context, CDCNoteConfigSaver configSaver) {
        super(context);
        this.configSaver = configSaver;
        init(context);
    }

    /**
     * Every listed view, when present, gets this object as its click listener, so all clicks
     * arrive in onClick, which tells them apart by identity.
     */
    private void init(Context context) {
        View view = getContentView();
        mIvBold = view.findViewById(R.id.ivBold);
        mIvItalic = view.findViewById(R.id.ivItalic);
        mIvUnderLine = view.findViewById(R.id.ivUnderLine);
        mIvStrikeOut = view.findViewById(R.id.ivmIvStrikeThrough);
        mIvAlign = view.findViewById(R.id.ivAlign);
        mIvLink = view.findViewById(R.id.ivLink);
        mIvBulletedList = view.findViewById(R.id.ivBulletedList);
        mIvNumberedList = view.findViewById(R.id.ivNumberedList);
        mIvTextHightlight = view.findViewById(R.id.ivTextHightlight);
        mIvErase = view.findViewById(R.id.ivErase);
        colorLayout = view.findViewById(R.id.ivColorLayout);
        highLightLayout = view.findViewById(R.id.ivHighLightLayout);
        if (mIvBold != null) {
            mIvBold.setOnClickListener(this);
        }
        if (mIvItalic != null) {
            mIvItalic.setOnClickListener(this);
        }
        if (mIvUnderLine != null) {
            mIvUnderLine.setOnClickListener(this);
        }
        if (mIvAlign != null) {
            mIvAlign.setOnClickListener(this);
        }
        if (mIvStrikeOut != null) {
            mIvStrikeOut.setOnClickListener(this);
        }
        if (mIvTextHightlight != null) {
            mIvTextHightlight.setOnClickListener(this);
        }
        if (mIvLink != null) {
            mIvLink.setOnClickListener(this);
        }
        if (mIvBulletedList != null) {
            mIvBulletedList.setOnClickListener(this);
        }
        if (mIvNumberedList != null) {
            mIvNumberedList.setOnClickListener(this);
        }
        if (mIvErase != null) {
            mIvErase.setOnClickListener(this);
        }
        if (colorLayout != null) {
            colorLayout.setOnClickListener(this);
        }
        if (highLightLayout != null) {
            highLightLayout.setOnClickListener(this);
        }
    }

    /**
     * Without the bold icon the whole method is skipped, so a layout lacking that button never
     * forwards bold changes to the controller either.
     */
    private void setBold(MenuItemStatus menuItemStatus) {
        if (mIvBold != null) {
            boolean isBold = menuItemStatus.isSelected();
            mIvBold.setSelected(isBold);
            if (menuItemStatus.getWillCallSDK()) {
                AnnoUIControllerMgr controllerMgr = getAnnoUIControllerMgr();
                if (controllerMgr == null) {
                    return;
                }
                controllerMgr.setTextBold(isBold);
            }
        }
    }

    // list type: 0 = none, 1 = bulleted, otherwise numbered
    private void setBulletedList(MenuItemStatus menuItemStatus) {
        // Both list buttons must exist; otherwise neither the icons nor the controller are
        // updated.
        if (mIvBulletedList == null || mIvNumberedList == null) {
            return;
        }
        if (menuItemStatus.getValue() == Integer.MIN_VALUE) {
            return;
        }
        int type = menuItemStatus.getValue();
        // For example, value 2 selects the numbered icon and clears the bulleted one, and value 0
        // clears both.
        if (type == 0) {
            mIvBulletedList.setSelected(false);
            mIvNumberedList.setSelected(false);
        } else if (type == 1) {
            mIvBulletedList.setSelected(true);
            mIvNumberedList.setSelected(false);
        } else {
            mIvBulletedList.setSelected(false);
            mIvNumberedList.setSelected(true);
        }

        if (menuItemStatus.getWillCallSDK()) {
            AnnoUIControllerMgr controllerMgr = getAnnoUIControllerMgr();
            if (controllerMgr == null) {
                return;
            }
            controllerMgr.setTextBulledList(type);
        }
    }

    /**
     * Moves the horizontal alignment into the toolbar icon, the align popup and, if flagged, the
     * controller.
     */
    private void setHorizontalAlign(MenuItemStatus menuItemStatus) {
        if (menuItemStatus.getValue() == Integer.MIN_VALUE) {
            return;
        }
        int align = menuItemStatus.getValue();
        AnnoUIControllerMgr controllerMgr = getAnnoUIControllerMgr();
        // A result of -1 means no toolbar image exists for this alignment; the icon and popup then
        // keep their previous state, but the controller call below still happens.
        int resId = AlignPopup.getToolbarResIdByAligh(align);
        if (resId != -1) {
            if (mIvAlign != null) {
                mIvAlign.setBaseDrawableWithResId(resId);
            }
            if (mAlignPopup != null) {
                mAlignPopup.setCurrentHorAlign(align);
            }
        }

        if (menuItemStatus.getWillCallSDK()) {
            if (controllerMgr != null) {
                controllerMgr.setTextAlignmentHorizontal(align);
            }
        }
    }

    private void setItalic(MenuItemStatus menuItemStatus) {
        if (mIvItalic != null) {
            boolean isSelect = menuItemStatus.isSelected();
            mIvItalic.setSelected(isSelect);
            if (menuItemStatus.getWillCallSDK()) {
                AnnoUIControllerMgr controllerMgr = getAnnoUIControllerMgr();
                if (controllerMgr == null) {
                    return;
                }
                controllerMgr.setTextItalic(isSelect);
            }
        }
    }

    /**
     * Black shows the shadow drawable, and only when both the layout and the icon exist. Any other
     * color is drawn through the highlight popup, so before that popup is first created the icon
     * does not change, but the color is still remembered.
     */
    private void setIvTextHighLight(int color) {
        if (color == Color.BLACK) {
            if (highLightLayout != null && mIvTextHightlight != null) {
                mIvTextHightlight.setShowDrawable(R.drawable.zm_ic_whiteboard_menu_text_highlight_shadow);
            }
        } else {
            if (mHighlightPopup != null) {
                setShowColor(mHighlightPopup, mIvTextHightlight, color);
            }
        }
        mHighlightSelectColor = color;
    }

    private void setStrikeOut(MenuItemStatus menuItemStatus) {
        if (mIvStrikeOut != null) {
            boolean isSelect = menuItemStatus.isSelected();
            mIvStrikeOut.setSelected(isSelect);
            if (menuItemStatus.getWillCallSDK()) {
                AnnoUIControllerMgr controllerMgr = getAnnoUIControllerMgr();
                if (controllerMgr == null) {
                    return;
                }
                controllerMgr.setTextStrikeout(isSelect);
            }
        }
    }

    /**
     * Unlike the other toggles, this one also requires a ZmAnnotationMgr instance; when that is
     * null, the icon is updated but the controller is never called.
     */
    private void setUnderline(MenuItemStatus menuItemStatus) {
        if (mIvUnderLine != null) {
            boolean isSelect = menuItemStatus.isSelected();
            mIvUnderLine.setSelected(isSelect);
            if (ZmAnnotationMgr.getInstance() == null) {
                return;
            }
            if (menuItemStatus.getWillCallSDK()) {
                AnnoUIControllerMgr controllerMgr = getAnnoUIControllerMgr();
                if (controllerMgr == null) {
                    return;
                }
                controllerMgr.setTextUnderline(isSelect);
            }
        }
    }

    /**
     * Vertical alignment has no toolbar image of its own, so only the popup state and the
     * controller are updated.
     */
    private void setVerticalAlign(MenuItemStatus menuItemStatus) {
        if (menuItemStatus.getValue() == Integer.MIN_VALUE) {
            return;
        }
        int align = menuItemStatus.getValue();
        AnnoUIControllerMgr controllerMgr = getAnnoUIControllerMgr();
        if (menuItemStatus.getWillCallSDK()) {
            if (controllerMgr != null) {
                controllerMgr.setTextAlignmentVertical(align);
            }
        }

        if (mAlignPopup != null) {
            mAlignPopup.setCurrentVerAlign(align);
        }
    }

    /**
     * The popup is created once and reused. The listener is replaced on every show, and the
     * current alignments are copied from the LiveData each time, because values may have arrived
     * while the popup was closed or not yet created.
     */
    private void showAlignPopup(Context context, View anchor) {
        if (mAlignPopup == null) {
            mAlignPopup = new AlignPopup(context);
        }
        // A choice only writes the matching LiveData with the SDK flag; the alignment observers
        // then update the icon, the popup and the controller.
        mAlignPopup.setListener((alignValue, alignType) -> {
            if (AlignPopup.isHorizontal(alignType)) {
                configSaver.mTextAlignLiveData.setValue(new MenuItemStatus(alignValue, true));
            } else if (AlignPopup.isVertical(alignType)) {
                configSaver.mTextVerticalAlignLiveData.setValue(new MenuItemStatus(alignValue, true));
            }
            // The popup closes itself after a choice only in rich-text mode; otherwise it stays
            // open for further changes.
            if (AnnoUtil.isCDCRichText) {
                mAlignPopup.dismiss();
            }
        });
        MenuItemStatus alignStatus = configSaver.mTextAlignLiveData.getValue();
        if (alignStatus != null && alignStatus.getValue() != Integer.MIN_VALUE) {
            mAlignPopup.setCurrentHorAlign(alignStatus.getValue());
        }
        alignStatus = configSaver.mTextVerticalAlignLiveData.getValue();
        if (alignStatus != null && alignStatus.getValue() != Integer.MIN_VALUE) {
            mAlignPopup.setCurrentVerAlign(alignStatus.getValue());
        }
        mAlignPopup.showMenubarPopup(anchor, showLocX, showLocY);
    }

    @Override
    protected int getColorBgDrawable() {
        return R.drawable.zm_ic_whiteboard_menu_text_color_line;
    }

    /**
     * Falls back to getDefaultColor when the LiveData has no status yet or holds the MIN_VALUE
     * marker.
     */
    @Override
    protected int getColorPopupShowColor() {
        MenuItemStatus menuItemStatus = getColorLiveData().getValue();
        if (menuItemStatus != null && menuItemStatus.getValue() != Integer.MIN_VALUE) {
            return menuItemStatus.getValue();
        } else {
            return getDefaultColor();
        }
    }

    /**
     * Each setValue dispatches at once to any observer registered with observeForever, so the
     * icons update in this order. Values are built with the one-argument constructor, unlike
     * clicks, which pass true.
     */
    public void initMenuBarData(AnnotationProtos.CDCTextSelStyles styles) {
        configSaver.mNoteBoldLiveData.setValue(new MenuItemStatus(styles.getIsBold()));
        configSaver.mNoteItalicLiveData.setValue(new MenuItemStatus(styles.getIsItalic()));

        configSaver.mStrikeThroughLiveData.setValue(new MenuItemStatus(styles.getIsStrikethrough()));
        configSaver.mNoteUnderLineLiveData.setValue(new MenuItemStatus(styles.getIsUnderline()));

        configSaver.mTextColorLiveData.setValue(new MenuItemStatus(styles.getTextColor()));
        configSaver.mBgColorLiveData.setValue(new MenuItemStatus(styles.getTextBkColor()));

        configSaver.mTextSizeLiveData.setValue(new MenuItemStatus(styles.getFontSize()));
        configSaver.mBulletedListLiveData.setValue(new MenuItemStatus(styles.getBulletedListType()));
        configSaver.mTextAlignLiveData.setValue(new MenuItemStatus(styles.getAlignType()));
        configSaver.mTextVerticalAlignLiveData.setValue(new MenuItemStatus(styles.getValignType()));

        // This class does not observe the background color LiveData, so the highlight icon and the
        // remembered highlight color are updated directly.
        setIvTextHighLight(styles.getTextBkColor());
    }

    /**
     * Registering with observeForever delivers the LiveData's current value at once if one is set,
     * so the icons catch up immediately. Registering an observer that is already added to the same
     * LiveData is ignored by LiveData, so repeated calls do not stack.
     */
    public void initObserver() {

        if (mBoldObserver == null) {
            mBoldObserver = new Observer<MenuItemStatus>() {
                @Override
                public void onChanged(MenuItemStatus menuItemStatus) {
                    setBold(menuItemStatus);
                }
            };
        }
        configSaver.mNoteBoldLiveData.observeForever(mBoldObserver);

        if (mItalicObserver == null) {
            mItalicObserver = new Observer<MenuItemStatus>() {
                @Override
                public void onChanged(MenuItemStatus menuItemStatus) {
                    setItalic(menuItemStatus);
                }
            };
        }
        configSaver.mNoteItalicLiveData.observeForever(mItalicObserver);

        if (mUnderLineObserver == null) {
            mUnderLineObserver = new Observer<MenuItemStatus>() {
                @Override
                public void onChanged(MenuItemStatus menuItemStatus) {
                    setUnderline(menuItemStatus);
                }
            };
        }
        configSaver.mNoteUnderLineLiveData.observeForever(mUnderLineObserver);

        if (mStrikeOutObserver == null) {
            mStrikeOutObserver = new Observer<MenuItemStatus>() {
                @Override
                public void onChanged(MenuItemStatus menuItemStatus) {
                    setStrikeOut(menuItemStatus);
                }
            };
        }
        configSaver.mStrikeThroughLiveData.observeForever(mStrikeOutObserver);

        if (mBulletedList == null) {
            mBulletedList = new Observer<MenuItemStatus>() {
                @Override
                public void onChanged(MenuItemStatus menuItemStatus) {
                    setBulletedList(menuItemStatus);
                }
            };
        }
        configSaver.mBulletedListLiveData.observeForever(mBulletedList);

        if (mAlignObserver == null) {
            mAlignObserver = new Observer<MenuItemStatus>() {
                @Override
                public void onChanged(MenuItemStatus menuItemStatus) {
                    setHorizontalAlign(menuItemStatus);
                }
            };
        }
        configSaver.mTextAlignLiveData.observeForever(mAlignObserver);

        if (mVerticalAlignObserver == null) {
            mVerticalAlignObserver = new Observer<MenuItemStatus>() {
                @Override
                public void onChanged(MenuItemStatus menuItemStatus) {
                    setVerticalAlign(menuItemStatus);
                }
            };
        }
        configSaver.mTextVerticalAlignLiveData.observeForever(mVerticalAlignObserver);

        if (mColorObserver == null) {
            mColorObserver = new Observer<MenuItemStatus>() {
                @Override
                public void onChanged(MenuItemStatus menuItemStatus) {
                    // The MIN_VALUE marker means no color is known, so the icon keeps what it
                    // shows.
                    if (menuItemStatus.getValue() == Integer.MIN_VALUE) {
                        return;
                    }
                    // the base implementation updates the icon; this class's override would post to the live data again
                    CommonTextMenuBar.super.setShowColor(menuItemStatus.getValue());
                }
            };
        }
        // getColorLiveData must return the same instance here and in removeAllObserver, or the
        // observer would stay attached.
        getColorLiveData().observeForever(mColorObserver);
    }

    /**
     * Pulls the style snapshot for the current selection from the controller and loads it into the
     * toolbar. With no controller or no snapshot, the toolbar keeps its state.
     */
    public void notifyRichEditSelectChange() {
        AnnoUIControllerMgr controllerMgr = getAnnoUIControllerMgr();
        if (controllerMgr == null) {
            return;
        }

        final AnnotationProtos.CDCTextSelStyles styles = controllerMgr.getObjectAttributeForMenu(0);
        if (styles != null) {
            initMenuBarData(styles);
        }
    }

    /**
     * The parent's click handling runs first, then this class handles its own views. For a toggle
     * such as bold: if the stored status is selected, a new unselected status with the SDK flag is
     * written, and the observer clears the icon and calls setTextBold(false). If no status has
     * been stored yet, the toggle click does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        Context context = v.getContext();
        if (context == null) {
            return;
        }
        super.onClick(v);
        if (v == mIvAlign) {
            showAlignPopup(context, mIvAlign);
        } else if (v == mIvBold) {
            MenuItemStatus itemStatus = configSaver.mNoteBoldLiveData.getValue();
            if (itemStatus != null) {
                configSaver.mNoteBoldLiveData.setValue(new MenuItemStatus(!itemStatus.isSelected(), true));
            }
        } else if (v == mIvItalic) {
            MenuItemStatus itemStatus = configSaver.mNoteItalicLiveData.getValue();
            if (itemStatus != null) {
                configSaver.mNoteItalicLiveData.setValue(new MenuItemStatus(!itemStatus.isSelected(), true));
            }
        } else if (v == mIvUnderLine) {
            MenuItemStatus itemStatus = configSaver.mNoteUnderLineLiveData.getValue();
            if (itemStatus != null) {
                configSaver.mNoteUnderLineLiveData.setValue(new MenuItemStatus(!itemStatus.isSelected(), true));
            }
        } else if (v == mIvStrikeOut) {
            MenuItemStatus itemStatus = configSaver.mStrikeThroughLiveData.getValue();
            if (itemStatus != null) {
                configSaver.mStrikeThroughLiveData.setValue(new MenuItemStatus(!itemStatus.isSelected(), true));
            }
        } else if (v == mIvLink) {
            MenuItemStatus itemStatus = configSaver.mLinkLiveData.getValue();
            if (itemStatus != null) {
                configSaver.mLinkLiveData.setValue(new MenuItemStatus(!itemStatus.isSelected(), true));
            }
        } else if (v == highLightLayout) {
            // Opens with the last remembered highlight color preselected.
            showHighlightColorPopup(context, highLightLayout, mHighlightSelectColor);
        } else if (v == colorLayout) {
            if (mIvColor != null) {
                showColorPopup(context, mIvColor, getColorPopupShowColor());
            }
        } else if (v == mIvBulletedList) {
            // Bulleted is a toggle within the shared list type: value 1 becomes 0, while any other
            // value, including numbered (2), or no stored value becomes 1.
            MenuItemStatus itemStatus = configSaver.mBulletedListLiveData.getValue();
            if (itemStatus != null) {
                if (itemStatus.getValue() == 1) {
                    configSaver.mBulletedListLiveData.setValue(new MenuItemStatus(0, true));
                } else {
                    configSaver.mBulletedListLiveData.setValue(new MenuItemStatus(1, true));
                }
            } else {
                configSaver.mBulletedListLiveData.setValue(new MenuItemStatus(1, true));
            }
        } else if (v == mIvNumberedList) {
            // The same scheme for numbered lists: 2 becomes 0, and anything else, or no value,
            // becomes 2.
            MenuItemStatus itemStatus = configSaver.mBulletedListLiveData.getValue();
            if (itemStatus != null) {
                if (itemStatus.getValue() == 2) {
                    configSaver.mBulletedListLiveData.setValue(new MenuItemStatus(0, true));
                } else {
                    configSaver.mBulletedListLiveData.setValue(new MenuItemStatus(2, true));
                }
            } else {
                configSaver.mBulletedListLiveData.setValue(new MenuItemStatus(2, true));
            }
        } else if (v == mIvErase) {
            onEraseSelected();
        }
    }

    /**
     * The color observer only repaints the icon, so this direct setTextColor call is what sends
     * the chosen color to the controller.
     */
    @Override
    protected void onColorPopupSelected(int background) {
        getColorLiveData().setValue(new MenuItemStatus(background, true));
        AnnoUIControllerMgr controllerMgr = getAnnoUIControllerMgr();
        if (controllerMgr != null) {
            controllerMgr.setTextColor(background);
        }
        if (mColorPopup != null) {
            mColorPopup.dismiss();
        }
    }

    /**
     * Resets the toolbar to plain text by changing the icons directly, then asks the controller to
     * erase formatting. The text color goes through setShowColor, which writes the color LiveData,
     * so the observer repaints it.
     */
    protected void onEraseSelected() {
        if (mIvBold != null) {
            mIvBold.setSelected(false);
        }
        if (mIvItalic != null) {
            mIvItalic.setSelected(false);
        }
        if (mIvUnderLine != null) {
            mIvUnderLine.setSelected(false);
        }
        if (mIvStrikeOut != null) {
            mIvStrikeOut.setSelected(false);
        }
        if (mIvLink != null) {
            mIvLink.setSelected(false);
        }
        if (mIvBulletedList != null) {
            mIvBulletedList.setSelected(false);
        }
        if (mIvNumberedList != null) {
            mIvNumberedList.setSelected(false);
        }
        if (mIvAlign != null) {
            mIvAlign.setSelected(false);
        }
        if (mIvColor != null) {
            setShowColor(-14341584);
        }
        if (mIvTextHightlight != null) {
            mIvTextHightlight.setShowDrawable(R.drawable.zm_ic_whiteboard_menu_text_highlight_shadow);
        }
        // The highlight state is reset only once the highlight popup exists; that sets the
        // remembered highlight color back to black.
        if (mHighlightPopup != null) {
            setIvTextHighLight(Color.BLACK);
        }
        if (mIvAlign != null) {
            mIvAlign.setBaseDrawableWithResId(AlignPopup.ALIGN_START_RESOURCE_ID);
        }
        // Resets the popup's remembered choices to horizontal 0 and vertical 1, so the next
        // opening shows those values.
        if (mAlignPopup != null) {
            mAlignPopup.setCurrentHorAlign(0);
            mAlignPopup.setCurrentVerAlign(1);
        }
        AnnoUIControllerMgr controllerMgr = getAnnoUIControllerMgr();
        if (controllerMgr != null) {
            controllerMgr.setTextEraser();
        }
    }

    /**
     * Must be called when the toolbar is discarded, because observeForever keeps each observer,
     * and so this toolbar, attached to the shared LiveData until it is removed.
     */
    public void removeAllObserver() {
        if (mBoldObserver != null) {
            configSaver.mNoteBoldLiveData.removeObserver(mBoldObserver);
        }
        if (mItalicObserver != null) {
            configSaver.mNoteItalicLiveData.removeObserver(mItalicObserver);
        }
        if (mUnderLineObserver != null) {
            configSaver.mNoteUnderLineLiveData.removeObserver(mUnderLineObserver);
        }
        if (mAlignObserver != null) {
            configSaver.mTextAlignLiveData.removeObserver(mAlignObserver);
        }
        if (mVerticalAlignObserver != null) {
            configSaver.mTextVerticalAlignLiveData.removeObserver(mVerticalAlignObserver);
        }
        if (mColorObserver != null) {
            getColorLiveData().removeObserver(mColorObserver);
        }
        if (mStrikeOutObserver != null) {
            configSaver.mStrikeThroughLiveData.removeObserver(mStrikeOutObserver);
        }
        if (mBulletedList != null) {
            configSaver.mBulletedListLiveData.removeObserver(mBulletedList);
        }
    }

    /**
     * Color reported by getColorPopupShowColor when the color LiveData holds no usable value.
     */
    protected abstract int getDefaultColor();

    /**
     * Writes to the color LiveData instead of drawing, so every color change reaches the icon
     * through mColorObserver. Before initObserver has run, the icon changes only once registration
     * replays the value.
     */
    @Override
    public void setShowColor(int color) {
        getColorLiveData().setValue(new MenuItemStatus(color));
    }

    /**
     * The popup is built once, and its data and listener are set only then. Later calls only
     * update the preselected color and show it at the parent's stored position.
     */
    protected void showHighlightColorPopup(Context context, View anchor, int defaultColor) {
        if (mHighlightPopup == null) {
            mHighlightPopup = new MenuListPopup(context, getColorPopupSpanCount(),
                    new ColorShadowAdapter(new ArrayList<>(), true, 0)) {
                @Override
                protected boolean isColorItem() {
                    return true;
                }
            };
            mHighlightPopup.setData(getShadowColorLists());
            // The icon and the remembered color always follow the choice, but the controller call
            // and dismissing the popup happen only in rich-text mode.
            mHighlightPopup.setListener(((color, position) -> {
                setIvTextHighLight(color);
                if (AnnoUtil.isCDCRichText) {
                    AnnoUIControllerMgr controllerMgr = getAnnoUIControllerMgr();
                    if (controllerMgr != null) {
                        // black stands for "no highlight", sent as 0
                        controllerMgr.setTextBgColor(color == Color.BLACK ? 0 : color);
                    }
                    mHighlightPopup.dismiss();
                }
            }));
        }
        mHighlightPopup.setSelectedValue(defaultColor);
        mHighlightPopup.showMenubarPopup(anchor, showLocX, showLocY);
    }

    /**
     * Must return the same instance on every call, since the observer is added and removed through
     * separate calls.
     */
    protected abstract MutableLiveData<MenuItemStatus> getColorLiveData();
}
