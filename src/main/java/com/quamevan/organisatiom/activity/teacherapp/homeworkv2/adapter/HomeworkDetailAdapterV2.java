/*
 * Binds one homework_detail_row_v2 row per homework detail of a date-wise homework list. Each row
 * shows subject, title and body, points, a deadline in days and a preview of the first image.
 * Tapping the preview opens FullImageV2 with all of that entry's images. Tapping a row whose
 * can_edit flag is "1" opens UpdateHomeworkActivity with that entry.
 */
package com.quamevan.organisatiom.activity.teacherapp.homeworkv2.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.FullImageV2;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.UpdateHomeworkActivity;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.DateWiseHomeworkLIstModelV2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeworkDetailAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, replaced as a whole by addHomeworkModel. A null list shows zero rows.
     */
    private List<DateWiseHomeworkLIstModelV2.GradeHomework.GradeHomeworkDetail> homeworkDetails;
    private final Context context;

    public HomeworkDetailAdapterV2(Context context, List<DateWiseHomeworkLIstModelV2.GradeHomework.GradeHomeworkDetail> homeworkDetails) {
        this.homeworkDetails = homeworkDetails;
        this.context = context;
    }

    /**
     * Replaces the list without notifying RecyclerView, so the caller must trigger a refresh for
     * the new entries to appear.
     */
    public void addHomeworkModel(List<DateWiseHomeworkLIstModelV2.GradeHomework.GradeHomeworkDetail> homeworkModel) {
        this.homeworkDetails = homeworkModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // There is only one view type, so every row gets the same layout and holder.
        RecyclerView.ViewHolder h = null;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_detail_row_v2, parent, false);
        h = new HomeworkDetailAdapterV2.VHItem(v);
        return h;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeworkDetailAdapterV2.VHItem itemHolder = (HomeworkDetailAdapterV2.VHItem) holder;
        // An empty points string hides the points view, and otherwise it reads, for example,
        // "Points: 10".
        if (homeworkDetails.get(position).getPoints().isEmpty()) {
            itemHolder.points.setVisibility(View.GONE);
        } else {
            itemHolder.points.setVisibility(View.VISIBLE);
            itemHolder.points.setText("Points: " + homeworkDetails.get(position).getPoints());
        }
        itemHolder.subject.setText(homeworkDetails.get(position).getSubject());
        // A null or empty title moves the homework text into the title view and hides the lesson
        // view, so the body is never shown twice.
        if (homeworkDetails.get(position).getTitle() != null){
            if (!homeworkDetails.get(position).getTitle().equalsIgnoreCase("")) {
                itemHolder.hwTitle.setText(homeworkDetails.get(position).getTitle());
                itemHolder.homework.setText(homeworkDetails.get(position).getHomework());
                itemHolder.homework.setVisibility(View.VISIBLE);
            } else {
                itemHolder.hwTitle.setText(homeworkDetails.get(position).getHomework());
                itemHolder.homework.setVisibility(View.GONE);
            }
        }else {
            itemHolder.hwTitle.setText(homeworkDetails.get(position).getHomework());
            itemHolder.homework.setVisibility(View.GONE);
        }
        // The day count must parse as an integer, or parseInt throws. For example, "3" gives
        // "Deadline : 3 days", while "1" or "0" gives the singular "day".
        if (Integer.parseInt(homeworkDetails.get(position).getDays()) > 1) {
            itemHolder.deadline.setText("Deadline : " + homeworkDetails.get(position).getDays() + " days");
        } else
            itemHolder.deadline.setText("Deadline : " + homeworkDetails.get(position).getDays() + " day");
        // Only the first image is previewed, and the click handler in VHItem passes the full set
        // to the viewer.
        if (homeworkDetails.get(position).getImages().size() > 0) {
            itemHolder.llImageLayout.setVisibility(View.VISIBLE);
            Util.showDebug(homeworkDetails.get(position).getImages().get(0).getImage());
            Glide.with(context)
                    .load(homeworkDetails.get(position).getImages().get(0).getImage())
                    .into(itemHolder.ivHomeworkPreview);
        } else {
            // INVISIBLE hides the preview but keeps its space in the layout, unlike GONE.
            itemHolder.llImageLayout.setVisibility(View.INVISIBLE);
        }
        // Rows are recycled, so the listener is set or cleared on every bind. Otherwise a
        // non-editable row could keep an editable row's handler.
        if (homeworkDetails.get(position).getCan_edit().equalsIgnoreCase("1")) {
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UpdateHomeworkActivity.class);
                    // The detail object is passed as Serializable, so its class must implement
                    // that interface or the cast fails.
                    intent.putExtra("homeWorkModel", (Serializable) homeworkDetails.get(position));
                    context.startActivity(intent);
                }
            });
        } else {
            itemHolder.itemView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        // Zero rows are shown until a non-null list is supplied.
        if (homeworkDetails != null)
            return homeworkDetails.size();
        return 0;
    }

    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView subject, hwTitle, homework, deadline, points;
        private final LinearLayout llImageLayout, llHomeworkLayout;
        private final ImageView ivHomeworkPreview;


        public VHItem(View itemView) {
            super(itemView);
            this.subject = itemView.findViewById(R.id.subjectTV);
            this.hwTitle = itemView.findViewById(R.id.titleTV);
            this.homework = itemView.findViewById(R.id.lessonTV);
            this.deadline = itemView.findViewById(R.id.deadlineTV);
            this.llImageLayout = itemView.findViewById(R.id.llImageLayout);
            this.ivHomeworkPreview = itemView.findViewById(R.id.ivHomeworkPreview);
            this.points = itemView.findViewById(R.id.points);

            this.llHomeworkLayout = itemView.findViewById(R.id.llHomeworkLayout);
            // Only the preview layout is clickable from the holder, and the row click is set in
            // onBindViewHolder.
            llImageLayout.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.llImageLayout) {
                // The images are copied into an ArrayList so they can be stored in the Bundle as a
                // Serializable value.
                ArrayList<DateWiseHomeworkLIstModelV2.GradeHomework.GradeHomeworkDetail.Images> imgArr = new ArrayList<>();
                if (homeworkDetails.get(getAdapterPosition()).getImages().size() > 0) {
                    imgArr.addAll(homeworkDetails.get(getAdapterPosition()).getImages());
                    if (v.getId() == R.id.llImageLayout) {
                        Intent intent = new Intent(context, FullImageV2.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("imageObjectList", imgArr);
                        // The viewer always opens at the first image, matching the preview shown
                        // in the row.
                        bundle.putInt("position", 0);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }
}
