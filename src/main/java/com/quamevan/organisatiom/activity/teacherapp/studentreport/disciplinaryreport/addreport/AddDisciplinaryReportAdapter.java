/*
 * Backs the add-report list, where each row is either a free-text note (key "0") or an image
 * attachment with an optional caption. Edits live in the adapter's own model list and are passed
 * on to the host activity through addNote, addCaption and removeImage, so both sides change
 * together. Picking an image starts here but finishes in the activity: the row index is handed
 * over with adapterPosition, the camera or picker result is delivered to the activity, and
 * getURIAndAdapterPosition is where a picked Uri and url are written back into a row and rebound.
 */
package com.quamevan.organisatiom.activity.teacherapp.studentreport.disciplinaryreport.addreport;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.assignment.AssignmentImageDetail;
import com.quamevan.organisatiom.activity.teacherapp.helper.CustomCameraActivity;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.util.ArrayList;

class AddDisciplinaryReportAdapter extends RecyclerView.Adapter<AddDisciplinaryReportAdapter.ViewHolder> {

    /**
     * Holds the adapter's own list, filled from the constructor's list by addAll. The model
     * objects are shared with the caller, but adding or removing rows in the caller's list does
     * not change this one.
     */
    ArrayList<AddStudentRecordModel> dataList=new ArrayList<>();
    Context context;
    /**
     * Host activity that receives note, caption and delete edits and launches the pickers.
     * Activity results come back to it, not to the adapter.
     */
    AddDisciplinaryReportActivity activity;

    public AddDisciplinaryReportAdapter(ArrayList<AddStudentRecordModel> list, Context context, AddDisciplinaryReportActivity activity) {
        dataList.addAll(list);
        this.context=context;
        this.activity=activity;
    }

    /**
     * Stores a picked image on the row and rebinds it, and the non-null uri makes onBindViewHolder
     * show the image container. position must be a valid index into dataList, or get throws.
     */
    public void getURIAndAdapterPosition(Uri uri, int position,String url) {
        dataList.get(position).setUri(uri);
        dataList.get(position).setUrl(url);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public AddDisciplinaryReportAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_add_student_disciplinary_report_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddDisciplinaryReportAdapter.ViewHolder holder, int position) {
        AddStudentRecordModel dm = dataList.get(position);
        // Key "0" marks a text row, which shows the note field and hides the image area. Any other
        // key is an image row. key must be non-null because equals is called on it.
        if (dm.key.equals("0")) {
            holder.addImageLinearLayout.setVisibility(View.GONE);
            holder.recordSubCategoryValue.setVisibility(View.VISIBLE);

        } else {
            holder.addImageLinearLayout.setVisibility(View.VISIBLE);
            holder.recordSubCategoryValue.setVisibility(View.GONE);
            // With no uri the image container is hidden. This is also how a deleted photo
            // disappears, since deletion sets uri to null and rebinds.
            if (dm.uri != null) {
                holder.imageContainer.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(dm.uri)
                        .into(holder.image_view);

                // The caption is read only when an image exists, so it must be non-null then. An
                // empty caption hides the label.
                if (!dm.caption.equalsIgnoreCase("")) {
                    holder.tvCaption.setVisibility(View.VISIBLE);
                    holder.tvCaption.setText(dm.getCaption());
                } else
                    holder.tvCaption.setVisibility(View.GONE);
            } else {
                holder.imageContainer.setVisibility(View.GONE);
            }
        }
        // Set for both row kinds, so the title label is refreshed on every bind.
        holder.recordSubCategory.setText(dm.displayName);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position. This keeps one row's EditText text and watcher from appearing
     * on another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView recordSubCategory;
        EditText recordSubCategoryValue;
        LinearLayout addImageLinearLayout;
        RelativeLayout imageContainer;
        ImageView image_view;
        RelativeLayout addImageRL;
        TextView tvAddCation, tvCaption;
        ImageView delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAddCation = itemView.findViewById(R.id.tvAddCation);
            delete = itemView.findViewById(R.id.delete);
            tvCaption = itemView.findViewById(R.id.tvCaption);

            recordSubCategory = itemView.findViewById(R.id.recordSubCategory);
            recordSubCategoryValue = itemView.findViewById(R.id.recordSubCategoryValue);
            addImageLinearLayout = itemView.findViewById(R.id.addImageLinearLayout);
            imageContainer = itemView.findViewById(R.id.imageContainer);
            addImageRL = itemView.findViewById(R.id.addImageRL);
            image_view = itemView.findViewById(R.id.image_view);
            imageContainer.setOnClickListener(this);
            addImageRL.setOnClickListener(this);
            delete.setOnClickListener(this);
            tvAddCation.setOnClickListener(this);

            // The watcher is attached once per holder, in the constructor, so rebinding does not
            // stack extra watchers.
            recordSubCategoryValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each change writes the full text into the row's value and forwards the same
                    // text to the activity, keyed by the holder's current adapter position.
                    dataList.get(getAdapterPosition()).setValue(s.toString());
                    activity.addNote(getAdapterPosition(), s.toString());
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Position is read at click time, and the delete, preview and caption actions keep
            // using this value after their dialogs open.
            int position = getAdapterPosition();
            switch (view.getId()) {
                case R.id.addImageRL: {
                    Dialog dialog = new Dialog(context);
                    dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_file_selector, null, false));
                    LinearLayout llCamera = dialog.findViewById(R.id.llCamera);
                    LinearLayout llPdf = dialog.findViewById(R.id.llPdf);
                    LinearLayout llImage = dialog.findViewById(R.id.llimage);

                    // Only camera and gallery are offered, because the PDF choice is hidden.
                    llPdf.setVisibility(View.GONE);
                    llCamera.setOnClickListener(view1 -> {
                        // The row index is handed to the activity before launching, since the
                        // camera result arrives in the activity under request code 234, not in
                        // this holder.
                        activity.adapterPosition(getAdapterPosition());
                        Intent i = new Intent(context, CustomCameraActivity.class);
                        activity.startActivityForResult(i, 234);
                        dialog.dismiss();
                    });

                    llImage.setOnClickListener(view1 -> {
                        activity.adapterPosition(getAdapterPosition());
                        // On TIRAMISU and later the system photo picker is used with request code
                        // 999. Older versions use the FishBun album, limited to exactly one image,
                        // with its camera button off and GIFs excluded.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            Intent pickImage = new Intent(MediaStore.ACTION_PICK_IMAGES);
                            activity.startActivityForResult(pickImage, 999);

                        } else {
                            FishBun.with(activity)
                                    .setImageAdapter(new GlideAdapter())
                                    .setMaxCount(1)
                                    .setMinCount(1)
                                    .setPickerSpanCount(3)
                                    .setAlbumSpanCount(2,3)
                                    .setButtonInAlbumActivity(false)
                                    .setCamera(false)
                                    .exceptGif(true)
                                    .setAllViewTitle(context.getString(R.string.all))
                                    .textOnNothingSelected(context.getString(R.string.pls_sel_img))
                                    .startAlbum();
                        }
                        dialog.dismiss();
                    });

