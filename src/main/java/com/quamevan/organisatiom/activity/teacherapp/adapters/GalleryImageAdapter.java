/*
 * Fills a grid with square, center-cropped thumbnails, one for each path or URL in the given list,
 * and loads each one with Glide. Each cell is inflated once and then reused. A layout listener on
 * the cell's parent keeps the image height equal to its width, while getView reloads the image for
 * whatever position the cell now shows.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryImageAdapter extends BaseAdapter {
    private List<String> imagePathList;
    private Context mContext;

    /**
     * The caller's list is kept by reference, so items the caller adds or removes show up on the
     * next getCount or getView.
     */
    public GalleryImageAdapter(Context c, List<String> imagePathList) {
        this.imagePathList = new ArrayList<String>();
        this.mContext = c;
        this.imagePathList = imagePathList;
    }

    public int getCount() {
        return imagePathList.size();
    }

    public Object getItem(int position) {
        return imagePathList.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so ids follow positions rather than items.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gallery_image_grid_item, null);
            ImageView imageView = convertView.findViewById(R.id.gallery_grid_image);
            RelativeLayout relativeLayout = convertView.findViewById(R.id.parent);
            // After each layout pass of the parent, the image height is set to its measured width,
            // so the cell is square whatever column width the grid gives; a 120 px wide column
            // yields a 120 px tall image.
            relativeLayout.getViewTreeObserver()
                    .addOnGlobalLayoutListener(() -> {
                        int height = imageView.getWidth();
                        imageView.getLayoutParams().height = height;
                        imageView.requestLayout();
                    });

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Loading happens on every call, so a recycled convertView shows the image of its new
        // position.
        ImageView imageView = convertView.findViewById(R.id.gallery_grid_image);
        Glide.with(mContext)
                .load(imagePathList.get(position))
                .into(imageView);
        return convertView;


    }
}
