/*
 * Drives a RecyclerView whose position 0 is an "add file" tile and whose later positions show one
 * tile per Uri in the static filePath list, so adapter position p maps to list index p - 1.
 * Tapping the add tile opens a dialog that starts the camera, an image picker or a PDF chooser for
 * a result on the NewAssignmentFragment. Captions live in NewAssignmentFragment.captionList,
 * indexed like filePath, and the caption and delete handlers change both lists at the same index.
 * Tapping a file tile shows a PDF through a local copy opened in ViewPdf_Offline, or shows an
 * image in AssignmentImageDetail.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.util.IOUtils;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.ViewPdf_Offline;
import com.quamevan.organisatiom.activity.teacherapp.helper.CustomCameraActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AddedImageForAssignmentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for file tiles; getItemViewType returns it for every position except 0.
     */
    private static final int TYPE_ADDED_IMAGE = 0;
    /**
     * View type for the add tile at position 0.
     */
    private static final int TYPE_ADD_IMAGE = 1;
    /**
     * Request code for the PDF chooser, so the fragment's result handler can tell that result
     * apart.
     */
    public static final int FILE_SELECT_CODE = 126;



    /**
     * Static, so every instance of this adapter reads and changes the same list. getItemCount also
     * handles it being null.
     */
    public static ArrayList<Uri> filePath = new ArrayList<>();
    private boolean isMultipleSection = false;
    private ArrayList<Uri> selectedImages = new ArrayList<>();
    private NewAssignmentFragment newAssignment;

    public AddedImageForAssignmentRecyclerViewAdapter(NewAssignmentFragment newAssignment) {
        this.newAssignment = newAssignment;
    }


    public void setMultipleSection(boolean multipleSection) {
        isMultipleSection = multipleSection;
    }

    /**
     * Stores the caller's list reference without copying it, so later deletions here also change
     * the list the caller holds.
     */
    public void addImagePaths(ArrayList<Uri> imagePaths) {
        filePath = imagePaths;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADDED_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_added_image, parent, false);
            return new VHHolder(view);
        } else if (viewType == TYPE_ADD_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add, parent, false);
            return new AddedImageForAssignmentRecyclerViewAdapter.VHAddImage(view);
        }
        // getItemViewType returns only the two constants, so this branch runs only if that mapping
        // changes.
        throw new RuntimeException(parent.getContext().getString(R.string.no_matching_type) + viewType + parent.getContext().getString(R.string.make_sure));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add tile needs no binding; its holder sets its text and click listener in its
        // constructor.
        if (isPositionHeader(position))
            return;
        if (holder instanceof VHHolder) {
            VHHolder vhHolder = (VHHolder) holder;

            // Each file tile is a quarter of the screen width wide and fills the parent's height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(containerWidth((AppCompatActivity) newAssignment.getContext()), RelativeLayout.LayoutParams.MATCH_PARENT);
            vhHolder.mainLayoutContainer.setLayoutParams(params);


            // Shifts past the add tile: adapter position 1 reads filePath index 0.
            if (filePath.get(position - 1) != null) {
                Uri file = filePath.get(position - 1);
                // Only .jpg, .png and .jpeg, matched without regard to case, are loaded as images
                // through Glide; every other extension shows the PDF icon.
                if (Util.checkFileType(file).equalsIgnoreCase(".jpg") || Util.checkFileType(file).equalsIgnoreCase(".png") || Util.checkFileType(file).equalsIgnoreCase(".jpeg")) {
                    Glide.with(newAssignment.getContext()).load(file).into(vhHolder.addedImageView);
                } else {
                    vhHolder.addedImageView.setImageResource(R.mipmap.ic_pdf_png);
                }


                // captionList can be shorter than filePath, so this check avoids reading past its
                // end.
                if (NewAssignmentFragment.captionList.size() > position - 1) {
                    // An empty caption hides the caption view; any other text is shown.
                    if (NewAssignmentFragment.captionList.get(position - 1).equalsIgnoreCase("")) {
                        vhHolder.tvCaption.setVisibility(View.GONE);

                    } else {
                        vhHolder.tvCaption.setVisibility(View.VISIBLE);
                        vhHolder.tvCaption.setText(NewAssignmentFragment.captionList.get(position - 1));
                    }
                }
            }
        }
    }

    /**
     * Divides the display width in pixels by 4 and truncates, e.g. 1080 gives 270 and 1081 gives
     * 270.25, which becomes 270. The caller casts the fragment's context to AppCompatActivity to
     * get the window manager.
     */
    int containerWidth(AppCompatActivity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        double width = metrics.widthPixels / 4.0;
        return (int) width;

    }

    @Override
    public int getItemCount() {
        // Adds one for the add tile, e.g. 3 files give 4 rows; with a null list only the add tile
        // shows.
        if (filePath != null)
            return filePath.size() + 1;
        else
            return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_ADD_IMAGE;

        return TYPE_ADDED_IMAGE;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * postion is already a filePath index, because VHHolder subtracts 1 from the adapter position.
     */
    private void showFullScreenImage(int postion) {
        //here is full screen image or pdf view
        if (Util.checkFileType(filePath.get(postion)).equalsIgnoreCase(".pdf")) {
            // For a PDF, createFile gets extension ".pdf" and name "view", so the copy lands at
            // .../Files/Uploaded/-view.pdf and replaces the previous copy.
            File file = createFile(Util.checkFileType(filePath.get(postion)), "view");
            copy(newAssignment.getContext(), filePath.get(postion), file);
            Intent intent = new Intent(newAssignment.getContext(), ViewPdf_Offline.class);
            intent.putExtra("pdfPath", file.getAbsolutePath());
            intent.putExtra("pdfName", "pdf view");
            intent.putExtra("title", "PDF");
            newAssignment.startActivity(intent);

        } else {

            Intent intent = new Intent(newAssignment.getContext(), AssignmentImageDetail.class);

            // The image Uri is handed over through a static field on AssignmentImageDetail, set
            // before the activity starts, not through the intent.
            AssignmentImageDetail.imageUri = filePath.get(postion);
            Bundle bundle = new Bundle();
            bundle.putString("imageURL", "");
            intent.putExtra("imgPostion", postion);
            intent.putExtra("title", "Assignment");
            bundle.putSerializable("imageCaption", "Assignment Image");
            intent.putExtras(bundle);
            newAssignment.startActivity(intent);
        }
    }


    /**
     * Hands the Uri to any installed app that views application/pdf and shows a warning toast if
     * no app can.
     */
    private void viewPDF(Uri pdfFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(pdfFile, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            newAssignment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Util.CustomToast.show(newAssignment.getContext().getResources().getString(R.string.noAppToViewPdf), Util.CustomToast.WARNING);
        }
    }


    /**
     * Limits the picker to openable application/pdf content. If no app can handle the chooser, it
     * shows a toast and starts nothing.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        try {
            newAssignment.startActivityForResult(Intent.createChooser(intent, newAssignment.getContext().getString(R.string.select_file_to_upload)), FILE_SELECT_CODE);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(newAssignment.getContext(), newAssignment.getContext().getString(R.string.install_file_manager), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Takes a filePath index and removes that file only after the user confirms in an AlertDialog.
     */
    private void deletePhotoFromList(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(newAssignment.getContext());
        builder.setMessage(R.string.confirm_photo_delete_message);
        builder.setPositiveButton(R.string.ok, (dialogInterface, i) -> {

            //get uri of photo to delete
            Uri uri = filePath.get(position);
            filePath.remove(position);
            notifyItemRemoved(position);
            // Removes the caption at the same index, keeping later captions matched to their
            // files, but only when that index exists in captionList.
            if (position < NewAssignmentFragment.captionList.size()) {
                NewAssignmentFragment.captionList.remove(position);
            }
            // Rebinds every row, so tiles after the removed one show their shifted files and
            // captions.
            notifyDataSetChanged();
        });
        builder.create().show();
    }

    /**
     * Holder for the add tile; its container click opens the file-source dialog.
     */
    private class VHAddImage extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvAddFile;
        private RelativeLayout mainLayoutContainer;

        VHAddImage(View itemView) {
            super(itemView);

            tvAddFile = itemView.findViewById(R.id.tvAddFile);
            tvAddFile.setText(R.string.add_file);
            mainLayoutContainer = itemView.findViewById(R.id.container);
            mainLayoutContainer.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {

            final Dialog dialog = new Dialog(newAssignment.getContext());
            dialog.setContentView(LayoutInflater.from(newAssignment.getContext()).inflate(R.layout.dialog_file_selector, null, false));
            LinearLayout camera = dialog.findViewById(R.id.llCamera);
            LinearLayout pdf = dialog.findViewById(R.id.llPdf);
            LinearLayout image = dialog.findViewById(R.id.llimage);


            // Starts CustomCameraActivity for a result on the fragment with request code 234.
            camera.setOnClickListener(v -> {
                Intent intent = new Intent(newAssignment.getActivity(), CustomCameraActivity.class);
                newAssignment.startActivityForResult(intent, 234);
                dialog.dismiss();
            });
            image.setOnClickListener(v -> {
                // The image picker opens only while the list holds fewer than 8 files. At 8 or
                // more, an info toast shows and the dialog stays open.
                if (filePath.size() < 8) {

                    // On Android 13 (TIRAMISU) and later, the system photo picker starts with
                    // request code 999. Older versions use the FishBun album, which allows 1 to 5
                    // images per pick, excludes GIFs, hides the camera and closes itself when the
                    // limit is reached.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                        newAssignment.startActivityForResult(intent, 999);

                    } else {
                        FishBun.with(newAssignment)
                                .setImageAdapter(new GlideAdapter())
                                .setMaxCount(5)
                                .setMinCount(1)
                                .setPickerSpanCount(3)
                                .setAlbumSpanCount(2, 3)
                                .setButtonInAlbumActivity(false)
                                .setCamera(false)
                                .exceptGif(true)
                                .setReachLimitAutomaticClose(true)
                                .setAllViewTitle(newAssignment.getContext().getString(R.string.all))
                                .textOnNothingSelected(newAssignment.getContext().getString(R.string.pls_sel_img))
                                .startAlbum();
                    }

                    dialog.dismiss();
                } else {
                    Util.CustomToast.show(newAssignment.getContext().getString(R.string.reached_sel_img), Util.CustomToast.INFO);
                }
            });
            pdf.setOnClickListener(v -> {
                showFileChooser();
                dialog.dismiss();
            });
            // The submit button only closes the dialog; each source choice has already started its
            // own activity.
            dialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();


        }
    }

    /**
     * Holder for a file tile; one listener serves the tile body, the add-caption control and the
     * delete control, told apart by view id.
     */
    private class VHHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvCaption;
        private ImageView addedImageView;
        private RelativeLayout mainLayoutContainer;


        VHHolder(View itemView) {
            super(itemView);
            mainLayoutContainer = itemView.findViewById(R.id.container);
            addedImageView = itemView.findViewById(R.id.image_view);
            tvCaption = itemView.findViewById(R.id.tvCaption);
            itemView.findViewById(R.id.tvAddCation).setOnClickListener(this);
            itemView.findViewById(R.id.delete).setOnClickListener(this);
            mainLayoutContainer.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.container) {
                // Subtracts 1 so each handler gets a filePath index rather than an adapter
                // position.
                showFullScreenImage(getAdapterPosition() - 1);
            } else if (id == R.id.tvAddCation) {
                addCaption(getAdapterPosition() - 1);
            } else if (id == R.id.delete) {
                deletePhotoFromList(getAdapterPosition() - 1);
            }
        }
    }

    /**
     * Reads captionList at postion before the dialog shows, when captionList holds an entry at
     * that index.
     */
    public void addCaption(int postion) {
        AlertDialog.Builder builder = new AlertDialog.Builder(newAssignment.getContext());

        View view = LayoutInflater.from(newAssignment.getContext()).inflate(R.layout.dialog_assignment_caption_add, null);
        builder.setView(view);
        EditText etCaption = view.findViewById(R.id.etCaption);
        Button btnDone = view.findViewById(R.id.btnDone);


        // Prefills the editor with the caption already stored at this index.
        if (postion < NewAssignmentFragment.captionList.size()) {
            etCaption.setText(NewAssignmentFragment.captionList.get(postion));
        }
        AlertDialog dialog = builder.create();
        dialog.show();

        btnDone.setOnClickListener(v -> {
            // Replaces the caption by removing and then inserting at the same index, so the list
            // length stays the same. When postion equals the list size, the caption is appended
            // instead, e.g. captions ["a"] with postion 1 become ["a", text].
            if (postion < NewAssignmentFragment.captionList.size()) {
                NewAssignmentFragment.captionList.remove(postion);
            }
            NewAssignmentFragment.captionList.add(postion, etCaption.getText().toString());
            this.notifyDataSetChanged();
            dialog.dismiss();
        });
    }

    /**
     * Streams the content behind srcUri into dstFile through the ContentResolver and does nothing
     * if the resolver returns no stream. An IOException is printed and not rethrown, so the caller
     * goes on with whatever was written.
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
     * Builds the directory <external Pictures dir>/<app_name>/Files/Uploaded and clears old copies
     * in it. It then returns a File named "-" + name + extension, or null if the directory cannot
     * be created.
     */
    private File createFile(String extension, String name) {
        File storageDir;
        storageDir = (new ContextWrapper(MyApplication.getInstance().getAppContext())).getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        storageDir = new File(storageDir + "/" + newAssignment.getActivity().getResources().getString(R.string.app_name) + "/Files/Uploaded");

        String fileName = name + extension;

        // remove earlier copies with the same name before creating a new one
        if (storageDir.isDirectory()) {
            File[] allFileFromFolder = storageDir.listFiles();
            if (allFileFromFolder != null) {
                for (File oldFile : allFileFromFolder) {
                    // Matches by substring: for "view.pdf" this removes "-view.pdf" and also any
                    // other name containing it, such as "preview.pdf".
                    if (oldFile.getName().contains(fileName)) {
                        oldFile.delete();

                    }
                }
            }
        }

        // Creates the directory only after the cleanup, which skips a directory that does not
        // exist yet.
        if (!storageDir.exists())
            if (!storageDir.mkdirs())
                return null;

        return new File(storageDir.getPath() +
                File.separator +
                "-" +
                fileName);
    }
}
