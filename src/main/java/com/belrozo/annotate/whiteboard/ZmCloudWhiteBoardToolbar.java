/*
 * A vertical whiteboard annotation toolbar that turns button taps into tool, colour, pen-width,
 * undo/redo and page commands on the shared annotation instance, and shows annotation state back
 * on its buttons. Construction inflates the layout, wires click listeners, applies defaults and
 * sets what is visible for the user's edit rights. Attaching to a window subscribes observers to
 * the view model's live data, and detaching removes them. Tool buttons open popups that are
 * created on first use, kept in fields and reused; each popup re-applies its last choice, or a
 * default, as soon as it opens. Commands go out through the annotation controller and come back as
 * live-data updates, which select the matching button and popup item.
 */
package com.belrozo.annotate.whiteboard;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.AnnoNewPageInfo;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.popup.CloudDocPopManager;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.popup.icon.ShapeIconView;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;
import com.belrozo.annotate.popup.pages.IBasePages;
import com.belrozo.annotate.popup.pages.PagesDialog;
import com.belrozo.annotate.popup.pages.PagesPopup;
import com.belrozo.annotate.popup.pages.PagesView;
import com.belrozo.annotate.popup.toolbarpopup.ColorPopup;
import com.belrozo.annotate.popup.toolbarpopup.DrawPopup;
import com.belrozo.annotate.popup.toolbarpopup.LinePopup;
import com.belrozo.annotate.popup.toolbarpopup.SelectorPopup;
import com.belrozo.annotate.popup.toolbarpopup.ShapePopup;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.share.ZmWhiteboardShareHelper;
import com.belrozo.annotate.share.dcs.ZmWhiteboardShareDCSFragment;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;
import com.belrozo.videobox.confapp.ZmCloudDocMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.ConfLogger;
import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.ConfLiveData;
import us.zoom.proguard.DimensionUtil;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Extends ScrollView so the button column can scroll when the screen is too short for it; the
 * class itself is the click listener for every tool button.
 */
public class ZmCloudWhiteBoardToolbar extends ScrollView implements View.OnClickListener {
    private static final String TAG = "ZmCloudWhiteBoardToolbar";

    /**
     * Paints the colour button at start-up, and is the fallback colour in showColorMenu when the
     * view model holds no colour yet.
     */
    public static final int DEFAULT_COLOR = -14341584;
    /**
     * Defaults are sent when the matching popup reports -1, meaning no choice has been made in it
     * yet.
     */
    private static final int DEFAULT_PEN_MODE = DrawPopup.PEN;
    /**
     * Width sent by showDrawMenu when the draw popup has no last thickness (-1).
     */
    private static final int DEFAULT_PEN_THICKNESS = 1;
    private static final int DEFAULT_SHAPE = ShapePopup.RECTANGLE;
    private static final int DEFAULT_LINE_MODE = LinePopup.LINE;
    private static final int DEFAULT_SELECT_MODE = SelectorPopup.SELECTOR;

    /**
     * Buttons are looked up in initView and may be null if the layout lacks an id, so every use is
     * null-checked.
     */
    private ShapeIconView mSelectBtn;
    private ShapeIconView mDrawBtn;
    private ShapeIconView mShapeBtn;
    private ShapeIconView mLineBtn;
    private ShapeIconView mNoteBtn;
    private ShapeIconView mEraserBtn;
    private View mColorsGroup;
    private ShapeIconView mColorBtn;
    private View mColorDisableView;
    private ShapeIconView mReDoButton;
    private ShapeIconView mUnDoBtn;
    private ShapeIconView mInsertImgBtn;

    private ShapeIconView mPagesBtn;

    /**
     * Each popup is created on the first tap of its button and then reused, so it keeps its last
     * selection; until then it is null and the UI update methods skip it.
     */
    private SelectorPopup mSelectorPopWindow = null;
    private DrawPopup mDrawPopWindow = null;
    private ShapePopup mShapePopWindow = null;
    private LinePopup mLinePopWindow = null;
    private ColorPopup mColorsPopWindow = null;

    private ShapeIconView mTextBtn;
    /**
     * Set by initViewModel only when the hosting activity is a ZMActivity; if it stays null,
     * reigisterViewModel subscribes nothing.
     */
    protected ZmAnnoViewModel mViewModel;
    /**
     * Holds the observers added in reigisterViewModel so onDetachedFromWindow can release them all
     * together.
     */
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();
    // the base page panel (Pad: popup window; Phone: dialog)
    private IBasePages mBasePages = null;

    /**
     * All constructors chain down to the four-argument one, so initView runs exactly once
     * whichever one the inflater uses.
     */
    public ZmCloudWhiteBoardToolbar(Context context) {
        this(context, null);
    }

    public ZmCloudWhiteBoardToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmCloudWhiteBoardToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * initView runs after super so the ScrollView is set up before the layout is inflated into it.
     */
    public ZmCloudWhiteBoardToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
    private LinearLayout mLlBtns;

