/*
 * Dialog fragment that shows who can reach a cloud whiteboard and lets the current user change
 * that access through three sections: temporary meeting participants, individually invited
 * collaborators and a share link. On view creation it restores saved link settings, wires the
 * clicks and applies the current user's privileges to each section. It then registers one
 * live-data observer per asynchronous response type and requests the collaborator list and the
 * share link. Responses arrive through those observers and update the adapter, the temporary
 * avatar row and the copy-link button. Child dialogs report changes back through a fragment result
 * keyed by REQUEST_KEY_SHARE_WB, and onDestroyView removes both the result listener and the
 * observers.
 */
package com.belrozo.annotate.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.annotate.AnnoUIControllerMgr;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.CloudDocUserData;
import com.belrozo.annotate.data.CloudDocViewModel;
import com.belrozo.annotate.event.AsyncRespondDASUserListEvent;
import com.belrozo.annotate.event.AsyncRespondShareLinkEvent;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.share.selectcontact.ZmWhiteboardSelecteContactsDialog;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.BaseItemAdapter;
import us.zoom.proguard.MessageFormatter;
import us.zoom.proguard.OnItemChildClickListener;
import us.zoom.proguard.ConfLogger;
import us.zoom.proguard.ToastUtil;
import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.ConfFragmentType;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.DimensionUtil;
import us.zoom.uicommon.widget.popwindow.ZMPopupWindow;
import us.zoom.videomeetings.R;

/**
 * Acts as its own click listener; onClick dispatches by view id for the ids registered in
 * initData.
 */
public class ZmWhiteboardShareDialog extends ZmBaseWhiteboardShareDialog implements View.OnClickListener {

    private static final String TAG = "ZmWhiteboardShareDialog";
    /**
     * Fragment tag used both by the shouldShow check and by showNow in show.
     */
    public static final String TAG_NAME = ZmWhiteboardShareDialog.class.getName();

    // requestCode
    // 修改临时用户角色
    public static final int REQUEST_CODE_TEMP_USERS_ROLE = 1001;
    // 修改单个用户角色
    public static final int REQUEST_CODE_SINGLE_USER_LEVEL = 1002;
    // 修改链接访问和权限
    public static final int REQUEST_CODE_LINK_ACCESS_AND_PERMISSION = 1003;

    // resultKey
    public static final String REQUEST_KEY_SHARE_WB = "REQUEST_KEY_SHARE_WB";
    /**
     * Bundle key holding one of the REQUEST_CODE_* values; handleFragmentResult switches on it,
     * and a missing key reads as 0, which matches no case.
     */
    public static final String REQUEST_CODE_FOR_RESULT = "REQUEST_CODE_FOR_RESULT";


    /**
     * Per-activity view model obtained in initView; it stays null if the view had no context, and
     * every method that reads it checks for that.
     */
    private CloudDocViewModel mViewModel;

    /**
     * Holds the observers registered in initLiveData; unInitLiveDatas in onDestroyView detaches
     * them.
     */
    @NonNull
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();
    // 已加入会议的用户--临时共享
    private TextView mTxtInviteesLabel;
    private ConstraintLayout mLayoutTemporary;
    /**
     * Avatar row for temporary users; refreshAvatar redraws it only while it is visible.
     */
    private ZmWhiteboardAvatarView mListViewTemp;
    private LinearLayout mLayoutShareOther;
    private LinearLayout mLayoutTempPermission;
    private ImageView mImgTempArrow;
    private TextView mTxtTempPermission;
    private Button mBtnMakePermanent;
    /**
     * Tip popup built on first use and reused; onDestroyView dismisses it so it does not outlive
     * the view.
     */
    private ZMPopupWindow mTempTipPopup;

    // 单用户共享列表
    private RecyclerView sharedList;
    /**
     * Adapter for the per-user list; it starts empty in initData and is replaced wholesale on each
     * successful list response.
     */
    private ZmWhiteboardShareAdapter mShareAdapter;

