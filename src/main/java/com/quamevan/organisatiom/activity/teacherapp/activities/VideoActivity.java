package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.VideoDataHolder;
import com.quamevan.organisatiom.activity.teacherapp.youtube_video_player.YoutubePlayerActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The school's YouTube videos (a JSON array of links at YOUTUBE_URL + app id); a tap plays one.
 */
public class VideoActivity extends AppCompatActivity implements VideoDataHolder {

    private ListView videoList;
    private TextView noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.videos);
        videoList = findViewById(R.id.video_list);
        noData = findViewById(R.id.no_data);

        StringRequest request = new StringRequest(Request.Method.GET,
                AppConstants.YOUTUBE_URL + AppConstants.returnJSONField(this).getAppId(),
                response -> {
                    List<String> urls = new ArrayList<>();
                    try {
                        JSONArray array = new JSONArray(response);
                        for (int i = 0; i < array.length(); i++)
                            urls.add(array.getString(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    setVideoDataHolder(urls);
                },
                error -> {
                    Util.CustomToast.show(getString(R.string.something_went_wrong), Util.CustomToast.ERROR);
                    setVideoDataHolder(new ArrayList<>());
                });
        AppController.getInstance().addToRequestQueue(request, AppConstants.TAG_JSON_OBJ);
    }

    @Override
    public void setVideoDataHolder(List<String> url) {
        noData.setVisibility(url.isEmpty() ? View.VISIBLE : View.GONE);
        videoList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, url));
        videoList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, YoutubePlayerActivity.class);
            intent.putExtra("videoCode", videoCode(url.get(position)));
            startActivity(intent);
        });
    }

    /**
     * The video id of a YouTube link (watch?v=, youtu.be/ or embed/ form), or the text itself.
     */
    public static String videoCode(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter("v") != null)
            return uri.getQueryParameter("v");
        String last = uri.getLastPathSegment();
        return last != null ? last : url;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
