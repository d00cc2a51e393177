/*
 * Binds V2 record entries to the record-row layout and adds an image to each row. Every row shows
 * the entry's name and value. An entry whose type is not "0" and whose image URL is non-empty
 * loads that URL into the row's ImageView with Glide. Tapping that image opens
 * AssignmentImageDetail full screen with the entry's value as caption.
 */
package com.quamevan.organisatiom.activity.teacherapp.studentreport.disciplinaryreport.viewreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.assignment.AssignmentImageDetail;

import java.util.ArrayList;

public class ViewRecordRvAdapterV2 extends RecyclerView.Adapter<ViewRecordRvAdapterV2.ViewHolder> {

    ArrayList<ViewStudentRecordModelV2.RecordDescription> dataList;


    /**
     * Copies the entries into its own list so later changes to the caller's list are not seen.
     */
    public ViewRecordRvAdapterV2(ArrayList<ViewStudentRecordModelV2.RecordDescription> studentList) {
        dataList = new ArrayList<>();
        dataList.addAll(studentList);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView descriptionKey, descriptionValue;
        ImageView image;
        public ViewHolder(View view) {
            super(view);
            descriptionKey = view.findViewById(R.id.descriptionKey);
            descriptionValue = view.findViewById(R.id.descriptionValue);
            image = view.findViewById(R.id.image);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.rv_student_record_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final ViewStudentRecordModelV2.RecordDescription modelData = dataList.get(position);
        // The name is set for every entry, whatever its type.
        viewHolder.descriptionKey.setText(modelData.name);

        // Type "0" is a text-only record
        if (modelData.type.equalsIgnoreCase("0")) {
            // Rows are recycled, so every branch sets the image visibility explicitly rather than
            // relying on the previous binding.
            viewHolder.image.setVisibility(View.GONE);
            viewHolder.descriptionValue.setText(modelData.value);
        } else {
            viewHolder.image.setVisibility(View.VISIBLE);
            viewHolder.descriptionValue.setText(modelData.value);
            viewHolder.image.setVisibility(View.VISIBLE);
            // A non-text type with an empty image string still hides the image. For example, type
            // "1" with image "" shows only the value text.
            if (!modelData.image.isEmpty()) {
                Glide.with(viewHolder.itemView.getContext()).load(modelData.image).into(viewHolder.image);
                // The click listener is attached only when there is an image to load, and a hidden
                // image cannot receive clicks.
                viewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showFullScreenImage(modelData.image, viewHolder.itemView.getContext(), modelData.value);
                    }
                });
            } else {
                viewHolder.image.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The URL is handed over by setting the static AssignmentImageDetail.imageUrl before the
     * activity starts. The extras carry position 0, the title "Image" and the caption under
     * "imageCaption".
     */
    private void showFullScreenImage(String image, Context context, String title) {
        Intent intent = new Intent(context, AssignmentImageDetail.class);
        AssignmentImageDetail.imageUrl = image;
        Bundle b = new Bundle();
        b.putString("imageURL", "");
        intent.putExtra("imgPostion", 0);
        intent.putExtra("title", "Image");
        b.putSerializable("imageCaption", title);
        intent.putExtras(b);
        context.startActivity(intent);
    }
}
