/*
 * Binds a list of submitted files into rows: files of any type except "pdf" load from their URL,
 * "pdf" files show a fixed icon, and a non-empty caption is shown and opens a dialog when tapped.
 * addData must run first. It stores the files and appends one entry for each "image" file to the
 * static annotatedSubmittedImages list in SubmittedAssignmentFullImage, which this adapter and
 * that screen both read. notifyImageAnnotated rebinds every row, so onBindViewHolder shows an
 * entry's local URI or its changed URL instead of the original. Tapping a row opens the full-image
 * screen at the file's index among "image" files, or a PDF viewer for "pdf".
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment.check;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.ViewPDF;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RVSubmittedAssignments extends RecyclerView.Adapter<RVSubmittedAssignments.VHAssignment> {

    private Context context;
    /**
     * Set only by addData and kept by reference, not copied; it stays null until then, which
     * getItemCount reports as zero rows.
     */
    List<AssignmentCheckModel.SubmittedFiles> submittedFiles;

    private List<String> imagePathList = new ArrayList<>();
    private List<String> imageCaptionList = new ArrayList<>();
    /**
     * Holds the index among image files that showFullScreenImage last computed and sent as
     * "position".
     */
    private int pos;
    private String assignmentId;

    public RVSubmittedAssignments(Context context) {
        this.context = context;
    }

    /**
     * The file list is stored before the loop runs, so if a null type throws partway, the rows
     * still show while the shared list holds only the entries added so far. Entries are appended
     * without clearing earlier ones, and the positional match in onBindViewHolder counts from the
     * start of that shared list.
     */
    public void addData(List<AssignmentCheckModel.SubmittedFiles>data, String assignmentId) {
        try {
            this.submittedFiles = data;
            this.assignmentId = assignmentId;

            for (int i = 0; i < submittedFiles.size(); i++) {
                AssignmentCheckModel.SubmittedFiles rvGalleryImagesList = submittedFiles.get(i);
                String type = rvGalleryImagesList.getType();

                if (type.equalsIgnoreCase("image")) {
                    String path = rvGalleryImagesList.getFile();
                    String caption = rvGalleryImagesList.getCaption();

                    // A null URI means there is no annotated copy yet; onBindViewHolder shows a
                    // local copy only for entries whose URI is non-null.
                    SubmittedAssignmentFullImage.AnnotatedImage annotatedImage = new SubmittedAssignmentFullImage.AnnotatedImage(path,
                            caption,
                            null);
                    SubmittedAssignmentFullImage.annotatedSubmittedImages.add(annotatedImage);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the shared list as JSON, then rebinds every row, since any row's entry may have changed
     * and the adapter is not told which one.
     */
    public void notifyImageAnnotated() {
        Util.showDebug(new Gson().toJson(SubmittedAssignmentFullImage.annotatedSubmittedImages));
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VHAssignment onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHAssignment(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_submitted_assignment_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VHAssignment holder, int position) {

        // Any type other than "pdf" is loaded as an image, including types other than "image".
        // Those get imageIndex -1, which the positional branch below never matches, because
        // indexOf for an element taken from the list is never -1.
        if (!submittedFiles.get(position).getType().equalsIgnoreCase("pdf")) {
            boolean urlChanged = false;

            // The nth "image" file owns the nth shared entry, as addData added them; -1 when this
            // file is not an "image".
            int imageIndex = -1;
            // Example: for types [image, pdf, image], position 2 has one image before it, so
            // imageIndex is 1.
            if (submittedFiles.get(position).getType().equalsIgnoreCase("image")) {
                imageIndex = 0;
                for (int i = 0; i < position; i++) {
                    if (submittedFiles.get(i).getType().equalsIgnoreCase("image"))
                        imageIndex++;
                }
            }

            // Prefer an annotated copy of the image when one is available
            for (SubmittedAssignmentFullImage.AnnotatedImage image : SubmittedAssignmentFullImage.annotatedSubmittedImages) {
                // The match is by URL, and the URI read below comes from the matched list entry.
                if (image.getUrl().equalsIgnoreCase(submittedFiles.get(position).getFile()) && image.getUri() != null) {
                    // If setImageURI throws, urlChanged stays false and the loop moves on to later
                    // entries, so the row can still fall back to the URL load below.
                    try {
                        holder.image_view.setImageURI(image.getUri());
                        urlChanged = true;
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (image.isUrlChanged() && image.getUri() == null && SubmittedAssignmentFullImage.annotatedSubmittedImages.indexOf(image) == imageIndex) {
                    // An uploaded copy has a new URL, so this file's own entry is found by its
                    // order among the image files, not by URL.
                    Glide.with(context)
                            .load(image.getUrl())
                            .into(holder.image_view);
                    // This branch does not leave the loop, so a later entry that matches by URL
                    // and has a URI still replaces the image.
                    urlChanged = true;
                }
            }

            // The spinner shows only for the plain URL load. Both listener callbacks hide it and
            // return false, so Glide still applies the result or its failure handling to the view.
            if (!urlChanged) {
                holder.progressBar.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(submittedFiles.get(position).getFile())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(holder.image_view);
            }
        } else {
            // "pdf" rows skip Glide and the spinner entirely.
            holder.image_view.setImageResource(R.mipmap.ic_pdf_png);
        }
        // An empty caption hides the label. Rows are recycled, so the other branch must set the
        // label back to VISIBLE.
        if (submittedFiles.get(position).getCaption().equalsIgnoreCase("")) {
            holder.tvAddCation.setVisibility(View.GONE);
        } else {
            holder.tvAddCation.setVisibility(View.VISIBLE);
            holder.tvAddCation.setText(submittedFiles.get(position).getCaption());
            holder.tvAddCation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog shows the row's current caption in an EditText, and Done only
                    // closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_assignment_caption_add, null);
                    builder.setView(dialogView);

                    EditText etCaption = dialogView.findViewById(R.id.etCaption);
                    Button btnDone = dialogView.findViewById(R.id.btnDone);

                    etCaption.setText(submittedFiles.get(position).getCaption());

                    AlertDialog dialog = builder.create();

                    dialog.show();

                    btnDone.setOnClickListener(view1 -> dialog.dismiss());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return submittedFiles != null ? submittedFiles.size() : 0;
    }

    int containerWidth(AppCompatActivity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return (int) (displayMetrics.widthPixels / 4.0);
    }

    /**
     * Every type except "pdf" opens the image screen, but only "image" rows are counted for the
     * index; for [pdf, image, image], tapping position 2 sends position 1. Exceptions, such as an
     * out-of-range pos, are caught and printed, so a failed tap opens nothing.
     */
    private void showFullScreenImage(int pos) {
        try {
            AssignmentCheckModel.SubmittedFiles rvGalleryImagesList = submittedFiles.get(pos);

            if (!rvGalleryImagesList.getType().equalsIgnoreCase("pdf")) {
                this.pos = 0;
                // Index among image entries only
                for (int i = 0; i < pos; i++) {
                    if (submittedFiles.get(i).getType().equalsIgnoreCase("image"))
                        this.pos = this.pos + 1;
                }

                Intent in = new Intent(context, SubmittedAssignmentFullImage.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("imagePathList", (Serializable) imagePathList);
                bundle.putSerializable("imageCaptionList", (Serializable) imageCaptionList);
                bundle.putInt("position", this.pos);
                bundle.putInt("albumId", 0);
                bundle.putString("submittedAssignmentId", assignmentId);

                in.putExtras(bundle);

                context.startActivity(in);
            } else {
                Intent i = new Intent(context, ViewPDF.class);
                i.putExtra("pdfPath", rvGalleryImagesList.getFile());
                context.startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tap on the container is wired once per holder. getAdapterPosition is read at tap time,
     * so the position stays current after the holder is rebound to another row.
     */
    class VHAssignment extends RecyclerView.ViewHolder {

        ImageView image_view;
        TextView tvAddCation;
        ProgressBar progressBar;

        public VHAssignment(View view) {
            super(view);
            image_view = view.findViewById(R.id.image_view);
            tvAddCation = view.findViewById(R.id.tvAddCation);
            progressBar = view.findViewById(R.id.progressBar);

            view.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // During a layout change this can be RecyclerView.NO_POSITION (-1);
                    // showFullScreenImage then catches the failing get.
                    showFullScreenImage(getAdapterPosition());
                }
            });
        }
    }
}
