/*
 * Shows a whiteboard sharing-settings sheet with rows for all users, internal users and external
 * users, plus a close button. initView binds click handling and finds the three check views. The
 * click handler acts only on the close button, and the static show() attaches the dialog only if
 * ConfFragmentType.shouldShow allows it.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.proguard.ConfFragmentType;
import us.zoom.videomeetings.R;

public class ZmWhiteboardSettingsDialog extends ZmBaseWhiteboardShareDialog implements View.OnClickListener {

    public static final String TAG_NAME = ZmWhiteboardSettingsDialog.class.getName();
    /**
     * Check views found by id in initView; the field names do not match the ids they are found by,
     * so read the ids to see which view each field holds.
     */
    private View mChkExternalUser;
    private View mChkInternalUser;
    private View mChkUser;

    @Override
    protected int getLayoutResId() {
        return R.layout.zm_whiteboard_share_settings_dialog;
    }

    @Override
    protected void initView(View view) {
        // If the view has no context, no click listeners are bound and the check fields stay null.
        Context context = view.getContext();
        if (context == null) {
            return;
        }

        int[] ids = new int[]{
                R.id.ll_users,
                R.id.ll_internal_user,
                R.id.ll_external_user,
                R.id.btnClose,
        };
        for (int resId : ids) {
            View v = view.findViewById(resId);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }

        mChkUser = view.findViewById(R.id.chkInviteEditor);
        mChkInternalUser = view.findViewById(R.id.chkInviteCommentor);
        mChkExternalUser = view.findViewById(R.id.chkInviteViewer);

    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Only btnClose is matched; clicks on the three user rows reach this method and leave the
        // dialog as it is.
        int viewId = v.getId();
        if (viewId == R.id.btnClose) {
            dismiss();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestList();
        initData();
    }

    private void initData() {

    }

    private void requestList() {

    }

    public static void show(FragmentManager fragmentManager) {

        // The empty bundle goes to shouldShow before it becomes the dialog's arguments; when
        // shouldShow refuses, no dialog is created.
        Bundle arguments = new Bundle();

        String tagName = TAG_NAME;
        if (!ConfFragmentType.shouldShow(fragmentManager, tagName, arguments)) {
            return;
        }

        ZmWhiteboardSettingsDialog dialog = new ZmWhiteboardSettingsDialog();
        dialog.setArguments(arguments);
        dialog.showNow(fragmentManager, tagName);
    }
}
