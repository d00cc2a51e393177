/*
 * Builds the abstract frame for a cloud whiteboard screen: a subclass supplies the content view
 * and handles display sizing, and this class wires up the text box, follow invite view, contextual
 * menu bars and loading indicator found in that view. Each attach registers live-data observers
 * that turn loading, menu, user, window and notification events into UI changes, and each detach
 * stops annotation and drops those observers. Whenever layout changes, the area below the top bar
 * is pushed to the annotation data manager and the caching helper. Contextual menus pop up next to
 * a rectangle carried by each event, with the top bar height as their top margin limit.
 */
package com.belrozo.annotate.newannoview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintProperties;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;

import com.belrozo.annotate.AnnoDataMgr;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.AnnoViewMgr;
import com.belrozo.annotate.AnnoWindow;
import com.belrozo.annotate.ZmAnnoListener;
import com.belrozo.annotate.ZmAnnotateCachingHelper;
import com.belrozo.annotate.ZmAnnotateGlobalInst;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.CloudDocViewModel;
import com.belrozo.annotate.event.LineEvent;
import com.belrozo.annotate.event.MultiEvent;
import com.belrozo.annotate.event.ScribbleEvent;
import com.belrozo.annotate.follow.FollowInviteView;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.popup.menubar.ConnectorMenuBar;
import com.belrozo.annotate.popup.menubar.MultiMenuBar;
import com.belrozo.annotate.popup.menubar.ScribbleMenuBar;
import com.belrozo.annotate.popup.menubar.ShapeMenuBar;
import com.belrozo.annotate.render.AnnotateTextData;
import com.belrozo.annotate.richtext.CDCNoteView;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.whiteboard.ZmCloudWhiteBoardToolbar;
import com.belrozo.annotate.whiteboard.ZmCloudWhiteBoardTopbar;

import java.util.HashMap;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfLeaveHelper;
import us.zoom.proguard.ViewActivityHelper;
import us.zoom.proguard.ToastUtil;
import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.PermissionHelper;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.DimensionUtil;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Every constructor runs init, which calls the abstract getView from inside the super constructor,
 * so a subclass's getView runs before that subclass's own field initializers.
 */
public abstract class ZmBaseAnnoCloudView extends FrameLayout {
    /**
     * Log tag passed to every ZMLog call here.
     */
    private static final String TAG = "ZmBaseAnnoCloudView";
    /**
     * Request code passed to the whiteboard permission request made after a successful single
     * export.
     */
    public static final int REQUEST_ANNO_NEW_SAVE_PHOTO = 1031;

    /**
     * Not assigned in this class; every use checks it for null first.
     */
    protected AnnoViewMgr mAnnoViewMgr;
    protected ScribbleMenuBar mScribbleToolBar;
    protected ShapeMenuBar mShapeToolBar;
    protected ConnectorMenuBar mLineToolBar;
    protected MultiMenuBar mMultiToolBar;
    protected CDCNoteView mCDCTextBox;
    protected FollowInviteView mFollowInviteView;
    protected ZmCloudWhiteBoardToolbar mWhiteBoardToolbar;
    protected ZmCloudWhiteBoardTopbar mWhiteBoardTopbar;
    protected View mLoadingLayout;
    protected CloudDocViewModel mViewModel;
    protected ZmAnnoListener mAnnoListener;

    private View mView;
    private View ivNewTag;
    /**
     * Created once per view and reused across attach and detach: registerViewModel adds observers
     * to it and onDetachedFromWindow uninitialises them.
     */
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

    public ZmBaseAnnoCloudView(Context context) {
        super(context);
        init(context);
    }

    public ZmBaseAnnoCloudView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZmBaseAnnoCloudView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns the content view; a null result skips every lookup in init, leaving the view fields
     * null.
     */
    protected abstract View getView(Context context);

    /**
     * Receives the drawable width and height computed in onLayout, which excludes the top bar
     * height.
     */
    protected abstract void updateDisplayWindowSize(int width, int height);

