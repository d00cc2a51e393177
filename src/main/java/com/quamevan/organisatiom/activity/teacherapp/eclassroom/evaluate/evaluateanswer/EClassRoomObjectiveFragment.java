/*
 * Shows one evaluated objective question as a page. onCreate reads a serialized answer model, a
 * page-position label and a question number from the arguments; onViewCreated binds the views,
 * sets up the question media player, fills the scores, text, answer list and media, then picks
 * which of Back and Next to show. Question media is driven through ExoPlayerHelper and option
 * audio through AudioPlayerHelper, with adapter callbacks in between. requiredPausedPosition links
 * the two, so starting one pauses the other. The keep-screen-on flag is set when the question
 * plays and cleared in onPause or when option audio starts.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.FullImage_Single;
import com.quamevan.organisatiom.activity.teacherapp.activities.ViewPDF;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.adapter.RvMCQAnswerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.listener.OnNextClickedListener;
import com.quamevan.organisatiom.activity.teacherapp.helper.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.quamevan.organisatiom.activity.teacherapp.helper.ParseHtml;
import com.quamevan.organisatiom.activity.teacherapp.playaudiorecording.AudioPlayerHelper;
import com.quamevan.organisatiom.activity.teacherapp.playaudiorecording.ExoPlayerHelper;

import java.util.ArrayList;
import java.util.Locale;

public class EClassRoomObjectiveFragment extends Fragment implements ExoPlayerHelper.ExoPlayerListeners, RvMCQAnswerAdapter.AudioPlayCallBack, AudioPlayerHelper.OnAudioPlayerViewListener {
    /**
     * Must be set through setOnNextCLick before Back or Next is tapped, because both click
     * handlers call it without a null check.
     */
    OnNextClickedListener onButtonCLick;
    private RecyclerView rvAnswer;
    private ECRObjectiveAnswerModel mcqQuestionModel;
    /**
     * -1 until the adapter asks to play an option. After that it holds the last option position
     * passed to playNewAudio or toggleAudio, so that option can be paused when the question plays
     * or the fragment pauses.
     */
    int requiredPausedPosition = -1;
    /**
     * "first" hides Back and "last" hides Next; any other value shows both. It is read without a
     * null check, so the "position" argument is required.
     */
    private String pagePosition;
    private TextView totalPointObtained, pointObtained;
    private TextView tvQuestion;
    private Button btnBack, btnNext;
    private ImageView ivQuestionImage;
    private TextView tvChapter;
    private String qsnNumber;
    /**
     * Static, so one list is shared by every instance of this fragment; this class only reads it,
     * in loadData, to decide whether option audio is set up.
     */
    public static ArrayList<String> answersUrls = new ArrayList<>();
    /**
     * Stays null unless loadData finds at least one non-empty entry in answersUrls.
     */
    AudioPlayerHelper audioPlayerViewCopy;
    RvMCQAnswerAdapter answerAdapter;
    /**
     * Primary Color
     */
    private String primaryColor;
    /**
     * Exoplayer items
     */
    ExoPlayerHelper exoPlayerHelper;
    PlayerView exoplayerView;
    ConstraintLayout videoPlayerView;
    private TextView tvPlayQuestionBtn;

    public EClassRoomObjectiveFragment() {
    }

    public void setOnNextCLick(OnNextClickedListener clickedListener) {
        this.onButtonCLick = clickedListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // All three values come only from the arguments; without them the model and
            // pagePosition stay null and onViewCreated dereferences both.
            mcqQuestionModel = (ECRObjectiveAnswerModel) getArguments().getSerializable("answerList");
            pagePosition = getArguments().getString("position");
            qsnNumber = getArguments().getString("qsnNumber");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_eclass_room_objective, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvAnswer = view.findViewById(R.id.rvAnswer);
        totalPointObtained = view.findViewById(R.id.totalPointObtained);
        pointObtained = view.findViewById(R.id.pointObtained);
        tvQuestion = view.findViewById(R.id.tvQuestion);
        btnBack = view.findViewById(R.id.btnBack);
        btnNext = view.findViewById(R.id.btnNext);
        ivQuestionImage = view.findViewById(R.id.ivQuestionImage);
        tvChapter = view.findViewById(R.id.tvChapter);
        // Must run before loadData, since loadData calls preparePlayer on exoPlayerHelper for type
        // "2" questions.
        initExoPlayerView(view);

        loadData();

        if (pagePosition.equals("first")) {
            btnBack.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        } else if (pagePosition.equals("last")) {
            btnBack.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.GONE);
        } else {
            btnBack.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
        }
        btnNext.setOnClickListener(v -> {
            // Pauses question media before the listener switches pages, so it does not keep
            // playing off screen.
            exoPlayerHelper.onNextBackClick();
            onButtonCLick.onNextClicked();
        });
        btnBack.setOnClickListener(v -> {
            exoPlayerHelper.onNextBackClick();
            onButtonCLick.onBackClicked();
        });
    }


    private void initExoPlayerView(View viewFrag) {
        tvPlayQuestionBtn = viewFrag.findViewById(R.id.playQuestionBtn);
        videoPlayerView = viewFrag.findViewById(R.id.videoPlayerView);
        exoplayerView = viewFrag.findViewById(R.id.exoplayerView);
        PlayerControlView controlView = viewFrag.findViewById(R.id.controls);
        final ImageButton play = controlView.findViewById(R.id.exo_play);
        final ImageButton pause = controlView.findViewById(R.id.exo_pause);
        // The field outlives the view, so a recreated view releases the previous player before
        // building a new one.
        if (exoPlayerHelper != null) {
            exoPlayerHelper.releasePlayer();
        }
        exoPlayerHelper = new ExoPlayerHelper();
        exoPlayerHelper.initExoPlayer(requireContext(), exoplayerView, this, controlView);

        tvPlayQuestionBtn.setOnClickListener(view -> {

            // The label text doubles as the play state. Any text other than R.string.playing, the
            // resource the label is set from, is treated as stopped.
            if (!tvPlayQuestionBtn.getText().toString().equals(getString(R.string.playing))) {
                // If an option was played, it is paused and the adapter's play state reset, so
                // question and option audio never overlap.
                if (requiredPausedPosition != -1) {
                    audioPlayerViewCopy.pauseOptionOnQuestionPlay(requiredPausedPosition);
                    answerAdapter.onPauseAudioUpdateUi();
                }
                // Clicking the control view's own play and pause buttons drives the player through
                // its controls, which keeps their icons in step with the label.
                play.performClick();
                tvPlayQuestionBtn.setText(getString(R.string.playing));
                awakeScreenOnAudioPlaying();
            } else {
                pause.performClick();
                tvPlayQuestionBtn.setText(getString(R.string.paused));
            }
        });
    }

    private void loadData() {
        String points = "0";
        String pointObtain = "0";
        // A null value, "NA" in any case or the literal text "null" leaves the default "0". For
        // example, points "5" and obtained "NA" show as 0.0/5.0. Any other non-numeric text makes
        // parseDouble below throw NumberFormatException.
        if (mcqQuestionModel.getPoints() != null && !mcqQuestionModel.getPoints().equalsIgnoreCase("NA")) {
            if (!mcqQuestionModel.getPoints().equals("null")) {
                points = mcqQuestionModel.getPoints();
            }
        }
        if (mcqQuestionModel.getObtained_point() != null && !mcqQuestionModel.getObtained_point().equalsIgnoreCase("NA")) {
            if (!mcqQuestionModel.getObtained_point().equals("null")) {
                pointObtain = mcqQuestionModel.getObtained_point();
            }
        }

        // Locale.US keeps the decimal separator a dot on every device locale. One decimal place is
        // shown, so "7.25" becomes "7.3" under HALF_UP rounding.
        String finalPoint = String.format(Locale.US, "%.1f", Double.parseDouble(points));
        String finalPointObt = String.format(Locale.US, "%.1f", Double.parseDouble(pointObtain));

        totalPointObtained.setText(getString(R.string.ttl_pts_obt) + finalPointObt + "/" + finalPoint);
        tvQuestion.setText(ParseHtml.fromHtml(qsnNumber + ". " + mcqQuestionModel.getName()));
        pointObtained.setText(getString(R.string.obt_pts) + finalPointObt);
        tvChapter.setText(mcqQuestionModel.getCategory_name());
        // On the first load there is no adapter yet, so the spacing decoration is added once;
        // later loads reuse it instead of stacking more spacing.
        if (rvAnswer.getAdapter() == null) {
            rvAnswer.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        }
        answerAdapter = new RvMCQAnswerAdapter(getContext(), mcqQuestionModel.getAnswersList(), mcqQuestionModel.getRight_answer(), mcqQuestionModel.getSelected_answer(), this);
        rvAnswer.setAdapter(answerAdapter);

        /*check question image type as per condition*/
        if (mcqQuestionModel.getType().equalsIgnoreCase("0")) {
            // Type "0" treats getImage() as a file URL. A name ending in ".pdf" shows a PDF icon
            // that opens ViewPDF without download; anything else is loaded by Glide and opens full
            // screen on tap, with the chapter name as caption.
            ivQuestionImage.setVisibility(View.VISIBLE);
            if (mcqQuestionModel.getImage().endsWith(".pdf")) {
                ivQuestionImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_pdf_png_new));
                ivQuestionImage.setOnClickListener(v -> {
                    Intent intent = new Intent(requireContext(), ViewPDF.class);
                    intent.putExtra("pdfPath", mcqQuestionModel.getImage());
                    intent.putExtra("isDownload", false);
                    startActivity(intent);
                });
            } else {
                Glide.with(requireContext()).load(mcqQuestionModel.getImage()).into(ivQuestionImage);
                ivQuestionImage.setOnClickListener(v -> {
                    Intent intent = new Intent(requireContext(), FullImage_Single.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("imageURL", mcqQuestionModel.getImage());
                    bundle.putSerializable("imageCaption", mcqQuestionModel.getCategory_name());
                    intent.putExtras(bundle);
                    startActivity(intent);
                });
            }
        } else if (mcqQuestionModel.getType().equalsIgnoreCase("2")) {
            // Type "2" treats the same getImage() URL as a video source for the player; any other
            // type hides the media.
            ivQuestionImage.setVisibility(View.GONE);
            videoPlayerView.setVisibility(View.VISIBLE);
            exoPlayerHelper.preparePlayer(mcqQuestionModel.getImage());
        } else {
            ivQuestionImage.setVisibility(View.GONE);
        }

        /*check audio file for option and set up audio player*/
        boolean haveAUdio = false;
        // One non-empty entry is enough to set up the helper. The full list, empty entries
        // included, is then passed to it.
        if (answersUrls.size() > 0) {
            for (String sTring : answersUrls) {
                if (!sTring.equalsIgnoreCase("")) {
                    haveAUdio = true;
                }
            }
            if (haveAUdio) {
                setUpAudioPlayerForOption();
                addAudiosFiles();
            }
        }
    }

    private void setUpAudioPlayerForOption() {
        audioPlayerViewCopy = new AudioPlayerHelper();
        audioPlayerViewCopy.setOnAudioPlayerViewListener(this);
    }

    private void addAudiosFiles() {
        audioPlayerViewCopy.withUrls(answersUrls);
    }

    @Override
    public void onAudioPlayingFinished() {
        // Resets the label to its idle text when question playback ends, so the next tap is read
        // as play.
        tvPlayQuestionBtn.setText(getString(R.string.play_question));
    }


    @Override
    public void onAudioPlayError() {
        // Same reset on a playback error, so the label does not stay on the playing text.
        tvPlayQuestionBtn.setText(getString(R.string.play_question));
    }

    @Override
    public void onPageChangedUpdateUi() {
        // Also resets the label, leaving the play check in the click handler to treat the next tap
        // as a fresh start.
        tvPlayQuestionBtn.setText(getString(R.string.play_question));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses any option audio and question media whenever the fragment leaves the foreground,
        // and drops the keep-screen-on flag.
        if (requiredPausedPosition != -1) {
            audioPlayerViewCopy.pauseOptionOnQuestionPlay(requiredPausedPosition);
            answerAdapter.onPauseAudioUpdateUi();
        }
        exoPlayerHelper.onNextBackClick();
        clearAwakeScreenOnAudioStop();
    }

    @Override
    public void onDestroy() {
        // Both helpers are released here rather than in onPause, so paused players can resume
        // while the fragment lives.
        super.onDestroy();
        if (exoPlayerHelper != null) {
            exoPlayerHelper.releasePlayer();
        }
        if (audioPlayerViewCopy != null) audioPlayerViewCopy.destroy();
    }

    @Override
    public void onAudioPreparing() {

    }

    @Override
    public void onAudioReady() {

    }

    @Override
    public void playNewAudio(int requiredPosition) {
        // Clears keep-screen-on and pauses question media before recording the position, so the
        // position is known when the question is replayed. toggleAudio below does the same except
        // for the flag.
        clearAwakeScreenOnAudioStop();
        exoPlayerHelper.pauseAudio();
        requiredPausedPosition = requiredPosition;
        audioPlayerViewCopy.onPlayClicked(requiredPosition);
    }

    @Override
    public void toggleAudio(int requiredPosition) {
        exoPlayerHelper.pauseAudio();
        requiredPausedPosition = requiredPosition;
        audioPlayerViewCopy.onPlayClicked(requiredPosition);
    }

    @Override
    public void onAudioFinished() {
        // Resets the adapter's play controls when an option finishes, and on error below, so the
        // list does not stay in a playing state.
        answerAdapter.onPlayAudioFinishUpdateUi();
    }

    @Override
    public void onAudioPlayingError() {
        answerAdapter.onPlayAudioFinishUpdateUi();
    }

    private void awakeScreenOnAudioPlaying() {
        // requireActivity throws if the fragment is detached, so this is only called from click
        // handlers and callbacks while attached.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void clearAwakeScreenOnAudioStop() {
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


}
