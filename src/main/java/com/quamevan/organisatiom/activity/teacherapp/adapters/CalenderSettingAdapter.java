package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reminder settings per calendar category, kept as a JSON object {category: on/off} in
 * AppConstants.CALENDAR_SETTING_LOCAL.
 */
public class CalenderSettingAdapter {

    /**
     * A category with no stored setting gets reminders.
     */
    public static boolean getCalenderSetting(Context context, String category) {
        // "{}" is read when nothing is stored, so every category defaults to on.
        String settings = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(AppConstants.CALENDAR_SETTING_LOCAL, "{}");
        try {
            // A missing or non-boolean value also counts as on.
            return new JSONObject(settings).optBoolean(category, true);
        } catch (JSONException e) {
            return true;
        }
    }
}
