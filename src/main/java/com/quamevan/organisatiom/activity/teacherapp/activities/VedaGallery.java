package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.models.Album;
import com.quamevan.organisatiom.activity.teacherapp.models.GalleryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of one album's images. The extras hold the whole parsed gallery ("galleryContent") and the
 * album to show ("albumId"); tapping an image opens FullImage at that image.
 */
public class VedaGallery extends AppCompatActivity {

    private final ArrayList<String> imagePaths = new ArrayList<>();
    private final ArrayList<String> captions = new ArrayList<>();
    private int albumId;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_veda_gallery);
        Bundle extras = getIntent().getExtras();
        List<GalleryModel> images = new ArrayList<>();
        if (extras != null && extras.getSerializable("galleryContent") != null) {
            albumId = extras.getInt("albumId");
            for (Album album : (List<Album>) extras.getSerializable("galleryContent")) {
                if (album.getId().equals(String.valueOf(albumId))) {
                    setTitle(album.getName());
                    images = album.getGalleryModelList();
                }
            }
        }
        for (GalleryModel image : images) {
            imagePaths.add(image.getImage());
            captions.add(image.getCaption());
        }

        RecyclerView grid = findViewById(R.id.galleryGrid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        final List<GalleryModel> albumImages = images;
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Glide.with(VedaGallery.this).load(albumImages.get(position).getImage_thumb()).into((ImageView) holder.itemView);
                holder.itemView.setOnClickListener(v -> openFullImage(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return albumImages.size();
            }
        });
    }

    private void openFullImage(int position) {
        Intent intent = new Intent(this, FullImage.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("imagePathList", imagePaths);
        bundle.putSerializable("imageCaptionList", captions);
        bundle.putInt("position", position);
        bundle.putInt("albumId", albumId);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
