/*
 * Shows a non-cancelable connection-error dialog when a whiteboard document fails to open, and
 * offers retry and sometimes cancel actions. showDialog stores the document id and a status code
 * in the fragment arguments and adds one instance under TAG_NAME. dismissDialog finds that
 * instance by the same tag. onCreateDialog reads those arguments plus the view models' last error
 * code, and the retry action branches on the status: 2 opens a fresh document, 4 reopens a
 * specific one, and 6 closes the current one. For 2 and 4 it falls back to the settings screen
 * when the document layer is not ready. A cancel button exists only for statuses 2 and 4. Once the
 * view is created, the dialog dismisses itself if no annotation manager exists.
 */
package com.belrozo.annotate.newannoview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.ZmAnnotationMgr;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.AlertDialogHelper2;
import us.zoom.proguard.BundleUtils;
import us.zoom.proguard.CloudDocStateMgr;
import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.ConfFragmentType;
import us.zoom.proguard.LogUtils;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.WhiteboardNavigator;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmOpenWhiteboardFailDialog extends ConfFragmentType {
    public static final String TAG = "ZmOpenWhiteboardFailDialog";
    /**
     * The fully qualified class name is the fragment tag shared by showDialog and dismissDialog.
     */
    public static final String TAG_NAME = ZmOpenWhiteboardFailDialog.class.getName();

    private static final String KEY_DOC_ID = "KEY_DOC_ID";
    private static final String KEY_DOC_STATUS = "KEY_DOC_STATUS";

    public static boolean dismissDialog(FragmentActivity fragmentActivity) {
        Fragment findFragmentByTag = fragmentActivity.getSupportFragmentManager().findFragmentByTag(TAG_NAME);
        // Returns true only when a fragment under the tag exists and is this dialog type.
        if (findFragmentByTag instanceof ZmOpenWhiteboardFailDialog) {
            ((ZmOpenWhiteboardFailDialog) findFragmentByTag).dismiss();
            return true;
        }
        return false;
    }

    public static void showDialog(FragmentActivity fragmentActivity, String str, int i) {
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        // When the base-class check declines, nothing is created and any existing instance stays
        // as it is.
        if (shouldShow(supportFragmentManager, TAG_NAME, null)) {
            Bundle bundle = BundleUtils.createBundle(KEY_DOC_ID, str, KEY_DOC_STATUS, i);
            ZmOpenWhiteboardFailDialog zmOpenWhiteboardFailDialog = new ZmOpenWhiteboardFailDialog();
            zmOpenWhiteboardFailDialog.setArguments(bundle);
            // showNow commits the transaction immediately, so an immediate dismissDialog call can
            // already find the fragment by tag.
            zmOpenWhiteboardFailDialog.showNow(supportFragmentManager, TAG_NAME);
        }
    }

    @Override
    public void dismiss() {
        // Dismissal goes through the base class's finishFragment(false) rather than the default
        // DialogFragment dismiss.
        finishFragment(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        final FragmentActivity activity = getActivity();
        Bundle arguments = getArguments();
        // Without an activity or arguments there is no document to report, so a placeholder dialog
        // is returned.
        if (activity == null || arguments == null) {
            return createEmptyDialog();
        }
        final String docId = arguments.getString(KEY_DOC_ID);
        final int status = arguments.getInt(KEY_DOC_STATUS);
        // The error code is captured once, when the dialog is built; a later error does not update
        // the message.
        final int lastErrorCode = CloudDocViewModels.getLastErrorCode();
        ZMLog.i(TAG, "open docId=%s,status=%s,lastError=%d", docId, Integer.valueOf(status), Integer.valueOf(lastErrorCode));
        AlertDialogHelper2.Builder builder = new AlertDialogHelper2.Builder(activity).setTitle(R.string.zm_dashboard_connection_error_title_296308).setMessage(activity.getString(R.string.zm_dashboard_connection_error_content_single_code_296308, String.valueOf(lastErrorCode))).setCancelable(false).setPositiveButton(R.string.zm_btn_retry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                CloudDocStateMgr instance = CloudDocStateMgr.getInstance();
                int privilege = instance.getPrivilege();
                boolean isHostFlag = instance.isHostFlag();
                ZMLog.i(ZmOpenWhiteboardFailDialog.TAG, "retry, docId=%s, privilege=%d, status = %d", docId, Integer.valueOf(privilege), Integer.valueOf(status));
                // Status 2 retries with an empty document id, so a new document is opened rather
                // than a specific one.
                if (status == 2) {
                    if (CloudDocViewModels.isDocReady()) {
                        CloudDocViewModels.openDocument("", privilege, isHostFlag, instance.getRole());
                    } else if (activity instanceof ZMActivity) {
                        WhiteboardNavigator.navigateToSettings((ZMActivity) activity);
                    }
                } else if (status == 4) {
                    if (CloudDocViewModels.isDocReady()) {
                        // The argument id wins; for example, a null argument with an opened
                        // document "A" reopens "A", and if both are empty it falls back to opening
                        // with an empty id.
                        String targetDocId = !StringUtils.isEmpty(docId) ? docId : CloudDocViewModels.getOpenedDocId();
                        if (!StringUtils.isEmpty(targetDocId)) {
                            CloudDocViewModels.reopenDocument(targetDocId, privilege, isHostFlag, instance.getRole());
                        } else {
                            CloudDocViewModels.openDocument("", privilege, isHostFlag, instance.getRole());
                        }
                    } else if (activity instanceof ZMActivity) {
                        WhiteboardNavigator.navigateToSettings((ZMActivity) activity);
                    }
                } else if (status == 6) {
                    // Status 6: with a current document id, the cache is cleared and the document
                    // closed; with none, only the pending-close flag is reset. Other statuses do
                    // nothing on retry.
                    if (!StringUtils.isEmpty(CloudDocViewModels.getDocId())) {
                        CloudDocViewModels.clearDocCache();
                        CloudDocViewModels.closeDocument();
                    } else {
                        CloudDocViewModels.setPendingClose(false);
                    }
                }
            }
        });
        if (status == 2 || status == 4) {
            builder.setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (!StringUtils.isEmpty(CloudDocViewModels.getDocId())) {
                        CloudDocViewModels.closeDocument();
                    } else {
                        CloudDocViewModels.setPendingClose(false);
                    }
                }
            });
        }
        Dialog dialog = builder.create();
        // A null result from the builder falls through to the placeholder dialog and an error log.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
        LogUtils.logError("create dialog type error");
        return createEmptyDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (ZmAnnotationMgr.getInstance() == null) {
            dismiss();
        }
    }
}