    /**
     * On a tablet it returns the cached PagesPopup, creating it once. On a phone it reuses a
     * PagesDialog already in the fragment manager under its tag, so a second dialog is not
     * stacked; otherwise it builds a new PagesDialog, which is not cached.
     */
    private IBasePages getOrCreateBasePages(Context context) {
        IBasePages dlg = null;

        if (AnnoUtil.isTablet(context)) {
            if (mBasePages == null) {
                mBasePages = new PagesPopup(context);
            }
            dlg = mBasePages;
        } else {
            // With no FragmentActivity around this view the lookup is skipped and a fresh dialog
            // is returned.
            FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
            if (activity != null) {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(PagesDialog.TAG_NAME);
                if (fragment instanceof PagesDialog) {
                    dlg = (PagesDialog) fragment;
                }
            }
            if (dlg == null) {
                dlg = new PagesDialog();
            }
        }
        return dlg;
    }

    /**
     * Reacts to AnnoNewHideContextMenu by dismissing every popup held by the doc pop manager and
     * then every pages, rename and share dialog.
     */
    private void hideAllMenuBar() {
       CloudDocPopManager popupManager = ZmCloudDocMgr.getInstance().getPopManager();
       if (popupManager != null) {
           popupManager.dismissAndRemoveAllPopup();
       }
        // Dialogs are found through the activity's fragment manager, so with no activity only the
        // popups close.
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        if (activity != null) {
            PagesDialog.dismissDialog(activity);
            ZmWhiteBoardRenameDialog.dismissDialog(activity);
            ZmWhiteboardShareHelper.hideAllShareDialog(activity);
            ZmWhiteboardShareDCSFragment.dismissDialog(activity);
        }
    }

    /**
     * A null context returns before inflation and leaves every button field null; the rest of the
     * class copes because each use checks for null.
     */
    private void initView(Context context) {
       if (context ==null) {
           return;
       }
        // The layout must be inflated into this view before any findViewById call below can find
        // the buttons.
        inflate(context, R.layout.zm_whiteboard_toolbar, this);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Baseline height that onConfigurationChanged compares against to decide whether the
        // layout must be redone.
        mDisplayHeight = DimensionUtil.getScreenHeight(context);
        initViewModel();
        mLlBtns = findViewById(R.id.llBtns);
        mSelectBtn = findViewById(R.id.selectBtn);
        if (mSelectBtn != null) {
            mSelectBtn.setOnClickListener(this);
        }
        mDrawBtn = findViewById(R.id.freenhandBtn);
        if (mDrawBtn != null) {
            mDrawBtn.setOnClickListener(this);
        }
        mShapeBtn = findViewById(R.id.shapeBtn);
        if (mShapeBtn != null) {
            mShapeBtn.setOnClickListener(this);
        }
        mLineBtn = findViewById(R.id.lineBtn);
        if (mLineBtn != null) {
            mLineBtn.setOnClickListener(this);
        }
        mTextBtn = findViewById(R.id.textBtn);
        if (mTextBtn != null) {
            mTextBtn.setOnClickListener(this);
        }

        mNoteBtn = findViewById(R.id.stickyNoteBtn);
        if (mNoteBtn != null) {
            mNoteBtn.setOnClickListener(this);
        }

        mInsertImgBtn = findViewById(R.id.insertImageBtn);
        if (mInsertImgBtn != null) {
            // The insert-image button starts hidden but still gets the listener, so it works if it
            // is shown later.
            mInsertImgBtn.setVisibility(View.GONE);
            mInsertImgBtn.setOnClickListener(this);
        }

        mEraserBtn = findViewById(R.id.eraserBtn);
        if (mEraserBtn != null) {
            mEraserBtn.setOnClickListener(this);
        }

        mColorBtn = findViewById(R.id.colorsBtn);
        if (mColorBtn != null) {
            mColorBtn.setOnClickListener(this);
        }

        // Overlay that covers the colour group when the current tool has no colour;
        // showOrHideColorBtn toggles it and it takes no clicks.
        mColorDisableView = findViewById(R.id.colorDisableBtn);

        mUnDoBtn = findViewById(R.id.undoBtn);
        if (mUnDoBtn != null) {
            mUnDoBtn.setOnClickListener(this);
        }
        mReDoButton = findViewById(R.id.redoBtn);
        if (mReDoButton != null) {
            mReDoButton.setOnClickListener(this);
        }
        mPagesBtn = findViewById(R.id.pagesBtn);
        if (mPagesBtn != null) {
            mPagesBtn.setOnClickListener(this);
        }

        mColorsGroup = findViewById(R.id.colorsGroup);
        mLlBtns = findViewById(R.id.llBtns);
        // Starts with the draw button highlighted; updateCurrentToolUI replaces this once the
        // current tool is reported.
        if (mDrawBtn != null) {
            mDrawBtn.setSelected(true);
        }
        // Undo and redo start disabled until the first AnnoNewUpdateUndoRedoStatus update arrives.
        updateRedoAndDoBtnStateUI(false, false);
        updateColorUI(DEFAULT_COLOR);
        // Runs last so every button field is already assigned when visibility is applied.
        refreshPrivilegeUI();
    }

    private void initViewModel() {
        // The view model is shared per activity, so this toolbar sees the same live data as the
        // rest of the screen.
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        if (activity instanceof ZMActivity) {
            mViewModel = CloudDocViewModels.getViewModel(activity);
        }
    }

