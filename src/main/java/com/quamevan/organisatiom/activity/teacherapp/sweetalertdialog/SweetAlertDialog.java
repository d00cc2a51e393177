package com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The library dialog with click listeners that receive this class, so callers can use its own
 * members, and an optional bold title.
 */
public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

    private boolean boldTitle = false;
    /**
     * Stays false until onCreate; before that the dialog's views do not exist.
     */
    private boolean created = false;

    public SweetAlertDialog(Context context) {
        super(context);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, alertType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        // Applies a bold flag that was set before show().
        applyBoldTitle();
    }

    public SweetAlertDialog setBoldTitle(boolean boldTitle) {
        this.boldTitle = boldTitle;
        // Before show() the views do not exist yet; onCreate applies the flag then.
        if (created) applyBoldTitle();
        return this;
    }

    private void applyBoldTitle() {
        // Uses the library layout's title id. A null result skips the change.
        TextView title = findViewById(cn.pedant.SweetAlert.R.id.title_text);
        if (title != null) {
            // Typeface.create keeps the font family and changes only the style; false returns it
            // to NORMAL.
            title.setTypeface(Typeface.create(title.getTypeface(), boldTitle ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    /**
     * Returns this subtype so chained calls keep access to this class's members.
     */
    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        super.setConfirmClickListener(listener);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        super.setCancelClickListener(listener);
        return this;
    }

    /**
     * A library listener whose click hands over this class. Being a subtype of the library's
     * listener, it is the overload that lambdas and anonymous classes resolve to.
     */
    public interface OnSweetClickListener extends cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);

        @Override
        default void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
            // The cast holds only when the listener is attached to this class; on a plain library
            // dialog it throws ClassCastException.
            onClick((SweetAlertDialog) sweetAlertDialog);
        }
    }
}
