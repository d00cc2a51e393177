package com.quamevan.organisatiom.activity.teacherapp.meridian.json;

import android.content.Context;

import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads daily reports back; see AddPdrRequest for what the holder gets.
 */
public class GetPdrRequest {
    private final Context context;

    public GetPdrRequest(Context context) {
        this.context = context;
    }

    /**
     * The past week's reports of the user, cached by the callers: [{date, class, section,
     * homework:[subject rows], feedback:[{id, name, class, section, feedback, added_date}]}].
     */
    public void requestWeeklyPdr(SweetAlertDialog dialog, JSONResponseHolder jsonResponseHolder) {
        // An empty map: only app_id, app_user_id and authentication_level are posted.
        AddPdrRequest.post(context, "weeklyPdr", new HashMap<>(), dialog, jsonResponseHolder);
    }

    /**
     * One subject's report of a class, section and date: {homework:{subject row}}; "false" when
     * there is none.
     */
    public void requestSubjectSpecificPdr(String subject, String classes, String section, String date,
                                          JSONResponseHolder jsonResponseHolder) {
        Map<String, String> params = new HashMap<>();
        params.put("subject", subject);
        params.put("class", classes);
        params.put("section", section);
        params.put("date", date);
        // No dialog is passed; post checks for null before dismissing. On failure the holder gets
        // "false" and must report it itself.
        AddPdrRequest.post(context, "subjectSpecificPdr", params, null, jsonResponseHolder);
    }
}
