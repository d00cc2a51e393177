/*
 * Lists the images of a subjective answer with optional captions, loading each source with Glide
 * into a recycled row. Taps on an image are handed to ImageClickListener together with the whole
 * model list, leaving the reaction to the caller. updateEditedImage copies new sources into the
 * models by index and rebinds all rows. showFullScreenImage packs one image and the public
 * questionId and studentId fields into an Intent for EditEvaluationImageActivity, so those fields
 * need setting before it runs.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.EClassRoomSubjectiveFragment;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.EditEvaluationImageActivity;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.model.SubjectiveImagesModel;

import java.util.ArrayList;
import java.util.List;

public class ViewImageRecycleView extends RecyclerView.Adapter<ViewImageRecycleView.VHImage> {

    private List<SubjectiveImagesModel> mcqAnswerModelList;
    ImageClickListener listener;
    EClassRoomSubjectiveFragment fragment;
    /**
     * Read only when the full-screen intent is built; if left unset they go into the extras as
     * null.
     */
    public String questionId,studentId;

    public interface ImageClickListener{
        public void onImageClick(int position,List<SubjectiveImagesModel> mcqAnswerModelList);
    }

    public ViewImageRecycleView(List<SubjectiveImagesModel> mcqAnswerModelList,EClassRoomSubjectiveFragment fragment,ImageClickListener listener) {
        this.mcqAnswerModelList = mcqAnswerModelList;
        this.fragment=fragment;
        this.listener=listener;
    }

    /**
     * Each model at index i takes image.get(i), so image must hold at least as many entries as the
     * model list; the position argument does not affect which rows change.
     */
    public void updateEditedImage(ArrayList<String> image, int position) {
        // Update the model sources, then notify the adapter
        for (int index=0;index<mcqAnswerModelList.size();index++){
            mcqAnswerModelList.get(index).setSource(image.get(index));
        }
        notifyDataSetChanged();
    }

    @Override
    public VHImage onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHImage(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_subjective_image_answer_row, parent, false));
    }

    @Override
    public void onBindViewHolder(VHImage holder, int position) {
        SubjectiveImagesModel model = mcqAnswerModelList.get(position);

        // An empty caption hides the caption view; visibility is set in both branches because rows
        // are reused.
        if(model.getCaption().equalsIgnoreCase("")){
            holder.tvCaption.setVisibility(View.GONE);
        }else{
            holder.tvCaption.setVisibility(View.VISIBLE);
            holder.tvCaption.setText(model.getCaption());

        }

        // An empty source skips the Glide request, so the caption handling above is the only
        // update for that row.
        if(model.getSource().equalsIgnoreCase(""))
            return;
        Glide.with(holder.itemView.getContext())
                .load(model.getSource())
                .into(holder.addedImageView);
    }

    @Override
    public int getItemCount() {
        return mcqAnswerModelList.size();
    }

    class VHImage extends RecyclerView.ViewHolder {
        private RelativeLayout mainLayoutContainer;
        private ImageView addedImageView;
        private TextView tvCaption;

        public VHImage(View itemView) {
            super(itemView);

            mainLayoutContainer = itemView.findViewById(R.id.container);
            addedImageView = itemView.findViewById(R.id.image_view);
            tvCaption=  itemView.findViewById(R.id.tvCaption);


            addedImageView.setOnClickListener(v -> {
                // getAdapterPosition is read at tap time, not bind time, so it follows inserts and
                // moves; it returns RecyclerView.NO_POSITION (-1) while the row is being removed.
                listener.onImageClick(getAdapterPosition(),mcqAnswerModelList);
            });
        }
    }

    private void showFullScreenImage(int position) {
        try {
            SubjectiveImagesModel model = mcqAnswerModelList.get(position);
            // The loop adds one per earlier item, so positionUpdated ends equal to position, e.g.
            // position 3 yields 3.
            int positionUpdated=0;
            for(int index=0;index<position;index++){
                SubjectiveImagesModel model1 =  mcqAnswerModelList.get(index);
                positionUpdated++;
            }
            Intent videoViewer = new Intent(fragment.getActivity(), EditEvaluationImageActivity.class);
            Bundle extr = new Bundle();
            extr.putInt("position", positionUpdated);
            extr.putInt("albumId", 0);
            extr.putString("questionId",questionId);
            extr.putString("studentId",studentId);
            videoViewer.putExtras(extr);

            // Only the tapped image is sent, as a single AnnotatedImage with its source, caption
            // and an empty third value.
            EditEvaluationImageActivity.AnnotatedImage annotatedImage = new EditEvaluationImageActivity.AnnotatedImage(model.getSource(), model.getCaption(), "");
            videoViewer.putExtra("imagesList", annotatedImage);

            fragment.getActivity().startActivity(videoViewer);
        } catch (
                Exception ex) {
            ex.printStackTrace();
        }
    }

}
