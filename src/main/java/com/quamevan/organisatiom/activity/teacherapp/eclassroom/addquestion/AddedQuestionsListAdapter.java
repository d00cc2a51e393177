/*
 * Shows the questions already added as a numbered list, each displayed by its type as text, an
 * image or PDF icon, or an audio label, together with its points, chapter and whether it is
 * objective or subjective. The adapter changes no data when a row is tapped: delete and open
 * actions go to the listener, and the caller then calls deleteData or updateData to change the
 * list.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.addquestion;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.ParseHtml;

import java.util.ArrayList;

class AddedQuestionsListAdapter extends RecyclerView.Adapter<AddedQuestionsListAdapter.ViewHolder> {
    private ArrayList<EditQuestionModel> questionList = new ArrayList<>();
    public interface OnQuestionListClickedListener{
        /**
         * This is called with the row's model; the adapter does not remove the row itself.
         */
        void onQuestionDeleteCalled(EditQuestionModel modelData);
        /**
         * isImage is true when the question image was tapped and false when the rest of the row
         * was tapped.
         */
        void onQuestionListClicked(EditQuestionModel modelData,boolean isImage);
    }

    private OnQuestionListClickedListener listener;
    public AddedQuestionsListAdapter(OnQuestionListClickedListener listener){
        this.listener=listener;
    }

    public void updateData(ArrayList<EditQuestionModel> data)
    {
        // The list is replaced rather than appended to.
        questionList.clear();
        questionList.addAll(data);
        notifyDataSetChanged();
    }
    public void deleteData(EditQuestionModel data)
    {
        // Removes the first entry equal to data by EditQuestionModel.equals; if none matches, the
        // list stays the same and is still refreshed.
        questionList.remove(data);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.e_classroom_added_question_list_row,parent,false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final EditQuestionModel modelData = questionList.get(position);
        // Numbering starts at 1, e.g. position 0 shows "1.".
        holder.sNumber.setText((position+1)+".");
        holder.questionText.setText(ParseHtml.fromHtml(modelData.eName));
        holder.questionPoints.setText(modelData.getePoints());
        holder.chapterName.setText(modelData.geteCategoryName());

        if (modelData.geteType().equalsIgnoreCase("1")) {
            // For text questions, the HTML-parsed text set above is replaced by the raw eName.
            holder.questionText.setText(modelData.eName);
            holder.questionText.setVisibility(View.VISIBLE);
            holder.questionImage.setVisibility(View.GONE);
            holder.audioQuestion.setVisibility(View.GONE);
        }
        else if(modelData.geteType().equalsIgnoreCase("2")){
            holder.questionText.setVisibility(View.GONE);
            holder.questionImage.setVisibility(View.GONE);
            holder.audioQuestion.setVisibility(View.VISIBLE);
        } else {
            // Any type other than "1" or "2" is an image question; a file ending in ".pdf" gets a
            // fixed icon, while others are loaded by Glide.
            if(modelData.eImage.endsWith(".pdf")){
                holder.questionImage.setImageDrawable(ContextCompat.getDrawable(holder.questionImage.getContext(),R.drawable.ic_pdf_png_new));
            }else{
                Glide.with(holder.itemView.getContext()).load(modelData.eImage).into(holder.questionImage);
            }
            holder.questionText.setVisibility(View.VISIBLE);
            holder.questionImage.setVisibility(View.VISIBLE);
            holder.audioQuestion.setVisibility(View.GONE);
            holder.questionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onQuestionListClicked(modelData,true);
                }
            });
        }

        // "2" shows Subjective; "1" and any other value show Objective.
        if(modelData.geteQuestionType().equalsIgnoreCase("1"))
            holder.questionTypeTv.setText("Objective");
        else if(modelData.geteQuestionType().equalsIgnoreCase("2"))
            holder.questionTypeTv.setText("Subjective");
        else
            holder.questionTypeTv.setText("Objective");

        holder.deleteQuestions.setOnClickListener(view -> listener.onQuestionDeleteCalled(modelData));
        // A tap anywhere else in the row opens the question with isImage false.
        holder.itemView.setOnClickListener(view -> listener.onQuestionListClicked(modelData,false));

    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView sNumber,questionText,questionPoints,chapterName,questionTypeTv,audioQuestion;
        ImageView deleteQuestions,questionImage;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sNumber=itemView.findViewById(R.id.sNumber);
            questionPoints=itemView.findViewById(R.id.questionPoints);
            questionText=itemView.findViewById(R.id.questionText);
            deleteQuestions=itemView.findViewById(R.id.deleteQuestions);
            questionImage=itemView.findViewById(R.id.questionImage);
            questionTypeTv=itemView.findViewById(R.id.questionTypeTv);
            audioQuestion=itemView.findViewById(R.id.audioQuestion);
            chapterName=itemView.findViewById(R.id.chapterName);
        }
    }
}
