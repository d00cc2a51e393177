/*
 * Dialog that lets the user pick a whiteboard share link's scope and role and sends the choice to
 * the annotation UI controller. Tapping a scope or role row records a pending pair in
 * copyLinkNewScope and copyLinkNewRole, fires an asynchronous share-link request and shows a
 * loading overlay. The reply arrives through a live-data observer; on response code 0 the pending
 * pair becomes the committed copyLinkScope and copyLinkRole, rows and check marks are refreshed,
 * and the pair is posted as a fragment result to the parent. Scope 0, 1 and 2 map to the
 * invited-only, my-org and llAnyoneAtZoom rows; role 2, 3 and 4 map to editor, commenter and
 * viewer. Both pairs survive recreation through the saved-instance bundle.
 */
package com.belrozo.annotate.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;

import com.belrozo.annotate.AnnoUIControllerMgr;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.CloudDocViewModel;
import com.belrozo.annotate.event.AsyncRespondShareLinkEvent;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;

import java.util.HashMap;

import us.zoom.proguard.BundleUtil;
import us.zoom.proguard.ToastUtil;
import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.ConfFragmentType;
import us.zoom.proguard.StringUtils;
import us.zoom.videomeetings.R;

public class ZmWhiteboardLinkSettingsDialog extends ZmBaseWhiteboardShareDialog implements View.OnClickListener {
    public static final String TAG_NAME = ZmWhiteboardLinkSettingsDialog.class.getName();
    private static final String INTENT_SHARE_SCOPE = "INTENT_SHARE_SCOPE";
    private static final String INTENT_SHARE_ROLE = "INTENT_SHARE_ROLE";
    private static final String INTENT_ACCOUNT_NAME = "INTENT_ACCOUNT_NAME";
    public static final String RESULT_LINK_SCOPE = "RESULT_LINK_SCOPE";
    public static final String RESULT_LINK_ROLE = "RESULT_LINK_ROLE";
    private static final String SAVE_COPY_LINK_SCOPE = "SAVE_COPY_LINK_SCOPE";
    private static final String SAVE_COPY_LINK_ROLE = "SAVE_COPY_LINK_ROLE";
    private static final String SAVE_COPY_LINK_NEW_SCOPE = "SAVE_COPY_LINK_NEW_SCOPE";
    private static final String SAVE_COPY_LINK_NEW_ROLE = "SAVE_COPY_LINK_NEW_ROLE";
    /**
     * Resolved from the activity in initViewModel and handed to the live-data manager, so
     * responses are shared at activity scope.
     */
    private CloudDocViewModel mViewModel;
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();
    private View llEditor;
    private View llCommentor;
    private View llViewer;
    private View ivEditorCheck;
    private View ivCommenterCheck;
    private View ivViewerCheck;
    private View llMyOrg;
    private View llAnyoneAtZoom;
    private View llInvitedOnly;
    private View ivMyOrgCheck;
    private View ivAnyoneAtZoomCheck;
    private View ivInvitedOnlyCheck;
    private TextView mTxtMyOrg;
    private TextView mTxtLabel;
    private LinearLayout mLayoutAccess;
    private FrameLayout mLayoutLoading;
    /**
     * Committed scope and role, the values the check marks show and the fragment result reports.
     */
    private int copyLinkScope;
    private int copyLinkRole;
    /**
     * Pending scope and role from the last tap; they stay 0 until a tap or a saved-state restore,
     * and are copied into the committed pair only on a successful response.
     */
    private int copyLinkNewScope;
    private int copyLinkNewRole;

    @Override
    protected int getLayoutResId() {
        return R.layout.zm_whiteboard_share_link_settings_dialog;
    }

    /**
     * Does nothing when shouldShow rejects the manager and tag; showNow commits the dialog at
     * once, so it is attached before this method returns.
     */
    public static void show(FragmentManager manager, int shareScope, int shareLinkRole, String accountName) {
        if (ConfFragmentType.shouldShow(manager, TAG_NAME, null)) {
            Bundle bundle = new Bundle();
            bundle.putInt(INTENT_SHARE_SCOPE, shareScope);
            bundle.putInt(INTENT_SHARE_ROLE, shareLinkRole);
            bundle.putString(INTENT_ACCOUNT_NAME, accountName);
            ZmWhiteboardLinkSettingsDialog dialog = new ZmWhiteboardLinkSettingsDialog();
            dialog.setArguments(bundle);
            dialog.showNow(manager, TAG_NAME);
        }
    }

