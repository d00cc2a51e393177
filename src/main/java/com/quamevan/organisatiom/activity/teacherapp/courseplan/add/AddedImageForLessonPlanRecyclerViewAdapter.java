/*
 * Shows the files attached to a lesson plan, images or PDFs, as tiles, either read-only or in an
 * edit mode whose first position is an "add file" tile. The entries live in the static filePath
 * list, which every instance shares; in edit mode each data index is the adapter position minus
 * one. Tapping a tile opens a viewer: a local PDF is first copied into the app's external files
 * folder and opened offline, a remote PDF is opened by its URL, and images go to
 * AssignmentImageDetail through its static fields. Local entries are deleted straight away, while
 * remote ones are handed to ImagePickerListener and removed later through
 * onPhotoDeleteSuccessfully.
 */
package com.quamevan.organisatiom.activity.teacherapp.courseplan.add;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.util.IOUtils;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.ViewPDF;
import com.quamevan.organisatiom.activity.teacherapp.activities.ViewPdf_Offline;
import com.quamevan.organisatiom.activity.teacherapp.assignment.AssignmentImageDetail;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.model.Files;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AddedImageForLessonPlanRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type codes returned by getItemViewType: 1 is the add tile, 0 is a file tile.
     */
    private static final int TYPE_ADD_IMAGE = 1;
    private static final int TYPE_ADDED_IMAGE = 0;
    private boolean isMultipleSection = false;
    /**
     * Static, so every adapter instance reads and changes the same list. Building a view-only
     * adapter or calling addImagePaths therefore also changes what any other live instance shows.
     */
    public static ArrayList<Files> filePath = new ArrayList<>();
    public static final int FILE_SELECT_CODE = 126;

    /**
     * When true there is no add tile, the delete button is hidden, and adapter positions equal
     * list indices.
     */
    private boolean viewOnlyLessonPlan = true;


    public interface ImagePickerListener {
        void onImagePickClick(ArrayList<Files> imagePath);


        void onImageDeleteClicked(int position, String imagePath);
    }

    /**
     * Set only by the edit constructor.
     */
    ImagePickerListener listener;


    /**
     * Clears the shared list and copies the given entries into it, so the caller's list itself is
     * not kept.
     */
    public AddedImageForLessonPlanRecyclerViewAdapter(ArrayList<Files> imagePaths) {
        filePath.clear();
        filePath.addAll(imagePaths);
        viewOnlyLessonPlan = true;
        notifyDataSetChanged();

    }

    /**
     * Edit constructor. It sets viewOnlyLessonPlan to false, so position 0 shows the add tile.
     */
    public AddedImageForLessonPlanRecyclerViewAdapter(ImagePickerListener listener) {
        this.listener = listener;
        viewOnlyLessonPlan = false;

    }

    public void setMultipleSection(boolean multipleSection) {
        this.isMultipleSection = multipleSection;
    }


    /**
     * Replaces the shared reference with the caller's list, so later removals and caption edits
     * change that caller list directly.
     */
    public void addImagePaths(ArrayList<Files> imagePaths) {

        filePath = imagePaths;
        notifyDataSetChanged();

    }


    /**
     * Appends to the current shared list without clearing it.
     */
    public void updateImagePaths(ArrayList<Files> imagePaths) {

        filePath.addAll(imagePaths);
        notifyDataSetChanged();

    }

    public ArrayList<Files> getFilePaths() {
        return filePath;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_ADDED_IMAGE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_added_image_lesson_plan, parent, false);
            return new VHHolder(view);
        } else if (viewType == TYPE_ADD_IMAGE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add, parent, false);
            return new VHAddImage(view);
        } else {
            // Any view type other than 0 or 1 throws; getItemViewType only returns those two.
            throw new RuntimeException(parent.getContext().getString(R.string.no_matching_type) + viewType + parent.getContext().getString(R.string.make_sure));
        }

    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int pos;
        if (viewOnlyLessonPlan) {
            pos = position;
        } else {
            // Position 0 in edit mode is the add tile, which needs no binding.
            if (position == 0)
                return;

            pos = position;
        }

        if (holder instanceof VHHolder) {
            Files files;

            // In edit mode the add tile shifts data by one: with three files, adapter positions 1
            // to 3 read list indices 0 to 2.
            if (viewOnlyLessonPlan)
                files = filePath.get(pos);
            else
                files = filePath.get(position - 1);


            // A local Uri takes precedence over the remote file string. Only ".jpg" or ".png" from
            // Util.checkFileType are loaded as pictures; every other type shows the PDF icon.
            if (files.getLocalFiles() != null) {
                if (Util.checkFileType(files.getLocalFiles()).equalsIgnoreCase(".jpg") || Util.checkFileType(files.getLocalFiles()).equalsIgnoreCase(".png")) {
                    Glide.with(holder.itemView.getContext()).load(files.getLocalFiles()).into(((VHHolder) holder).addedImageView);

                } else {
                    ((VHHolder) holder).addedImageView.setImageResource(R.mipmap.ic_pdf_png);
                }

                // An empty caption hides the caption view so that no blank line is left.
                if (files.getCaption().equalsIgnoreCase("")) {
                    ((VHHolder) holder).tvCaption.setVisibility(View.GONE);
                } else {
                    ((VHHolder) holder).tvCaption.setVisibility(View.VISIBLE);
                    ((VHHolder) holder).tvCaption.setText(files.getCaption());
                }
            } else {

                // An entry with neither a local Uri nor a file string is not bound. A remote
                // string counts as an image if it contains ".jpg", ".png" or ".jpeg" anywhere.
                if (!files.getFile().equalsIgnoreCase("")) {

                    if (files.getFile().contains(".jpg") || files.getFile().contains(".png") || files.getFile().contains(".jpeg")) {
                        Glide.with(holder.itemView.getContext()).load(files.getFile()).into(((VHHolder) holder).addedImageView);
                    } else {
                        ((VHHolder) holder).addedImageView.setImageResource(R.mipmap.ic_pdf_png);
                    }

                    if (files.getCaption().equalsIgnoreCase("")) {
                        ((VHHolder) holder).tvCaption.setVisibility(View.GONE);
                    } else {
                        ((VHHolder) holder).tvCaption.setVisibility(View.VISIBLE);
                        ((VHHolder) holder).tvCaption.setText(files.getCaption());
                    }


                }
            }

        }

    }

    int containerWidth(AppCompatActivity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Quarter of the screen width in pixels; for example, 1080 px gives 270.
        return (int) (displayMetrics.widthPixels / 4.0);
    }

    @Override
    public int getItemCount() {
        // Edit mode reports one extra item for the add tile, so three files give a count of 4, and
        // an empty or null list still gives 1.
        if (viewOnlyLessonPlan) {
            return filePath != null ? filePath.size() : 0;
        } else {
            return filePath != null ? filePath.size() + 1 : 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) && !viewOnlyLessonPlan ? TYPE_ADD_IMAGE : TYPE_ADDED_IMAGE;
    }


    private boolean isPositionHeader(int position) {
        return (position == 0);
    }

    /**
     * Add tile: passes the whole shared list to the listener's onImagePickClick.
     */
    private class VHAddImage extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvAddFile;
        private RelativeLayout mainLayoutContainer;

        VHAddImage(View itemView) {
            super(itemView);

            tvAddFile = itemView.findViewById(R.id.tvAddFile);
            tvAddFile.setText(itemView.getContext().getString(R.string.add_file));
            mainLayoutContainer = itemView.findViewById(R.id.container);
            mainLayoutContainer.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            listener.onImagePickClick(filePath);

        }
    }

    /**
     * File tile: whole-tile taps, delete and add-caption clicks all go to one onClick, which
     * switches on the view id.
     */
    public class VHHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView addedImageView;
        private RelativeLayout mainLayoutContainer;
        private TextView tvCaption;


        VHHolder(View itemView) {
            super(itemView);
            mainLayoutContainer = itemView.findViewById(R.id.container);
            addedImageView = itemView.findViewById(R.id.image_view);
            tvCaption = itemView.findViewById(R.id.tvCaption);

            if (viewOnlyLessonPlan) {
                itemView.findViewById(R.id.delete).setVisibility(View.GONE);

            }

            itemView.findViewById(R.id.delete).setOnClickListener(this);
            itemView.findViewById(R.id.tvAddCation).setOnClickListener(this);
            mainLayoutContainer.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {

            // Every action turns the adapter position into a list index, subtracting 1 in edit
            // mode to skip the add tile.
            switch (v.getId()) {
                case R.id.container:
                    if (viewOnlyLessonPlan)
                        showFullScreenImage(getAdapterPosition(), v.getContext());
                    else
                        showFullScreenImage(getAdapterPosition() - 1, v.getContext());


                    break;
                case R.id.delete:

                    if (viewOnlyLessonPlan)
                        deletePhotoFromList(getAdapterPosition(), v);
                    else
                        deletePhotoFromList(getAdapterPosition() - 1, v);
                    break;
                case R.id.tvAddCation:

                    if (viewOnlyLessonPlan)
                        addCaption(getAdapterPosition(), v);
                    else
                        addCaption(getAdapterPosition() - 1, v);
                    break;
            }
        }
    }

    /**
     * Takes a list index, not an adapter position. Local entries are checked by file type, remote
     * ones by whether the string contains ".pdf".
     */
    private void showFullScreenImage(int imagePosition, Context context) {


        if (filePath.get(imagePosition).getLocalFiles() != null) {

            if (Util.checkFileType(filePath.get(imagePosition).getLocalFiles()).equalsIgnoreCase(".pdf")) {

                // The offline viewer is given a file path, so the content behind the Uri is first
                // copied into a file named "view.pdf" in the app folder.
                File file = createFile(Util.checkFileType(filePath.get(imagePosition).getLocalFiles()), "view", context);


                copy(context,
                        filePath.get(imagePosition).getLocalFiles(),
                        file);


                Intent intent = new Intent(context, ViewPdf_Offline.class);
                intent.putExtra("pdfPath", file.getAbsolutePath());
                intent.putExtra("pdfName", "pdf view");
                intent.putExtra("title", "PDF");
                context.startActivity(intent);

            } else {
                Intent imageViewerIntent = new Intent(context, AssignmentImageDetail.class);
                // The image is handed over through a static field on AssignmentImageDetail, while
                // the "imageURL" extra is left empty.
                AssignmentImageDetail.imageUri = filePath.get(imagePosition).getLocalFiles();

                Bundle bundle = new Bundle();
                bundle.putString("imageURL", "");
                imageViewerIntent.putExtra("imgPostion", imagePosition);
                imageViewerIntent.putExtra("title", "Lesson Plan Image");
                bundle.putSerializable("imageCaption", "Assignment Image");

                imageViewerIntent.putExtras(bundle);
                context.startActivity(imageViewerIntent);
            }


        } else {

            Intent imageViewerIntent;
            if (filePath.get(imagePosition).getFile().contains(".pdf")) {
                imageViewerIntent = new Intent(context, ViewPDF.class);
                // Remote PDFs are opened by their URL string in ViewPDF.
                imageViewerIntent.putExtra("pdfPath", filePath.get(imagePosition).getFile());

            } else {
                imageViewerIntent = new Intent(context, AssignmentImageDetail.class);
                AssignmentImageDetail.imageUrl = filePath.get(imagePosition).getFile();

                Bundle bundle = new Bundle();
                bundle.putString("imageURL", "");
                imageViewerIntent.putExtra("imgPostion", imagePosition);
                bundle.putSerializable("imageCaption", "Assignment Image");
                imageViewerIntent.putExtra("title", "Lesson Plan Image");
                imageViewerIntent.putExtras(bundle);
            }
            context.startActivity(imageViewerIntent);

        }


    }


    private void viewPDF(Uri fileUri) {

    }

    /**
     * Takes a list index and removes that entry from the shared list, then redraws the whole list.
     */
    public void onPhotoDeleteSuccessfully(int position) {
        filePath.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }


    /**
     * After the user confirms, a local entry is removed at once. A remote entry is instead passed
     * to the listener with its file string, and the list stays unchanged until
     * onPhotoDeleteSuccessfully runs.
     */
    private void deletePhotoFromList(int position, View view) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage(R.string.confirm_photo_delete_message);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            filePath.get(position).getLocalFiles();
            if (filePath.get(position).getLocalFiles() != null) {
                filePath.remove(position);
                notifyItemRemoved(position);
                notifyDataSetChanged();

            } else {
                listener.onImageDeleteClicked(position, filePath.get(position).getFile());

            }

        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }

    /**
     * Opens a dialog filled with the current caption. Done writes the text back into the shared
     * list entry and rebinds, so the caption view appears or hides to match.
     */
    public void addCaption(int postion, View viewL) {

        AlertDialog.Builder builder = new AlertDialog.Builder(viewL.getContext());
        View view = LayoutInflater.from(viewL.getContext()).inflate(R.layout.dialog_assignment_caption_add, null);
        builder.setView(view);
        EditText etCaption = view.findViewById(R.id.etCaption);
        Button btnDone = view.findViewById(R.id.btnDone);

        etCaption.setText(filePath.get(postion).getCaption());

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        btnDone.setOnClickListener(v -> {
            filePath.get(postion).setCaption(etCaption.getText().toString());
            notifyDataSetChanged();

            alertDialog.dismiss();

        });


    }

    /**
     * Streams the content behind srcUri into dstFile. It returns without writing if the resolver
     * gives a null stream, and an IOException is only printed.
     */
    public static void copy(Context context, Uri srcUri, File dstFile) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(srcUri);
            if (inputStream == null) return;
            OutputStream outputStream = new FileOutputStream(dstFile);
            IOUtils.copyStream(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the target under the app's external Pictures directory, in "<app
     * name>/Files/Uploaded". First it deletes any existing file whose name contains filename plus
     * type, so each view replaces the previous copy. It returns null if the directory cannot be
     * created.
     */
    private File createFile(String fileType, String filename, Context context) {
        ContextWrapper contextWrapper = new ContextWrapper(MyApplication.getInstance().getAppContext());
        File directory = new File(contextWrapper.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/"
                + context.getResources().getString(R.string.app_name) + "/Files/Uploaded");
        filename = filename + fileType;
        if (directory.isDirectory()) {
            File[] children = directory.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.getName().contains(filename)) {
                        child.delete();
                    }
                }
            }
        }

        if (!directory.exists()) {
            boolean isCreated = directory.mkdirs();
            if (!isCreated) return null;
        }

        // Names get a "-" prefix: "view" with ".pdf" becomes ".../Files/Uploaded/-view.pdf", which
        // the deletion loop above matches on the next call.
        String fullPath = directory.getPath() + File.separator + "-" + filename;
        return new File(fullPath);
    }


}
