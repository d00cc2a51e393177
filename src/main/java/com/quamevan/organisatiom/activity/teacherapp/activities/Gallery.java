/*
 * Full-screen swipe viewer for a list of image URLs. When it is opened from an album with a
 * matching list of ids, it can delete the photo currently shown. After the server confirms a
 * deletion, the id and its URL are removed from both lists at the same index and the pager is
 * rebuilt. Deleted ids accumulate and are returned through finish(), which also runs when the last
 * photo is deleted.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Full-screen images ("image_list") to swipe through, from "position". Opened from an album with
 * the photo ids ("image_id"), it can delete the shown photo; the ids deleted go back to the
 * caller as "delete_image_list".
 */
public class Gallery extends AppCompatActivity {

    /**
     * images and imageIds are index-aligned, so entry i of each describes the same photo.
     * Deletions remove from both at the same index to keep them aligned.
     */
    private ArrayList<String> images;
    private ArrayList<String> imageIds;
    /**
     * Ids confirmed deleted on the server, in the order they were deleted.
     */
    private final ArrayList<String> deleted = new ArrayList<>();
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        images = getIntent().getStringArrayListExtra("image_list");
        imageIds = getIntent().getStringArrayListExtra("image_id");
        // A missing image list becomes empty, so the pager shows no pages and the delete button
        // stays hidden.
        if (images == null)
            images = new ArrayList<>();
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a new ImageView loaded by Glide. destroyItem removes it again, so
                // pages are never reused.
                ImageView imageView = new ImageView(Gallery.this);
                Glide.with(Gallery.this).load(images.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // POSITION_NONE makes every page count as changed. notifyDataSetChanged then rebuilds
            // all pages, so the deleted photo's page really goes away.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        // ViewPager clamps the requested index to the page range, so an out-of-range position
        // lands on the nearest valid page.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));

        Button delete = findViewById(R.id.delete);
        // Deletion is offered only when the caller says "album" and supplies exactly one id per
        // image. That match lets the pager index pick the right id.
        boolean canDelete = "album".equals(getIntent().getStringExtra("from")) && imageIds != null && imageIds.size() == images.size();
        delete.setVisibility(canDelete && !images.isEmpty() ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.delete_photo)
                .setPositiveButton(R.string.yess, (d, i) -> deleteShownPhoto())
                .setNegativeButton(R.string.noo, null)
                .show());
    }

    private void deleteShownPhoto() {
        // The index is read when the user confirms. The callback removes at that same index.
        int position = viewPager.getCurrentItem();
        HashMap<String, String> params = new HashMap<>();
        params.put("image_id", imageIds.get(position));
        new ApiRequest(this).postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/deleteAlbumImage", params, response -> {
            // On failure the server's data is shown as a warning, and both lists stay unchanged.
            if (!response.getStatus()) {
                Util.CustomToast.show(response.getData().toString(), Util.CustomToast.WARNING);
                return;
            }
            // Example: ids [a, b, c] with position 1 gives deleted [b], ids [a, c] and images
            // reduced to match.
            deleted.add(imageIds.remove(position));
            images.remove(position);
            viewPager.getAdapter().notifyDataSetChanged();
            // Deleting the last photo closes the screen, and the overridden finish() reports the
            // deletions.
            if (images.isEmpty())
                finish();
        });
    }

    @Override
    public void finish() {
        // Overriding finish() covers every exit path that calls it, such as the up arrow and the
        // last deletion. With nothing deleted, no result is set, so the caller gets the default
        // canceled result.
        if (!deleted.isEmpty())
            setResult(RESULT_OK, new Intent().putExtra("delete_image_list", deleted));
        super.finish();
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
