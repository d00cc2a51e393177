/*
 * Adapts a shared list of mixed image objects placed after one fixed add tile, so each list index
 * is the adapter position minus one. Binding chooses the Glide source by the item's runtime type.
 * The tile opens a chooser that starts camera or gallery activities for result on the hosting
 * activity. The delete button asks for confirmation before removing an item, and it calls
 * HomeworkV2Request first for server images. The context must be an Activity, because the chooser
 * casts it.
 */
package com.quamevan.organisatiom.activity.teacherapp.homeworkv2.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.FullImageV2;
import com.quamevan.organisatiom.activity.teacherapp.helper.CustomCameraActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.HomeworkV2Request;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.DateWiseHomeworkLIstModelV2;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.util.ArrayList;

/**
 * Image strip of the homework edit screen: position 0 is the "add image" tile, then the images,
 * which are the homework's images on the server, picked files (Uri) or offline drafts (Bitmap).
 * Picked images come back to the activity's onActivityResult.
 */
public class ImageRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type 1 is the add tile and type 0 is an image. onCreateViewHolder inflates a layout by these
     * values.
     */
    private static final int TYPE_ADDED_IMAGE = 0;
    private static final int TYPE_ADD_IMAGE = 1;

    private final Context context;
    /**
     * Starts empty, so before addImagePaths is called the count is 1 and only the tile shows.
     */
    private ArrayList<Object> imagePaths = new ArrayList<>();

    public ImageRVAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list, so removing an image here removes it from the caller's list too.
     */
    public void addImagePaths(ArrayList<Object> imagePaths) {
        this.imagePaths = imagePaths;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with two images: position 0 is the tile, position 1 is list index 0 and position
        // 2 is list index 1.
        return position == 0 ? TYPE_ADD_IMAGE : TYPE_ADDED_IMAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ADD_IMAGE)
            return new VHAddImage(inflater.inflate(R.layout.item_add, parent, false));
        return new VHImage(inflater.inflate(R.layout.item_added_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The tile's holder is a VHAddImage, so stopping here keeps the VHImage cast below from
        // running on it.
        if (position == 0)
            return;
        Object path = imagePaths.get(position - 1);
        ImageView imageView = ((VHImage) holder).imageView;
        // Server images load from their getImage text, picked files from the Uri and drafts from
        // the Bitmap. Items of any other type load nothing.
        if (path instanceof DateWiseHomeworkLIstModelV2.GradeHomework.GradeHomeworkDetail.Images) {
            Glide.with(context).load(((DateWiseHomeworkLIstModelV2.GradeHomework.GradeHomeworkDetail.Images) path).getImage()).into(imageView);
        } else if (path instanceof Uri) {
            Glide.with(context).load((Uri) path).into(imageView);
        } else if (path instanceof Bitmap) {
            Glide.with(context).load((Bitmap) path).into(imageView);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the add tile, so an empty list still shows a single tile.
        return imagePaths.size() + 1;
    }

    private class VHImage extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView imageView;

        VHImage(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            itemView.findViewById(R.id.container).setOnClickListener(this);
            itemView.findViewById(R.id.delete).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.delete) {
                // The index is taken from the position when delete is tapped. The list is read
                // again at that index only when OK is pressed.
                deleteImage(getAdapterPosition() - 1);
            } else {
                Intent fullscreen = new Intent(context, FullImageV2.class);
                // The whole list and the tapped index go to FullImageV2, so the full-screen view
                // can page through every image from the one that was tapped.
                fullscreen.putExtra("imageObjectList", imagePaths);
                fullscreen.putExtra("position", getAdapterPosition() - 1);
                context.startActivity(fullscreen);
            }
        }
    }

    /**
     * A server image is deleted on the server first and leaves the strip only when that succeeds.
     */
    private void deleteImage(int index) {
        // Nothing is removed when the dialog is dismissed without OK.
        new AlertDialog.Builder(context)
                .setMessage(R.string.confirm_photo_delete_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    Object path = imagePaths.get(index);
                    if (path instanceof DateWiseHomeworkLIstModelV2.GradeHomework.GradeHomeworkDetail.Images) {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
                        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                        sweetAlertDialog.setTitleText(context.getString(R.string.del_img));
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.show();
                        // The progress dialog is passed to the request and also dismissed in its
                        // callback. Only a result equal to "true", ignoring case, removes the
                        // item.
                        new HomeworkV2Request(context).requestHomeworkImageDelete(sweetAlertDialog,
                                ((DateWiseHomeworkLIstModelV2.GradeHomework.GradeHomeworkDetail.Images) path).getId(), (result, message) -> {
                                    sweetAlertDialog.dismiss();
                                    if (result.equalsIgnoreCase("true")) {
                                        Util.CustomToast.show(message, Util.CustomToast.SUCCESS);
                                        // Removing the item shifts later images down one index,
                                        // and notifyDataSetChanged redraws every row so positions
                                        // match the list again.
                                        imagePaths.remove(index);
                                        notifyDataSetChanged();
                                    } else {
                                        Util.CustomToast.show(message, Util.CustomToast.ERROR);
                                    }
                                });
                    } else {
                        // Uri and Bitmap items exist only on the device, so they are dropped with
                        // no request.
                        imagePaths.remove(index);
                        notifyDataSetChanged();
                    }
                })
                .create().show();
    }

    private class VHAddImage extends RecyclerView.ViewHolder {
        VHAddImage(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.container).setOnClickListener(v -> openFilePickerDialog());
        }
    }

    /**
     * Camera (request 234) or gallery: the system photo picker (999) from Android 13, FishBun
     * before; at most 8 images.
     */
    private void openFilePickerDialog() {
        // Throws ClassCastException if the adapter was built with a context that is not an
        // Activity.
        Activity activity = (Activity) context;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_file_selector, null, false));
        // The chooser layout's PDF option is hidden, so only camera and gallery remain.
        dialog.findViewById(R.id.llPdf).setVisibility(View.GONE);
        dialog.findViewById(R.id.llCamera).setOnClickListener(view -> {
            // The photo comes back to the activity's onActivityResult under request code 234.
            activity.startActivityForResult(new Intent(activity, CustomCameraActivity.class), 234);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.llimage).setOnClickListener(view -> {
            // The count includes the images already in the list. Example: 8 images show the limit
            // toast, while 7 let the gallery open.
            if (imagePaths.size() >= 8) {
                Util.CustomToast.show(activity.getString(R.string.reached_selected_limit), Util.CustomToast.INFO);
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and later the system picker is used, and its result arrives under
                // request code 999.
                activity.startActivityForResult(new Intent(MediaStore.ACTION_PICK_IMAGES), 999);
            } else {
                // FishBun allows 1 to 5 images per visit, excludes GIFs and shows no camera tile
                // inside the album.
                FishBun.with(activity)
                        .setImageAdapter(new GlideAdapter())
                        .setMaxCount(5)
                        .setMinCount(1)
                        .setCamera(false)
                        .exceptGif(true)
                        .setAllViewTitle(activity.getString(R.string.all))
                        .textOnNothingSelected(activity.getString(R.string.pls_sel_img))
                        .startAlbum();
            }
            // Both pickers close the chooser after starting. The limit case returns earlier, so
            // the chooser stays open there.
            dialog.dismiss();
        });
        // The submit button only closes the chooser.
        dialog.findViewById(R.id.submit).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