    @Override
    protected void initView(View view) {
        // The six option rows plus the close button all get this dialog as click listener; ids
        // missing from the layout are skipped.
        int[] resIds = new int[7];
        resIds[0] = R.id.llEditor;
        resIds[1] = R.id.llCommentor;
        resIds[2] = R.id.llViewer;
        resIds[3] = R.id.llMyOrg;
        resIds[4] = R.id.llAnyoneAtZoom;
        resIds[5] = R.id.llInvitedOnly;
        resIds[6] = R.id.btnClose;

        boolean canEditSetting = AnnoUtil.canEditShareLinkSetting();
        for (int resId : resIds) {
            View v = view.findViewById(resId);
            if (v == null) {
                continue;
            }
            v.setOnClickListener(this);
            // Option rows follow the edit permission, but close stays enabled so a user who cannot
            // edit can still leave.
            if (resId != R.id.btnClose) {
                v.setEnabled(canEditSetting);
            }
        }
        ivEditorCheck = view.findViewById(R.id.ivEditorCheck);
        ivCommenterCheck = view.findViewById(R.id.ivCommentorCheck);
        ivViewerCheck = view.findViewById(R.id.ivViewerCheck);
        ivMyOrgCheck = view.findViewById(R.id.ivMyOrg);
        ivAnyoneAtZoomCheck = view.findViewById(R.id.ivAnyoneAtZoomCheck);
        ivInvitedOnlyCheck = view.findViewById(R.id.ivInvitedOnlyCheck);
        mLayoutLoading = view.findViewById(R.id.flLoading);
        mTxtMyOrg = view.findViewById(R.id.txt_my_org);
        mTxtLabel = view.findViewById(R.id.txt_label);
        mLayoutAccess = view.findViewById(R.id.layout_access);

        // Row fields are looked up only after listeners are set; initData relies on them for
        // visibility, so it must run after initView.
        llInvitedOnly = view.findViewById(R.id.llInvitedOnly);
        llMyOrg = view.findViewById(R.id.llMyOrg);
        llAnyoneAtZoom = view.findViewById(R.id.llAnyoneAtZoom);
        llEditor = view.findViewById(R.id.llEditor);
        llCommentor = view.findViewById(R.id.llCommentor);
        llViewer = view.findViewById(R.id.llViewer);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // State is loaded before observers are registered, so a response handled in
        // onRespondShareLink always finds the committed and pending pairs already set.
        initData(savedInstanceState);
        initViewModel();
    }

    private void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String accountName = null;
        if (args != null) {
            accountName = args.getString(INTENT_ACCOUNT_NAME, "");
            copyLinkScope = args.getInt(INTENT_SHARE_SCOPE);
            copyLinkRole = args.getInt(INTENT_SHARE_ROLE);
        }

        // Saved state overrides the arguments, so after recreation the last committed pair wins
        // over the values passed to show; the pending pair is only ever restored from here.
        if (savedInstanceState != null) {
            copyLinkScope = savedInstanceState.getInt(SAVE_COPY_LINK_SCOPE);
            copyLinkRole = savedInstanceState.getInt(SAVE_COPY_LINK_ROLE);
            copyLinkNewRole = savedInstanceState.getInt(SAVE_COPY_LINK_NEW_ROLE);
            copyLinkNewScope = savedInstanceState.getInt(SAVE_COPY_LINK_NEW_SCOPE);
        }
        boolean hasAccount = !StringUtils.isEmptyOrNull(accountName);
        // Provisional: checkScopeViewState just below also requires the controller to allow scope
        // 1, and replaces this visibility unless the annotation instance is null.
        if (llMyOrg != null) {
            llMyOrg.setVisibility(hasAccount ? View.VISIBLE : View.GONE);
        }
        if (mTxtMyOrg != null) {
            mTxtMyOrg.setText(hasAccount ? accountName :
                    getString(R.string.zm_wb_share_dialog_acces_and_permission_my_org_name_289013));
        }
        // Scope rows must be settled first; checkRoleViewState then hides role rows based on the
        // committed scope.
        checkScopeViewState();
        checkRoleViewState();

