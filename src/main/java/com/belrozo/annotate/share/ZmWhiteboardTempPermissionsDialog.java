/*
 * Dialog that applies one role to all users at once and marks the current role with a check. It
 * opens through show with the starting role in its arguments, and initData marks that role.
 * Tapping a role row calls setDCSUserRoleAll. On success it moves the check, publishes the new
 * role as a fragment result and dismisses. Result 1 shows an error toast and keeps the dialog
 * open.
 */
package com.belrozo.annotate.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.BundleUtil;
import us.zoom.proguard.ToastUtil;
import us.zoom.proguard.ConfFragmentType;
import us.zoom.videomeetings.R;

public class ZmWhiteboardTempPermissionsDialog extends ZmBaseWhiteboardShareDialog implements View.OnClickListener {
    public static final String TAG_NAME = ZmWhiteboardTempPermissionsDialog.class.getName();
    private static final String INTENT_USER_ROLE = "INTENT_USERS_ROLE";

    /**
     * Public so that the fragment receiving the result can read the chosen role from the result
     * bundle.
     */
    public static final String RESULT_TEMP_USER_ROLE = "RESULT_TEMP_USER_ROLE";

    /**
     * These three check views are shown by showUserLevel, which makes at most one of them visible
     * at a time.
     */
    private View chkInviteEditor;
    private View chkInviteCommenter;
    private View chkInviteViewer;
    private final List<ZmWhiteboardShareUserItem> mTempData = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.zm_whiteboard_share_temp_permissions_dialog;
    }

    @Override
    protected void initView(View root) {
        Context context = root.getContext();
        if (null == context) {
            return;
        }

        // The three role rows and the close button all share this dialog as their click listener.
        // Ids missing from the layout are skipped.
        int[] btns = {R.id.llInviteEditor,
                R.id.llInviteCommentor,
                R.id.llInviteViewer,
                R.id.btnClose};
        for (int id : btns) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }

        chkInviteEditor = root.findViewById(R.id.ivEditorCheck);
        chkInviteCommenter = root.findViewById(R.id.ivCommentorCheck);
        chkInviteViewer = root.findViewById(R.id.ivViewerCheck);
    }

    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btnClose) {
            dismiss();
        } else if (id == R.id.llInviteEditor) {
            // These role codes, 2, 3 and 4, match the cases in showUserLevel. The editor,
            // commenter and viewer rows send 2, 3 and 4.
            requireChangeRole(2);
        } else if (id == R.id.llInviteCommentor) {
            requireChangeRole(3);
        } else if (id == R.id.llInviteViewer) {
            requireChangeRole(4);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated. showUserLevel null-checks each check view, so any check
        // view that is not yet bound simply stays untouched.
        initData(savedInstanceState);
    }

    /**
     * The role is always read from the arguments. If the role key is missing, getInt returns 0,
     * which matches no case, so every check stays hidden.
     */
    private void initData(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            int role = getArguments().getInt(INTENT_USER_ROLE);
            showUserLevel(role);
        }
    }

    /**
     * The call is skipped when the activity is gone or finishing, or when there is no annotation
     * instance. A result other than 0 or 1 does nothing visible and leaves the dialog open.
     */
    private void requireChangeRole(int userRole) {
        Activity activity = getActivity();
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }

        int ret = instance.getAnnoUIControllerMgr().setDCSUserRoleAll(userRole);
        // On success the check moves first, then the result is published, and the dialog is
        // dismissed last.
        if (ret == 0) {
            showUserLevel(userRole);
            setResultLevelData(userRole);
            dismiss();
        } else if (ret == 1) {
            ToastUtil.show(R.string.zm_wb_share_error_msg_289013, Toast.LENGTH_LONG);
        }
    }

    private void setResultLevelData(int role) {
        // The result is posted only when the type-1 fragment manager and this dialog's arguments
        // both exist. The bundle holds request code 1001 and the role, and listeners read it under
        // the key REQUEST_KEY_SHARE_WB.
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager == null) {
            return;
        }
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        Bundle result = new Bundle();
        result.putInt("REQUEST_CODE_FOR_RESULT", 1001);
        result.putInt(RESULT_TEMP_USER_ROLE, role);
        fragmentManager.setFragmentResult("REQUEST_KEY_SHARE_WB", result);
    }

    /**
     * ConfFragmentType.shouldShow decides whether to open the dialog. showNow then commits at once
     * under the class-name tag.
     */
    public static void show(@NonNull FragmentManager fragmentManager, int role) {
        String name = TAG_NAME;
        if (!ConfFragmentType.shouldShow(fragmentManager, name, null)) {
            return;
        }

        Bundle args = BundleUtil.of(INTENT_USER_ROLE, role);
        ZmWhiteboardTempPermissionsDialog fragment = new ZmWhiteboardTempPermissionsDialog();
        fragment.setArguments(args);
        fragment.showNow(fragmentManager, name);
    }

    /**
     * Hides all three checks and then shows the one for the given role. A role outside 2 to 4
     * leaves all of them hidden.
     */
    private void showUserLevel(int role) {
        View[] views = {chkInviteEditor, chkInviteCommenter, chkInviteViewer};
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        switch (role) {
            case 2: {
                if (chkInviteEditor != null) {
                    chkInviteEditor.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 3: {
                if (chkInviteCommenter != null) {
                    chkInviteCommenter.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 4: {
                if (chkInviteViewer != null) {
                    chkInviteViewer.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
