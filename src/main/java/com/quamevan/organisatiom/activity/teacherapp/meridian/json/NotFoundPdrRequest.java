package com.quamevan.organisatiom.activity.teacherapp.meridian.json;

import android.content.Context;

import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The report of a class, section and date that is not in the weekly cache: {homework:[subject
 * rows]}; see AddPdrRequest for what the holder gets.
 */
public class NotFoundPdrRequest {
    private final Context context;

    public NotFoundPdrRequest(Context context) {
        this.context = context;
    }

    public void requestNotFoundDailyReport(SweetAlertDialog dialog, String classes, String section, String date,
                                           JSONResponseHolder jsonResponseHolder) {
        Map<String, String> params = new HashMap<>();
        params.put("class", classes);
        params.put("section", section);
        params.put("date", date);
        // A null class, section or date is dropped by post, not sent empty, so the server sees
        // that field as absent.
        AddPdrRequest.post(context, "notFoundDailyReport", params, dialog, jsonResponseHolder);
    }
}
