/*
 * Shows a cancelable confirmation alert asking whether to move a whiteboard document to the trash.
 * newInstance stores the document name in the fragment arguments, and onCreateDialog reads it back
 * and wires the positive button to ZmAnnoUtils.moveToTrash with that name. dismissDialog looks up
 * a showing instance by its tag and closes it, so it only finds a dialog that was added under
 * TAG_NAME.
 */
package com.belrozo.annotate.more;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.ZmAnnoUtils;

import us.zoom.proguard.ConfFragmentType;
import us.zoom.proguard.AlertDialogHelper2;
import us.zoom.videomeetings.R;

public class ZmWhiteboardMoveToTrashConfirmDialog extends ConfFragmentType {
    /**
     * The fully qualified class name serves as the fragment tag, and dismissDialog relies on it to
     * find the showing dialog.
     */
    private static final String TAG_NAME = ZmWhiteboardMoveToTrashConfirmDialog.class.getName();

    private static final String ARG_DOC_NAME = "doc_name";

    public static void dismissDialog(@NonNull FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag(TAG_NAME);
        // The instanceof test is also false when no fragment carries the tag (null), so the call
        // does nothing then.
        if (fragment instanceof ZmWhiteboardMoveToTrashConfirmDialog) {
            ((ZmWhiteboardMoveToTrashConfirmDialog) fragment).dismiss();
        }
    }

    public static ZmWhiteboardMoveToTrashConfirmDialog newInstance(
            @NonNull String docName) {
        ZmWhiteboardMoveToTrashConfirmDialog fragment = new ZmWhiteboardMoveToTrashConfirmDialog();
        fragment.setCancelable(true);
        Bundle bundle = new Bundle();
        bundle.putString(ARG_DOC_NAME, docName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // With no arguments there is no document name, and with no activity there is no context
        // for the builder, so a placeholder dialog is returned instead of null.
        if (args == null || getActivity() == null) {
            return createEmptyDialog();
        }

        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        // When the annotation manager is unavailable, the fragment dismisses itself but still
        // returns a dialog, because this callback must produce one.
        if (annotationMgr == null) {
            dismiss();
            return createEmptyDialog();
        }

        final String docName = args.getString(ARG_DOC_NAME);
        AlertDialogHelper2.Builder builder = new AlertDialogHelper2.Builder(getActivity())
                .setMessage(getString(R.string.zm_whiteboard_more_actions_move_to_trash_confirm_msg_385207))
                .setTitle(R.string.zm_whiteboard_more_actions_move_to_trash_385207)
                .setPositiveButton(R.string.zm_whiteboard_more_actions_move_to_trash_385207,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // docName comes from the arguments and is captured as final, so
                                // the listener uses the name fixed at creation; it is null if the
                                // key was absent.
                                ZmAnnoUtils.moveToTrash(docName);
                            }
                        })
                .setNegativeButton(R.string.zm_btn_cancel_160917, null);
        return builder.create();
    }
}
