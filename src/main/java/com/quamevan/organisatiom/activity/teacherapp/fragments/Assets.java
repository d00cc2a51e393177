/*
 * Shows asset categories in a grid, each read from a JSON array entry holding a category id, date,
 * name, image URL and a nested "content" array of files. onActivityCreated creates the preferences
 * and the progress dialog before it calls setAssetsData. That method either downloads the JSON and
 * stores the raw text under "assetsToDownload" before parsing it, or parses the stored copy.
 * getAssetsDataFromJson fills the shared assetsList, then shows either the placeholder or the grid
 * with an adapter and a click listener. The views must already be bound by onCreateView, because
 * parsing uses them.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.AssetsDetails;
import com.quamevan.organisatiom.activity.teacherapp.adapters.AssetsAdapter;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.DownloadDataHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.DownloadJson;
import com.quamevan.organisatiom.activity.teacherapp.models.AssetsDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link Fragment} that shows the asset categories in a grid.
 */
public class Assets extends Fragment {

    private View view;
    /**
     * Rebuilt on every parse and read again by the grid click listener, so a grid position indexes
     * straight into it.
     */
    private List<com.quamevan.organisatiom.activity.teacherapp.models.Assets> assetsList = new ArrayList<>();
    private GridView assetsGridView;
    private RelativeLayout no_data_placeholder;
    private ProgressDialog pDialog;
    private SharedPreferences prefs;

    public Assets() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_downloads, container, false);
        initializeView();
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        pDialog  = new ProgressDialog(getContext());
        setAssetsData();
    }

    // Loads assets from the server when online, otherwise from the cached copy
    private void setAssetsData() {
        if (new Utilities(getContext()).hasInternetConnection()) {

            pDialog.setMessage(getResources().getString(R.string.loading));
            pDialog.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progress_dialog));

            showpDialog();
            // The callback gets the raw JSON text once the download ends, and it hides the dialog
            // shown just before whether or not parsing ran.
            new DownloadJson(getActivity()).getDownloadAssetsFromServer(new DownloadDataHolder() {
                @Override
                public void setDownloadDataHolder(String arrayList) {
                    // The response is cached before parsing, so a later offline load sees the
                    // latest server copy; apply writes it in the background.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("assetsToDownload", arrayList);
                    editor.apply();

                    // The fragment may be detached by the time the response arrives. Parsing needs
                    // a context for Glide and the adapter, so it is skipped then, but the text is
                    // still cached.
                    if (getContext() != null) {
                        getAssetsDataFromJson(arrayList);
                    }
                    hidepDialog();
                }
            });
        } else {
            // If nothing has been cached yet, the default value is not a JSON array, so parsing
            // throws, the list stays empty and the placeholder appears.
            getAssetsDataFromJson(prefs.getString("assetsToDownload", ""));
        }
    }


    private void getAssetsDataFromJson(String result) {
        // Cleared first so that a second load replaces the categories instead of appending
        // duplicates.
        assetsList.clear();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Every key read below is required: getString and getJSONArray throw when a key is
                // missing. That ends the whole loop, so categories parsed before the bad entry are
                // kept and the rest are dropped.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                com.quamevan.organisatiom.activity.teacherapp.models.Assets assets = new com.quamevan.organisatiom.activity.teacherapp.models.Assets();
                JSONArray assetsDetailJsonArray = jsonObject.getJSONArray("content");
                List<AssetsDetail> assetsDetail = new ArrayList<>();
                for (int j = 0; j < assetsDetailJsonArray.length(); j++) {
                    JSONObject assetsDetailObject = assetsDetailJsonArray.getJSONObject(j);
                    AssetsDetail model = new AssetsDetail();
                    model.setId(assetsDetailObject.getString("id"));
                    model.setType(assetsDetailObject.getString("type"));
                    model.setCaption(assetsDetailObject.getString("caption"));
                    model.setFileUrl(assetsDetailObject.getString("file"));
                    assetsDetail.add(model);
                }
                assets.setAssetsDetailList(assetsDetail);
                assets.setCatId(jsonObject.getString("cat_id"));
                assets.setDate(jsonObject.getString("date"));
                assets.setName(jsonObject.getString("name"));
                assets.setImageUrl(jsonObject.getString("image"));

                assetsList.add(assets);
            }
        } catch (final JSONException e) {
            // Parse errors are only logged; the code below then works with whatever was added
            // before the failure.
            e.printStackTrace();
        }

        if (assetsList.isEmpty()) {
            no_data_placeholder.setVisibility(RelativeLayout.VISIBLE);
            assetsGridView.setVisibility(GridView.GONE);

            ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(Objects.requireNonNull(getContext())).load(R.mipmap.no_files_found_placeholder).into(imageView);
            TextView noAssets = no_data_placeholder.findViewById(R.id.no_data_header);
            noAssets.setText(R.string.no_assets);

            TextView nothinginYourAssets = no_data_placeholder.findViewById(R.id.no_data_footer);
            nothinginYourAssets.setText(R.string.nothing_in_your_assets);


        } else {
            no_data_placeholder.setVisibility(RelativeLayout.GONE);
            // The adapter is built over the same list the click listener reads, so position i in
            // the grid matches assetsList.get(i).
            AssetsAdapter assetsAdapter = new AssetsAdapter(getContext(), assetsList);
            assetsGridView.setAdapter(assetsAdapter);

            assetsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(getContext(), AssetsDetails.class);
                    // cat_id is stored as text and must parse as a base-10 integer here: "7"
                    // becomes 7, while a non-numeric value throws NumberFormatException.
                    int categoryId = Integer.parseInt(assetsList.get(i).getCatId());
                    Bundle bundle = new Bundle();
                    // The intent carries the whole category list, and catId tells the receiving
                    // screen which category was tapped. The cast holds because assetsList is an
                    // ArrayList.
                    bundle.putSerializable("assetsList", (Serializable) assetsList);
                    bundle.putInt("catId", categoryId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    private void initializeView() {
        assetsGridView = view.findViewById(R.id.assetsGridView);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
    }


    /**
     * Shows the dialog only while the fragment is attached and the dialog is not already visible,
     * so repeated calls do not stack.
     */
    private void showpDialog() {
        if(getActivity() != null) {
            if (!pDialog.isShowing()) {
                pDialog.show();
            }
        }
    }

    private void hidepDialog() {
        if(getActivity() != null) {
            // The null check means a call before onActivityCreated has created the dialog does
            // nothing.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }
}
