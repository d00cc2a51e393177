/*
 * Variant of the student picker in which the first spinner lists the user's access groups instead
 * of grades, with the section spinner hidden. Selecting a group posts its id and today's date to
 * the group-attendance endpoint. A successful reply lists the group's students through the
 * inherited display method. A failed or unparsable reply turns the progress dialog into an error
 * message.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * {@link Students} for a student group: the first spinner lists the user's groups, and the
 * students of the chosen group are offered, each with class and section.
 */
public class GroupNotification extends Students {

    /**
     * Group ids kept in the same order as the names added to the spinner, so a spinner position
     * maps straight to its id.
     */
    private final List<String> groupIds = new ArrayList<>();

    @Override
    protected int screenTitle() {
        return R.string.studentsgroup;
    }

    @Override
    protected boolean isGroupNotification() {
        return true;
    }

    @Override
    protected void prepareFirstSpinner() {
        // Groups already span classes, so the section spinner is not used.
        sectionSpinner.setVisibility(View.GONE);
        ArrayAdapter<String> adapter = new SpinnerAdapter(this).spinnerAdapter();
        // Keys are group ids and values are display names. The map's iteration order sets the
        // spinner order.
        for (Map.Entry<String, String> group : AppConstants.getAccessGroup(this).entrySet()) {
            groupIds.add(group.getKey());
            adapter.add(group.getValue());
        }
        firstSpinner.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // This replaces the inherited selection handling. Only the first spinner, id spGrade,
        // reacts, and the position picks the group id.
        if (parent.getId() == R.id.spGrade)
            loadGroupStudents(groupIds.get(position));
    }

    private void loadGroupStudents(String group) {
        SweetAlertDialog pDialog = showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("group", group);
        // The English locale keeps the digits in the date ASCII whatever the device language.
        params.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()));
        // No subject filter is applied, so the subject is sent empty.
        params.put("subject", "");
        new ApiRequest(this).postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/getStudentsOfGroupAttendance", params, model -> {
            try {
                // The dialog is dismissed only on success. The early return keeps the error
                // handling below from running.
                if (model.getStatus()) {
                    pDialog.dismissWithAnimation();
                    showStudents(new JSONArray(model.getData().toString()));
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Both a false status and a JSON parse error fall through to this point. The progress
            // dialog is reused to show that no students are enrolled.
            pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            pDialog.setTitleText(getString(R.string.no_stud_enrolled_for_this_group));
        });
    }
}
