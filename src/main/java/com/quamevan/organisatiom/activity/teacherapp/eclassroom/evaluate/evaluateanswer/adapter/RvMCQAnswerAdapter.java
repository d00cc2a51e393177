/*
 * Shows one objective multiple-choice question's options for evaluation, marking each option by
 * comparing its id with the right answer id and the student's selected id, and runs a play/pause
 * control for audio options. Rows render as an image, an audio player or text, chosen by the
 * option's type string. Two position fields track which row is playing and which is paused, with
 * -1 meaning none. Row taps update them and call AudioPlayCallBack, while the host calls
 * onPlayAudioFinishUpdateUi and onPauseAudioUpdateUi to reset them when playback ends or pauses
 * elsewhere. The constructor also refills a static URL list in EClassRoomObjectiveFragment.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.EClassRoomObjectiveFragment;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.MCQObjectiveAnswer;
import com.quamevan.organisatiom.activity.teacherapp.helper.ParseHtml;

import java.util.List;

public class RvMCQAnswerAdapter extends RecyclerView.Adapter<RvMCQAnswerAdapter.VHAnswer> {

    private List<MCQObjectiveAnswer> mcqAnswerModelList;
    private Context context;
    private String rightAnswer;
    private String selectedAnswer;
    /**
     * Adapter position of the row whose audio is playing, or -1 when none; it decides which row
     * shows the playing label.
     */
    private int currentlyPlayingAudio=-1;
    /**
     * Position of the row whose audio was paused, or -1; a tap on that row resumes instead of
     * restarting.
     */
    private int currentlyPausePosition=-1;
    private AudioPlayCallBack audioListener;

    public RvMCQAnswerAdapter(Context context, List<MCQObjectiveAnswer> mcqAnswerModelList, String rightAnswer,String selectedAnswer, AudioPlayCallBack listener) {
        this.context = context;
        this.mcqAnswerModelList = mcqAnswerModelList;
        this.rightAnswer = rightAnswer;
        this.selectedAnswer = selectedAnswer;
        this.audioListener = listener;
        // The shared list is cleared and refilled with exactly one entry per option in list order,
        // so its indexes match adapter positions; type "2" options contribute their image value
        // and all others an empty string.
        EClassRoomObjectiveFragment.answersUrls.clear();
        for(MCQObjectiveAnswer answer: mcqAnswerModelList){
            if(answer.getType().equalsIgnoreCase("2")){
                EClassRoomObjectiveFragment.answersUrls.add(answer.getImage());
            }else{
                EClassRoomObjectiveFragment.answersUrls.add("");
            }
        }
    }

    public void onPlayAudioFinishUpdateUi(){
        // Rebinding every row resets each label to the play text, since no row now matches
        // currentlyPlayingAudio.
        currentlyPlayingAudio = -1;
        notifyDataSetChanged();
    }

    public void onPauseAudioUpdateUi(){
        // Moves the playing position into the paused slot so that the next tap on that row takes
        // the resume branch; if nothing was playing, the paused slot becomes -1.
        currentlyPausePosition=currentlyPlayingAudio;
        currentlyPlayingAudio=-1;
        notifyDataSetChanged();
    }

    public interface AudioPlayCallBack{
        public void playNewAudio(int position);
        public void toggleAudio(int position);
    }

    @Override
    public VHAnswer onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHAnswer(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_mcq_answer_row, parent, false));
    }

    @Override
    public void onBindViewHolder(VHAnswer holder, int position) {

        MCQObjectiveAnswer answer = mcqAnswerModelList.get(position);

        if (answer.getType().equalsIgnoreCase("0")){
            Glide.with(context)
                    .load(answer.getImage())
                    .into(holder.ivAnswerImage);
            holder.ivAnswerImage.setVisibility(View.VISIBLE);
            holder.tvAnswer.setVisibility(View.VISIBLE);
            holder.audioPlayerView.setVisibility(View.GONE);
            // Numbers are 1-based in every branch, so position 0 shows "1.".
            holder.tvAnswer.setText(ParseHtml.fromHtml((position+1) + ".   "));
        }else  if (answer.getType().equalsIgnoreCase("2")){
            holder.ivAnswerImage.setVisibility(View.GONE);
            holder.tvAnswer.setVisibility(View.GONE);
            holder.audioPlayerView.setVisibility(View.VISIBLE);
            holder.audioSn.setText(ParseHtml.fromHtml((position+1) + "."));
        }else{
            holder.tvAnswer.setText(ParseHtml.fromHtml((position+1) + ".   "+ answer.getName()));
            holder.tvAnswer.setVisibility(View.VISIBLE);
            holder.ivAnswerImage.setVisibility(View.GONE);
            holder.audioPlayerView.setVisibility(View.GONE);
        }

        // Status codes: 0 is the right option chosen by the student, 1 a wrong option chosen by
        // the student, 3 the right option the student missed, 2 any other option. Example: right
        // "b" and selected "c" give b status 3, c status 1 and the rest 2; if both are "b", b gets
        // 0.
        int selectionStatus=0;

        // this option is either the student's selection or the right answer
        if(answer.getId().equalsIgnoreCase(selectedAnswer)==true || answer.getId().equalsIgnoreCase(rightAnswer)==true){
            if(answer.getId().equalsIgnoreCase(rightAnswer)==true && selectedAnswer.equalsIgnoreCase(rightAnswer)){
                // this is correct answer
                selectionStatus=0;
            }else if(answer.getId().equalsIgnoreCase(selectedAnswer)==true && selectedAnswer.equalsIgnoreCase(rightAnswer)==false){
                selectionStatus=1;
            }else{
                selectionStatus=3;// right answer
            }
        }else{
            selectionStatus=2;// non selected option
        }

        // Every branch sets both the background and the checkbox drawable because view holders are
        // reused and would otherwise keep another row's marking.
        switch (selectionStatus){
            case 3://this is right answer
                holder.parentLL.setBackground(context.getResources().getDrawable(R.drawable.mcq_correct_answer_border));
                holder.cbTick.setButtonDrawable(context.getResources().getDrawable(R.drawable.check_box_selector));
                holder.cbTick.setChecked(false);
                break;
            case 0://right answer selected
                holder.parentLL.setBackground(context.getResources().getDrawable(R.drawable.mcq_correct_answer_border));
                holder.cbTick.setChecked(true);
                holder.cbTick.setButtonDrawable(context.getResources().getDrawable(R.drawable.check_box_correct_answer));
                break;
            case 1://this is wrong answer
                holder.parentLL.setBackground(context.getResources().getDrawable(R.drawable.mcq_wrong_answer_border));
                holder.cbTick.setChecked(true);
                holder.cbTick.setButtonDrawable(context.getResources().getDrawable(R.drawable.check_box_wrong_answer));
                break;
            case 2://non selected
                holder.parentLL.setBackground(context.getResources().getDrawable(R.drawable.mcq_default_answer_border));
                holder.cbTick.setButtonDrawable(context.getResources().getDrawable(R.drawable.check_box_selector));
                holder.cbTick.setChecked(false);
                break;
        }

        // The lambda captures the position of this bind, so it reports the row index as of the
        // last rebind.
        holder.playPauseIcon.setOnClickListener((view)->{
            // Nothing is active, so this row's audio starts from the beginning.
            if(currentlyPlayingAudio==-1 && currentlyPausePosition==-1){
                holder.playPauseIcon.setText(context.getString(R.string.playing));
                currentlyPlayingAudio=position;
                audioListener.playNewAudio(position);
            }else if(currentlyPlayingAudio==position && currentlyPausePosition==-1){
                holder.playPauseIcon.setText(context.getString(R.string.play_answer));
                currentlyPlayingAudio=-1;
                currentlyPausePosition=position;
                audioListener.toggleAudio(position);
            }else if(currentlyPlayingAudio==-1 && currentlyPausePosition==position){
                holder.playPauseIcon.setText(context.getString(R.string.playing));
                currentlyPlayingAudio=position;
                currentlyPausePosition=-1;
                audioListener.toggleAudio(position);
            }else{
                currentlyPlayingAudio=position;
                currentlyPausePosition=-1;
                notifyDataSetChanged();
                audioListener.playNewAudio(position);
            }
        });

        // Recycled rows must get their label reset here; only the row equal to
        // currentlyPlayingAudio shows the playing text.
        if(currentlyPlayingAudio==-1){
            holder.playPauseIcon.setText(context.getString(R.string.play_answer));
        }else if(currentlyPlayingAudio==position){
            holder.playPauseIcon.setText(context.getString(R.string.playing));
        }else{
            holder.playPauseIcon.setText(context.getString(R.string.play_answer));
        }

    }

    private void setBackgroundForLinearLayout(LinearLayout view, int drawable) {
        view.setBackground(ContextCompat.getDrawable(view.getContext(), drawable));
    }

    @Override
    public int getItemCount() {
        return mcqAnswerModelList.size();
    }

    class VHAnswer extends RecyclerView.ViewHolder {
        TextView tvAnswer;
        AppCompatCheckBox cbTick;
        ImageView ivAnswerImage;
        LinearLayout lLAnswer,parentLL;
        ConstraintLayout audioPlayerView;
        TextView playPauseIcon,audioSn;

        public VHAnswer(View itemView) {
            super(itemView);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
            cbTick = itemView.findViewById(R.id.cbTick);
            ivAnswerImage = itemView.findViewById(R.id.ivAnswerImage);
            lLAnswer = itemView.findViewById(R.id.lLAnswer);
            parentLL = itemView.findViewById(R.id.parentLL);
            audioPlayerView = itemView.findViewById(R.id.audioPlayerView);
            playPauseIcon = itemView.findViewById(R.id.playPauseIcon);
            audioSn = itemView.findViewById(R.id.audioSn);
        }
    }
}
