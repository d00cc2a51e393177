/*
 * Home-tab fragment that loads the timeline and fills TimelineRecyclerViewAdapter from it.
 * onCreateView builds the list and starts HomeJsonRequest, and the reply goes through
 * showTimeline, which parses it and adds rows. A reply that parses is saved under
 * TIMELINE_RESPONSE in default SharedPreferences, and a failed request or unparseable reply falls
 * back to that saved copy. showTimeline also saves the gallery array separately under
 * VEDA_GALLERY_RESPONSE.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.TimelineRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.json.HomeJsonRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.TimelineDividerModel;
import com.quamevan.organisatiom.activity.teacherapp.models.TimelineEventsModel;
import com.quamevan.organisatiom.activity.teacherapp.models.TimelineGalleryModel;
import com.quamevan.organisatiom.activity.teacherapp.models.TimelineHeaderModel;
import com.quamevan.organisatiom.activity.teacherapp.models.TimelineNotificationModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Home tab: the school's timeline (its logo, events, notifications and albums). The last
 * reply that parsed is cached and shown when the request fails.
 */
public class TimelineFragment extends Fragment {
    /**
     * Rebuilt in every onCreateView, so a re-created view starts with an empty list instead of
     * adding to old rows.
     */
    private TimelineRecyclerViewAdapter adapter;
    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toolbar lives in the host activity; the null check skips it when the fragment is not
        // attached.
        if (getActivity() != null) getActivity().findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        View view = inflater.inflate(R.layout.fragment_timeline, container, false);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        adapter = new TimelineRecyclerViewAdapter(requireContext());
        RecyclerView rvTimeline = view.findViewById(R.id.rvTimeline);
        rvTimeline.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvTimeline.setAdapter(adapter);
        new HomeJsonRequest().homeJsonRequest(requireContext(), (status, response) -> {
            // The reply arrives asynchronously and may come after the fragment is detached, when
            // requireContext would throw, so such late replies are dropped.
            if (!isAdded()) return;
            // showTimeline runs only when status is "true", and the cache is overwritten only when
            // it also returns true, so a malformed reply never replaces a good saved copy.
            if (status.equals("true") && showTimeline(response)) {
                sharedPreferences.edit().putString(AppConstants.TIMELINE_RESPONSE, response).apply();
            } else {
                // With nothing saved yet the default does not parse, showTimeline returns false
                // and the list stays empty; that result is not checked.
                showTimeline(sharedPreferences.getString(AppConstants.TIMELINE_RESPONSE, ""));
            }
        });
        return view;
    }

    /**
     * Fills the adapter from a reply {data: {organization, logo, events, notifications, gallery}};
     * false when it does not parse. The gallery is kept under VEDA_GALLERY_RESPONSE, where the
     * adapter looks up an album's images.
     */
    private boolean showTimeline(String response) {
        try {
            // The reply must be an object whose "data" is itself an object; getJSONObject and
            // getString throw JSONException on any missing key, so one absent field makes the
            // whole reply count as failed.
            JSONObject data = new JSONObject(response).getJSONObject("data");
            // Rows are added in this order: divider with the organisation name, logo header,
            // events, notifications, then albums.
            adapter.addDivider(new TimelineDividerModel(data.getString("organization")));
            adapter.addHeader(new TimelineHeaderModel(data.getString("logo")));
            JSONArray events = data.getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                adapter.addEvent(new TimelineEventsModel(event.getString("title"), event.getString("date"),
                        event.getString("start_date"), event.getString("end_date"), event.getString("image"),
                        event.getString("description")));
            }
            JSONArray notifications = data.getJSONArray("notifications");
            for (int i = 0; i < notifications.length(); i++) {
                JSONObject notification = notifications.getJSONObject(i);
                adapter.addNotification(new TimelineNotificationModel(notification.getString("header"),
                        notification.getString("message"), notification.getString("date"),
                        notification.getString("can_attend"), notification.getString("image")));
            }
            JSONArray gallery = data.getJSONArray("gallery");
            for (int i = 0; i < gallery.length(); i++) {
                JSONObject album = gallery.getJSONObject(i);
                JSONArray content = album.getJSONArray("content");
                List<String> imagePaths = new ArrayList<>();
                // Collects each album's image paths from content[j].image in reply order; an album
                // with an empty content array gets an empty list.
                for (int j = 0; j < content.length(); j++) {
                    imagePaths.add(content.getJSONObject(j).getString("image"));
                }
                adapter.addGallery(new TimelineGalleryModel(album.getString("album_id"), album.getString("name"),
                        album.getString("date"), imagePaths));
            }
            // Saved as the gallery array's JSON text, and only after every part above has parsed.
            sharedPreferences.edit().putString(AppConstants.VEDA_GALLERY_RESPONSE, gallery.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // One notifyDataSetChanged after all adds redraws the list once instead of once per row.
        adapter.notifyDataSetChanged();
        return true;
    }
}