        showScopeAndRole(copyLinkScope, copyLinkRole);
    }

    private void checkRoleViewState() {
        // Scope 0 hides the role section and its label entirely; scope 2 keeps them but hides
        // editor and commenter, leaving only viewer. Example: scope 1 shows all three role rows.
        if (mLayoutAccess != null) {
            mLayoutAccess.setVisibility(copyLinkScope != 0 ? View.VISIBLE : View.GONE);
        }
        if (mTxtLabel != null) {
            mTxtLabel.setVisibility(copyLinkScope != 0 ? View.VISIBLE : View.GONE);
        }
        if (llEditor != null) {
            llEditor.setVisibility(copyLinkScope != 2 ? View.VISIBLE : View.GONE);
        }
        if (llCommentor != null) {
            llCommentor.setVisibility(copyLinkScope != 2 ? View.VISIBLE : View.GONE);
        }
    }

    private void checkScopeViewState() {
        // Without an annotation instance every scope row keeps its layout or earlier visibility.
        ZmAnnotationInstance annoIns = ZmAnnotationMgr.getInstance();
        if (annoIns == null) {
            return;
        }
        AnnoUIControllerMgr uIControllerMgr = annoIns.getAnnoUIControllerMgr();
        if (llInvitedOnly != null) {
            // Each scope row is shown only when the controller reports that scope option as
            // available, queried with the same 0, 1, 2 numbering used in onClick.
            llInvitedOnly.setVisibility(uIControllerMgr.getShareScopeOptions(0) ? View.VISIBLE : View.GONE);
        }
        boolean canShowMyOrg = uIControllerMgr.getShareScopeOptions(1);
        if (llAnyoneAtZoom != null) {
            llAnyoneAtZoom.setVisibility(uIControllerMgr.getShareScopeOptions(2) ? View.VISIBLE : View.GONE);
        }
        String accountName = null;
        Bundle args = getArguments();
        if (args != null) {
            accountName = args.getString(INTENT_ACCOUNT_NAME, "");
        }
        // The my-org row needs both a non-empty account name and option 1; without a name the
        // label falls back to a generic string even when the row is hidden.
        boolean hasAccount = !StringUtils.isEmptyOrNull(accountName);
        if (llMyOrg != null) {
            llMyOrg.setVisibility(hasAccount && canShowMyOrg ? View.VISIBLE : View.GONE);
        }
        if (mTxtMyOrg != null) {
            mTxtMyOrg.setText(hasAccount ? accountName :
                    getString(R.string.zm_wb_share_dialog_acces_and_permission_my_org_name_289013));
        }
    }

    private void initViewModel() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        mViewModel = CloudDocViewModels.get((ViewModelStoreOwner) activity);

        HashMap<ZmAnnoLiveDataType, Observer> observerList = new HashMap<>();
        // Only the share-link response type is observed; a null event is ignored.
        observerList.put(ZmAnnoLiveDataType.AnnoNewOnAsyncResponseSharingLink,
                new Observer<AsyncRespondShareLinkEvent>() {
                    @Override
                    public void onChanged(@Nullable AsyncRespondShareLinkEvent event) {
                        if (event == null) {
                            return;
                        }
                        onRespondShareLink(event.rspCode, event.shareURL, event.shareScope, event.shareRole);
                    }
                });
        // The observers are released in onDestroyView through the same manager, so responses stop
        // being delivered to a dialog whose views are gone.
        mLiveDataImpl.addObservers(activity, activity, mViewModel, true, observerList);
    }

    private void onRespondShareLink(int rspCode, String shareURL, int shareScope, int shareRole) {
        Activity activity = getActivity();
        // A response arriving while the activity is finishing or destroyed is dropped, leaving
        // views and committed state untouched.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            showLoading(false);
            // Code 0 commits the pending pair; code 1 shows an error toast and keeps the old
            // selection; any other code only hides the loading overlay.
            if (rspCode == 0) {
                copyLinkRole = copyLinkNewRole;
                copyLinkScope = copyLinkNewScope;
                // Visibility is recomputed because the committed scope may now hide or show role
                // rows, for example switching to scope 2 removes editor and commenter.
                checkRoleViewState();
                showScopeAndRole(copyLinkScope, copyLinkRole);
                setResultLevelData();
            } else if (rspCode == 1) {
                ToastUtil.show(R.string.zm_wb_share_error_msg_289013, 1);
            }
        }
    }

    private void requestChangeShareScopeAndRole(int newShareScope, int newShareRole) {
        // Loading is shown even when no controller is available to send the request.
        AnnoUIControllerMgr uiControllerMgr = AnnoUtil.getAnnoUIControllerMgr();
        if (uiControllerMgr != null) {
            uiControllerMgr.asyncRequestShareLink(newShareScope, newShareRole);
        }
        showLoading(true);
    }

    private void setResultLevelData() {
        FragmentManager parentFragmentManager = getFragmentManagerByType(1);
        if (parentFragmentManager == null) {
            return;
        }
        // The bundle carries request code 1003 plus the committed scope and role, posted under
        // REQUEST_KEY_SHARE_WB so the listening fragment can refresh its link display.
        Bundle resultBundle = BundleUtil.create("REQUEST_CODE_FOR_RESULT", 1003);
        resultBundle.putInt(RESULT_LINK_SCOPE, copyLinkScope);
        resultBundle.putInt(RESULT_LINK_ROLE, copyLinkRole);
        parentFragmentManager.setFragmentResult("REQUEST_KEY_SHARE_WB", resultBundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the observers added in initViewModel.
        mLiveDataImpl.unInitLiveDatas();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnClose) {
            dismiss();
        } else if (id == R.id.llInvitedOnly) {
            copyLinkNewScope = 0;
            copyLinkNewRole = 4;
            requestChangeShareScopeAndRole(copyLinkNewScope, copyLinkNewRole);
        } else if (id == R.id.llMyOrg) {
            copyLinkNewScope = 1;
            copyLinkNewRole = copyLinkRole;
            requestChangeShareScopeAndRole(copyLinkNewScope, copyLinkNewRole);
        } else if (id == R.id.llAnyoneAtZoom) {
            copyLinkNewScope = 2;
            copyLinkNewRole = 4;
            requestChangeShareScopeAndRole(copyLinkNewScope, copyLinkNewRole);
        } else if (id == R.id.llEditor) {
            copyLinkNewScope = copyLinkScope;
            copyLinkNewRole = 2;
            requestChangeShareScopeAndRole(copyLinkNewScope, copyLinkNewRole);
        } else if (id == R.id.llCommentor) {
            copyLinkNewScope = copyLinkScope;
            copyLinkNewRole = 3;
            requestChangeShareScopeAndRole(copyLinkNewScope, copyLinkNewRole);
        } else if (id == R.id.llViewer) {
            copyLinkNewScope = copyLinkScope;
            copyLinkNewRole = 4;
            requestChangeShareScopeAndRole(copyLinkNewScope, copyLinkNewRole);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The pending pair is saved as well, so a response handled after recreation still commits
        // the values the user tapped.
        savedInstanceState.putInt(SAVE_COPY_LINK_SCOPE, copyLinkScope);
        savedInstanceState.putInt(SAVE_COPY_LINK_ROLE, copyLinkRole);
        savedInstanceState.putInt(SAVE_COPY_LINK_NEW_SCOPE, copyLinkNewScope);
        savedInstanceState.putInt(SAVE_COPY_LINK_NEW_ROLE, copyLinkNewRole);
    }

    /**
     * The overlay is shown when a request is sent and hidden by onRespondShareLink whatever the
     * response code.
     */
    private void showLoading(boolean isShow) {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Toggles the role label and access layout together by flag, the same pair checkRoleViewState
     * drives from the committed scope.
     */
    private void showAccessLayout(boolean isShow) {
        if (mTxtLabel != null) {
            mTxtLabel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (mLayoutAccess != null) {
            mLayoutAccess.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void showScopeAndRole(int scope, int role) {
        // Role is drawn before scope; the two use separate check-mark views, so the order has no
        // visible effect.
        showShareRole(role);
        showShareScope(scope);
    }

    private void showShareRole(int role) {
        View[] views = new View[3];
        views[0] = ivEditorCheck;
        views[1] = ivCommenterCheck;
        views[2] = ivViewerCheck;
        // All marks are cleared first so at most one stays visible; a role outside 2 to 4 leaves
        // none checked. Example: role 3 shows only ivCommenterCheck.
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        if (role == 2) {
            if (ivEditorCheck != null) {
                ivEditorCheck.setVisibility(View.VISIBLE);
            }
        } else if (role == 3) {
            if (ivCommenterCheck != null) {
                ivCommenterCheck.setVisibility(View.VISIBLE);
            }
        } else if (role == 4) {
            if (ivViewerCheck != null) {
                ivViewerCheck.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showShareScope(int scope) {
        View[] views = new View[3];
        views[0] = ivMyOrgCheck;
        views[1] = ivAnyoneAtZoomCheck;
        views[2] = ivInvitedOnlyCheck;
        // Same clear-then-set pattern as showShareRole; the array order differs from the scope
        // numbering, which only matters for the check below. Example: scope 0 shows only
        // ivInvitedOnlyCheck, and a scope outside 0 to 2 shows none.
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        if (scope == 0) {
            if (ivInvitedOnlyCheck != null) {
                ivInvitedOnlyCheck.setVisibility(View.VISIBLE);
            }
        } else if (scope == 1) {
            if (ivMyOrgCheck != null) {
                ivMyOrgCheck.setVisibility(View.VISIBLE);
            }
        } else if (scope == 2) {
            if (ivAnyoneAtZoomCheck != null) {
                ivAnyoneAtZoomCheck.setVisibility(View.VISIBLE);
            }
        }
    }
}
