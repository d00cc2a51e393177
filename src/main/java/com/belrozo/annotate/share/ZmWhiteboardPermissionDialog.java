/*
 * Lets a user with permission change one collaborator's whiteboard role or remove that
 * collaborator, and reports the outcome back through a fragment result. show() stores the starting
 * role and the collaborator as protobuf bytes in the arguments. onViewCreated marks the current
 * role, shows or hides rows based on the local user's rights, and subscribes to async responses. A
 * row click sends a change-role or remove request and shows the loading overlay. The matching
 * LiveData response hides the overlay; on error code 0 it posts the result and dismisses, and on
 * code 1 it shows an error toast.
 */
package com.belrozo.annotate.share;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.protos.AnnotationProtos.CloudWBUser;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.ConfLogger;
import us.zoom.proguard.ToastUtil;
import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.ConfFragmentType;
import us.zoom.videomeetings.R;

public class ZmWhiteboardPermissionDialog extends ZmBaseWhiteboardShareDialog implements View.OnClickListener {

    public static final String TAG_NAME = ZmWhiteboardPermissionDialog.class.getName();

    /**
     * Argument keys written only by show(); INTENT_USER holds the collaborator serialized with
     * toByteArray and is parsed back by getUser on every read.
     */
    private static final String INTENT_USER_ROLE = "INTENT_USER_ROLE";
    private static final String INTENT_USER = "INTENT_USER";

    /**
     * Keys of the bundle posted under "REQUEST_KEY_SHARE_WB"; RESULT_USER_ROLE is present only on
     * a role change, not on a removal.
     */
    public static final String RESULT_USER_ROLE = "RESULT_USER_ROLE";
    public static final String RESULT_IS_REMOVE = "RESULT_IS_REMOVE";
    public static final String RESULT_USER_ID = "RESULT_USER_ID";

    /**
     * Check marks for the four role rows; showUserLevel keeps at most one of them visible.
     */
    private View ivOwnerCheck;
    private View ivEditorCheck;
    private View ivCommentorCheck;
    private View ivViewerCheck;

    /**
     * Overlay shown while a request is pending and hidden by either response handler, whatever the
     * error code.
     */
    private FrameLayout mLayoutLoading;

    private LinearLayout mLayoutEditor;
    private LinearLayout mLayoutOwner;

    private LinearLayout mLayoutRemove;

    /**
     * Owns the LiveData observers added in initViewModel; onDestroyView releases them, so no
     * response reaches a dialog whose view is gone.
     */
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();
    private ZmAnnoViewModel mViewModel;

    /**
     * Parses the collaborator again on each call, so the result is never cached; returns null when
     * there are no arguments or the bytes fail to parse, after logging the failure.
     */
    @Nullable
    private CloudWBUser getUser() {
        try {
            if (getArguments() != null) {
                return CloudWBUser.parseFrom(getArguments().getByteArray(INTENT_USER));
            }
        } catch (InvalidProtocolBufferException e) {
            ConfLogger.logError("getUser");
        }
        return null;
    }

    private void initViewModel() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The view model is scoped to the activity, so responses to requests sent from this dialog
        // arrive through activity-level LiveData.
        mViewModel = CloudDocViewModels.getAnnoViewModel(activity);
        HashMap<ZmAnnoLiveDataType, Observer> map = new HashMap<>();

        // Removal responses carry only an error code; a null value is ignored and leaves the
        // overlay showing.
        map.put(ZmAnnoLiveDataType.AnnoNewOnAsyncResponseUserRemove, new Observer<Integer>() {
            @Override
            public void onChanged(Integer result) {
                if (result == null) {
                    return;
                }
                onResponseRemoveUser(result);
            }
        });

        // Role-change responses pair an error code with the updated users; each user in the list
        // runs the handler with the shared code, and a null list does nothing.
        map.put(ZmAnnoLiveDataType.AnnoNewOnAsyncResponseChangeDASUserRole, new Observer<Pair<Integer, List<CloudWBUser>>>() {
            @Override
            public void onChanged(Pair<Integer, List<CloudWBUser>> result) {
                if (result == null) {
                    return;
                }
                int errorCode = result.first;
                List<CloudWBUser> userList = result.second;
                if (userList != null) {
                    for (CloudWBUser user : userList) {
                        onResponseChangeUserRole(errorCode, user.getRole());
                    }

                }
            }
        });

