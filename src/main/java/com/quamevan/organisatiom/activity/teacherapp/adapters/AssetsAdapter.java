/*
 * A BaseAdapter for a grid of assets. Each cell shows an image loaded with Glide in center crop, a
 * caption from the asset's name and an arrow icon tinted dark gray. A recycled convertView is
 * reused when given; only a freshly inflated view gets a layout listener that keeps its image
 * square. The item id is simply the position.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.models.Assets;

import java.util.List;

public class AssetsAdapter extends BaseAdapter {

    private Context mContext;
    private List<Assets> assetsList;

    public AssetsAdapter(Context context, List<Assets> assetsList) {
        mContext = context;
        this.assetsList = assetsList;
    }

    @Override
    public int getCount() {
        return assetsList.size();
    }

    @Override
    public Object getItem(int position) {
        return assetsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Because the id is the position, ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // This is recorded before convertView is reassigned, because after inflation it is never
        // null and the listener test below would always fail.
        boolean isNewView = convertView == null;
        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout params are not
            // applied by the grid.
            convertView = inflater.inflate(R.layout.activity_assets_grid_view, null);
        }

        final ImageView assetsIV = (ImageView) convertView.findViewById(R.id.assetsIV);
        ImageView arrowIV = (ImageView) convertView.findViewById(R.id.assetsArrowIV);
        TextView captionTV = (TextView) convertView.findViewById(R.id.imageCaptionTV);

        Assets assets = assetsList.get(position);

        // A new load runs on every call. Glide replaces any earlier request on the same reused
        // ImageView, so a recycled cell does not show the old image.
        Glide.with(mContext).load(assets.getImageUrl()).into(assetsIV);

        // The scale type is set on every call, so it holds whatever the layout declares.
        assetsIV.setScaleType(ImageView.ScaleType.CENTER_CROP);

        captionTV.setText(assets.getName());

        arrowIV.setColorFilter(Color.DKGRAY);

        // Adds one listener per newly inflated view; reused views keep their existing one, which
        // sets the height equal to the width.
        if (isNewView) assetsIV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (assetsIV.getLayoutParams().height == assetsIV.getWidth()) return;
                assetsIV.getLayoutParams().height = assetsIV.getWidth();
                assetsIV.requestLayout();
            }
        });

        return convertView;
    }
}