                    // Submit only closes the dialog. The camera and gallery choices dismiss it
                    // themselves after launching.
                    dialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;

                case R.id.delete:
                    deletePhotoFromList(position);
                    break;
                case R.id.imageContainer:
                    showFullScreenImage(position);
                    break;

                case R.id.tvAddCation:
                    addCaption(position);
                    break;
            }
        }

        /**
         * Opens a caption editor prefilled with the row's current caption. Done saves the text to
         * the model, rebinds the row so the caption label updates, and passes the same text to the
         * activity. Closing the dialog any other way leaves the caption unchanged.
         */
        public void addCaption(int position) {
            AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(context);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_assignment_caption_add, null);
            alertdialogbuilder.setView(dialogView);

            EditText updatedCaption = (EditText) dialogView.findViewById(R.id.etCaption);
            Button btn = dialogView.findViewById(R.id.btnDone);
            updatedCaption.setText(dataList.get(position).getCaption());
            AlertDialog alertDialog1 = alertdialogbuilder.create();
            alertDialog1.show();

            btn.setOnClickListener(v -> {
                dataList.get(position).setCaption(updatedCaption.getText().toString());
                notifyItemChanged(position);
                activity.addCaption(position, updatedCaption.getText().toString());

                alertDialog1.dismiss();
            });
        }


        /**
         * The Uri is handed over through the static AssignmentImageDetail.imageUri field, not the
         * intent. The imageURL extra is empty and the image position is fixed at 0.
         */
        private void showFullScreenImage(int position) {
            Intent intent = new Intent(context, AssignmentImageDetail.class);
            AssignmentImageDetail.imageUri = dataList.get(position).getUri();

            Bundle args = new Bundle();
            args.putString("imageURL", "");
            intent.putExtra("imgPostion", 0);
            intent.putExtra("title", "Assignment");
            args.putSerializable("imageCaption", "Image");
            intent.putExtras(args);
            context.startActivity(intent);
        }

        /**
         * Asks for confirmation first, and only OK acts. It clears the row's caption, url and uri,
         * rebinds so the image container hides, and tells the activity to remove the image. The
         * row itself stays in the list.
         */
        private void deletePhotoFromList(int position) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage(R.string.confirm_photo_delete_message);
            alertDialogBuilder.setPositiveButton(R.string.ok,
                    (arg0, arg1) -> {
                        dataList.get(position).setCaption("");
                        dataList.get(position).setUrl("");
                        dataList.get(position).setUri(null);
                        notifyItemChanged(position);
                        activity.removeImage(position);
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }
}
