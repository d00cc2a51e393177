/*
 * Shows the files attached to an open support ticket as a list of tiles, where position 0 is the
 * add tile and each later position p shows entry p - 1 of the static filePath list with the
 * matching entry of OpenTicketFragment.captionList. Tapping the add tile opens a dialog that
 * starts the camera or an image picker through the fragment, so selections arrive in the
 * fragment's activity results rather than in this adapter. Tapping an added tile opens it full
 * screen, copying a PDF to app storage first, and its delete button removes the file and its
 * caption after confirmation. filePath and captionList are shared static state and must stay
 * index-aligned whenever either changes.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import com.quamevan.organisatiom.activity.teacherapp.assignment.AssignmentImageDetail;
import com.quamevan.organisatiom.activity.teacherapp.helper.CustomCameraActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.fragments.OpenTicketFragment;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AddImageForOpenTicketRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Request code sent with the PDF chooser in showFileChooser; it is public, so code outside the
     * adapter can compare incoming results against it.
     */
    public static final int FILE_SELECT_CODE = 126;
    /**
     * TYPE_ADD_IMAGE (1) is returned for position 0 and TYPE_ADDED_IMAGE (0) for every later
     * position; see getItemViewType.
     */
    private static final int TYPE_ADDED_IMAGE = 0;
    private static final int TYPE_ADD_IMAGE = 1;
    private OpenTicketFragment fragment;

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Static, so one list is shared by every adapter instance and by any code using the class;
     * index i is shown at adapter position i + 1.
     */
    public static ArrayList<Uri> filePath = new ArrayList<>();


    public AddImageForOpenTicketRecyclerViewAdapter(OpenTicketFragment fragment) {
        this.fragment = fragment;

    }

    /**
     * Stores the given list itself rather than a copy, so later changes made through either
     * reference are seen here; notifyDataSetChanged then rebinds every tile.
     */
    public void addImagePaths(ArrayList<Uri> paths) {
        filePath = paths;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ADDED_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_added_image, parent, false);
            return new VHHolder(view);
        } else if (viewType == TYPE_ADD_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_add, parent, false);
            return new VHAddImage(view);
        } else {
            // Any view type other than the two produced by getItemViewType is rejected with an
            // exception whose message wraps the type value in two string resources.
            throw new RuntimeException(parent.getContext().getString(R.string.no_matching_type) + viewType + parent.getContext().getString(R.string.make_sure));
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Position 0 holds the add tile, which needs no per-position binding; the constant
        // compared here equals 0.
        if (position == TYPE_ADDED_IMAGE) {
            return;
        }

        if (holder instanceof VHHolder) {

            ((VHHolder) holder).mainLayoutContainer.setLayoutParams(new
                    RelativeLayout.LayoutParams(containerWidth((AppCompatActivity) fragment.getContext()), RelativeLayout.LayoutParams.MATCH_PARENT));
            // Adapter position p maps to filePath index p - 1, e.g. the tile at position 3 shows
            // index 2.
            if (filePath.get(position - 1) != null) {
                Uri uri = filePath.get(position - 1);
                // Any extension other than .jpg, .png or .jpeg gets the PDF icon; only those three
                // image types are loaded with Glide.
                if (!(Util.checkFileType(uri).equalsIgnoreCase(".jpg") || Util.checkFileType(uri).equalsIgnoreCase(".png") || Util.checkFileType(uri).equalsIgnoreCase(".jpeg"))) {
                    ((VHHolder) holder).addedImageView.setImageResource(R.mipmap.ic_pdf_png);
                } else {
                    Glide.with(fragment.getContext()).load(uri).into(((VHHolder) holder).addedImageView);
                }

                // Captions are bound only when captionList reaches this index, and an empty
                // caption hides the text view; with a shorter list a recycled view keeps whatever
                // it showed before.
                if (OpenTicketFragment.captionList.size() > position - 1) {
                    if (OpenTicketFragment.captionList.get(position - 1).
                            equalsIgnoreCase("")) {
                        ((VHHolder) holder).tvCaption.setVisibility(View.GONE);
                    } else {
                        ((VHHolder) holder).tvCaption.setVisibility(View.VISIBLE);
                        ((VHHolder) holder).tvCaption.setText(OpenTicketFragment.captionList.get(position - 1));
                    }
                }
            }
        }
    }

    /**
     * Method containerWidth
     * @param activity activity whose display is measured
     * @return a quarter of the screen width, used as the width of an item
     */

    int containerWidth(AppCompatActivity activity) {

        // Example: widthPixels 1080 gives 270; the int cast truncates, so 1081 also gives 270.
        int screenWidth = 0;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = (int) (dm.widthPixels / 4.0);
        return screenWidth;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add tile, e.g. 3 files give 4 items; a null list leaves only the
        // add tile.
        return filePath != null ? filePath.size() + 1 : 1;
    }


    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_ADD_IMAGE;

        return TYPE_ADDED_IMAGE;
    }


    /**
     * Holder for an added file tile: tapping the container opens the file, tapping delete asks to
     * remove it.
     */
    private class VHHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView addedImageView;
        private RelativeLayout mainLayoutContainer;
        private TextView tvCaption;

        VHHolder(View itemView) {
            super(itemView);

            mainLayoutContainer = (RelativeLayout) itemView.findViewById(R.id.container);
            addedImageView = (ImageView) itemView.findViewById(R.id.image_view);
            tvCaption = (TextView) itemView.findViewById(R.id.tvCaption);
            // The add-caption control is hidden and gets no click listener in this holder.
            itemView.findViewById(R.id.tvAddCation).setVisibility(View.GONE);
            itemView.findViewById(R.id.delete).setOnClickListener(this);
            mainLayoutContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are routed by view id; getAdapterPosition() - 1 turns the tile position into
            // the filePath and captionList index.
            int id = v.getId();
            if (id == R.id.delete) {
                deletePhotoFromList(getAdapterPosition() - 1);
            } else if (id == R.id.container) {
                showFullScreenImage(getAdapterPosition() - 1);
            } else if (id == R.id.tvAddCation) {
                addCaption((getAdapterPosition() - 1));
            }
        }
    }


    /**
     * Holder for the add tile at position 0, whose tap builds a new source-selection dialog.
     */
    private class VHAddImage extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout mainLayoutContainer;
        private TextView tvAddFile;

        VHAddImage(View itemView) {
            super(itemView);
            tvAddFile = (TextView) itemView.findViewById(R.id.tvAddFile);
            tvAddFile.setText(R.string.add_file);
            mainLayoutContainer = (RelativeLayout) itemView.findViewById(R.id.container);
            mainLayoutContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final Dialog dialog = new Dialog(fragment.getContext());
            dialog.setContentView(LayoutInflater.from(fragment.getContext())
                    .inflate(R.layout.dialog_file_selector, null, false));
            LinearLayout llCamera = (LinearLayout) dialog.findViewById(R.id.llCamera);
            // The view with id llPdf, held in llImage, is hidden, leaving the camera row and the
            // llimage row held in llMidea.
            LinearLayout llImage = (LinearLayout) dialog.findViewById(R.id.llPdf);
            llImage.setVisibility(View.GONE);
            LinearLayout llMidea = (LinearLayout) dialog.findViewById(R.id.llimage);

            llCamera.setOnClickListener(view -> {

                // New captures are refused once filePath holds 8 entries; otherwise the camera
                // result returns to the fragment under request code 234.
                if (filePath.size() < 8) {
                    Intent intent = new Intent(fragment.getActivity(), CustomCameraActivity.class);
                    fragment.startActivityForResult(intent, 234);
                    dialog.dismiss();
                } else {
                    Util.CustomToast.show(fragment.getContext().getString(R.string.reached_sel_img), Util.CustomToast.INFO);
                }
            });

            llMidea.setOnClickListener(view -> {

                if (filePath.size() < 8) {
                    // On API 33 and later the system photo picker action is used with request code
                    // 999; older versions open the FishBun album, which allows 1 to 5 images per
                    // pick, without a camera button or GIFs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Intent intent = new Intent("android.provider.action.PICK_IMAGES");
                        fragment.startActivityForResult(intent, 999);
                    } else {
                        FishBun.with(fragment)
                                .setImageAdapter(new GlideAdapter())
                                .setMaxCount(5)
                                .setMinCount(1)
                                .setPickerSpanCount(3)
                                .setAlbumSpanCount(2, 3)
                                .setButtonInAlbumActivity(false)
                                .setCamera(false)
                                .exceptGif(true)
                                .setReachLimitAutomaticClose(true)
                                .setAllViewTitle(fragment.getContext().getString(R.string.all))
                                .textOnNothingSelected(fragment.getContext().getString(R.string.pls_sel_img))
                                .startAlbum();
                    }
                    // The dialog closes only when a picker was started; at the limit it stays open
                    // behind the toast.
                    dialog.dismiss();
                } else {
                    Util.CustomToast.show(fragment.getContext().getString(R.string.reached_sel_img), Util.CustomToast.INFO);
                }
            });

            // Starts the PDF chooser; the row carrying this listener was hidden above.
            llImage.setOnClickListener(view -> {
                showFileChooser();
                dialog.dismiss();
            });

            dialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

    }


    /**
     * A PDF is copied from its content Uri into a local file because the viewer receives a
     * filesystem path; other files are handed over through the static
     * AssignmentImageDetail.imageUri field, with an empty imageURL in the extras.
     */
    private void showFullScreenImage(final int position) {

        if (Util.checkFileType(filePath.get(position)).equalsIgnoreCase(".pdf")) {
            // The extension ".pdf" and title "view" yield a file named -view.pdf, and any earlier
            // copy is deleted first.
            File file = createFile(Util.checkFileType(filePath.get(position)), "view");
            copy(fragment.getContext(), filePath.get(position), file);
            Intent intent = new Intent(fragment.getContext(), ViewPdf_Offline.class);
            intent.putExtra("pdfPath", file.getAbsolutePath());
            intent.putExtra("pdfName", "pdf view");
            intent.putExtra("title", "PDF");
            fragment.startActivity(intent);

        } else {
            Intent intent = new Intent(fragment.getContext(), AssignmentImageDetail.class);
            AssignmentImageDetail.imageUri = filePath.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("imageURL", "");
            intent.putExtra("imgPostion", position);
            intent.putExtra("title", "Assignment");
            bundle.putSerializable("imageCaption", "Assignment Image");
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }


    }

    private void showFileChooser() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks only for items that can be opened as a
        // stream, filtered to application/pdf, and the result returns under FILE_SELECT_CODE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");

        try {
            fragment.startActivityForResult(
                    Intent.createChooser(intent, fragment.getContext().getString(R.string.select_file_to_upload)),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            // When no app can handle the chooser, a short toast asks for a file manager instead of
            // letting the exception escape.
            Toast.makeText(fragment.getContext(), fragment.getContext().getString(R.string.install_file_manager), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removal happens only after the user confirms with OK; position is the filePath index, not
     * the adapter position.
     */
    private void deletePhotoFromList(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setMessage(R.string.confirm_photo_delete_message);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            filePath.remove(position);
            notifyItemRemoved(position);
            // The caption is removed only if one exists at that index, so a shorter captionList
            // stays aligned with filePath.
            if (position < OpenTicketFragment.captionList.size())
                OpenTicketFragment.captionList.remove(position);
            // A full rebind lets each remaining tile re-read its shifted index and caption.
            notifyDataSetChanged();

        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The editor is prefilled from captionList at the filePath index, so an entry must already
     * exist there for get to succeed.
     */
    public void addCaption(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        View view = LayoutInflater.from(fragment.getContext()).
                inflate(R.layout.dialog_assignment_caption_add, null);
        builder.setView(view);
        final EditText etCaption = (EditText) view.findViewById(R.id.etCaption);
        final Button btnDone = (Button) view.findViewById(R.id.btnDone);
        etCaption.setText(OpenTicketFragment.captionList.get(position));
        final AlertDialog dialog = builder.create();
        dialog.show();

        btnDone.setOnClickListener(view1 -> {
            // The caption is replaced by removing it and then inserting at the same index, keeping
            // it aligned with its file; with no entry at that index the text is simply inserted.
            if (position < OpenTicketFragment.captionList.size())
                OpenTicketFragment.captionList.remove(position);
            OpenTicketFragment.captionList.add(position, etCaption.getText().toString());
            AddImageForOpenTicketRecyclerViewAdapter.this.notifyDataSetChanged();
            dialog.dismiss();
        });


    }

    /**
     * Copies the content behind srcUri into dstFile through the content resolver; a null stream
     * returns before dstFile is opened, and an IOException is printed, not rethrown.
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
     * Builds a path under the app's external Pictures directory at <app_name>/Files/Uploaded;
     * mimeType holds the extension from Util.checkFileType, e.g. ".pdf".
     */
    private File createFile(String mimeType, String title) {
        ContextWrapper cw = new ContextWrapper(MyApplication.getInstance().getAppContext());
        File file1 = cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(file1 + "/"
                + fragment.getActivity().getResources().getString(R.string.app_name) + "/Files/Uploaded");
        String fileName = title + mimeType;
        // Each existing file whose name contains title plus extension is deleted, e.g. "view.pdf"
        // matches the earlier "-view.pdf", so earlier copies are replaced.
        if (file.isDirectory()) {
            File[] listFile = file.listFiles();
            if (listFile != null) {
                for (File file2 : listFile) {
                    if (file2.getName().contains(fileName)) {
                        file2.delete();
                    }
                }
            }
        }

        // A missing directory is created, and the method returns null if that fails.
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }
        }
        // The name gets a leading hyphen, e.g. "view" and ".pdf" give "-view.pdf".
        File mediaFile = new File(file.getPath() + File.separator
                + '-' + fileName);

        return mediaFile;
    }

}
