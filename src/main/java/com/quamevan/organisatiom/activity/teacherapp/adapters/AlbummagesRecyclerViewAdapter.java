/*
 * Shows an album's photos as a grid of thumbnails. Tapping one opens Gallery with the full image
 * paths, the image ids, the source tag "album" and the tapped index, using a shared-element
 * transition from the tapped image and request code 125. The adapter is also a Glide preload
 * provider over thumbnail paths, with the same request options as display. The context must be an
 * AppCompatActivity, because it is cast to one to start the transition for a result.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.Gallery;
import com.quamevan.organisatiom.activity.teacherapp.models.AlbumImagesModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class AlbummagesRecyclerViewAdapter extends RecyclerView.Adapter<AlbummagesRecyclerViewAdapter.VHItem> implements ListPreloader.PreloadModelProvider<String> {
    private final RequestOptions options;
    private final Context context;
    private final List<AlbumImagesModel> albumImagesModelList;

    public AlbummagesRecyclerViewAdapter(Context context, List<AlbumImagesModel> albumImagesModelList) {
        // Center crop, full disk caching, no animation or transformation, and a placeholder for
        // both loading and error. Display and preload share these options.
        this.options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().dontTransform().placeholder(R.mipmap.img_placeholder).error(R.mipmap.img_placeholder);
        this.context = context;
        this.albumImagesModelList = albumImagesModelList;
    }

    @Override
    public VHItem onCreateViewHolder(final ViewGroup parent, int viewType) {
        // create a new view
        View e = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_content, parent, false);
        return new VHItem(e);
    }

    @Override
    public void onBindViewHolder(final VHItem holder, final int position) {
        final AlbumImagesModel albumImagesModel = albumImagesModelList.get(position);
        // The grid loads the thumbnail path. The full image paths are only handed on to Gallery.
        Glide.with(context).load(albumImagesModel.getThumbPath()).apply(options).into(holder.imageView);
        // The listener captures the position at bind time and is replaced on each rebind.
        holder.imageView.setOnClickListener(view -> animateIntent(holder.imageView, position));
    }


    @Override
    public int getItemCount() {
        return albumImagesModelList.size();
    }

    @Override
    public List<String> getPreloadItems(int position) {
        // Positions outside the list preload nothing.
        if (position >= albumImagesModelList.size()) {
            return Collections.emptyList();
        }
        String url = albumImagesModelList.get(position).getThumbPath();
        // A null or blank thumbnail path is skipped rather than requested.
        if (url == null || url.trim().isEmpty()) {
            return Collections.emptyList();
        }
        return Collections.singletonList(url);
    }

    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(String item) {
        return Glide.with(context)
                .load(item)
                .apply(options);
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    private void animateIntent(View imageView, int position) {
        // Both lists are filled in list order, so index i in each belongs to the same photo, and
        // the passed position indexes into both.
        List<String> albumImage = new ArrayList<>();
        List<String> albumImageId = new ArrayList<>();
        for (AlbumImagesModel model : albumImagesModelList) {
            albumImage.add(model.getImagePath());
            albumImageId.add(model.getImageId());
        }
        Intent intent = new Intent(context, Gallery.class);
        // The cast holds because both lists were created as ArrayList, which lets them travel as
        // intent extras.
        intent.putExtra("image_list", (ArrayList<String>) albumImage);
        intent.putExtra("image_id", (ArrayList<String>) albumImageId);
        intent.putExtra("from", "album");
        intent.putExtra("position", position);
        String transitionName = context.getString(R.string.transition_name);
        // The tapped image view and the transition name from resources form the shared element of
        // the scene transition.
        ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation((AppCompatActivity) context, imageView, transitionName);
        // The result comes back to the activity's onActivityResult under request code 125.
        ActivityCompat.startActivityForResult((AppCompatActivity) context, intent, 125, activityOptions.toBundle());
    }

    static class VHItem extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        LinearLayout linearLayout;
        ImageView imageView;
        TextView albumName;
        FrameLayout imageContainer;
        AppCompatCheckBox appCompatCheckBox;

        public VHItem(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.parent);
            imageView = itemView.findViewById(R.id.image);
            albumName = itemView.findViewById(R.id.album_name);
            // The album_content layout is shared with the album tiles, so its name label is hidden
            // for single photos.
            albumName.setVisibility(View.GONE);
            imageContainer = itemView.findViewById(R.id.image_container);
            appCompatCheckBox = itemView.findViewById(R.id.checkbox);


            // Runs on every layout pass and, if it differs, sets the height to 90% of the width, e.g. 200 px wide
            // gives 180 px tall.
            linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                if (imageView.getLayoutParams().height == (int) (imageView.getWidth() * 0.9f)) return;
                imageView.getLayoutParams().height = (int) (imageView.getWidth() * 0.9f);
                imageView.requestLayout();
            });
            // Registering a context-menu listener also makes the image long-clickable.
            // onCreateContextMenu adds no entries.
            imageView.setOnCreateContextMenuListener(VHItem.this);

        }


        @SuppressWarnings({"deprecation", "unused"})
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {


        }
    }
}
