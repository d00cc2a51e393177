package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;

// Forwards the check-in dialog's button click to VisitorsRecord along with the dialog's inputs.
public final class VisitorsRecordLambda5 implements View.OnClickListener {
    /**
     * Holds every dialog input captured when the listener was built, so the click reads their
     * state at click time rather than at creation.
     */
    public final VisitorsRecord visitorsRecord;
    public final StudentModel studentModel;
    public final EditText editText2;
    public final EditText editText3;
    public final Dialog dialog;
    public final AlertDialog alertDialog;
    public final EditText editText;
    public final Spinner spinner;
    public final Spinner spinner2;
    public final Spinner spinner3;
    public final Spinner spinner4;
    public final Spinner spinner5;
    public final Spinner spinner6;
    public final Spinner spinner7;

    public VisitorsRecordLambda5(VisitorsRecord visitorsRecord, StudentModel studentModel, EditText editText, Spinner spinner, Spinner spinner2, Spinner spinner3, Spinner spinner4, Spinner spinner5, Spinner spinner6, Spinner spinner7, EditText editText2, EditText editText3, Dialog dialog, AlertDialog alertDialog) {
        this.visitorsRecord = visitorsRecord;
        this.studentModel = studentModel;
        this.editText = editText;
        this.spinner = spinner;
        this.spinner2 = spinner2;
        this.spinner3 = spinner3;
        this.spinner4 = spinner4;
        this.spinner5 = spinner5;
        this.spinner6 = spinner6;
        this.spinner7 = spinner7;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.dialog = dialog;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // Argument order must match the target method's parameter list exactly; several inputs
        // share a type, so a swap would still compile.
        this.visitorsRecord._lambda$showCheckInDialog$8$com_quamevan_organisatiom_activity_teacherapp_activities_VisitorsRecord(this.studentModel, this.editText, this.spinner, this.spinner2, this.spinner3, this.spinner4, this.spinner5, this.spinner6, this.spinner7, this.editText2, this.editText3, this.dialog, this.alertDialog, view);
    }
}