    /**
     * Only sends the colour to the controller; the button icon changes later, when
     * AnnoNewUpdateColor comes back. Nothing happens when no annotation instance exists.
     */
    private void onColorSelected(int color) {
        ZmAnnotationInstance annotation = ZmAnnotationMgr.getInstance();
        if (annotation == null) {
            return;
        }
        annotation.getAnnoUIControllerMgr().setColor(color);
    }

    private void onCurrentUserUpdate() {
        refreshPrivilegeUI();
    }

    /**
     * Sends the pen width to the controller; the draw popup is synced back through
     * AnnoNewUpdatePenWidth.
     */
    private void onScribbleThicknessClicked(int thickness) {
        ZmAnnotationInstance annotation = ZmAnnotationMgr.getInstance();
        if (annotation == null) {
            return;
        }
        annotation.getAnnoUIControllerMgr().setPenWidth(thickness);
    }

    /**
     * GONE rather than INVISIBLE, so the toolbar frees its space in the parent while hidden.
     */
    private void onShowHideToolMenu(boolean isShow) {
        setVisibility(isShow ? VISIBLE : GONE);
    }


    /**
     * Any text or note edit is finished first, with focus cleared and an undo step added, so typed
     * content is committed before the tool changes. The int is an AnnoToolType ordinal, the same
     * encoding the popups report.
     */
    private void onToolSelected(int tool) {
        toFinishEdit(true, true);
        ZmAnnotationInstance annotation = ZmAnnotationMgr.getInstance();
        if (annotation == null) {
            return;
        }
        annotation.getAnnoUIControllerMgr().setAnnoTool(tool);
    }

    /**
     * The on... methods below are thin hooks that the live-data observers call; they forward to
     * the matching update...UI method.
     */
    private void onUpdateColor(int color) {
        updateColorUI(color);
    }

    private void onUpdateCurrentTool(AnnoToolType tool) {
        updateCurrentToolUI(tool);
    }

    private void onUpdateCurrentToolWidth(int thickness) {

    }

    private void onUpdatePenWidth(int penWidth) {
        updatePenWidthUI(penWidth);
    }

    private void onUpdateUndoRedoStatus(boolean canUndo, boolean canRedo) {
        updateRedoAndDoBtnStateUI(canUndo, canRedo);
    }

    /**
     * Works out the current page's one-based position and publishes it. Example: page ids [10, 20,
     * 30] with current id 20 gives index 1, so the pair published is (2, 3). An id missing from
     * the list gives (0, size).
     */
    private void refreshPageInfo() {
        ZmAnnotationInstance annotation = ZmAnnotationMgr.getInstance();
        if (annotation == null) {
            return;
        }
        // Reads the annotation instance's own view model, not the mViewModel field.
        ZmAnnoViewModel viewModel = annotation.getViewModel();
        long currentPageId = -1L;
        if (viewModel != null) {
            MutableLiveData<Long> currentPageLiveData = viewModel.getAnnoNewUpdateCurrentPage();
            if (currentPageLiveData != null) {
                Long pageId = currentPageLiveData.getValue();
                if (pageId != null) {
                    currentPageId = pageId;
                }
            }
        }
        // -1 means no current page is known yet, so nothing is published.
        if (currentPageId == -1) {
            return;
        }

        int totalPageSize = 0;
        int totalPageIndex = -1;
        List<AnnotationProtos.AnnoWbPageInfo> pageInfoList = annotation.getAnnoUIControllerMgr().getPageInfoList();
        // An empty or null page list leaves the size at 0 and the index at -1.
        if (!CollectionUtil.isEmpty(pageInfoList)) {
            totalPageSize = pageInfoList.size();
            for (int i= 0;i< pageInfoList.size();i++) {
                if (currentPageId == pageInfoList.get(i).getPageId()) {
                    totalPageIndex = i;
                    break;
                }
            }
        }

        // The toolbar also observes this live data, so publishing here leads on to
        // updatePagesButton.
        ConfLiveData<Pair<Integer, Integer>> mRefreshPageInfoLiveData = viewModel.getAnnoNewRefreshPageInfo();
        if (mRefreshPageInfoLiveData != null) {
            mRefreshPageInfoLiveData.setValue(new Pair<Integer, Integer>(totalPageIndex + 1, totalPageSize));
        }
    }


