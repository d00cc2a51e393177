/*
 * Backs a RecyclerView where a teacher edits the answer options of a question, starting with two
 * blank options. Each row is a text option (type "1"), an image option (type "0") or an audio
 * option (type "2"), which is shown read-only and cannot switch kind. Edits are written straight
 * into the shared AnswerModel list, which getAnswerModelList returns. An image is chosen in two
 * steps: addImage remembers the row in fileSelectPosition and opens the camera or the album
 * picker, and the host activity then passes the chosen Uri to addImagePath. The static flags are
 * shared by every instance and record a pending image pick and a newly added option.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.addquestion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.model.submit.AnswerModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.CustomCameraActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddAnswerAdapter extends RecyclerView.Adapter<AddAnswerAdapter.VHAddAnswer> {
    private Activity activity;
    /**
     * 1000 means that no row is waiting for an image; while the list has at most 1000 rows, no
     * index matches it and addImagePath stores nothing.
     */
    private int fileSelectPosition = 1000;
    private ArrayList<AnswerModel> answerModelList = new ArrayList<>();
    /**
     * isAnswerImage is true from the moment a picker opens until addImagePath stores a path or the
     * dialog's submit button is pressed; isAnswerOptionAdded makes the next bind of row 0 request
     * focus.
     */
    public static boolean isAnswerImage = false, isAnswerOptionAdded = false;

    public AddAnswerAdapter(Activity activity) {
        this.activity = activity;
        // Both blank options are inserted at index 0, so a new adapter shows two empty rows.
        answerModelList.add(0, new AnswerModel());
        answerModelList.add(0, new AnswerModel());
    }

    @NonNull
    @Override
    public VHAddAnswer onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHAddAnswer(LayoutInflater.from(parent.getContext()).inflate(R.layout.e_classroom_add_answer_adapter_row, parent, false));
    }

    public void addPreviousAnswer(ArrayList<AnswerModel> answerList)
    {
        // This replaces the list, including the two default rows, with the given answers.
        answerModelList.clear();
        answerModelList.addAll(answerList);
        notifyDataSetChanged();
    }

    public void addNewAnswer(final AnswerModel answerModel) {
        isAnswerOptionAdded =true;
        // New options go to the top, which is why the focus step in onBindViewHolder looks at
        // position 0.
        answerModelList.add(0, answerModel);
        notifyDataSetChanged();
    }

    public void clearData()
    {
        answerModelList.clear();
        notifyDataSetChanged();
    }

    public void addImagePath(Uri fileImagePath) {
        // The loop only finds the index equal to fileSelectPosition; when that index is out of
        // range, nothing is stored and isAnswerImage stays true.
        for (int i = 0; i < answerModelList.size(); i++) {
            if (i == fileSelectPosition) {
                answerModelList.get(i).setFilePath(fileImagePath);
                isAnswerImage = false;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public List<AnswerModel> getAnswerModelList() {
        return answerModelList;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull VHAddAnswer holder, final int position) {
        // Handlers are set again on each bind so that they capture this position; audio rows
        // ignore them, and a tap changes the kind only when the other box is checked, so tapping
        // the current kind does nothing.
        holder.cbTextL.setOnClickListener(v -> {
            if (!answerModelList.get(position).getType().equalsIgnoreCase("2")) {
                if (holder.cbImage.isChecked()) {
                    holder.cbImage.setChecked(false);
                    holder.cbText.setChecked(true);
                    answerModelList.get(position).setType("1");
                    holder.etQuestion.setVisibility(View.VISIBLE);
                    holder.rl_add_image.setVisibility(View.GONE);
                    holder.iv_question_image.setVisibility(View.GONE);
                }
            }
        });
        holder.cbImageL.setOnClickListener(v -> {
           if (!answerModelList.get(position).getType().equalsIgnoreCase("2")) {
               if (holder.cbText.isChecked()) {
                   holder.cbText.setChecked(false);
                   holder.cbImage.setChecked(true);
                   answerModelList.get(position).setType("0");
                   holder.etQuestion.setVisibility(View.GONE);
                   holder.rl_add_image.setVisibility(View.VISIBLE);
                   holder.iv_question_image.setVisibility(View.GONE);
               }
           }
        });
        // This shows the row from its stored type: "0" image, "2" audio (text locked), anything
        // else text.
        if (answerModelList.get(position).getType().equalsIgnoreCase("0")) {
            holder.etQuestion.setVisibility(View.GONE);
            holder.etQuestion.setEnabled(true);
            holder.cbText.setChecked(false);
            holder.cbImage.setChecked(true);

            // A newly picked local file takes priority over an image URL already saved on the
            // answer.
            if (answerModelList.get(position).getFilePath() != null) {
                Glide.with(activity).load(answerModelList.get(position).getFilePath()).into(holder.iv_question_image);
                holder.rl_add_image.setVisibility(View.GONE);
                holder.iv_question_image.setVisibility(View.VISIBLE);
            } else if (!answerModelList.get(position).getImage().equalsIgnoreCase("")) {
                Glide.with(activity).load(answerModelList.get(position).getImage()).into(holder.iv_question_image);
                holder.rl_add_image.setVisibility(View.GONE);
                holder.iv_question_image.setVisibility(View.VISIBLE);
            } else {
                holder.rl_add_image.setVisibility(View.VISIBLE);
                holder.iv_question_image.setVisibility(View.GONE);
            }
        } else if (answerModelList.get(position).getType().equalsIgnoreCase("2")){
                holder.cbText.setChecked(true);
                holder.cbImage.setChecked(false);
                holder.etQuestion.setVisibility(View.VISIBLE);
                holder.rl_add_image.setVisibility(View.GONE);
                holder.iv_question_image.setVisibility(View.GONE);
                holder.etQuestion.setEnabled(false);
        } else {
            holder.cbText.setChecked(true);
            holder.cbImage.setChecked(false);
            holder.etQuestion.setVisibility(View.VISIBLE);
            holder.rl_add_image.setVisibility(View.GONE);
            holder.iv_question_image.setVisibility(View.GONE);
            holder.etQuestion.setEnabled(true);
        }
        // The listener is removed before setChecked so that restoring the saved state does not
        // fire toggleSwitch and change the selection.
        holder.swRightAnswer.setOnCheckedChangeListener(null);
        holder.swRightAnswer.setChecked(answerModelList.get(position).getIs_selected().equalsIgnoreCase("1"));
        holder.swRightAnswer.setOnCheckedChangeListener(holder);
        // The watcher reads the row index from this tag when the text is edited, rather than
        // capturing it, so a reused holder writes to the row it is bound to now.
        holder.etQuestion.setTag(position);
        holder.etQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                int mPosition = (Integer) holder.etQuestion.getTag();
                answerModelList.get(mPosition).setAnswer_text(s.toString());
            }
        });

        // setText fires the watchers added above, so the text shown here is also written into the
        // row's answer_text, including the fixed label for audio rows.
        if(answerModelList.get(position).getType().equalsIgnoreCase("2")){
            holder.etQuestion.setText("This is audio option");
        }else{
            holder.etQuestion.setText(answerModelList.get(position).getAnswer_text());
        }
        // The flag is cleared here, so only the first bind after addNewAnswer moves focus to the
        // new option.
        if(position==0 && isAnswerOptionAdded){
            isAnswerOptionAdded=false;
            holder.etQuestion.requestFocus();
        }
    }

    @Override
    public int getItemCount() {
        return answerModelList == null ? 0 : answerModelList.size();
    }

    /**
     * Holds one row's views and turns the remove, image and right-answer events into changes to
     * answerModelList at getAdapterPosition.
     */
    class VHAddAnswer extends RecyclerView.ViewHolder implements View.OnClickListener,
            CompoundButton.OnCheckedChangeListener, TextWatcher {
        RelativeLayout rl_add_image;
        ImageView iv_question_image;
        EditText etQuestion;
        CheckBox cbText, cbImage;
        Switch swRightAnswer;
        TextView tv_remove;
        LinearLayout cbTextL,cbImageL;

        public VHAddAnswer(View itemView) {
            super(itemView);
            rl_add_image = itemView.findViewById(R.id.rl_add_image);
            iv_question_image = itemView.findViewById(R.id.iv_question_image);
            etQuestion = itemView.findViewById(R.id.etQuestion);
            cbText = itemView.findViewById(R.id.cbText);
            cbImage = itemView.findViewById(R.id.cbImage);
            cbTextL = itemView.findViewById(R.id.cbTextL);
            cbImageL = itemView.findViewById(R.id.cbImageL);
            swRightAnswer = itemView.findViewById(R.id.swRightAnswer);
            tv_remove = itemView.findViewById(R.id.tv_remove);
            tv_remove.setOnClickListener(this);
            swRightAnswer.setOnCheckedChangeListener(this);
            rl_add_image.setOnClickListener(this);
            iv_question_image.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_question_image:
                case R.id.rl_add_image:
                    // The image and the empty placeholder both open the same picker, so a chosen
                    // image can be replaced.
                    addImage(getAdapterPosition());
                    break;
                case R.id.tv_remove:
                    // Removes the row with no lower limit, so the list can become empty; the full
                    // refresh renumbers the positions that the bind handlers capture.
                    answerModelList.remove(getAdapterPosition());
                    notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            toggleSwitch(getAdapterPosition());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            if (activity.getCurrentFocus() == etQuestion) {
                answerModelList.get(getAdapterPosition()).setAnswer_text(s.toString());
            }
        }
    }

    // Marks only the toggled row as the right answer; toggling an already selected row clears it.
    private void toggleSwitch(int position) {
        // For example, with rows 0–2 and row 1 selected, toggling row 2 leaves only row 2 at "1",
        // while toggling row 1 again sets every row to "0".
        for (int i = 0; i < answerModelList.size(); i++) {
            if (i == position && !answerModelList.get(position).getIs_selected().equalsIgnoreCase("1")) {
                answerModelList.get(i).setIs_selected("1");
            } else {
                answerModelList.get(i).setIs_selected("0");
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the source chooser for one row; the PDF choice is hidden, which leaves the camera and
     * the album.
     */
    private void addImage(final int position) {
        Util.showDebug("answer json" + new Gson().toJson(answerModelList));
        final Dialog cancelDialog = new Dialog(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_file_selector, null, false);
        cancelDialog.setContentView(dialogView);
        final LinearLayout llCamera, llPdf, llimage;
        llCamera = cancelDialog.findViewById(R.id.llCamera);
        llPdf = cancelDialog.findViewById(R.id.llPdf);
        llPdf.setVisibility(View.GONE);
        llimage = cancelDialog.findViewById(R.id.llimage);
        llCamera.setOnClickListener(view -> {
            // The row is recorded before leaving the activity, because the picked image comes back
            // later through addImagePath.
            fileSelectPosition = position;
            isAnswerImage = true;
            final Intent intent = new Intent(activity, CustomCameraActivity.class);
            // The camera result comes back to the activity under request code 234.
            activity.startActivityForResult(intent, 234);
            cancelDialog.dismiss();
        });

        llimage.setOnClickListener(v -> {
            fileSelectPosition = position;
            isAnswerImage = true;
            // The album picker allows exactly one image, with no GIFs and no camera tile, and
            // closes itself once the image is chosen.
            FishBun.with(activity)
                    .setImageAdapter(new GlideAdapter())
                    .setMaxCount(1)
                    .setMinCount(1)
                    .setPickerSpanCount(3)
                    .setAlbumSpanCount(2, 3)
                    .setButtonInAlbumActivity(false)
                    .setCamera(false)
                    .exceptGif(true)
                    .setReachLimitAutomaticClose(true)
                    .setAllViewTitle("All")
                    .textOnNothingSelected("Please select image")
                    .startAlbum();
            cancelDialog.dismiss();
        });

        llPdf.setOnClickListener(v -> {
            cancelDialog.dismiss();
        });

        cancelDialog.findViewById(R.id.submit).setOnClickListener(view -> {
            cancelDialog.dismiss();
            // Submitting without picking cancels the pending pick and puts back the 1000 sentinel.
            isAnswerImage = false;
            fileSelectPosition = 1000;
        });
        cancelDialog.show();
    }
}
