/*
 * Shows an album grid whose position 0 is always a create-album header, followed by album tiles.
 * Tapping the header opens a dialog with a name field, and its Create button passes the typed text
 * to CreateAlbumClickListner and closes the dialog. Tapping a tile opens AlbumsImage with the
 * album's id and name. A long press reports the id, the current position and whether the album
 * lacks a cover image to OnAlbumLongPress. The adapter is also a Glide preload provider that
 * supplies cover URLs with the same request options used for display, so preloaded images match
 * what is later shown.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.AlbumsImage;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.CreateAlbumClickListner;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.OnAlbumLongPress;
import com.quamevan.organisatiom.activity.teacherapp.models.AlbumModel;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class AlbumRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ListPreloader.PreloadModelProvider<String> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * These options are shared by display and preload: center crop, full disk caching, no
     * animation or transformation, and a placeholder both while loading and on error.
     */
    private final RequestOptions options;
    private final Context context;
    private final List<AlbumModel> albumModelList;
    private final CreateAlbumClickListner createAlbumClickListner;
    private final OnAlbumLongPress onAlbumLongPress;

    public AlbumRecyclerViewAdapter(Context context, List<AlbumModel> albumModelList, CreateAlbumClickListner createAlbumClickListner, OnAlbumLongPress onAlbumLongPress) {
        this.options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().dontTransform().placeholder(R.mipmap.img_placeholder).error(R.mipmap.img_placeholder);
        this.context = context;
        this.albumModelList = albumModelList;
        this.createAlbumClickListner = createAlbumClickListner;
        this.onAlbumLongPress = onAlbumLongPress;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // create a new view
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_header, parent, false);
            return new VHHeader(v);
        }
        View e = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_content, parent, false);
        return new VHItem(e);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VHHeader) {
            ((VHHeader) holder).linearLayout.setOnClickListener(view -> {
                AlertDialog.Builder alertdialog = new AlertDialog.Builder(context);
                View v = View.inflate(context, R.layout.create_album, null);
                final EditText album_name = v.findViewById(R.id.album_name);
                Button create = v.findViewById(R.id.create_album);
                album_name.requestFocus();
                alertdialog.setView(v);
                AlertDialog dialog = alertdialog.create();
                // ADJUST_RESIZE shrinks the dialog window when the keyboard opens, so the field
                // and the Create button stay reachable.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                dialog.show();
                create.setOnClickListener(view1 -> {
                    // The text is passed exactly as typed, including an empty name, because this
                    // code does no check.
                    createAlbumClickListner.onCreateAlbumCLick(album_name.getText().toString());
                    dialog.dismiss();
                });
            });

        } else if (holder instanceof VHItem) {
            // The adapter position is used directly as the index into albumModelList.
            final AlbumModel albumModel = albumModelList.get(position);
            final VHItem item = (VHItem) holder;
            item.albumName.setText(albumModel.getAlbumName());
            // thumbnail(0.1f) first shows a copy at one tenth of the size, then replaces it with
            // the full request built from the shared options.
            Glide.with(context).load(albumModel.getCoverImage()).thumbnail(0.1f).apply(options).into(item.image);
            item.linearLayout.setOnClickListener(view -> {
                Intent intent = new Intent(context, AlbumsImage.class);
                intent.putExtra("album_id", albumModel.getId());
                intent.putExtra("album_name", albumModel.getAlbumName());
                context.startActivity(intent);
            });
            item.linearLayout.setOnLongClickListener(view -> {
                // An album counts as empty when its cover image is null or empty. For example, a
                // cover of "" gives isAblumEmpty true.
                boolean isAblumEmpty = true;
                if (!TextUtils.isEmpty(albumModel.getCoverImage()))
                    isAblumEmpty = false;
                // The position is read at press time, so it matches where the tile sits now even
                // after earlier rows change.
                onAlbumLongPress.deleteAlbum(albumModel.getId(), holder.getAdapterPosition(), isAblumEmpty);
                // Returning true consumes the long press, so the tile's click listener does not
                // also open the album.
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return albumModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;

    }


    @Override
    public List<String> getPreloadItems(int position) {
        // The header has no image to preload. Positions past the end of the list also yield
        // nothing.
        if (isPositionHeader(position)) {
            return Collections.emptyList();
        }
        if (position < albumModelList.size()) {
            String imageUrl = albumModelList.get(position).getCoverImage();
            // A null or empty cover URL gives an empty list, so Glide skips it. Otherwise exactly
            // one URL is preloaded.
            return TextUtils.isEmpty(imageUrl) ? Collections.emptyList() : Collections.singletonList(imageUrl);
        } else return Collections.emptyList();
    }

    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(final String url) {
        // Using the same options as on-screen loading keeps the cache entries compatible.
        return Glide.with(context).load(url).apply(options);
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private static class VHHeader extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        VHHeader(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.parent);
        }

    }

    static class VHItem extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        ImageView image;
        TextView albumName;
        VHItem(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.parent);
            image = itemView.findViewById(R.id.image);
            albumName = itemView.findViewById(R.id.album_name);
        }
    }
}
