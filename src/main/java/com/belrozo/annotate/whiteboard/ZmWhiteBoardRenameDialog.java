/*
 * Shows a single-instance dialog where the user edits a whiteboard page name, then passes the
 * trimmed text to AnnoUtil.renamePage. showDialog puts the starting name in the fragment
 * arguments, and onCreateDialog inflates the layout and prefills the field from them. onResume
 * attaches the click handler that does the rename. dismissDialog closes whatever instance is
 * registered under the class-name tag.
 */
package com.belrozo.annotate.whiteboard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationMgr;

import us.zoom.proguard.AlertDialogHelper2;
import us.zoom.proguard.ConfFragmentType;
import us.zoom.proguard.StringUtils;
import us.zoom.videomeetings.R;

public class ZmWhiteBoardRenameDialog extends ConfFragmentType {
    private static final String ARGS_NAME = "ARGS_NAME";
    /**
     * The same tag is used by shouldShow to stop a second copy from opening and by dismissDialog
     * to find the open copy.
     */
    private static final String TAG_NAME = ZmWhiteBoardRenameDialog.class.getName();
    private EditText mEdit;
    private Button mBtnOK;

    public static void dismissDialog(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(TAG_NAME);
        if (f instanceof ZmWhiteBoardRenameDialog) {
            ((ZmWhiteBoardRenameDialog) f).dismiss();
        }
    }

    public static void showDialog(FragmentManager fragmentManager, String name) {
        if (ConfFragmentType.shouldShow(fragmentManager, TAG_NAME, null)) {
            ZmWhiteBoardRenameDialog dialog = new ZmWhiteBoardRenameDialog();
                Bundle args = new Bundle();
                args.putString(ARGS_NAME, name);
                dialog.setArguments(args);
                dialog.showNow(fragmentManager, TAG_NAME);
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no annotation manager instance, the fragment dismisses itself but still hands back
        // a dialog from createEmptyDialog, so the inflated view and listeners are never built.
        if (ZmAnnotationMgr.getInstance() == null) {
            dismiss();
            return createEmptyDialog();
        }

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.zm_whiteboard_renanme_dialog, null, false);
        mEdit = v.findViewById(R.id.edtWbName);

        // The name stays empty when the arguments or the key are missing, and an empty name leaves
        // the field as the layout defines it.
        String name = "";
        Bundle arg = getArguments();
        if (arg != null) {
            name = arg.getString(ARGS_NAME, "");
        }
        if (mEdit != null && !StringUtils.isEmpty(name)) {
            mEdit.setText(name);
        }

        AlertDialogHelper2.Builder builder = new AlertDialogHelper2.Builder(getActivity())
                .setView(v)
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        AlertDialogHelper2 dlg = builder.create();
        return dlg;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The positive button is looked up here, after the dialog exists, and given the listener
        // that renames. The builder's positive listener does nothing.
        mBtnOK = ((AlertDialogHelper2) getDialog()).getButton(Dialog.BUTTON_POSITIVE);
        if (mBtnOK != null) {
            mBtnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Dismisses first, then reads the field. A missing field or text leaves the
                    // page name unchanged. Trimming turns "  Page 2 " into "Page 2", and
                    // whitespace-only input reaches renamePage as an empty string.
                    dismissAllowingStateLoss();

                    if (mEdit == null) {
                        return;
                    }

                    Editable editable = mEdit.getText();
                    if (editable == null) {
                        return;
                    }

                    String text = editable.toString();
                    AnnoUtil.renamePage(text.trim());
                }
            });
        }
    }
}
