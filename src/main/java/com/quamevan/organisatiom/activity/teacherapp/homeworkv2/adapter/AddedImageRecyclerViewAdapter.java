/*
 * Shows the images attached to a homework being composed in AddHomeworkV2, as one "add" tile
 * followed by one tile per image. The static imagePaths list holds mixed entries (server-side
 * HomeworkModelV2.Images, local Uri and Bitmap objects), and each kind is loaded by Glide. List
 * index i is shown at adapter position i + 1. Tapping an image opens FullImageV2 with the whole
 * list. Deleting asks for confirmation, then removes local entries at once, while server images
 * are first deleted through HomeworkV2Request. Tapping the add tile opens a dialog that starts the
 * camera or an image picker, with results returned to the fragment.
 */
package com.quamevan.organisatiom.activity.teacherapp.homeworkv2.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.FullImageV2;
import com.quamevan.organisatiom.activity.teacherapp.helper.CustomCameraActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.HomeworkV2Request;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.fragments.AddHomeworkV2;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.HomeworkModelV2;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.util.ArrayList;

public class AddedImageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for an image tile, used for every position after 0.
     */
    private static final int TYPE_ADDED_IMAGE = 0;
    /**
     * View type for the single add tile at position 0.
     */
    private static final int TYPE_ADD_IMAGE = 1;

    /**
     * Static, so every instance of this adapter reads and replaces the same list. Entries may be
     * HomeworkModelV2.Images, Uri or Bitmap, and other types bind nothing.
     */
    public static ArrayList<Object> imagePaths = new ArrayList<>();
    private AddHomeworkV2 addHomeworkV2;
    /**
     * When true, images already stored on the server cannot be deleted from this screen, and only
     * a toast is shown.
     */
    private boolean isMultipleSection = false;

    public void setMultipleSection(boolean multipleSection) {
        isMultipleSection = multipleSection;
    }

    public AddedImageRecyclerViewAdapter(AddHomeworkV2 addHomeworkV2) {
        this.addHomeworkV2 = addHomeworkV2;
    }

    /**
     * Receives every Uri entry of imagePaths each time the add tile is tapped.
     */
    private ArrayList<Uri> selectedImages = new ArrayList<>();

    /**
     * Swaps in the caller's list as the shared list and rebinds every row, including the add tile.
     */
    public void addImagePaths(ArrayList<Object> imagePaths) {
        this.imagePaths = imagePaths;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The view type comes from getItemViewType, so position 0 always gets the add layout and
        // every other position gets the image layout.
        switch (viewType) {
            case TYPE_ADDED_IMAGE: {
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_added_image, parent, false);
                holder = new VHHolder(v2);
                break;
            }

            case TYPE_ADD_IMAGE: {
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add, parent, false);
                holder = new AddedImageRecyclerViewAdapter.VHAddImage(v2);
                break;
            }

            default: {
                // Any view type other than the two constants ends here with an exception.
                throw new RuntimeException(String.valueOf(viewType + 2131887102 + 2131886911));
            }
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // position 0 is the "add image" tile; images start at position 1
        if (position == 0) {
            return;
        }

        if (holder instanceof VHHolder) {
            VHHolder itemHolder = (VHHolder) holder;
            // Each image tile is one fifth of the screen wide, and the height of -1 is
            // MATCH_PARENT.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.containerWidth((AppCompatActivity) addHomeworkV2.getActivity()), -1);
            itemHolder.mainLayoutContainer.setLayoutParams(layoutParams);
            // With three entries, adapter position 2 shows imagePaths.get(1), and the instanceof
            // chain picks the Glide source for that entry's type.
            if (imagePaths.get(position - 1) instanceof HomeworkModelV2.Images) {
                Glide.with(addHomeworkV2.getContext()).load(((HomeworkModelV2.Images) imagePaths.get(position - 1)).getImage())
                        .into(itemHolder.addedImageView);
            } else if (imagePaths.get(position - 1) instanceof Uri) {
                Glide.with(addHomeworkV2.getContext()).load(((Uri) imagePaths.get(position - 1))).into(itemHolder.addedImageView);
            } else if (imagePaths.get(position - 1) instanceof Bitmap) {
                Glide.with(addHomeworkV2.getContext()).load(((Bitmap) imagePaths.get(position - 1))).into(itemHolder.addedImageView);
            }
        }
    }

    /**
     * Divides the display width in pixels by 5, truncating toward zero. For example, 1080 px gives
     * 216.0, returned as 216.
     */
    int containerWidth(AppCompatActivity appCompatActivity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        appCompatActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        double widthModified = width / 5.0;
        return (int) widthModified;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the add tile, so a null or empty list still shows that tile.
        if (imagePaths != null)
            return imagePaths.size() + 1;
        return 1;
    }


    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)) {
            return TYPE_ADD_IMAGE;
        }
        return TYPE_ADDED_IMAGE;
    }

    private class VHHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RelativeLayout mainLayoutContainer;
        private ImageView addedImageView;

        VHHolder(View itemView) {
            super(itemView);
            mainLayoutContainer = itemView.findViewById(R.id.container);
            addedImageView = itemView.findViewById(R.id.image_view);
            itemView.findViewById(R.id.delete).setOnClickListener(this);
            mainLayoutContainer.setOnClickListener(this);
        }

        /**
         * Both click targets subtract 1 from the adapter position to turn it into the index in
         * imagePaths.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.container) {
                showFullScreenImage(getAdapterPosition() - 1);
            } else if (id == R.id.delete) {
                deletePhotoFromList(getAdapterPosition() - 1);
            }
        }
    }

    /**
     * Takes an index into imagePaths, not an adapter position, and does nothing until the user
     * confirms the dialog.
     */
    private void deletePhotoFromList(int adapterPosition) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(addHomeworkV2.getContext());
        alertDialog.setMessage(R.string.confirm_photo_delete_message);
        alertDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
            // The entry is looked up only when OK is pressed, using the index captured when the
            // tile was tapped.
            Object path = imagePaths.get(adapterPosition);
            if (path instanceof HomeworkModelV2.Images) {
                // In multiple-section mode, server images are kept and the method leaves without
                // removing anything.
                if (isMultipleSection) {
                    Util.CustomToast.show(addHomeworkV2.getString(R.string.class_Sec_delete), Util.CustomToast.INFO);
                    return;
                }
                HomeworkModelV2.Images images = (HomeworkModelV2.Images) path;
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(addHomeworkV2.getContext(), SweetAlertDialog.PROGRESS_TYPE);
                sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
                sweetAlertDialog.setTitleText(addHomeworkV2.getString(R.string.del_img));
                sweetAlertDialog.setCanceledOnTouchOutside(false);
                sweetAlertDialog.show();
                HomeworkV2Request homeworkV2Request = new HomeworkV2Request(addHomeworkV2.getContext());
                // The progress dialog is dismissed in the callback, whatever the result, before
                // the outcome is shown.
                homeworkV2Request.requestHomeworkImageDelete(sweetAlertDialog, images.getId(), (result, message) -> {
                    sweetAlertDialog.dismiss();
                    // Only a result string equal to "true", ignoring case, removes the entry
                    // locally. Any other value leaves the list unchanged and shows the message as
                    // an error.
                    if (result.equalsIgnoreCase("true")) {
                        Util.CustomToast.show(message, Util.CustomToast.SUCCESS);
                        imagePaths.remove(adapterPosition);
                        notifyItemRemoved(adapterPosition);
                        // The full refresh rebinds every row, so each tile reads its shifted index
                        // again.
                        notifyDataSetChanged();
                    } else {
                        Util.CustomToast.show(message, Util.CustomToast.ERROR);
                    }
                });
            } else if (path instanceof Uri || path instanceof Bitmap) {
                // Local images exist only on the device, so they are removed without a server
                // call.
                imagePaths.remove(adapterPosition);
                notifyItemRemoved(adapterPosition);
                notifyDataSetChanged();
            }
        });
        alertDialog.create().show();
    }

    private void showFullScreenImage(int indexPosition) {
        Intent fullscreen = new Intent(addHomeworkV2.getContext(), FullImageV2.class);
        // Sends the whole list along with the tapped index, so the viewer can page through every
        // image starting from the one that was tapped.
        fullscreen.putExtra("imageObjectList", imagePaths);
        fullscreen.putExtra("position", indexPosition);
        addHomeworkV2.startActivity(fullscreen);
    }

    private class VHAddImage extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RelativeLayout mainLayoutContainer;

        VHAddImage(View itemView) {
            super(itemView);
            mainLayoutContainer = itemView.findViewById(R.id.container);
            mainLayoutContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Each tap appends every Uri currently in the list to selectedImages.
            for (Object o : imagePaths) {
                if (o instanceof Uri)
                    selectedImages.add((Uri) o);
            }
            if (view.getId() == R.id.container) {
                // The current count of attached images is passed on so the picker can enforce its
                // limit.
                openFilePickerDialog(imagePaths.size());
            }
        }
    }

    private void openFilePickerDialog(int filePathSize) {
        final Dialog dialog = new Dialog(addHomeworkV2.getActivity());
        dialog.setContentView(LayoutInflater.from(addHomeworkV2.getActivity()).inflate(R.layout.dialog_file_selector, null, false));

        LinearLayout llCamera = dialog.findViewById(R.id.llCamera);
        View llPdf = dialog.findViewById(R.id.llPdf);
        llPdf.setVisibility(View.GONE);
        LinearLayout llimage = dialog.findViewById(R.id.llimage);
        llCamera.setOnClickListener(view -> {
            Intent intent = new Intent(addHomeworkV2.getActivity(), CustomCameraActivity.class);
            // The camera result comes back to the fragment's onActivityResult with request code
            // 234.
            addHomeworkV2.startActivityForResult(intent, 234);
            dialog.dismiss();
        });

        llimage.setOnClickListener(view -> {
            // The picker opens only while fewer than 8 images are attached. For example, 7 opens
            // it and 8 shows the limit toast instead.
            if (filePathSize < 8) {
                // On API 33 and later the system photo picker is used, and its result returns to
                // the fragment with request code 999.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                    addHomeworkV2.startActivityForResult(intent, 999);
                } else {
                    // On older versions, FishBun's album lets the user pick between 1 and 5
                    // images, with GIFs and the in-picker camera turned off, and closes by itself
                    // at the limit.
                    FishBun.with(addHomeworkV2.getActivity())
                            .setImageAdapter(new GlideAdapter())
                            .setMaxCount(5)
                            .setMinCount(1)
                            .setPickerSpanCount(3)
                            .setAlbumSpanCount(2, 3)
                            .setButtonInAlbumActivity(false)
                            .setCamera(false)
                            .exceptGif(true)
                            .setReachLimitAutomaticClose(true)
                            .setAllViewTitle(addHomeworkV2.getActivity().getString(R.string.all))
                            .textOnNothingSelected(addHomeworkV2.getActivity().getString(R.string.pls_sel_img))
                            .startAlbum();
                    dialog.dismiss();
                }
            } else {
                Util.CustomToast.show(addHomeworkV2.getActivity().getString(R.string.reached_selected_limit), Util.CustomToast.INFO);

            }
        });
        // The submit button only closes the dialog.
        dialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only position 0 counts as the header, which is the add tile.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }
}
