/*
 * Full-screen horizontal pager for homework images that may come from three sources. Server images
 * are wrapped in either of two model classes, and picked files and drafts arrive as other objects.
 * The adapter unwraps the server models to their image value and hands everything else to Glide
 * unchanged. Paging starts at "position" when it lies inside the list.
 */
package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.DateWiseHomeworkLIstModelV2;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.HomeworkModelV2;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through homework images, starting at "position". "imageObjectList" mixes server images
 * (either homework model's Images), picked files (Uri) and drafts (Bitmap).
 */
public class FullImageV2 extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        // An empty default keeps the pager working when the extra is missing.
        List<Object> images = new ArrayList<>();
        if (getIntent().getSerializableExtra("imageObjectList") != null)
            images = (List<Object>) getIntent().getSerializableExtra("imageObjectList");
        int position = getIntent().getIntExtra("position", 0);

        RecyclerView pager = findViewById(R.id.imagePager);
        pager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(pager);
        // A second variable is needed because images is reassigned above. The anonymous adapter
        // can only capture an effectively final local.
        List<Object> pages = images;
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
                // wrap the inflated page.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.full_image_page, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
                // Both homework image models are replaced by what their getImage returns. Any
                // other object goes to Glide as it is.
                Object image = pages.get(i);
                if (image instanceof HomeworkModelV2.Images)
                    image = ((HomeworkModelV2.Images) image).getImage();
                else if (image instanceof DateWiseHomeworkLIstModelV2.GradeHomework.GradeHomeworkDetail.Images)
                    image = ((DateWiseHomeworkLIstModelV2.GradeHomework.GradeHomeworkDetail.Images) image).getImage();
                Glide.with(holder.itemView).load(image).into((ImageView) holder.itemView.findViewById(R.id.pageImage));
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });
        // Index 0 needs no scroll, and indexes outside the list are ignored.
        if (position > 0 && position < images.size())
            pager.scrollToPosition(position);
    }
}
