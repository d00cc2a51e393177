package com.quamevan.organisatiom.activity.teacherapp.json;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.DownloadDataHolder;

/**
 * The school's download categories with their files, a JSON array fetched by app id like the
 * other school-wide lists.
 */
public class DownloadJson {

    private final Context context;

    public DownloadJson(Context context) {
        this.context = context;
    }

    /**
     * On a network error the holder gets the copy saved by the last load, so the screen still
     * shows what it had.
     */
    public void getDownloadAssetsFromServer(DownloadDataHolder holder) {
        // The app id goes in the path and nothing is posted, so this GET carries no user id and no
        // Public-key header.
        String url = "https://www.school-portal.example/school/json/downloads/" + AppConstants.returnJSONField(context).getAppId();
        // On success the holder gets the raw body, unparsed.
        StringRequest request = new StringRequest(Request.Method.GET, url, holder::setDownloadDataHolder, error -> {
            Util.CustomToast.show(context.getString(R.string.something_went_wrong), Util.CustomToast.ERROR);
            // Gives "" when nothing was saved, so the holder must accept an empty string as well
            // as the array.
            holder.setDownloadDataHolder(PreferenceManager.getDefaultSharedPreferences(context).getString(AppConstants.assetsToDownload, ""));
        });
        // No retry policy is set, so Volley's default applies.
        AppController.getInstance().addToRequestQueue(request, AppConstants.TAG_JSON_OBJ);
    }
}
