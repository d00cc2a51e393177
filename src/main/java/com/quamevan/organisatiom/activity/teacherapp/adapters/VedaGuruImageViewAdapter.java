/*
 * Shows attached files as thumbnails with optional captions and opens each file full screen when
 * it is tapped. onBindViewHolder chooses between a loaded image and a PDF icon from the file path.
 * showFullScreenImage starts either a PDF viewer or an image detail screen for the tapped
 * position. The adapter keeps the caller's list reference, so changes made by the caller appear
 * after the adapter is notified.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.ViewPDF;
import com.quamevan.organisatiom.activity.teacherapp.assignment.AssignmentImageDetail;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.model.Files;

import java.util.ArrayList;

public class VedaGuruImageViewAdapter extends RecyclerView.Adapter<VedaGuruImageViewAdapter.ViewHolder> {

    public ArrayList<Files> filePath = new ArrayList<>();

    public VedaGuruImageViewAdapter(ArrayList<Files> filePath) {
        this.filePath = filePath;
    }

    @NonNull
    @Override
    public VedaGuruImageViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_added_image_lesson_plan, parent, false);
        return new VedaGuruImageViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VedaGuruImageViewAdapter.ViewHolder holder, final int position) {

        final Files imageModel = filePath.get(position);
        // A file with an empty path sets no image, caption or click listener, so a recycled holder
        // keeps what its previous bind left.
        if (!imageModel.getFile().equalsIgnoreCase("")) {

            // The type is found by a case-sensitive substring search on the path, so "photo.JPG"
            // does not count as an image and shows the PDF icon.
            if (imageModel.getFile().contains(".jpg") || imageModel.getFile().contains(".png") || imageModel.getFile().contains(".jpeg"))
                Glide.with(holder.itemView.getContext()).load(imageModel.getFile()).into(holder.addedImageView);
            else
                holder.addedImageView.setImageResource(R.mipmap.ic_pdf_png);

            // A blank caption hides the view; otherwise the view is made visible again before its
            // text is set, which undoes a hide left by a recycled holder.
            if (imageModel.getCaption().equalsIgnoreCase("")) {
                holder.tvCaption.setVisibility(View.GONE);
            } else {
                holder.tvCaption.setVisibility(View.VISIBLE);
                holder.tvCaption.setText(imageModel.getCaption());
            }
            // The click uses the position captured when the row was bound.
            holder.itemView.setOnClickListener(v -> showFullScreenImage(position, holder.itemView.getContext()));
        }
    }

    @Override
    public int getItemCount() {
        return filePath.size();
    }

    private void showFullScreenImage(int imgPosition, Context context) {
        Intent intent;
        // A path containing ".pdf" opens the PDF viewer with the path in the "pdfPath" extra, and
        // every other path opens the image detail screen.
        if (filePath.get(imgPosition).getFile().contains(".pdf")) {
            intent = new Intent(context, ViewPDF.class);
            intent.putExtra("pdfPath", filePath.get(imgPosition).getFile());
        } else {
            intent = new Intent(context, AssignmentImageDetail.class);
            // The image URL is passed through a static field on AssignmentImageDetail, set before
            // startActivity. The intent itself carries the position, a title and a caption label.
            AssignmentImageDetail.imageUrl = filePath.get(imgPosition).getFile();
            Bundle bundle = new Bundle();
            bundle.putString("imageURL", "");
            intent.putExtra("imgPostion", imgPosition);
            intent.putExtra("title", "Image");
            bundle.putSerializable("imageCaption", "Assignment Image");
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mainLayoutContainer;

        private ImageView addedImageView;
        private TextView   tvCaption;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayoutContainer = itemView.findViewById(R.id.container);
            addedImageView = itemView.findViewById(R.id.image_view);
            tvCaption = itemView.findViewById(R.id.tvCaption);
            // The add-caption and delete controls from the shared layout are hidden, so each row
            // is view-only apart from its click.
            itemView.findViewById(R.id.tvAddCation).setVisibility(View.GONE);
            itemView.findViewById(R.id.delete).setVisibility(View.GONE);
        }
    }
}