    /**
     * When AnnoUtil.canModifyContent is false, it hides the editing buttons and dividers, switches
     * to the view-only background, moves the toolbar lower in a ConstraintLayout parent and
     * removes the vertical padding. The pages and insert-image buttons are not in the list, so
     * pages stays usable in view-only mode.
     */
    private void refreshPrivilegeUI() {
        ArrayList<View> hideViews = new ArrayList<>();
        hideViews.add(mSelectBtn);
        hideViews.add(mDrawBtn);
        hideViews.add(mShapeBtn);
        hideViews.add(mLineBtn);
        hideViews.add(mTextBtn);
        hideViews.add(mNoteBtn);
        hideViews.add(mEraserBtn);
        hideViews.add(mColorsGroup);
        hideViews.add(mUnDoBtn);
        hideViews.add(mReDoButton);
        View view = findViewById(R.id.divider);
        View view2 = findViewById(R.id.divider2);
        hideViews.add(view);
        hideViews.add(view2);

        boolean modifyable = AnnoUtil.canModifyContent();
        // The list may hold nulls for views missing from the layout; they are skipped.
        for (View v : hideViews) {
            if (v != null) {
                v.setVisibility(modifyable ? VISIBLE : GONE);
            }
        }
        Context context = getContext();
        if (context != null) {
            if (modifyable) {
                setBackgroundResource(R.drawable.zm_whiteboard_toolbar_bg);
            } else {
                setBackgroundResource(R.drawable.zm_whiteboard_toolbar_viewonly_bg);
            }
            ViewParent viewParent = getParent();
            // The bias applies only under a ConstraintLayout parent: the parent's constraints are
            // cloned, changed for this view's id and applied back.
            if (viewParent instanceof ConstraintLayout) {
                ConstraintLayout constraintLayout = (ConstraintLayout) viewParent;
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(constraintLayout);
                if (modifyable) {
                    constraintSet.setVerticalBias(getId(), 0.5f);
                } else {
                    constraintSet.setVerticalBias(getId(), 0.7f);
                }
                constraintSet.applyTo(constraintLayout);
            }
            // Padding is zero in view-only mode and the dimen value on both sides when editing is
            // allowed.
            int padding = 0;
            if (modifyable) {
                padding = context.getResources().getDimensionPixelSize(R.dimen.zm_padding_smaller_size);
            }
            setPadding(0, padding, 0, padding);
        }
    }