    // 通过链接共享
    private View mLayoutShareLink;
    /**
     * Copy button, shown only while copyLink is non-empty (see checkLinkVisibility).
     */
    private View tvCopyLink;
    private ImageView mImgShareLinkArrow;
    private View llLinkSetting;
    private TextView tvCopyLinkRole;

    // loading
    private FrameLayout mLayoutLoading;

    // 通过链接共享的实际链接
    private String copyLink;
    // 通过链接共享的范围
    private int copyLinkScope = 0;
    // 通过链接共享的角色
    private int copyLinkRole = 4;
    // 共享给特定联系人的角色
    private int shareRole = 4;
    /**
     * Account name from the last list response; it feeds the link label text and the link settings
     * dialog, and is saved across recreation.
     */
    private String mAccountName;

    /**
     * Role for temporary users; a value of 0 disables the temporary permission row in updateUI. It
     * is not saved in onSaveInstanceState, so after recreation it starts at 4 until updateTempList
     * reads the role from the view model.
     */
    private int mTempRole = 4;

    /**
     * Returns null when shouldShow declines, so callers must handle a missing dialog; showNow
     * commits synchronously, so a returned fragment is already attached.
     */
    public static ZmWhiteboardShareDialog show(FragmentManager fragmentManager) {
        Bundle bundle = new Bundle();
        if (ConfFragmentType.shouldShow(fragmentManager, ZmWhiteboardShareDialog.TAG_NAME, bundle)) {
            ZmWhiteboardShareDialog fragment = new ZmWhiteboardShareDialog();
            fragment.setArguments(bundle);
            fragment .showNow(fragmentManager, ZmWhiteboardShareDialog.TAG_NAME);
            return fragment;
        }
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zm_whiteboard_share;
    }

    @Override
    protected void initView(@NonNull View view) {
        Context context = view.getContext();
        if (context == null) return;
        // Resolved after the context check, so an early return leaves mViewModel null and disables
        // the view-model-driven updates.
        mViewModel = CloudDocViewModels.get(getActivity());

        mLayoutShareOther = view.findViewById(R.id.ll_share_other_wb);
        mLayoutTemporary = view.findViewById(R.id.clTemoprary);
        mLayoutTempPermission = view.findViewById(R.id.llTempPermission);
        mTxtTempPermission = view.findViewById(R.id.tvTempPermission);
        mImgTempArrow = view.findViewById(R.id.ivTempPermission);
        mListViewTemp = view.findViewById(R.id.temporaryAvatarList);
        mBtnMakePermanent = view.findViewById(R.id.btn_make_permanent);

        mLayoutShareLink = view.findViewById(R.id.llShareLink);
        tvCopyLink = view.findViewById(R.id.tvCopyLink);
        llLinkSetting = view.findViewById(R.id.llLinkSetting);
        tvCopyLinkRole = view.findViewById(R.id.tvCopyLinkRole);
        mImgShareLinkArrow = view.findViewById(R.id.ivLinkSetting);

        mTxtInviteesLabel = view.findViewById(R.id.txt_invitees_label);
        sharedList = view.findViewById(R.id.sharedList);

        // loading
        mLayoutLoading = view.findViewById(R.id.flLoading);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved values are restored before initData because initData requests the share link and
        // draws the link label from copyLinkScope and copyLinkRole; without this a recreated
        // dialog would fall back to scope 0 and role 4.
        if (savedInstanceState != null) {
            copyLink = savedInstanceState.getString(SAVE_COPY_LINK);
            copyLinkScope = savedInstanceState.getInt(SAVE_COPY_LINK_SCOPE);
            copyLinkRole = savedInstanceState.getInt(SAVE_COPY_LINK_LEVEL);
            shareRole = savedInstanceState.getInt(SAVE_SHARE_ROLE);
            mAccountName = savedInstanceState.getString(SAVE_ACCOUNT_NAME);
        }
        // Order matters: initData creates the adapter that updateUI and the list response rely on,
        // and the observers are registered before requestList so the list response reaches
        // onRespondDASUserList.
        initData(view);
        updateUI();
        setFragmentResultListener();
        initLiveData();
        requestList();
    }