        // Observers are registered only when an activity exists; with no activity the early return
        // above leaves this dialog without response handling.
        mLiveDataImpl.addObservers(activity, activity, mViewModel, true, map);
    }

    /**
     * Ignores responses once the activity is finishing or destroyed, so no UI is touched or result
     * posted after teardown.
     */
    private void onResponseChangeUserRole(int errorCode, int role) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        showLoading(false);
        // Code 0 marks the new role, posts it as the result and closes the dialog; code 1 shows an
        // error toast and keeps the dialog open; any other code only hides the overlay.
        if (errorCode == 0) {
            showUserLevel(role);
            setResultLevelData(role);
            dismiss();
        } else if (errorCode == 1) {
            ToastUtil.showToast(R.string.zm_wb_share_error_msg_289013, 1);
        }
    }

    /**
     * Same activity guard and error-code handling as the role-change response, but success posts a
     * removal result and sets no role mark.
     */
    private void onResponseRemoveUser(int errorCode) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        showLoading(false);

        if (errorCode == 0) {
            setResultRemoveData();
            dismiss();
        } else if (errorCode == 1) {
            ToastUtil.showToast(R.string.zm_wb_share_error_msg_289013, 1);
        }
    }

    /**
     * Each guard simply returns, so a missing argument, an unparsable user or no annotation
     * instance means no request is sent and no overlay is shown.
     */
    private void requestChangeUserRole(int role) {
        if (getArguments() == null) {
            return;
        }
        CloudWBUser user = getUser();
        if (user == null) {
            return;
        }

        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        ArrayList<CloudWBUser> userList = new ArrayList<>();
        // Sends a copy of the collaborator with only the role replaced; e.g. choosing Editor sends
        // the user with role 2.
        userList.add(user.toBuilder().setRole(role).build());
        instance.getAnnoUIControllerMgr().asyncRequestChangingDASUserRole(userList);
        // The overlay stays up until a response arrives; the dialog is not dismissed here.
        showLoading(true);
    }

    private void requestRemoveUser() {
        if (getArguments() == null) {
            return;
        }
        CloudWBUser user = getUser();
        if (user == null) {
            return;
        }

        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }

        ArrayList<CloudWBUser> userList = new ArrayList<>();
        userList.add(user);
        instance.getAnnoUIControllerMgr().asyncRequestDASUserRemove(userList);
        showLoading(true);
    }

    /**
     * Posts a role-change result only if fragment manager type 1, the arguments and the parsed
     * user are all present; otherwise the dialog still closes with no result sent.
     */
    private void setResultLevelData(int role) {
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager == null) {
            return;
        }
        if (getArguments() == null) {
            return;
        }
        CloudWBUser user = getUser();
        if (user == null) {
            return;
        }

        Bundle resultData = new Bundle();
        // Request code 1002 is the same for role changes and removals; RESULT_IS_REMOVE is what
        // tells them apart.
        resultData.putInt("REQUEST_CODE_FOR_RESULT", 1002);
        resultData.putInt(RESULT_USER_ROLE, role);
        resultData.putBoolean(RESULT_IS_REMOVE, false);
        resultData.putString(RESULT_USER_ID, user.getId());
        fragmentManager.setFragmentResult("REQUEST_KEY_SHARE_WB", resultData);
    }

    /**
     * Removal result: same key and request code as the role change, RESULT_IS_REMOVE true and no
     * role value, identified only by the user id.
     */
    private void setResultRemoveData() {
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager == null) {
            return;
        }
        if (getArguments() == null) {
            return;
        }
        CloudWBUser user = getUser();
        if (user == null) {
            return;
        }

        Bundle resultData = new Bundle();
        resultData.putInt("REQUEST_CODE_FOR_RESULT", 1002);
        resultData.putBoolean(RESULT_IS_REMOVE, true);
        resultData.putString(RESULT_USER_ID, user.getId());
        fragmentManager.setFragmentResult("REQUEST_KEY_SHARE_WB", resultData);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.zm_whiteboard_share_permission_dialog;
    }

    @Override
    protected void initView(View view) {
        // All six rows and buttons are handled by onClick; any id missing from the layout is
        // skipped rather than failing.
        int[] clickIds = new int[]{
                R.id.llOwner,
                R.id.llEditor,
                R.id.llCommentor,
                R.id.llViewer,
                R.id.btnClose,
                R.id.llRemove,
        };
        for (int resId : clickIds) {
            View v = view.findViewById(resId);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }

        ivOwnerCheck = view.findViewById(R.id.ivOwnerCheck);
        ivEditorCheck = view.findViewById(R.id.ivEditorCheck);
        ivCommentorCheck = view.findViewById(R.id.ivCommentorCheck);
        ivViewerCheck = view.findViewById(R.id.ivViewerCheck);
        mLayoutOwner = view.findViewById(R.id.llOwner);
        mLayoutEditor = view.findViewById(R.id.llEditor);
        mLayoutRemove = view.findViewById(R.id.llRemove);
        mLayoutLoading = view.findViewById(R.id.flLoading);
    }

    private void showUserLevel(int role) {
        // Hides every mark first so that only the mark for the given role is shown; a role outside
        // 1 to 4 leaves none visible.
        View[] allIcons = new View[]{ivOwnerCheck, ivEditorCheck, ivCommentorCheck, ivViewerCheck};
        for (View v : allIcons) {
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
        // role codes: 1 owner, 2 editor, 3 commenter, 4 viewer
        switch (role) {
            case 1:
                if (ivOwnerCheck != null) {
                    ivOwnerCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (ivEditorCheck != null) {
                    ivEditorCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (ivCommentorCheck != null) {
                    ivCommentorCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if (ivViewerCheck != null) {
                    ivViewerCheck.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int viewId = v.getId();
        // Each role row sends its own role code; Close dismisses without posting a result.
        if (viewId == R.id.btnClose) {
            dismiss();
        } else if (viewId == R.id.llRemove) {
            requestRemoveUser();
        } else if (viewId == R.id.llOwner) {
            requestChangeUserRole(1);
        } else if (viewId == R.id.llEditor) {
            requestChangeUserRole(2);
        } else if (viewId == R.id.llCommentor) {
            requestChangeUserRole(3);
        } else if (viewId == R.id.llViewer) {
            requestChangeUserRole(4);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with initViewModel in onViewCreated, so each view lifetime registers observers
        // once and removes them once.
        mLiveDataImpl.unInitLiveDatas();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments leave every mark hidden; a missing role key reads as 0, which also
        // shows no mark.
        if (getArguments() != null) {
            showUserLevel(getArguments().getInt(INTENT_USER_ROLE));
        }

        if (mLayoutOwner != null) {
            // The Owner and Remove rows appear only when AnnoUtil grants the local user that
            // right.
            mLayoutOwner.setVisibility(AnnoUtil.canMakeAnotherUserOwner() ? View.VISIBLE : View.GONE);
        }

        if (mLayoutRemove != null) {
            mLayoutRemove.setVisibility(AnnoUtil.canDeleteCollaborators() ? View.VISIBLE : View.GONE);
        }

        if (mLayoutEditor != null) {
            // The Editor row is hidden when the local user's role number is above 2; e.g. a local
            // role of 3 hides it, a role of 2 keeps it.
            mLayoutEditor.setVisibility(AnnoUtil.getCDCUserRole() > 2 ? View.GONE : View.VISIBLE);
        }

        // Runs after the views are bound and the initial role is shown, so no response can arrive
        // before the check marks are set.
        initViewModel();
    }

    private void showLoading(boolean isLoading) {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns null, with no dialog created, when ConfFragmentType.shouldShow refuses this tag;
     * otherwise the dialog is attached at once by showNow before it is returned.
     */
    public static ZmWhiteboardPermissionDialog show(@NonNull FragmentManager fragmentManager, @NonNull CloudWBUser user, int role) {
        String tagName = TAG_NAME;
        if (!ConfFragmentType.shouldShow(fragmentManager, tagName, null)) {
            return null;
        }

        Bundle args = new Bundle();
        ZmWhiteboardPermissionDialog dlg = new ZmWhiteboardPermissionDialog();
        args.putInt(INTENT_USER_ROLE, role);
        args.putByteArray(INTENT_USER, user.toByteArray());
        dlg.setArguments(args);
        dlg.showNow(fragmentManager, tagName);
        return dlg;
    }
}