    /**
     * Maps each live-data type to its observer and hands the map to mLiveDataImpl, with the
     * activity as lifecycle owner. It returns early without an activity or view model. It runs on
     * every attach and is balanced by unInitLiveDatas on detach.
     */
    private void reigisterViewModel() {
        FragmentActivity owner = DimensionUtil.getFragmentActivity(this);
        if (owner == null || mViewModel == null) {
            return;
        }
        HashMap<ZmAnnoLiveDataType, Observer> hashMap =new HashMap<ZmAnnoLiveDataType, Observer>();

//ANNO new begin
        hashMap.put(ZmAnnoLiveDataType.AnnoNewShowWnd, new Observer<Integer>() {
            @Override
            public void onChanged(Integer showAnnoType) {
                if (showAnnoType == null) {
                    return;
                }
                // Only the value 2 shows this toolbar; any other value is ignored here.
                if (showAnnoType.equals(2)) {
                    ZmCloudWhiteBoardToolbar.this.onShowHideToolMenu(true);
                }
            }
        });
        hashMap.put(ZmAnnoLiveDataType.AnnoNewHideWnd, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                if (type == null) {
                    return;
                }
                if (type.equals(2)) {
                    ZmCloudWhiteBoardToolbar.this.onShowHideToolMenu(false);
                }
            }
        });
        // Both a page switch and a page-list change recompute the position, because either can
        // change the index or the total.
        hashMap.put(ZmAnnoLiveDataType.AnnoNewUpdateCurrentPage, new Observer<Long>() {
            @Override
            public void onChanged(Long pageId) {
                if (pageId ==null) {
                    return;
                }
                ZmCloudWhiteBoardToolbar.this.refreshPageInfo();
            }
        });
        hashMap.put(ZmAnnoLiveDataType.AnnoNewUpdatePageList, new Observer<ArrayList<AnnoNewPageInfo>>() {
            @Override
            public void onChanged(ArrayList<AnnoNewPageInfo> pageInfos) {
                if (pageInfos == null) {
                    return;
                }
                ZmCloudWhiteBoardToolbar.this.refreshPageInfo();
            }
        });
        // Completes the loop started in refreshPageInfo: the published pair redraws the pages
        // button.
        hashMap.put(ZmAnnoLiveDataType.AnnoNewRefreshPageInfo, new Observer<Pair<Integer, Integer>>() {
            @Override
            public void onChanged(Pair<Integer, Integer> pageInfo) {
                if (pageInfo == null) {
                    return;
                }
                ZmCloudWhiteBoardToolbar.this.updatePagesButton(pageInfo);
            }
        });
        hashMap.put(ZmAnnoLiveDataType.AnnoNewUpdateCurrentTool, new Observer<AnnoToolType>() {
            @Override
            public void onChanged(AnnoToolType annoToolType) {
                if (annoToolType == null) {
                    return;
                }
                ZmCloudWhiteBoardToolbar.this.onUpdateCurrentTool(annoToolType);
            }
        });
        hashMap.put(ZmAnnoLiveDataType.AnnoNewUpdatePenWidth, new Observer<Integer>() {
            @Override
            public void onChanged(Integer penWidth) {
                if (penWidth == null) {
                    return;
                }
                ZmCloudWhiteBoardToolbar.this.onUpdatePenWidth(penWidth);
            }
        });
        hashMap.put(ZmAnnoLiveDataType.AnnoNewUpdateCurrentToolWidth, new Observer<Integer>() {
            @Override
            public void onChanged(Integer penWidth) {
                if (penWidth == null) {
                    return;
                }
                ZmCloudWhiteBoardToolbar.this.onUpdateCurrentToolWidth(penWidth);
            }
        });
        hashMap.put(ZmAnnoLiveDataType.AnnoNewUpdateColor, new Observer<Integer>() {
            @Override
            public void onChanged(Integer color) {
                if (color == null) {
                    return;
                }
                ZmCloudWhiteBoardToolbar.this.onUpdateColor(color);
            }
        });
        // first is canUndo and second is canRedo, in the order that onUpdateUndoRedoStatus
        // expects.
        hashMap.put(ZmAnnoLiveDataType.AnnoNewUpdateUndoRedoStatus, new Observer<Pair<Boolean, Boolean>>() {
            @Override
            public void onChanged(Pair<Boolean, Boolean> canUndoRedo) {
                if (canUndoRedo ==null) {
                    return;
                }
                ZmCloudWhiteBoardToolbar.this.onUpdateUndoRedoStatus(canUndoRedo.first, canUndoRedo.second);
            }
        });
        // Void observers have no null check because the value is never read; the event itself is
        // the signal.
        hashMap.put(ZmAnnoLiveDataType.AnnoNewHideContextMenu, new Observer<Void>() {
            @Override
            public void onChanged(Void avoid) {
                ZmCloudWhiteBoardToolbar.this.hideAllMenuBar();
            }
        });
        hashMap.put(ZmAnnoLiveDataType.AnnoNewOnCurrentUserUpdate, new Observer<Void>() {
            @Override
            public void onChanged(Void avoid) {
                ZmCloudWhiteBoardToolbar.this.onCurrentUserUpdate();
            }
        });
        // ANNO new end

        mLiveDataImpl.addObservers(owner, owner, mViewModel, true, hashMap);
    }

    /**
     * Clears the highlight on the seven tool buttons only; colour, undo, redo and pages buttons
     * keep their state. Callers then select at most one tool button.
     */
    private void resetTools() {

        if (mSelectBtn != null) {
            mSelectBtn.setSelected(false);
        }

        if (mDrawBtn != null) {
            mDrawBtn.setSelected(false);
        }

        if (mShapeBtn != null) {
            mShapeBtn.setSelected(false);
        }

        if (mLineBtn != null) {
            mLineBtn.setSelected(false);
        }

        if (mTextBtn != null) {
            mTextBtn.setSelected(false);
        }

        if (mNoteBtn != null) {
            mNoteBtn.setSelected(false);
        }

        if (mEraserBtn != null) {
            mEraserBtn.setSelected(false);
        }
    }


    /**
     * The listener is set again on each open, replacing the previous one. After showing, it
     * re-sends the current colour from the view model, or DEFAULT_COLOR, so the controller's
     * colour is set even if the user picks nothing.
     */
    private void showColorMenu(Context context, View anchor) {
        if (mColorsPopWindow == null) {
            mColorsPopWindow = new ColorPopup(context);
        }
        // A pick sends the colour and closes the popup.
        mColorsPopWindow.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
            @Override
            public void onPopupFuncSelect(int color, int viewId) {
                ZmCloudWhiteBoardToolbar.this.onColorSelected(color);
                if (mColorsPopWindow != null) {
                    mColorsPopWindow.dismiss();
                }
            }
        });

        PopupShowUtils.showRightPopup(mColorsPopWindow, anchor);
        int color = ZmCloudWhiteBoardToolbar.DEFAULT_COLOR;
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData<Integer> mUpdateColor = viewModel.getAnnoNewUpdateColor();
            if (mUpdateColor != null && mUpdateColor.getValue() != null) {
                color = mUpdateColor.getValue();
            }
        }
        onColorSelected(color);
    }

    /**
     * A pen-type change selects that tool and closes the popup. A thickness change clears the tool
     * highlights and sends the width, but leaves the popup open. On opening, the last pen mode and
     * thickness are re-sent, with -1 falling back to the defaults.
     */
    private void showDrawMenu(Context context, View anchor) {
        if (mDrawPopWindow == null) {
            mDrawPopWindow = new DrawPopup(context);
        }
        mDrawPopWindow.setListener(new DrawPopup.OnDrawPopupListener() {
            @Override
            public void onDrawPenChange(int annoToolType) {
                onToolSelected(annoToolType);
                if (mDrawPopWindow != null) {
                    mDrawPopWindow.dismiss();
                }
            }

            @Override
            public void onDrawThinnessChange(int thickness) {
                // Highlights are cleared before the width is sent, so no tool button shows as
                // selected until the next current-tool update.
                ZmCloudWhiteBoardToolbar.this.resetTools();
                ZmCloudWhiteBoardToolbar.this.onScribbleThicknessClicked(thickness);
            }
        });

        PopupShowUtils.showRightPopup(mDrawPopWindow, anchor);
        int penMode = mDrawPopWindow.getLastPenMode();
        if (penMode != -1) {
            onToolSelected(penMode);
        } else {
            onToolSelected(DEFAULT_PEN_MODE);
        }
        int penThickness = mDrawPopWindow.getLastPenThickness();
        if (penThickness != -1) {
            onScribbleThicknessClicked(penThickness);
        } else {
            onScribbleThicknessClicked(DEFAULT_PEN_THICKNESS);
        }
    }

    /**
     * Works like the draw menu without thickness: a pick selects the line tool and closes, and
     * opening re-sends the last line type or DEFAULT_LINE_MODE.
     */
    private void showLineMenu(Context context, View anchor) {
        if (mLinePopWindow == null) {
            mLinePopWindow = new LinePopup(context);
        }
        mLinePopWindow.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
            @Override
            public void onPopupFuncSelect(int value, int viewId) {
                ZmCloudWhiteBoardToolbar.this.onToolSelected(value);
                if (mLinePopWindow != null) {
                    mLinePopWindow.dismiss();
                }
            }
        });
        PopupShowUtils.showRightPopup(mLinePopWindow, anchor);

        int lineMode = mLinePopWindow.getSelectedValue();
        if (lineMode != -1) {
            onToolSelected(lineMode);
        } else {
            onToolSelected(DEFAULT_LINE_MODE);
        }
    }

    /**
     * The flag is inverted onto the overlay: show=true hides the disable overlay so the colours
     * can be used, and show=false covers them.
     */
    private void showOrHideColorBtn(boolean show) {
        if (mColorDisableView != null) {
            mColorDisableView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * On a tablet it shows the popup next to the anchor; tapping a page closes it, and a data
     * change shows it again so it reflects the new page list. On a phone it shows the dialog
     * through the activity's fragment manager.
     */
    private void showPagesMenu(Context context, View anchor) {
        final IBasePages dlg = getOrCreateBasePages(context);
        ZmAnnotationInstance annotation = ZmAnnotationMgr.getInstance();
        if (annotation == null) {
            return;
        }
        if (dlg instanceof PagesPopup) {
            final PagesPopup pop = (PagesPopup) dlg;
            pop.setListener(new PagesView.PagesListener() {
                @Override
                public void afterClickItem() {
                    pop.dismiss();
                }

                @Override
                public void afterDataChange() {
                    PopupShowUtils.showRightPopup(pop, anchor);
                }
            });
            PopupShowUtils.showRightPopup(pop, anchor);
        } else if (dlg instanceof PagesDialog) {
            PagesDialog pagesDialog = (PagesDialog) dlg;
            FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
            if (activity != null) {
                pagesDialog.show(activity.getSupportFragmentManager());
            }
        }

    }

    /**
     * When the popup has no choice yet (-1), the default select mode is sent and the select button
     * is highlighted at once. It finds the AnnoToolType whose ordinal matches, since the UI update
     * takes an enum constant and not an int.
     */
    private void showSelectorMenu(Context context, View anchor) {
        if (mSelectorPopWindow == null) {
            mSelectorPopWindow = new SelectorPopup(context);
        }
        mSelectorPopWindow.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
            @Override
            public void onPopupFuncSelect(int value, int viewId) {
                onToolSelected(value);
                if (mSelectorPopWindow != null) {
                    mSelectorPopWindow.dismiss();
                }
            }
        });
        PopupShowUtils.showRightPopup(mSelectorPopWindow, anchor);
        int selectType = mSelectorPopWindow.getSelectedValue();
        if (selectType == -1) {
            selectType = DEFAULT_SELECT_MODE;
            onToolSelected(selectType);
            for (AnnoToolType type : AnnoToolType.values()) {
                if (type.ordinal() == DEFAULT_SELECT_MODE) {
                    updateCurrentToolUI(type);
                    break;
                }
            }
        } else {
            onToolSelected(selectType);
        }
    }

    /**
     * A pick equal to the NONE tool's ordinal sends no tool, but the popup still closes. Opening
     * re-sends the last shape, or DEFAULT_SHAPE.
     */
    private void showShapeMenu(Context context, View anchor) {
        if (mShapePopWindow == null) {
            mShapePopWindow = new ShapePopup(context);
        }
        mShapePopWindow.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
            @Override
            public void onPopupFuncSelect(int value, int viewId) {
                if (value != AnnoToolType.ANNO_TOOL_TYPE_NONE.ordinal()) {
                    ZmCloudWhiteBoardToolbar.this.onToolSelected(value);
                }
                if (mShapePopWindow != null) {
                    mShapePopWindow.dismiss();
                }
            }
        });

        // Unlike the other popups, this one also gets the toolbar's top position.
        PopupShowUtils.showRightPopup(mShapePopWindow, anchor, ZmCloudWhiteBoardToolbar.this.getTop());

        int tool = mShapePopWindow.getSelectedValue();
        if (tool != -1) {
            ZmCloudWhiteBoardToolbar.this.onToolSelected(tool);
        } else {
            ZmCloudWhiteBoardToolbar.this.onToolSelected(DEFAULT_SHAPE);
        }
    }

    /**
     * Posts (clearFocus, addUndo) to the finish-text-note live data, for whatever observes it to
     * end an edit in progress; without a view model nothing is posted.
     */
    private void toFinishEdit(boolean clearFocus, boolean addUndo) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            ConfLiveData<Pair<Boolean, Boolean>> finishEditLiveData = viewModel.getAnnoNewFinishTextNoteEdit();
            if (finishEditLiveData != null) {
                finishEditLiveData.setValue(new Pair<Boolean, Boolean>(clearFocus, addUndo));
            }
        }
    }

    /**
     * Alpha is dropped before matching because Color.rgb always sets it to 255; for example
     * 0x80FF0000 becomes 0xFFFF0000. A resource id of -1 means the colour is not on the palette,
     * and the button keeps its current icon.
     */
    private void updateColorUI(int annoColor) {
        int aplhaColor = annoColor;
        int noAplhaColor = Color.rgb(Color.red(aplhaColor), Color.green(aplhaColor), Color.blue(aplhaColor));
        ZMLog.i(TAG, "updateColorUI annoColor=%s noAplhaColor=%s", annoColor, noAplhaColor);
        if (mColorsPopWindow != null) {
            mColorsPopWindow.setSelectedValue(noAplhaColor);
        }
        int resId = ColorPopup.getToolbarResIdByColor(noAplhaColor);
        if (resId != -1) {
            if (mColorBtn != null) {
                mColorBtn.setShowColor(resId);
            }
        }
    }

    /**
     * Clears all tool highlights, then for the tool's family: highlights its button, swaps its
     * icon, sets its accessibility text, syncs that popup's selection and sets the colour overlay.
     * Strings come from the application context, and the method does nothing if that context is
     * null.
     */
    private void updateCurrentToolUI(AnnoToolType tool) {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            ConfLogger.logError("updateCurrentToolUI");
            return;
        }
        Resources resources = context.getResources();

        resetTools();
        switch (tool) {
            case ANNO_TOOL_TYPE_PEN:
            case ANNO_TOOL_TYPE_HIGHLIGHTER:
                if (mDrawBtn != null) {
                    mDrawBtn.setBaseDrawableWithResId(DrawPopup.getToolbarResIdByPenType(tool.ordinal()));
                    int des = DrawPopup.getToolbarContentDesByPenType(tool.ordinal());
                    if (des != -1) {
                        // The description is the family label, a comma and the variant label; -1
                        // means the variant has no label, so only the family label is used.
                        mDrawBtn.setContentDescription(String.format("%s%s%s", resources.getString(R.string.zm_whiteboard_accessibility_draw_289013), ",", resources.getString(des)));
                    } else {
                        mDrawBtn.setContentDescription(resources.getString(R.string.zm_whiteboard_accessibility_draw_289013));
                    }
                    mDrawBtn.setSelected(true);
                }
                // The popup is updated even when hidden, so it opens on the current pen mode next
                // time.
                if (mDrawPopWindow != null) {
                    mDrawPopWindow.setPenMode(tool.ordinal());
                }
                showOrHideColorBtn(true);
                break;
            case ANNO_TOOL_TYPE_AUTO_LINE:
            case ANNO_TOOL_TYPE_AUTO_ARROW1:
            case ANNO_TOOL_TYPE_AUTO_DOUBLE_ARROW:
                if (mLineBtn != null) {
                    mLineBtn.setBaseDrawableWithResId(LinePopup.getToolbarResIdByLineType(tool.ordinal()));

                    int des = LinePopup.getToolbarContentDesByLineType(tool.ordinal());
                    if (des != -1) {
                        mLineBtn.setContentDescription(String.format("%s%s%s", resources.getString(R.string.zm_whiteboard_accessibility_line_289013), ",", resources.getString(des)));
                    } else {
                        mLineBtn.setContentDescription(resources.getString(R.string.zm_whiteboard_accessibility_line_289013));
                    }
                    mLineBtn.setSelected(true);
                }
                if (mLinePopWindow != null) {
                    mLinePopWindow.setSelectedValue(tool.ordinal());
                }
                showOrHideColorBtn(true);

                break;
            case ANNO_TOOL_TYPE_PICKER:
            case ANNO_TOOL_TYPE_PAN:
                if (mSelectBtn != null) {
                    mSelectBtn.setBaseDrawableWithResId(SelectorPopup.getToolbarResIdOfSelectType(tool.ordinal()));
                    mSelectBtn.setContentDescription(String.valueOf(SelectorPopup.getToolbarResIdOfSelectType(tool.ordinal())));
                    mSelectBtn.setSelected(true);
                }
                if (mSelectorPopWindow != null) {
                    mSelectorPopWindow.setSelectedValue(tool.ordinal());
                }
                // Picker, pan, sticky note, text box and eraser cover the colour group; pen, line
                // and shape tools leave it usable.
                showOrHideColorBtn(false);
                break;
            case ANNO_TOOL_TYPE_STICKY_NOTE:

                if (mNoteBtn != null) {
                    mNoteBtn.setSelected(true);
                }
                showOrHideColorBtn(false);
                break;
            case ANNO_TOOL_TYPE_TEXTBOX:
                if (mTextBtn != null) {
                    mTextBtn.setSelected(true);
                }
                showOrHideColorBtn(false);
                break;
            case ANNO_TOOL_TYPE_ERASER:
                if (mEraserBtn != null) {
                    mEraserBtn.setSelected(true);
                }
                showOrHideColorBtn(false);
                break;
            // Any other tool counts as a shape only if its ordinal is in the second column of
            // ShapePopup.sItemMap. The loop has no break, so the last matching row wins. A tool
            // that is not found leaves every button unselected and the colour overlay unchanged.
            default:
                int[] sItem = null;
                for (int i = 0; i < ShapePopup.sItemMap.length; i++) {
                    int[] item = ShapePopup.sItemMap[i];
                    if (item[1] == tool.ordinal()) {
                        sItem = item;
                    }
                }
                if (sItem != null) {
                    if (mShapeBtn != null) {
                        mShapeBtn.setBaseDrawableWithResId(ShapePopup.getToolbarResIdByShapeType(tool.ordinal()));

                        int des = ShapePopup.getToolbarContentDesByShapeType(tool.ordinal());
                        if (des != -1) {
                            mShapeBtn.setContentDescription(String.format("%s%s%s", resources.getString(R.string.zm_whiteboard_accessibility_shape_289013), ",", resources.getString(des)));
                        } else {
                            mShapeBtn.setContentDescription(resources.getString(R.string.zm_whiteboard_accessibility_shape_289013));
                        }
                        mShapeBtn.setSelected(true);
                    }
                    if (mShapePopWindow != null) {
                        mShapePopWindow.setSelectedValue(tool.ordinal());
                    }
                    showOrHideColorBtn(true);
                }
                break;
        }
    }

    /**
     * first is the one-based page index and second is the total; the icon is picked by the
     * zero-based index. Example: (2, 3) looks up index 1 and describes the button with 2 and 3.
     * When the lookup gives -1, both the icon and the description stay as they were.
     */
    private void updatePagesButton(Pair<Integer, Integer> pageInfo) {
        if (mPagesBtn != null) {

            int index = pageInfo.first;
            int resId = PagesView.getToolbarResIdByPageSize(index - 1);
            if (resId != -1) {
                mPagesBtn.setBaseDrawableWithResId(resId);
                Context context = getContext();
                if (context != null) {
                    mPagesBtn.setContentDescription(String.format(context.getString(R.string.zm_whiteboard_accessibility_tips_current_page_289013), index, pageInfo.second));
                }
            }
        }
    }

    /**
     * The width is pushed into the draw popup only while it is on screen; at other times the
     * update is only logged.
     */
    private void updatePenWidthUI(int penWidth) {
        ZMLog.i(TAG, "updatePenWidthUI %s", penWidth);
        if (mDrawPopWindow != null && mDrawPopWindow.isShowing()) {
            mDrawPopWindow.setPenThickness(penWidth);
        }
    }

    /**
     * Each button follows its own flag, so undo can be enabled while redo is disabled, or the
     * other way round.
     */
    private void updateRedoAndDoBtnStateUI(boolean canUndo, boolean canRedo) {
        if (mReDoButton != null) {
            mReDoButton.setEnabled(canRedo);
        }
        if (mUnDoBtn != null) {
            mUnDoBtn.setEnabled(canUndo);
        }
    }
    /**
     * Last known display height, used to tell a real size change from other configuration changes.
     */
    private int mDisplayHeight = 0;
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reigisterViewModel();
    }

    @Override
    public void onClick(View view) {
        // Taps that come too fast on the same view are dropped, so a popup or command is not fired
        // twice.
        if (view == null || DimensionUtil.isFastClick(view)) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }

        // Every branch, including ones that only open a popup, requires an annotation instance.
        ZmAnnotationInstance annotation = ZmAnnotationMgr.getInstance();
        if (annotation == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.selectBtn) {
            showSelectorMenu(context, view);
        } else if (id == R.id.freenhandBtn) {
            showDrawMenu(context, view);
        } else if (id == R.id.shapeBtn) {
            showShapeMenu(context, view);
        } else if (id == R.id.lineBtn) {
            showLineMenu(context, view);
        } else if (id == R.id.textBtn) {
            onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_TEXTBOX.ordinal());
        } else if (id == R.id.stickyNoteBtn) {
            onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_STICKY_NOTE.ordinal());
        } else if (id == R.id.insertImageBtn) {

        } else if (id == R.id.eraserBtn) {
            onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_ERASER.ordinal());
        } else if (id == R.id.colorsBtn) {
            showColorMenu(context, view);
        } else if (id == R.id.undoBtn) {
            // Any text edit is committed into history first, so undo and redo act on a complete
            // state.
            toFinishEdit(true, true);
            annotation.getAnnoUIControllerMgr().undo();
        } else if (id == R.id.redoBtn) {
            toFinishEdit(true, true);
            annotation.getAnnoUIControllerMgr().redo();
        } else if (id == R.id.pagesBtn) {
            // Finishing the edit before opening pages keeps unsaved text from being lost in a page
            // switch.
            toFinishEdit(true, true);
            showPagesMenu(context, view);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Context context = getContext();
        if (context == null) {
            return;
        }
        int height = DimensionUtil.getDisplayHeight(context);
        if (height != mDisplayHeight) {
            mDisplayHeight = height;
            refreshPrivilegeUI();
            hideAllToolbarPopup();
        }
    }

    /**
     * Narrower than hideAllMenuBar: only toolbar popups are closed, and dialogs stay open.
     */
    private void hideAllToolbarPopup() {
        CloudDocPopManager popupManager = ZmCloudDocMgr.getInstance().getPopManager();
        if (popupManager != null) {
            popupManager.dismissAndRemoveToolbarPopup();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases every observer added in reigisterViewModel so a detached toolbar stops
        // receiving updates.
        super.onDetachedFromWindow();
       this.mLiveDataImpl.unInitLiveDatas();
    }


    /**
     * Public way to switch to the picker tool; the button highlight follows when the current-tool
     * update comes back.
     */
    public void switchToSelectMode() {
        onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_PICKER.ordinal());
    }

}
