/*
 * A top bar for the cloud whiteboard. It inflates its own layout and looks up the shared cloud-doc
 * view model from the hosting activity. On attach it registers live-data observers. Loading events
 * toggle the title, avatars, more button and cloud-saving icon, title events update docName and
 * the state line, and user or avatar events refresh the avatar strip. Taps go to popups on tablets
 * and to fragments or dialogs on phones. docName is the shared state that the state text, rename
 * dialog and move-to-trash dialog read, and the observers are released through unInitLiveDatas on
 * detach.
 */
package com.belrozo.annotate.whiteboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.CloudDocUserData;
import com.belrozo.annotate.data.CloudDocViewModel;
import com.belrozo.annotate.data.ZmAnnoUtils;
import com.belrozo.annotate.more.ZmWhiteboardMoreActionsFragment;
import com.belrozo.annotate.more.ZmWhiteboardMorePopup;
import com.belrozo.annotate.more.ZmWhiteboardMoreViewPopup;
import com.belrozo.annotate.more.ZmWhiteboardMoveToTrashConfirmDialog;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.sdk.SDKAnnoUIHelper;
import com.belrozo.annotate.share.ZmWhiteboardAvatarView;
import com.belrozo.annotate.share.ZmWhiteboardShareDialog;
import com.belrozo.annotate.share.dcs.ZmWhiteboardShareDCSFragment;
import com.belrozo.annotate.share.dcs.ZmWhiteboardShareDCSPopup;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;

import java.util.HashMap;

import us.zoom.core.helper.ZMLog;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.proguard.ConfLogger;
import us.zoom.proguard.ToastUtil;
import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.DimensionUtil;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The view is its own click listener for every clickable child, and onClick tells them apart by
 * view id.
 */
public class ZmCloudWhiteBoardTopbar extends ConstraintLayout implements View.OnClickListener {

    private static final String TAG = "ZmCloudWhiteBoardTopbar";

    private View mShareBtn;
    private View mMoreBtn;
    private TextView mTitle;
    private ZmWhiteboardAvatarView avatarView;
    /**
     * Stays null unless the host activity is a ZMActivity; each method here that reads it checks
     * for null first.
     */
    protected CloudDocViewModel mViewModel;
    /**
     * Created lazily on the first tablet avatar tap, reused afterwards, and dismissed on
     * configuration change.
     */
    private ZmWhiteboardShareDCSPopup mDCSListPopup;
    /**
     * Created lazily on the first tablet more-button tap; showViewPop also uses it as the anchor
     * for the view popup.
     */
    private ZmWhiteboardMorePopup mMorePopup;
    private ZmWhiteboardMoreViewPopup mViewPopup;
    private ImageView ivCloudSaving;
    private TextView tvState;

    /**
     * Written only by updateTitle, so it is null until the first title event arrives.
     */
    private String docName;
    /**
     * Holds the observers added in reigisterViewModel until onDetachedFromWindow releases them.
     */
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

    /**
     * A user update can change the user's role, and the role picks the tablet state text.
     */
    private void onCurrentUserUpdate() {
        refreshState();
    }

    /**
     * Error code 0 means success and shows nothing. Code 2 shows the timeout message, and any
     * other nonzero code, such as 5, shows the general failure message.
     */
    private void onAsyncRespondDeleteWhiteboard(int errorCode) {
        if (errorCode == 0) {
            return;
        }
        Context context = getContext();
        if (context != null) {
            String message = context.getString(R.string.zm_whiteboard_more_actions_move_to_trash_failure_385207);
            if (errorCode == 2) {
                message = context.getString(R.string.zm_whiteboard_more_actions_move_to_trash_timeout_385207);
            }
            // The toast sits at the top of the screen, pushed down by the super-large margin so it
            // clears the bar.
            int marginTop = (int)context.getResources().getDimension(R.dimen.zm_margin_super_large_size);
            ToastUtil.show(message, Toast.LENGTH_LONG, Gravity.TOP, 0, marginTop);
        }
    }

    public ZmCloudWhiteBoardTopbar(Context context) {
        this(context, null);
    }

    public ZmCloudWhiteBoardTopbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmCloudWhiteBoardTopbar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The shorter constructors all chain into this one, so initView runs exactly once per
     * instance.
     */
    public ZmCloudWhiteBoardTopbar(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * With a null context nothing is inflated and every child field stays null; later methods
     * null-check most of them.
     */
    private void initView(Context context) {
        if (context == null) {
            return;
        }
        View.inflate(context, R.layout.zm_whiteboard_topbar, this);
        setBackgroundColor(context.getResources().getColor(R.color.zm_white));
        setMinHeight((int)context.getResources().getDimension(R.dimen.zm_settings_item_min_height));
        // The view model is looked up before the children are bound, so mViewModel is already set
        // by the time the observers are registered on attach.
        initViewModel();

        mTitle = (TextView)findViewById(R.id.title);
        mTitle.setOnClickListener(this);

        mShareBtn = findViewById(R.id.shareBtn);
        if (mShareBtn != null) {
            mShareBtn.setOnClickListener(this);
            mShareBtn.setVisibility(AnnoUtil.isTablet(context) ? View.VISIBLE : View.GONE);
            // On tablets the share button follows the SDK hide flag; on phones it is always gone.
            if (AnnoUtil.isTablet(context)) {
                mShareBtn.setVisibility(SDKAnnoUIHelper.getInstance().isHideShareButtonOnNewWhiteBoard() ? View.GONE : View.VISIBLE);
            } else {
                mShareBtn.setVisibility(View.GONE);
            }
        }
        mMoreBtn = findViewById(R.id.moreBtn);
        if (mMoreBtn != null) {
            mMoreBtn.setOnClickListener(this);
        }
        avatarView = (ZmWhiteboardAvatarView)findViewById(R.id.avatarView);
        if (avatarView != null) {
            avatarView.setOnClickListener(this);
        }

        ivCloudSaving = findViewById(R.id.ivCloudSaving);
        if (ivCloudSaving != null) {
            ivCloudSaving.setOnClickListener(this);
        }

        tvState = findViewById(R.id.tvState);
    }

    /**
     * Only a ZMActivity host provides the view model; with any other host, reigisterViewModel
     * returns early and no events are observed.
     */
    private void initViewModel() {
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        if (activity instanceof ZMActivity) {
            mViewModel = CloudDocViewModels.getViewModel((ViewModelStoreOwner)activity);
        }
    }

    /**
     * The confirm dialog receives the current docName and is shown through the activity's support
     * fragment manager, tagged with its class name.
     */
    private void moveToTrash() {
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        if (activity == null) {
            return;
        }
        ZmWhiteboardMoveToTrashConfirmDialog
            .newInstance(docName)
            .show(activity.getSupportFragmentManager(), ZmWhiteboardMoveToTrashConfirmDialog.class.getName());
    }

    /**
     * Pushes the avatar list, the real user count and the external-icon flag from the user data.
     * Nothing happens while the avatar view is hidden, and setLoadingState calls this again when
     * it becomes visible.
     */
    private void notifyDataChange() {
        ZMLog.d(TAG, "notifyDataChange: ");
        if (mViewModel != null) {
            CloudDocUserData userData = mViewModel.getAnnoUserData();
            if (avatarView != null && avatarView.getVisibility() == View.VISIBLE) {
                avatarView.showList(userData.getDCSUserAvatarViewList(), userData.getRealUserCount(), userData.isNeedShowTopbarUserExtrnalIcon());
            }
        }
    }

    private void refreshAvatar() {
        if (avatarView != null && avatarView.getVisibility() == View.VISIBLE) {
            avatarView.refresh();
        }
    }


    /**
     * Returns without change when there is no annotation instance or no CDC user. Phones always
     * show the viewing text with docName. Tablets pick by role: 2 gives co-editing, 0 or 1 gives
     * collaborating, and 4 gives viewing. Any other role, say 3, leaves state null, so the old
     * text stays.
     */
    private void refreshState() {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        AnnotationProtos.UserInfoAndPrivilege self = instance.getAnnoUIControllerMgr().getCDCUser();
        if (self == null) {
            return;
        }
        Context context = getContext();

        if (tvState != null && context != null) {
            String state = null;
            if (!AnnoUtil.isTablet(context)) {
                state = String.format(context.getString(R.string.zm_dashboard_state_viewing_phone_289013), docName);
            } else {
                int role = self.getUserRole();
                switch (role) {
                    case 2:
                        state = context.getString(R.string.zm_dashboard_state_co_editing_tablet_289013);
                        break;
                    case 0:
                    case 1:
                        state = context.getString(R.string.zm_dashboard_state_collaborating_on_tablet_289013);
                        break;
                    case 4:
                        state = context.getString(R.string.zm_dashboard_state_viewing_tablet_289013);
                        break;
                }
            }
            // A null or empty state keeps whatever text is already shown rather than blanking it.
            if (!StringUtils.isEmpty(state)) {
                tvState.setText(state);
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reigisterViewModel();
    }

    /**
     * The activity serves both as the lifecycle owner and as the context for the observers.
     * Registration is skipped without an activity or a view model.
     */
    private void reigisterViewModel() {
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        if (activity == null || mViewModel == null) {
            return;
        }
        HashMap<ZmAnnoLiveDataType, Observer> observer = new HashMap<>();
        observer.put(ZmAnnoLiveDataType.AnnoNewDoLoading, new Observer<Pair<Boolean, Integer>>() {
            @Override
            public void onChanged(@Nullable Pair<Boolean, Integer> data) {
                if (data == null) {
                    return;
                }
                // Only the first pair value, the loading flag, is used; the integer is ignored.
                setLoadingState(data.first);
            }
        });
        observer.put(ZmAnnoLiveDataType.AnnoNewShowWnd, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer type) {
                if (type == null) {
                    return;
                }
                // Only window type 1 toggles this bar; other window types leave it alone.
                if (type.equals(1)) {
                    showHideTitleMenu(true);
                }
            }
        });
        observer.put(ZmAnnoLiveDataType.AnnoNewHideWnd, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer type) {
                if (type == null) {
                    return;
                }
                if (type.equals(1)) {
                    showHideTitleMenu(false);
                }
            }
        });
        observer.put(ZmAnnoLiveDataType.AnnoNewOnDocTitleUpdated, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String title) {
                if (title == null) {
                    return;
                }
                updateTitle(title);
            }
        });
        // The payload is never read, so a null Void still triggers the refresh.
        observer.put(ZmAnnoLiveDataType.AnnoNewOnCurrentUserUpdate, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void start) {
                onCurrentUserUpdate();
            }
        });
        observer.put(ZmAnnoLiveDataType.AnnoNewDCSUserDataListChanged, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean start) {
                // A null payload is only logged and the avatar list is not refreshed.
                if (start == null) {
                    ConfLogger.log("AnnoNewUserDataListChanged");
                    return;
                }
                notifyDataChange();
            }
        });
        observer.put(ZmAnnoLiveDataType.AnnoNewDcsAvatarChanged, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean start) {
                if (start == null) {
                    ConfLogger.log("AnnoDcsAvatarChanged");
                    return;
                }
                refreshAvatar();
            }
        });
        observer.put(ZmAnnoLiveDataType.AnnoNewSetProfileAvatarVisible, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean start) {
                if (start == null) {
                    ConfLogger.log("AnnoNewSetProfileAvatarVisible");
                    return;
                }
                refreshAvatar();
            }
        });
        observer.put(ZmAnnoLiveDataType.AnnoNewSetShareSheetVisible, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean start) {
                if (start == null) {
                    ConfLogger.log("AnnoNewSetShareSheetVisible");
                    return;
                }
                // updateShareBtnVisible still applies its tablet and SDK-flag checks, so true does
                // not force the button on.
                updateShareBtnVisible(start);
            }
        });
        observer.put(ZmAnnoLiveDataType.AnnoNewOnAsyncRespondDeleteWhiteboard, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer errorCode) {
                if (errorCode == null) {
                    return;
                }
                onAsyncRespondDeleteWhiteboard(errorCode);
            }
        });
        mLiveDataImpl.addObservers(activity, activity, mViewModel, true, observer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases what reigisterViewModel added; re-attaching registers a fresh set.
        mLiveDataImpl.unInitLiveDatas();
    }

    /**
     * The title shows only on a tablet that is not loading. For example, a tablet with start false
     * gives showTitle true and anchors tvState's end to the title's start. On a phone, or while
     * loading, it is anchored to the avatar view instead.
     */
    private void setLoadingState(boolean start) {
        boolean isTablet = getContext() != null && AnnoUtil.isTablet(getContext());
        boolean showTitle = isTablet && !start;
        if (mTitle != null) {
            mTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }

        ConstraintSet set = new ConstraintSet();
        if (tvState != null) {
            // Cloning copies the current layout constraints, so applyTo changes only tvState's END
            // connection.
            set.clone(this);
            if (showTitle) {
                if (mTitle != null) {
                    set.connect(tvState.getId(), ConstraintSet.END, mTitle.getId(), ConstraintSet.START);
                }
            } else {
                if (avatarView != null) {
                    set.connect(tvState.getId(), ConstraintSet.END, avatarView.getId(), ConstraintSet.START);
                }
            }
            set.applyTo(this);
        }

        if (avatarView != null) {
            // Avatars hide while loading; the notifyDataChange that follows fills the list once
            // they are visible again.
            avatarView.setVisibility(start ? View.GONE : View.VISIBLE);
            notifyDataChange();
        }

        // Without an annotation instance the more button and cloud icon keep their previous state.
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        if (mMoreBtn != null) {
            mMoreBtn.setVisibility(start ? View.GONE : View.VISIBLE);
        }

        boolean cloudSavingEnabled = instance.getAnnoUIControllerMgr().getCloudSavingSetting();
        Context context = getContext();

        // The cloud icon is visible only together with the title. Its image and content
        // description come from the cloud-saving setting.
        if (ivCloudSaving != null && context != null) {
            if (showTitle) {
                ivCloudSaving.setVisibility(View.VISIBLE);
                if (cloudSavingEnabled) {
                    ivCloudSaving.setImageResource(R.drawable.zm_ic_whiteboard_cloud_saved);
                    ivCloudSaving.setContentDescription(context.getString(R.string.zm_whiteboad_cloud_saving_saved));
                } else {
                    ivCloudSaving.setImageResource(R.drawable.zm_ic_whiteboard_cloud_no_saved);
                    ivCloudSaving.setContentDescription(context.getString(R.string.zm_whiteboad_cloud_saving_no_saved));
                }
            } else {
                ivCloudSaving.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Phone path: requests a DCS list fetch with true, then shows the list fragment.
     */
    private void showDCSListFragment() {
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        if (activity == null) {
            return;
        }
        if (mViewModel == null) {
            return;
        }
        mViewModel.fetchDCSList(true);
        ZmWhiteboardShareDCSFragment
            .show(activity.getSupportFragmentManager());
    }

    /**
     * Tablet path: nothing opens when there are no DCS users to show. The popup opens below the
     * avatar view, using the avatar's top as the offset.
     */
    private void showDCSListPopup() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (mViewModel == null) {
            return;
        }
        CloudDocUserData userData = mViewModel.getAnnoUserData();
        if (userData.getShowDCSUserList().isEmpty()) {
            return;
        }

        if (mDCSListPopup == null) {
            mDCSListPopup = new ZmWhiteboardShareDCSPopup(context);
        }
        if (avatarView != null) {
            PopupShowUtils.showBottomPopup(mDCSListPopup, context, avatarView, avatarView.getTop(), 0, 0);
        }
    }

    /**
     * Hides or shows the whole bar, not just the title.
     */
    private void showHideTitleMenu(boolean show) {
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showMoreFragment() {
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        if (activity == null) {
            return;
        }

        ZmWhiteboardMoreActionsFragment
            .show(activity.getSupportFragmentManager());
    }

    /**
     * The listener is set again on every open, and its callbacks act on this view.
     */
    private void showMorePopup() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (mMorePopup == null) {
            mMorePopup = new ZmWhiteboardMorePopup(context);
        }
        mMorePopup.setListener(new ZmWhiteboardMorePopup.OnMoreListener() {
            @Override
            public void onExport() {
                tryToSavePhoto();
            }

            @Override
            public void onView() {
                showViewPop();
            }

            // Feedback opens a web page only when the meeting service is available and the host is
            // a ZMActivity; otherwise it just logs.
            @Override
            public void onFeedback() {
                IZmMeetingService meetingService = ServiceLocator.getInstance().getService(IZmMeetingService.class);
                if (meetingService == null) {
                    ConfLogger.log("onFeedback");
                    return;
                }
                Activity activity = DimensionUtil.getFragmentActivity(ZmCloudWhiteBoardTopbar.this);
                if (activity instanceof ZMActivity) {
                    meetingService.showWebPage((ZMActivity)activity, ZmAnnoUtils.getNewWhiteboardFeedbackUrl(), activity.getString(R.string.zm_whiteborad_feedback_289013));
                }
            }

            @Override
            public void onMoveToTrash() {
                moveToTrash();
            }
        });

        if (mMoreBtn != null) {
            PopupShowUtils.showBottomPopup(mMorePopup, context, mMoreBtn, mMoreBtn.getTop(), 0, 0);
        }
    }

    private void showRenameDialog() {
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        if (activity == null) {
            return;
        }

        ZmWhiteBoardRenameDialog
            .showDialog(activity.getSupportFragmentManager(), docName);
    }

    /**
     * Reads the same setting as the cloud icon, so the toast text matches the icon's content
     * description.
     */
    private void showSavingToast() {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        Context context = getContext();
        if (instance == null || context == null) {
            return;
        }

        boolean enabled = instance.getAnnoUIControllerMgr().getCloudSavingSetting();
        int marginTop = (int)context.getResources().getDimension(R.dimen.zm_margin_super_large_size);
        ToastUtil.show(context.getString(enabled ? R.string.zm_whiteboad_cloud_saving_saved : R.string.zm_whiteboad_cloud_saving_no_saved)
                , Toast.LENGTH_SHORT, Gravity.TOP, 0, marginTop);
    }

    private void showShareDialog() {
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        if (activity == null) {
            return;
        }
        ZmWhiteboardShareDialog.show(activity.getSupportFragmentManager());
    }

    /**
     * Works only after the more popup exists. The view popup drops down from the more popup's
     * content, shifted left by that content's width plus 24dp and up by its height. For example, a
     * 200px width at density 2 gives an x offset of -(200+48) = -248.
     */
    private void showViewPop() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (mMorePopup == null) {
            return;
        }

        if (mViewPopup == null) {
            mViewPopup = new ZmWhiteboardMoreViewPopup(context);
        }
        int padding = DimensionUtil.dip2px(context, 24f);
        mViewPopup.showAsDropDown(mMorePopup.getContentView(), -(PopupShowUtils.getViewWidth(mMorePopup.getContentView()) + padding),
                -PopupShowUtils.getViewHeight(mMorePopup.getContentView()));
    }

    private void tryToSavePhoto() {
        ZmAnnoUtils.notifyToSave();
    }

    /**
     * Phones never change here and keep the GONE set in initView. On tablets, the SDK hide flag
     * overrides a true value.
     */
    private void updateShareBtnVisible(boolean visible) {
        if (mShareBtn == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (!AnnoUtil.isTablet(context)) {
            return;
        }
        mShareBtn.setVisibility(visible && !SDKAnnoUIHelper.getInstance().isHideShareButtonOnNewWhiteBoard() ? View.VISIBLE : View.GONE);
    }

    private void updateTitle(String title) {
        // An empty title falls back to the default document name
        if (StringUtils.isEmpty(title) && getContext() != null) {
            title = getContext().getString(R.string.zm_dashboard_create_default_name_296308);
        }
        // docName is stored before refreshState so the phone state text uses the new name.
        docName = title;
        if (mTitle != null) {
            mTitle.setText(title);
        }
        refreshState();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // On phones the more and avatar taps open fragments; on tablets they open anchored popups.
        int id = v.getId();
        if (id == R.id.shareBtn) {
            showShareDialog();
        } else if (id == R.id.moreBtn) {
            if (!AnnoUtil.isTablet(getContext())) {
                showMoreFragment();
            } else {
                showMorePopup();
            }
        } else if (id == R.id.avatarView) {
            if (AnnoUtil.isTablet(v.getContext())) {
                showDCSListPopup();
            } else {
                showDCSListFragment();
            }
        } else if (id == R.id.ivCloudSaving) {
            showSavingToast();
        } else if (id == R.id.title) {
            // Tapping the title opens the rename dialog only when canRenamePage allows it;
            // otherwise the tap does nothing.
            if (AnnoUtil.canRenamePage()) {
                showRenameDialog();
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mMorePopup != null) {
            mMorePopup.dismiss();
        }
        if (mDCSListPopup != null) {
            mDCSListPopup.dismiss();
        }
    }
}
