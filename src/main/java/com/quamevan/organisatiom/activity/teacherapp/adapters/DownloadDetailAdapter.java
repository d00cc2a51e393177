/*
 * Fills a grid of downloadable assets, each cell showing a caption, an icon chosen from the asset
 * type and a download button. The button's tint shows whether the asset's file URL is already
 * recorded in a per-user set of downloaded URLs held in the default SharedPreferences. A tap on
 * the button is passed through CustomOnClickListener to the caller's callback with the cell's
 * position, and the callback decides what to do.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.CustomOnClickListener;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.OnCustomClickListener;
import com.quamevan.organisatiom.activity.teacherapp.models.AssetsDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DownloadDetailAdapter extends BaseAdapter {

	private Context mContext;
	private List<AssetsDetail> assetsDetailList;
	/**
	 * Receives the position of the cell whose download button was tapped.
	 */
	private OnCustomClickListener callback;

	public DownloadDetailAdapter(Context context, List<AssetsDetail> assetsDetailList, OnCustomClickListener callback) {
		mContext = context;
		this.assetsDetailList = assetsDetailList;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return assetsDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		return assetsDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled convertView is reused and only inflated when null. Every widget is therefore
		// reset below, so no state is carried over from another asset.
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.download_detail_grid_item, null);
		}

		TextView title = convertView.findViewById(R.id.assetsTitleTV);
		ImageView download = convertView.findViewById(R.id.assetsDownloadBgIV);
		ImageView icon = convertView.findViewById(R.id.assetsIconIV);

		final AssetsDetail assetsDetail = assetsDetailList.get(position);
		title.setText(assetsDetail.getCaption());
		download.setColorFilter(Color.parseColor("#a3a3a3"));
		// Only the exact type "image" gets the image icon. Every other type, including unknown
		// ones, gets the PDF icon.
		if(assetsDetail.getType().equals("image")) {
			icon.setImageResource(R.mipmap.ic_image);
			icon.setColorFilter(Color.parseColor("#2196f3"));
		} else {
			icon.setImageResource(R.mipmap.ic_pdf2);
			icon.setColorFilter(Color.parseColor("#2196f3"));
		}

		// The tint is recomputed from preferences on every bind, so a file recorded as downloaded
		// shows the downloaded colour once the grid is redrawn.
		if (getDownloadedAssetsSetsFromPrefs(assetsDetail.getFileUrl())) {
			download.setColorFilter(Color.parseColor("#009866"));
		} else {
			download.setColorFilter(Color.parseColor("#a3a3a3"));
		}
		// A new listener is made per bind, so a reused cell reports its current position rather
		// than an old one.
		download.setOnClickListener(new CustomOnClickListener(callback, position));
		return convertView;
	}

	/**
	 * Reads the set on each call and copies it into a list before the membership test. A missing
	 * set becomes an empty list, so the result is false.
	 */
	private Boolean getDownloadedAssetsSetsFromPrefs(String url) {
		List<String> urlList = new ArrayList<>();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		// The preference key joins "downloadedSet" with the stored username, so each signed-in
		// user has a separate set of downloaded URLs.
		Set<String> downloadSet = prefs.getStringSet("downloadedSet" + prefs.getString("username", ""), null);

		if (downloadSet != null)
			urlList = new ArrayList<>(downloadSet);

		return urlList.contains(url);
	}
}
