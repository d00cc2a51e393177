/*
 * Maps a Volley failure to one of three string resources, then chooses how to show it from the
 * kind of context passed in.
 */
package com.quamevan.organisatiom.activity.teacherapp.classes;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

/**
 * Tells the user why a Volley request failed: an error dialog on a live activity, a toast on any
 * other context.
 */
public class AlertDialogMessage {

    public void showErrorMessage(VolleyError error, Context context) {
        // A null context shows nothing.
        if (context == null) return;
        String message;
        // No connection and timeout get their own text; any other error gets the generic one.
        if (error instanceof NoConnectionError) {
            message = context.getString(R.string.noInternetConnection);
        } else if (error instanceof TimeoutError) {
            message = context.getString(R.string.request_timed_out);
        } else {
            message = context.getString(R.string.something_went_wrong);
        }

        // Contexts that are not activities, such as the application, get a long toast, because a
        // dialog needs an activity window.
        if (!(context instanceof Activity)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            return;
        }
        // A finishing activity shows nothing at all, neither a dialog nor a toast.
        if (((Activity) context).isFinishing()) return;
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        dialog.setTitleText(context.getString(R.string.error));
        dialog.setContentText(message);
        dialog.show();
    }
}