    /**
     * Order matters: initAnnotateView looks up the toolbars in mView before mView is added as a
     * child, and the invite view is re-anchored only after initAnnotateView has already applied
     * its width and bias.
     */
    protected void init(Context context) {
        mView = getView(context);
        if (mView != null) {
            initAnnotateView(context);
            addView(mView);
        }
        ivNewTag = mView != null ? mView.findViewById(R.id.ivNewTag) : null;
        mLoadingLayout = mView != null ? mView.findViewById(R.id.llLoading) : null;
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(GONE);
        }
        mFollowInviteView = mView != null ? mView.findViewById(R.id.mFollowInviteView) : null;
        if (mFollowInviteView != null) {
            // On phones whose invite view sits in a ConstraintLayout, its top is pinned 12dp below
            // the bottom of the follow indicator view; tablets keep the layout's own anchoring.
            if (!AnnoUtil.isTablet(context) && mFollowInviteView.getParent() instanceof ConstraintLayout) {
                ConstraintProperties followIndicatorAttachProp = new ConstraintProperties(mFollowInviteView);
                followIndicatorAttachProp.connect(ConstraintSet.TOP, R.id.mFollowIndicatorView, ConstraintSet.BOTTOM,
                        DimensionUtil.dip2px(context, 12.0f));
                followIndicatorAttachProp.apply();
            }
        }
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        // mViewModel stays null unless the host is a ZMActivity, and registerViewModel also skips
        // registration in that case.
        if (activity instanceof ZMActivity) {
            mViewModel = CloudDocViewModels.getCloudDocViewModel((ViewModelStoreOwner) activity);
        }
        // Export callbacks may arrive off the main thread, so they are posted to this view's queue
        // and exportSingleDone always touches the UI on the main thread.
        mAnnoListener = new ZmAnnoListener() {
            @Override
            public void onExportSingleDone(boolean isSuccess) {
                if (!ConfLeaveHelper.isMainThread()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            exportSingleDone(isSuccess);
                        }
                    });
                } else {
                    exportSingleDone(isSuccess);
                }

            }
        };
    }

    @SuppressLint("WrongConstant")
    private void initAnnotateView(Context context) {
        if (mView == null) {
            return;
        }
        // The note box is optional; without it no edit-over listener is set, but the menu bars
        // below are still created.
        CDCNoteView cdcBox = mView.findViewById(R.id.annoCDCTextBox);
        mCDCTextBox = cdcBox;
        if (cdcBox != null) {
            mCDCTextBox.setOnEditOverListener(new CDCNoteView.OnEditOverListener() {
                @Override
                public void onEditOver(AnnotateTextData noteData, boolean isOnlyClearText) {
                    // When the edit finishes, existing notes are written back to the annotation
                    // window, while a newly created note is not updated here; a text-only clear
                    // also returns the toolbar to select mode.
                    ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
                    if (instance == null) {
                        return;
                    }
                    AnnoWindow annoWindow = instance.getAnnoWindow();
                    if (!mCDCTextBox.isNewCreate()) {
                        annoWindow.updateNoteAndText(noteData);
                    }
                    if (isOnlyClearText && mWhiteBoardToolbar != null) {
                        mWhiteBoardToolbar.switchToSelectMode();
                    }
                }
            });
        }


        // The four menu bars are built in code rather than found in the layout, so they exist
        // whenever mView does; the toolbar and top bar are looked up and may be null.
        mShapeToolBar = new ShapeMenuBar(context);
        mScribbleToolBar = new ScribbleMenuBar(context);
        mLineToolBar = new ConnectorMenuBar(context);
        mMultiToolBar = new MultiMenuBar(context);
        mWhiteBoardToolbar = mView.findViewById(R.id.whiteboardToolbar);
        mWhiteBoardTopbar = mView.findViewById(R.id.whiteboardTopbar);
        checkInviteViewWidthAndPos();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When no menu bar is showing and the note box is not visible, only the invite view is
        // re-laid for the new configuration; otherwise the current selection is cancelled first.
        if ((mShapeToolBar == null || !mShapeToolBar.isShowing())
                && (mMultiToolBar == null || !mMultiToolBar.isShowing())
                && (mScribbleToolBar == null || !mScribbleToolBar.isShowing())
                && (mLineToolBar == null || !mLineToolBar.isShowing())
                && (mCDCTextBox == null || mCDCTextBox.getVisibility() != VISIBLE)) {
            checkInviteViewWidthAndPos();
            return;
        }
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance != null) {
            instance.getAnnoWindow().cancelSelect();
        }
        checkInviteViewWidthAndPos();
    }

    /**
     * PAD端需要右对齐，在此处需要根据屏幕大小进行调整
     */
    private void checkInviteViewWidthAndPos() {
        // Tablets get a right bias of 1.0 with the dimension as max width; phones stay centred at
        // 0.5, using that max width in portrait and -1 in landscape.
        if (mView == null) return;
        FollowInviteView followInviteView = mView.findViewById(R.id.mFollowInviteView);
        if (followInviteView != null) {
            Context context = mView.getContext();
            int w = (int) context.getResources().getDimension(R.dimen.zm_wb_follow_invite_max_width);
            if (AnnoUtil.isTablet(context)) {
                new ConstraintProperties(followInviteView)
                        .horizontalBias(1.0f)
                        .constrainMaxWidth(w)
                        .apply();
            } else {
                if (DimensionUtil.isLandscape(context)) {
                    new ConstraintProperties(followInviteView)
                            .horizontalBias(0.5f)
                            .constrainMaxWidth(-1)
                            .apply();
                } else {
                    new ConstraintProperties(followInviteView)
                            .horizontalBias(0.5f)
                            .constrainMaxWidth(w)
                            .apply();
                }
            }
        }
    }

    /**
     * Runs on every attach and is paired with unInitLiveDatas on detach, so re-attaching registers
     * a fresh set of observers.
     */
    protected void registerViewModel() {
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        HashMap<ZmAnnoLiveDataType, Observer> observerMap = new HashMap<>();
        // The pair's first value picks the phase: true starts loading, false ends it with the
        // second value as the error code.
        observerMap.put(ZmAnnoLiveDataType.AnnoNewDoLoading, new Observer<Pair<Boolean, Integer>>() {
            @Override
            public void onChanged(Pair<Boolean, Integer> data) {
                if (data == null) {
                    return;
                }
                if (data.first) {
                    onLoadBegin();
                } else {
                    onLoadEnd(data.second);
                }
            }
        });
        observerMap.put(ZmAnnoLiveDataType.AnnoNewShowMenuScribble, new Observer<ScribbleEvent>() {
            @Override
            public void onChanged(ScribbleEvent event) {
                if (event == null) {
                    return;
                }
                // Forwards the event's bounds, colour and thickness to the scribble menu.
                onShowContextualMenuScribble(event.left, event.top, event.right, event.bottom,
                        event.color32, event.thickness);
            }
        });
        observerMap.put(ZmAnnoLiveDataType.AnnoNewShowMenuLine, new Observer<LineEvent>() {
            @Override
            public void onChanged(LineEvent event) {
                if (event == null) {
                    return;
                }
                // Forwards bounds, colour, thickness, head types, dash style and line type to the
                // connector menu.
                onShowContextualMenuLine(event.left, event.top, event.right, event.bottom,
                        event.lineColor, event.lineThickness, event.startLineHeadType,
                        event.endLineHeadType, event.dashStyle, event.lineType);
            }
        });
        observerMap.put(ZmAnnoLiveDataType.AnnoNewShowMenuMulti, new Observer<MultiEvent>() {
            @Override
            public void onChanged(MultiEvent event) {
                if (event == null) {
                    return;
                }
                // Forwards bounds, colour and group, colour and alignment state to the
                // multi-select menu.
                onShowContextualMenuMulti(event.left, event.top, event.right, event.bottom,
                        event.color32, event.isGroup, event.isMultiColor, event.multiAlignment,
                        event.multiDistribute, event.isGroupEnable);
            }
        });
        observerMap.put(ZmAnnoLiveDataType.AnnoNewOnCurrentUserUpdate, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                onCurrentUserUpdate();
            }
        });
        // Only a window mode equal to 2 shows the new tag, and the matching hide event below
        // clears it; other modes are ignored.
        observerMap.put(ZmAnnoLiveDataType.AnnoNewShowWnd, new Observer<Integer>() {
            @Override
            public void onChanged(Integer winMode) {
                if (winMode == null) {
                    return;
                }
                if (winMode.equals(2)) {
                    onShowHideNewTag(true);
                }
            }
        });

        observerMap.put(ZmAnnoLiveDataType.AnnoNewHideWnd, new Observer<Integer>() {
            @Override
            public void onChanged(Integer winMode) {
                if (winMode == null) {
                    return;
                }
                if (winMode.equals(2)) {
                    onShowHideNewTag(false);
                }
            }
        });

        /**
         * 弹出提示界面
         */
        observerMap.put(ZmAnnoLiveDataType.AnnoNotifyUI, new Observer<Pair<Integer, Integer>>() {
            @Override
            public void onChanged(Pair<Integer, Integer> data) {
                showNotificationUI(data);
            }
        });
        // Ending the whiteboard menu clears the view model's list, when a view model exists.
        observerMap.put(ZmAnnoLiveDataType.AnnoNewEndWBMenu, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                if (mViewModel != null) {
                    mViewModel.clearDCSList();
                }
            }
        });
        // AnnoNotifyUI is put again with the same handler; the HashMap keeps only this later
        // observer for that key.
        observerMap.put(ZmAnnoLiveDataType.AnnoNotifyUI, new Observer<Pair<Integer, Integer>>() {
            @Override
            public void onChanged(Pair<Integer, Integer> data) {
                showNotificationUI(data);
            }
        });

        // The activity is passed as both of the first two arguments, together with the possibly
        // null view model and the whole map.
        mLiveDataImpl.addObservers((ZMActivity) activity, (ZMActivity) activity, mViewModel, true, observerMap);
    }

    public void onAnnoStop() {
        if (mAnnoViewMgr != null) {
            mAnnoViewMgr.onAnnoStop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerViewModel();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Annotation is stopped before super detaches, and the observers are released afterwards,
        // so no live-data event reaches this view once it is detached.
        onAnnoStop();
        super.onDetachedFromWindow();
        mLiveDataImpl.unInitLiveDatas();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The sizes are recomputed only when the bounds changed; without an annotation data
        // manager nothing is updated, not even the subclass size.
        if (changed) {
            AnnoDataMgr annoDataMgr = AnnoUtil.getAnnoDataMgr();
            if (annoDataMgr == null) {
                return;
            }
            ZMLog.i(TAG, "setScreenRect left=%s top=%s right=%s bottom=%s", left, top, right, bottom);
            // The screen rect top is the top bar's height, not the layout top, which is only
            // logged. For example, bounds 0,0,1080,2000 with a 150px top bar give rect
            // 0,150,1080,2000 and size 1080x1850.
            int topOffset = 0;
            if (mWhiteBoardTopbar != null) {
                topOffset = PopupShowUtils.getViewHeight(mWhiteBoardTopbar);
            }
            annoDataMgr.setScreenRect(left, topOffset, right, bottom);
            int width = right - left;
            int height = bottom - topOffset;
            updateDisplayWindowSize(width, height);
            ZmAnnotateCachingHelper.getInstance().updateDisplayWindowSize(width, height);
        }
    }

    /**
     * The pair's first value selects the message and the second is the format argument for codes 1
     * and 2; any other code leaves the string empty and shows no toast.
     */
    private void showNotificationUI(Pair<Integer, Integer> data) {
        Context context = getContext();
        if (data == null || context == null) {
            return;
        }
        String str = "";
        if (data.first == 2) {
            str = context.getString(R.string.zm_whiteboard_limit_size_paidUser_412108, data.second);
        } else if (data.first == 1) {
            str = context.getString(R.string.zm_whiteboard_limit_size_freeUser_412108, data.second);
        } else if (data.first == 4) {
            str = context.getString(R.string.zm_wb_follow_mode_follow_rejected_tip_383781);
        } else if (data.first == 5) {
            str = context.getString(R.string.zm_wb_follow_mode_summon_rejected_tip_383781);
        }
        if (!StringUtils.isEmpty(str)) {
            // The toast appears at the top, shifted 60dp down.
            ToastUtil.showToast(str, Toast.LENGTH_LONG, Gravity.TOP, 0, DimensionUtil.dip2px(context, 60.0f));
        }
    }

    /**
     * Failed exports do nothing. On success, snapshots are saved only when the permission request
     * returns true; a false result is only logged.
     */
    private void exportSingleDone(boolean isSuccess) {
        if (isSuccess) {
            ZMActivity zmActivity = ViewActivityHelper.getZMActivity(this);
            if (zmActivity == null) {
                return;
            }
            if (PermissionHelper.requestWhiteboardPermission(zmActivity, REQUEST_ANNO_NEW_SAVE_PHOTO)) {
                ZMLog.i(TAG, "exportSingleDone requestWhiteboardPermission successfully");
                ZmAnnotateGlobalInst.getInstance().savePageSnapShotsToAlbum();
            } else {
                ZMLog.i(TAG, "exportSingleDone requestWhiteboardPermission failure");
            }
        }
    }

    private void onShowHideNewTag(boolean bshow) {
        if (ivNewTag != null) {
            ivNewTag.setVisibility(bshow ? VISIBLE : GONE);
        }
    }

    /**
     * The edit model is reset before the instance check, so it runs even when no annotation
     * instance exists. The tool is then the picker for users who can modify content and the pan
     * tool for others, passed as the enum ordinal.
     */
    private void onCurrentUserUpdate() {
        boolean canModifyWhiteboard = AnnoUtil.canModifyContent();
        if (mAnnoViewMgr != null) {
            mAnnoViewMgr.setEditModel(true, false);
        }
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        if (canModifyWhiteboard) {
            instance.getAnnoUIControllerMgr().setAnnoTool(AnnoToolType.ANNO_TOOL_TYPE_PICKER.ordinal());
        } else {
            instance.getAnnoUIControllerMgr().setAnnoTool(AnnoToolType.ANNO_TOOL_TYPE_PAN.ordinal());
        }
    }

    /**
     * The new tag is hidden while loading and shown again by onLoadEnd only on success.
     */
    private void onLoadBegin() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(VISIBLE);
        }
        if (ivNewTag != null) {
            ivNewTag.setVisibility(GONE);
        }
    }

    /**
     * An errorCode of 0 means success and may show the one-time phone tip; any other code shows
     * the load-fail text with the code in brackets, for example 7 gives text ending in " [7]".
     */
    private void onLoadEnd(int errorCode) {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(GONE);
        }
        if (errorCode != 0) {
            Context context = getContext();
            if (context != null) {
                ToastUtil.showToast(context.getString(R.string.zm_whiteboard_tip_load_fail_289013) + " [" + errorCode + "]", 1);
            }
        } else {
            showMobileTipToast();
        }

        if (ivNewTag != null) {
            ivNewTag.setVisibility(errorCode == 0 ? VISIBLE : GONE);
        }
    }

    /**
     * Shown only on phones and only once per annotation instance, because the flag is set right
     * after the toast.
     */
    private void showMobileTipToast() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (AnnoUtil.isTablet(context)) {
            return;
        }
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        if (instance.isHadShowMobileTip()) {
            return;
        }
        int offsetY =
                (int) context.getResources().getDimension(R.dimen.zm_margin_super_large_size);
        ToastUtil.showToast(context.getString(R.string.zm_whiteboard_viewonly_tip_289013),
                Toast.LENGTH_LONG, Gravity.TOP, 0, offsetY);
        instance.setHadShowMobileTip(true);
    }

    /**
     * Like the other two menu builders, this returns early without a menu bar, activity or window.
     */
    private void onShowContextualMenuScribble(float left, float top, float right, float bottom,
                                              int showColor, int thickness) {
        Activity activity = DimensionUtil.getFragmentActivity(this);
        if (mScribbleToolBar == null
                || activity == null
                || activity.getWindow() == null) {
            return;
        }
        // Only the RGB parts of the 32-bit colour are kept, so the menu colour is always opaque;
        // for example 0x80FF0000 becomes 0xFFFF0000.
        int color = Color.rgb(Color.red(showColor), Color.green(showColor), Color.blue(showColor));
        mScribbleToolBar.setShowColor(color);
        mScribbleToolBar.setThickness(thickness);
        // Float bounds are truncated toward zero, so 10.7 becomes 10. The rect is offset for the
        // activity before being used as the popup anchor on the decor view.
        Rect anchorRect = new Rect((int) left, (int) top, (int) right, (int) bottom);
        PopupShowUtils.offsetMenuBarRect(activity, anchorRect);
        PopupShowUtils.showTopPopup(mScribbleToolBar, activity.getWindow().getDecorView(), anchorRect,
                getMenubarTopMarginLimit());
    }

    private void onShowContextualMenuLine(float left, float top, float right, float bottom,
                                          int showColor, int thickness,
                                          int startLineHeadType, int endLineHeadType,
                                          int dashStyle, int lineType) {
        Activity activity = DimensionUtil.getFragmentActivity(this);
        if (mLineToolBar == null
                || activity == null
                || activity.getWindow() == null) {
            return;
        }
        // The colour is passed through with its alpha; the head types map to the start and end
        // points.
        mLineToolBar.setShowColor(showColor);
        mLineToolBar.setLineType(lineType);
        mLineToolBar.setThickness(thickness);
        mLineToolBar.setStartPoint(startLineHeadType);
        mLineToolBar.setEndPoint(endLineHeadType);
        Rect anchorRect = new Rect((int) left, (int) top, (int) right, (int) bottom);
        PopupShowUtils.offsetMenuBarRect(activity, anchorRect);
        PopupShowUtils.showTopPopup(mLineToolBar, activity.getWindow().getDecorView(), anchorRect,
                getMenubarTopMarginLimit());
    }

    private void onShowContextualMenuMulti(float left, float top, float right, float bottom,
                                           int color, boolean isGroup, boolean isMultiColor,
                                           int multiAlignment, int multiDistribute, boolean isGroupEnable) {
        Activity activity = DimensionUtil.getFragmentActivity(this);
        if (mMultiToolBar == null
                || activity == null
                || activity.getWindow() == null) {
            return;
        }
        // A multi-colour selection switches the bar to its colourful state instead of taking a
        // single colour; group enablement is set before the group state.
        if (isMultiColor) {
            mMultiToolBar.changeToColorful();
        } else {
            mMultiToolBar.setShowColor(color);
        }
        mMultiToolBar.setGroupEnable(isGroupEnable);
        mMultiToolBar.setGroupState(isGroup);
        Rect anchorRect = new Rect((int) left, (int) top, (int) right, (int) bottom);
        PopupShowUtils.offsetMenuBarRect(activity, anchorRect);
        PopupShowUtils.showTopPopup(mMultiToolBar, activity.getWindow().getDecorView(), anchorRect,
                getMenubarTopMarginLimit());
    }

    /**
     * Uses the top bar's current height, so the result is 0 when there is no top bar or it has not
     * been laid out yet; onLayout measures the bar through PopupShowUtils.getViewHeight instead.
     */
    private int getMenubarTopMarginLimit() {
        int topHeight = 0;
        if (mWhiteBoardTopbar != null) {
            topHeight = mWhiteBoardTopbar.getHeight();
        }
        return topHeight;
    }
}