    private void initLiveData() {
        FragmentActivity activity = getActivity();
        if (activity == null || mViewModel == null) {
            return;
        }

        // One observer per live-data type; the map is handed to mLiveDataImpl together with the
        // activity and the view model.
        final HashMap<ZmAnnoLiveDataType, Observer> observes = new HashMap<>();
        observes.put(ZmAnnoLiveDataType.AnnoNewDCSUserDataListChanged, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isSuccess) {
                // A null value only logs; any non-null value, true or false, rebuilds the
                // temporary users row.
                if (isSuccess == null) {
                    ConfLogger.log("AnnoNewUserDataListCHanged");
                } else {
                    updateTempUsers();
                }
            }
        });
        observes.put(ZmAnnoLiveDataType.AnnoNewDcsAvatarChanged, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isSuccess) {
                if (isSuccess == null) {
                    ConfLogger.log("AnnoDcsAvatarChanged");
                } else {
                    updateTempUsers();
                }
            }
        });
        observes.put(ZmAnnoLiveDataType.AnnoNewOnAsyncResponseDASUserList, new Observer<AsyncRespondDASUserListEvent>() {
            @Override
            public void onChanged(@Nullable AsyncRespondDASUserListEvent event) {
                if (event == null) {
                    return;
                }

                // Forwards the response code, the user list and the account name; a null event is
                // dropped.
                onRespondDASUserList(event.rspCode, event.userInfoList, event.accountName);
            }
        });
        observes.put(ZmAnnoLiveDataType.AnnoNewOnAsyncResponseSharing, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer rspCode) {
                if (rspCode == null) {
                    return;
                }
                onRespondSharing(rspCode);
            }
        });
        // 返回共享链接
        observes.put(ZmAnnoLiveDataType.AnnoNewOnAsyncResponseSharingLink, new Observer<AsyncRespondShareLinkEvent>() {
            @Override
            public void onChanged(@Nullable AsyncRespondShareLinkEvent event) {
                if (event == null) {
                    return;
                }
                // Scope and role from the event are only logged downstream; copyLinkScope and
                // copyLinkRole keep the values chosen locally.
                onRespondShareLink(event.rspCode, event.shareURL, event.shareScope, event.shareRole);
            }
        });

        // 当前用户信息更新
        observes.put(ZmAnnoLiveDataType.AnnoNewOnCurrentUserUpdate, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void v) {
                // The payload is Void, so every emission reapplies the privileges and the
                // temporary list.
                onCurrentUserUpdate();
            }
        });

        observes.put(ZmAnnoLiveDataType.AnnoNewSetProfileAvatarVisible, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isSuccess) {
                if (isSuccess == null) {
                    ConfLogger.log("AnnoNewSetProfileAvatarVisible");
                } else {
                    // Avatar visibility changes only redraw the existing rows; no new request is
                    // made.
                    refreshAvatar();
                }
            }
        });

        mLiveDataImpl.addObservers(activity, activity, mViewModel, true, observes);
    }

    private void refreshAvatar() {
        // Skipped while hidden; updateTempList refills the row when the section is shown again.
        if (mListViewTemp != null && mListViewTemp.getVisibility() == View.VISIBLE) {
            mListViewTemp.refresh();
        }

        if (mShareAdapter != null) {
            // Full rebind so every row picks up the new avatar state.
            mShareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-reads the temporary user list and the current user's privileges after a user update.
     */
    private void onCurrentUserUpdate() {
        if (mViewModel != null) {
            updateTempList();
        }
        updateUI();
    }

    public void setFragmentResultListener() {
        // Registers with this fragment as lifecycle owner on the manager returned for type 1, the
        // same manager the child dialogs below are opened with.
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager == null) return;
        fragmentManager.setFragmentResultListener(REQUEST_KEY_SHARE_WB, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                handleFragmentResult(requestKey, result);
            }
        });
    }

    private void clearFragmentResultListener() {
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager == null) return;
        // Called from onDestroyView so a result posted after the view is gone is not routed to
        // this instance.
        fragmentManager.clearFragmentResultListener(REQUEST_KEY_SHARE_WB);
    }

    private void handleFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        // Results with another key, or arriving once the activity is finishing or destroyed, are
        // ignored.
        if (!StringUtils.isEqual(requestKey, REQUEST_KEY_SHARE_WB)) {
            return;
        }
        Activity act = getActivity();
        if (act == null || act.isFinishing() || act.isDestroyed()) {
            return;
        }
        int requestCode = result.getInt(REQUEST_CODE_FOR_RESULT);
        // Unknown request codes fall through with no effect.
        switch (requestCode) {
            case REQUEST_CODE_TEMP_USERS_ROLE:
                int tempRole = result.getInt("RESULT_TEMP_USER_ROLE");
                showTempRole(tempRole);
                // Assigned again here because showTempRole sets mTempRole only when the label view
                // is bound.
                mTempRole = tempRole;
                break;
            case REQUEST_CODE_SINGLE_USER_LEVEL:
                boolean isRemove = result.getBoolean("RESULT_IS_REMOVE");
                int userRole = result.getInt("RESULT_USER_ROLE");
                String userId = result.getString("RESULT_USER_ID");
                // For example, RESULT_IS_REMOVE true removes the matching row, while false sets
                // that row's role to RESULT_USER_ROLE.
                handleSingleUserLevelChange(userId, isRemove, userRole);
                break;
            case REQUEST_CODE_LINK_ACCESS_AND_PERMISSION:
                int linkScope = result.getInt("RESULT_LINK_SCOPE");
                int linkRole = result.getInt("RESULT_LINK_ROLE");
                // Stored so the next link settings dialog opens with these values; only the label
                // is redrawn here, and copyLink is not requested again.
                copyLinkScope = linkScope;
                copyLinkRole = linkRole;
                showCopyLinkLevel(linkScope, linkRole);
                break;
        }
    }

    private void initData(@NonNull View view) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        // Ids missing from the inflated layout are skipped by the null check below.
        int[] viewIds = new int[] {
                R.id.btnClose, R.id.btnSetting, R.id.llTempPermission,
                R.id.btn_make_permanent, R.id.tvCopyLink, R.id.llLinkSetting,
                R.id.inputEdit, R.id.ivTempTip,
        };
        for (int viewId : viewIds) {
            View v = view.findViewById(viewId);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }

        if (sharedList != null) {
            // The adapter starts empty; onRespondDASUserList fills it once the collaborator list
            // arrives.
            ArrayList<ZmWhiteboardShareUserItem> array = new ArrayList<>();
            mShareAdapter = new ZmWhiteboardShareAdapter(array);
            sharedList.setAdapter(mShareAdapter);
            sharedList.setLayoutManager(new LinearLayoutManager(context));
            mShareAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseItemAdapter<?, ?> adapter, View view, int position) {
                    ZmWhiteboardShareUserItem item = mShareAdapter.getItem(position);
                    // Rows without a user id cannot be targeted by a permission change and are
                    // ignored.
                    if (item == null || StringUtils.isEmpty(item.getUserId())) {
                        return;
                    }
                    // Snapshot of the tapped row as a proto for the permission dialog; protobuf
                    // builder setters reject null, so the name and the avatar path must be
                    // non-null here.
                    AnnotationProtos.CloudWBUser user = AnnotationProtos.CloudWBUser.newBuilder()
                            .setId(item.getUserId())
                            .setName(item.getUserName())
                            .setAvatar(item.getShowAvatarPath())
                            .setRole(item.getRole())
                            .setType(item.getType())
                            .build();
                    showSingleUserLevelDialog(user, item.getRole());
                }
            });
        }

        // Requested with the current, possibly restored, scope and role; the URL comes back
        // through the share-link observer into onRespondShareLink.
        requestShareLink(copyLinkScope, copyLinkRole);
        // 链接共享角色的展示
        showCopyLinkLevel(copyLinkScope, copyLinkRole);
    }

    private void onRespondDASUserList(
            int rspCode,
            List<AnnotationProtos.AnnoUserInfo> list,
            String accountName
    ) {
        ZMLog.d(TAG, "onRespondDASUserList: ");
        // Hidden before the activity check, and this is the only place the loading overlay is
        // hidden.
        showLoading(false);
        Activity act = getActivity();
        if (act == null || act.isFinishing() || act.isDestroyed()) {
            return;
        }
        // Stored for every response code, before the code is checked.
        mAccountName = accountName;
        // Code 0 replaces the whole list, code 1 shows an error toast, and any other code leaves
        // the list unchanged with no message.
        if (rspCode == 0) {
            if (mShareAdapter != null) {
                mShareAdapter.setList(ZmWhiteboardShareUserItem.convertList(list));
            }
        } else if (rspCode == 1) {
            ToastUtil.show(R.string.zm_wb_share_error_msg_289013, Toast.LENGTH_LONG);
        }
    }

    private void onRespondSharing(int rspCode) {
        ZMLog.d(TAG, MessageFormatter.concat("onRespondSharing() called with: rspCode = [", rspCode, "]"));
        Activity act = getActivity();
        if (act == null || act.isFinishing() || act.isDestroyed()) {
            return;
        }
        // Only a success code closes the dialog; other codes leave it open with no message.
        if (rspCode == 0) {
            dismiss();
        }
    }

    private void onRespondShareLink(int rspCode, String shareURL, int shareScope, int shareRole) {
        ZMLog.d(TAG, "onRespondShareLink: %s, %d, %d", shareURL, shareScope, shareRole);
        Activity act = getActivity();
        if (act == null || act.isFinishing() || act.isDestroyed()) {
            return;
        }
        // A failed response keeps the previous link, so the copy button keeps its state.
        if (rspCode == 0) {
            copyLink = shareURL;
        }
        checkLinkVisibility();
    }

    private void updateUI() {
        // The temporary row is updated first because it does not depend on the privilege record,
        // which may be missing below.
        if (mViewModel != null) {
            updateTempList();
        }
        AnnotationProtos.UserInfoAndPrivilege curUser = AnnoUtil.getCDCUser();
        if (curUser == null) {
            // Without a privilege record every section keeps its layout-defined visibility.
            return;
        }
        if (mLayoutShareOther != null) {
            mLayoutShareOther.setVisibility(curUser.getCanInviteCollaborators() ? View.VISIBLE : View.GONE);
        }

        // Example: with canChangeTempRole true and mTempRole 0, the row is disabled and its arrow
        // hidden; with mTempRole 4 both are enabled.
        boolean isTempReadOnly = mTempRole == 0;
        if (mLayoutTempPermission != null) {
            mLayoutTempPermission.setEnabled(curUser.getCanChangeTempRole() && !isTempReadOnly);
            if (mImgTempArrow != null) {
                mImgTempArrow.setVisibility(curUser.getCanChangeTempRole() && !isTempReadOnly ? View.VISIBLE : View.GONE);
            }
        }

        if (mBtnMakePermanent != null) {
            // Rereading the privilege here can show the button again after makePermanent hid it.
            mBtnMakePermanent.setVisibility(curUser.getCanConvertTempTolePermanent() ? View.VISIBLE : View.GONE);
        }

        if (mTxtInviteesLabel != null) {
            mTxtInviteesLabel.setVisibility(curUser.getCanViewCollaborators() ? View.VISIBLE : View.GONE);
        }
        if (sharedList != null) {
            sharedList.setVisibility(curUser.getCanViewCollaborators() ? View.VISIBLE : View.GONE);
        }

        if (mLayoutShareLink != null) {
            mLayoutShareLink.setVisibility(curUser.getCanGetShareLink() ? View.VISIBLE : View.GONE);
        }
        if (mImgShareLinkArrow != null) {
            // The arrow and the enabled state of the row follow the same privilege, and a disabled
            // view fires no click, so the link settings dialog opens only for users who can view
            // the link settings.
            mImgShareLinkArrow.setVisibility(curUser.getCanViewShareLinkSetting() ? View.VISIBLE : View.GONE);
        }
        if (llLinkSetting != null) {
            llLinkSetting.setEnabled(curUser.getCanViewShareLinkSetting());
        }

        // Link visibility depends only on copyLink, so it is rechecked on every UI pass.
        checkLinkVisibility();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        // Dispatch for the ids registered in initData; other ids are ignored.
        if (id == R.id.btnClose) {
            dismiss();
        } else if (id == R.id.btnSetting) {
            showSettingDialog();
        } else if (id == R.id.llTempPermission) {
            onClickTempPermission();
        } else if (id == R.id.btn_make_permanent) {
            makePermanent();
        } else if (id == R.id.tvCopyLink) {
            // 拷贝当前连接到系统粘贴板
            copyLinkToClipboard();
        } else if (id == R.id.llLinkSetting) {
            // 展示修改共享链接的对话框
            showCopyLinkDialog();
        } else if (id == R.id.inputEdit) {
            // 展示选择用户的对话框
            showSelectDialog();
        } else if (id == R.id.ivTempTip) {
            showTempTipPop(v);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown mirrors onViewCreated: the result listener and the observers are removed so
        // late responses don't touch released views.
        clearFragmentResultListener();
        mLiveDataImpl.unInitLiveDatas();
        if (mTempTipPopup != null) {
            mTempTipPopup.dismiss();
        }
    }

    /**
     * 展示设置对话框
     */
    private void showSettingDialog() {
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager == null) return;
        ZmWhiteboardSettingsDialog.show(fragmentManager);
    }

    /**
     * 临时用户权限设置点击事件
     */
    private void onClickTempPermission() {
        if (mViewModel == null) {
            return;
        }
        // No dialog opens when there are no temporary users or the user lacks the privilege;
        // otherwise the current mTempRole is passed in as the preselected role.
        if (mViewModel.getAnnoUserData().getTempAvatarViewList().isEmpty()) {
            return;
        }
        if (!AnnoUtil.canChangeTempRole()) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager == null) return;
        ZmWhiteboardTempPermissionsDialog.show(fragmentManager, mTempRole);
    }

    /**
     * 永久保存WB
     */
    private void makePermanent() {
        // The button is hidden right away without waiting for a response.
        makePermanentImpl();
        if (mBtnMakePermanent != null) {
            mBtnMakePermanent.setVisibility(View.GONE);
        }
    }

    private void updateTempList() {
        if (mLayoutTemporary == null) {
            return;
        }
        if (mViewModel == null) {
            return;
        }
        CloudDocUserData annoUserData = mViewModel.getAnnoUserData();
        ArrayList<ZmWhiteboardShareUserItem> tempUserItems = annoUserData.getTempAvatarViewList();
        // An empty list hides the section; otherwise the row, the role label and the section are
        // shown together, but only when the avatar view is bound.
        if (tempUserItems.isEmpty()) {
            mLayoutTemporary.setVisibility(View.GONE);
        } else {
            if (mListViewTemp != null) {
                mListViewTemp.showList(tempUserItems, 0, annoUserData.isNeedShowTempUserExtrnalIcon());
                // The role from the view model overwrites mTempRole through showTempRole.
                showTempRole(annoUserData.getTempRole());
                mLayoutTemporary.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateTempUsers() {
        ZMLog.d(TAG, "updateTempUsers start: ");
        // Observers can fire while the fragment is not added, and then nothing is touched.
        if (!isAdded()) {
            ZMLog.d(TAG, "updateTempUsers isAdded return: ");
            return;
        }
        if (mViewModel == null) {
            ZMLog.d(TAG, "updateTempUsers mViewModel is null return: ");
            return;
        }
        CloudDocUserData annoUserData = mViewModel.getAnnoUserData();
        int realDocUserCount = annoUserData.getRealUserCount();
        // A zero real-user count returns early, so the temporary section keeps whatever it showed
        // before.
        if (realDocUserCount == 0) {
            ZMLog.d(TAG, "updateTempUsers userItems is empty return: ");
            return;
        }
        updateTempList();
    }

    /**
     * 修改单个用户权限
     *
     * @param isRemove 是否移除了该用户
     * @param userRole 当为不移除时，角色的类型
     */
    private void handleSingleUserLevelChange(String userId, boolean isRemove, int userRole) {
        // Linear search for the first row with this id; if none matches, the result is ignored.
        if (mShareAdapter != null) {
            List<ZmWhiteboardShareUserItem> list = mShareAdapter.getData();
            int size = list.size();
            int position = -1;
            for (int i = 0; i < size; i++) {
                ZmWhiteboardShareUserItem item = list.get(i);
                if (StringUtils.isEqual(item.getUserId(), userId)) {
                    position = i;
                    break;
                }
            }
            if (position == -1) {
                return;
            }

            // Removal drops the row from the adapter; otherwise the role is changed in place on
            // the adapter's own list and only that position is rebound.
            if (isRemove) {
                mShareAdapter.removeAt(position);
            } else {
                list.get(position).setRole(userRole);
                mShareAdapter.notifyItemChanged(position);
            }
        }
    }

    private void checkLinkVisibility() {
        if (tvCopyLink != null) {
            // Shown only for a non-empty link; null and empty strings both hide it.
            if (!StringUtils.isEmpty(copyLink)) {
                tvCopyLink.setVisibility(View.VISIBLE);
            } else {
                tvCopyLink.setVisibility(View.GONE);
            }
        }
    }

    private void copyLinkToClipboard() {
        // Nothing to copy until a share link has arrived.
        if (StringUtils.isEmpty(copyLink)) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A clipboard failure is logged and no confirmation toast is shown.
        try {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("label", copyLink);
                clipboard.setPrimaryClip(clip);
                ToastUtil.show(
                        getString(R.string.zm_whiteboard_share_dialog_footer_copied_link_289013), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            ZMLog.e(TAG, e, "copy to clipboard failed");
        }
    }

    private void showCopyLinkDialog() {
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager == null) return;
        // Opens with the scope and role last chosen here and the account name from the list
        // response.
        ZmWhiteboardLinkSettingsDialog.show(fragmentManager, copyLinkScope, copyLinkRole, mAccountName);
    }

    // 展示链接共享的范围和角色
    private void showCopyLinkLevel(int shareScope, int shareRole) {
        ZMLog.d(TAG, "scope: %1$d, role: %2$d", shareScope, shareRole);
        if (tvCopyLinkRole != null) {
            // The label text is built from scope, role and account name; mAccountName may still be
            // null before the first list response.
            tvCopyLinkRole.setText(ZmWhiteboardShareHelper.getShareLinkString(tvCopyLinkRole.getContext(), shareScope, shareRole, mAccountName));
        }
    }

    private void showSelectDialog() {
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager == null) return;
        ZmWhiteboardSelecteContactsDialog.show(fragmentManager);
    }

    private void showTempRole(int role) {
        if (mTxtTempPermission != null) {
            // mTempRole and the label change only when the label view exists.
            mTempRole = role;
            mTxtTempPermission.setText(ZmWhiteboardShareHelper.getUserRoleString(mTxtTempPermission.getContext(), role));
        }
    }

    private void showSingleUserLevelDialog(AnnotationProtos.CloudWBUser item, int role) {
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager == null) return;
        ZmWhiteboardPermissionDialog.show(fragmentManager, item, role);
    }
    private void requestList() {
        // The overlay is shown before the request and stays up until a list response reaches
        // onRespondDASUserList.
        showLoading(true);
        asyncRequestDASUserList();
    }

    private void showLoading(boolean isShow) {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    // ===================================实际请求===================================

    private void requestShareLink(int scope, int role) {
        AnnoUIControllerMgr uiMgr = AnnoUtil.getAnnoUIControllerMgr();
        // Without a UI controller no link is requested and copyLink keeps its current value.
        if (uiMgr == null) {
            return;
        }
        uiMgr.asyncRequestShareLink(scope, role);
    }

    public void asyncRequestDASUserList() {
        ZMLog.d(TAG, "requestList: ");
        // 没有该权限不请求
        if (!AnnoUtil.canViewCollaborators()) {
            return;
        }

        // When there is no annotation instance the method returns silently and no list response
        // follows.
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        instance.getAnnoUIControllerMgr().asyncRequestDASUserList();
    }

    public void makePermanentImpl() {
        ZMLog.d(TAG, "makePermanent: ");
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        // No result is awaited here; makePermanent hides the button itself.
        instance.getAnnoUIControllerMgr().makePermanent();
    }

    // ===================================utils===================================
    private void showTempTipPop(@NonNull View view) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        // A tip view is inflated and its text chosen on each tap, with a different string for
        // webinar sessions.
        View tempTip = View.inflate(context, R.layout.zm_whiteboard_share_temporary_tip, null);
        TextView tvContent = tempTip.findViewById(R.id.tvContent);
        if (tvContent != null) {
            ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
            int strId = R.string.zm_whiteboard_share_dialog_temporary_tip_289013;
            if (instance != null && instance.getAnnoDataMgr().isWebinar()) {
                strId = R.string.zm_whiteboard_share_dialog_temporary_tip_webnir_385400;
            }
            tvContent.setText(strId);
        }

        // Created on the first tap; later taps reuse the same popup instance.
        if (mTempTipPopup == null) {
            mTempTipPopup = new ZMPopupWindow(tempTip, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mTempTipPopup.setFocusable(true);
            mTempTipPopup.setContentView(tempTip);
            mTempTipPopup.setBackgroundDrawable(new ColorDrawable());
        }

        // Shown relative to the tapped view, with a vertical offset of minus 66 dp converted to
        // pixels for the screen density.
        PopupShowUtils.showTopPopup(mTempTipPopup, view, view, 0, -DimensionUtil.toPx(getContext(), 66.0f), 0);
    }

    // ================================保存==================================
    private static final String SAVE_COPY_LINK = "SAVE_COPY_LINK";
    /**
     * Keys written in onSaveInstanceState and read back in onViewCreated.
     */
    private static final String SAVE_COPY_LINK_SCOPE = "SAVE_COPY_LINK_SCOPE";
    private static final String SAVE_COPY_LINK_LEVEL = "SAVE_COPY_LINK_LEVEL";
    private static final String SAVE_SHARE_ROLE = "SAVE_SHARE_ROLE";
    private static final String SAVE_ACCOUNT_NAME = "SAVE_ACCOUNT_NAME";

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the link URL, scope and role, the share role and the account name; mTempRole and
        // both user lists are instead rebuilt from the view model and a new list request.
        super.onSaveInstanceState(outState);
        outState.putString(SAVE_COPY_LINK, copyLink);
        outState.putInt(SAVE_COPY_LINK_SCOPE, copyLinkScope);
        outState.putInt(SAVE_COPY_LINK_LEVEL, copyLinkRole);
        outState.putInt(SAVE_SHARE_ROLE, shareRole);
        outState.putString(SAVE_ACCOUNT_NAME, mAccountName);
    }

}
