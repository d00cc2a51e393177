/*
 * Horizontal full-screen pager of album images with a caption under each. Two index-aligned string
 * lists from the intent feed a private adapter, and a snap helper makes each swipe land on exactly
 * one page. Missing extras leave both lists empty, so the pager shows nothing.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through an album's images, one screen each, starting at "position". The extras
 * "imagePathList" and "imageCaptionList" are index-aligned lists of strings.
 */
public class FullImage extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        Bundle extras = getIntent().getExtras();
        // Empty defaults mean a missing extra gives an empty pager rather than a null list.
        List<String> imagePaths = new ArrayList<>();
        List<String> captions = new ArrayList<>();
        int position = 0;
        if (extras != null) {
            if (extras.getSerializable("imagePathList") != null)
                imagePaths = (List<String>) extras.getSerializable("imagePathList");
            if (extras.getSerializable("imageCaptionList") != null)
                captions = (List<String>) extras.getSerializable("imageCaptionList");
            // The start index defaults to 0, the first image.
            position = extras.getInt("position", 0);
        }

        RecyclerView pager = findViewById(R.id.imagePager);
        // A horizontal linear layout with a PagerSnapHelper behaves like a pager: each fling
        // settles on a single full-width page.
        pager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new ImagePageAdapter(imagePaths, captions));
        // Index 0 is already showing, and indexes outside the list are ignored. For example,
        // position 5 with 3 images stays on the first image.
        if (position > 0 && position < imagePaths.size())
            pager.scrollToPosition(position);
    }

    private static class ImagePageAdapter extends RecyclerView.Adapter<ImagePageAdapter.PageHolder> {
        /**
         * Both lists are used as given, without copying. The image list alone sets the page count.
         */
        private final List<String> imagePaths;
        private final List<String> captions;

        ImagePageAdapter(List<String> imagePaths, List<String> captions) {
            this.imagePaths = imagePaths;
            this.captions = captions;
        }

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.full_image_page, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            // Passing the item view to Glide ties the load to that view, so a recycled page does
            // not show a stale image.
            Glide.with(holder.itemView).load(imagePaths.get(position)).into(holder.image);
            // A caption list shorter than the image list leaves the remaining captions blank.
            holder.caption.setText(position < captions.size() ? captions.get(position) : "");
        }

        @Override
        public int getItemCount() {
            // Only the image count matters. Extra captions beyond it are never shown.
            return imagePaths.size();
        }

        static class PageHolder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView caption;

            PageHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.pageImage);
                caption = itemView.findViewById(R.id.pageCaption);
            }
        }
    }
}
