/*
 * Shows one student's answer to a subjective question so a teacher can evaluate it: the question
 * (as text, an image, a PDF link or playable media), the typed answer, a horizontal list of
 * attached answer images, and the points obtained. Arguments read in onCreate feed onViewCreated,
 * which builds the player before loadData because loadData may hand the player a media source.
 * Marks go through AddMarksFragment, whose callback updates the label here and forwards the value
 * to the listener given in setOnNextCLick. Attachment images change in two ways: an edit screen
 * started with request code 935 returns new paths, and EventBus upload events, received only
 * between onStart and onStop, replace one attachment's source.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.FullImage_Single;
import com.quamevan.organisatiom.activity.teacherapp.activities.ViewPDF;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.adapter.ViewImageRecycleView;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.addmarks.AddMarksFragment;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.model.EvaluateImageUploadSuccess;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.model.SubjectiveImagesModel;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.listener.OnMarksUpdateSuccessListener;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.listener.OnNextClickedListener;
import com.quamevan.organisatiom.activity.teacherapp.helper.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.quamevan.organisatiom.activity.teacherapp.helper.EqualSpacingRecyclerViewItemDecorationLinearLayout2;
import com.quamevan.organisatiom.activity.teacherapp.helper.ParseHtml;
import com.quamevan.organisatiom.activity.teacherapp.playaudiorecording.ExoPlayerHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for three sources: the marks dialog calls OnMarksUpdateSuccess, the
 * attachment adapter calls onImageClick, and ExoPlayerHelper calls the audio callbacks that reset
 * the play button text.
 */
public class EClassRoomSubjectiveFragment extends Fragment implements OnMarksUpdateSuccessListener, ViewImageRecycleView.ImageClickListener, ExoPlayerHelper.ExoPlayerListeners {
    private RecyclerView rvAnswer;
    private FrameLayout photoEditContainer;
    private TextView tvQuestion;
    private TextView etAnswer;
    private TextView tvDescription;
    private TextView pointObtained;
    private ECRSubjectiveAnswerModel subjectiveQuestion;
    private TextView noFileAttached;
    private int position = 0;
    private ViewImageRecycleView addImageRecycleView;
    Button giveMarks;
    /**
     * Both listeners are set only through setOnNextCLick and are called without a null check, so
     * they must be set before the user taps next, back or saves marks.
     */
    OnNextClickedListener onButtonCLick;
    OnMarksUpdateSuccessListener marksListener;
    private ImageView ivQuestionImage;
    String qsnNumber;
    /**
     * Set to true after an edited-image result; nothing here sets it back, so each later time the
     * page becomes visible, the same imagePath is applied again.
     */
    boolean updateRecyclerView = false;
    /**
     * Replaced by the list returned from the edit screen, then passed with imagePosition to the
     * adapter's updateEditedImage.
     */
    ArrayList<String> imagePath = new ArrayList<>();
    int imagePosition = 0;
    /**
     * Expected to be "first", "last" or any other value for a middle page; it must not be null,
     * because onViewCreated and the next button call equals on it.
     */
    String pagePosition;
    ExoPlayerHelper exoPlayerHelper;

    private TextView tvPlayQuestionBtn;
    ConstraintLayout videoPlayerView;
    PlayerView exoplayerView ;
    String studentId;

    public EClassRoomSubjectiveFragment() {
        // Required empty public constructor
    }

    /**
     * Called by the host before the fragment is used; onButtonCLick drives paging and
     * marksListener receives every marks value confirmed in this fragment.
     */
    public void setOnNextCLick(OnNextClickedListener onButtonCLick, OnMarksUpdateSuccessListener listener) {
        this.onButtonCLick = onButtonCLick;
        this.marksListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The answer model arrives as a Serializable under "answerList"; "position" and
            // "qsnNumber" are strings, and qsnNumber is placed in front of the question name.
            subjectiveQuestion = (ECRSubjectiveAnswerModel) getArguments().getSerializable("answerList");
            studentId = getArguments().getString("studentId");
            pagePosition = getArguments().getString("position");
            qsnNumber = getArguments().getString("qsnNumber");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_eclass_room_subjective_activity, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvAnswer = view.findViewById(R.id.rvAnswer);
        photoEditContainer = view.findViewById(R.id.photoEditContainer);
        tvQuestion = view.findViewById(R.id.tvQuestion);
        etAnswer = view.findViewById(R.id.etAnswer);
        noFileAttached = view.findViewById(R.id.noFileAttached);
        Button btnBack = view.findViewById(R.id.btnBack);
        Button btnNext = view.findViewById(R.id.btnNext);
        giveMarks = view.findViewById(R.id.giveMarks);
        ivQuestionImage = view.findViewById(R.id.ivQuestionImage);
        pointObtained = view.findViewById(R.id.pointObtained);
        tvDescription = view.findViewById(R.id.tvDescription);
        // Must run before loadData, since loadData's type "2" branch calls preparePlayer on
        // exoPlayerHelper.
        initExoPlayerView(view);


        loadData();

        // Only "first" hides back, and only "last" turns next into finish; the "last" branch
        // leaves next's visibility as the layout sets it.
        if (pagePosition.equals("first")) {
            btnBack.setVisibility(View.GONE);
            btnNext.setText(R.string.next);
            btnNext.setVisibility(View.VISIBLE);
        } else if (pagePosition.equals("last")) {
            btnBack.setVisibility(View.VISIBLE);
            btnNext.setText(R.string.finish);
        } else {
            btnBack.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
            btnNext.setText(R.string.next);
        }
        // Runs after loadData, so loadData's getAdapter() == null check still sees no adapter and
        // adds its own decoration; the list therefore gets both decorations on first creation.
        setupRecycleView();

        giveMarks.setOnClickListener(v -> giveMarks());

        btnNext.setOnClickListener(v -> {
            // Stops or pauses playback through the helper before paging, so audio from this page
            // does not keep playing on the next one.
            exoPlayerHelper.onNextBackClick();
            if (pagePosition.equals("last")) {
                onButtonCLick.onExamFinishedClicked();
            } else {
                onButtonCLick.onNextClicked();
            }
        });

        btnBack.setOnClickListener(v -> {
            exoPlayerHelper.onNextBackClick();
            onButtonCLick.onBackClicked();
        });
    }

    private void initExoPlayerView(View view){
        tvPlayQuestionBtn = view.findViewById(R.id.playQuestionBtn);
        videoPlayerView = view.findViewById(R.id.videoPlayerView);
        exoplayerView = view.findViewById(R.id.exoplayerView);

        //custom controller buttons for play,pause and seek bar
        PlayerControlView playerControlView = view.findViewById(R.id.controls);
        ImageButton exoPlay = playerControlView.findViewById(R.id.exo_play);
        ImageButton exoPause = playerControlView.findViewById(R.id.exo_pause);

        // A recreated view keeps the same fragment instance, so a helper from the previous view is
        // released here before a new one is built.
        if (exoPlayerHelper != null) {
            exoPlayerHelper.releasePlayer();
        }
        exoPlayerHelper = new ExoPlayerHelper();

        exoPlayerHelper.initExoPlayer(requireContext(), exoplayerView, this,playerControlView);

        tvPlayQuestionBtn.setOnClickListener( v -> {
            // The comparison uses the text of R.string.playing, the same resource the button
            // text is set from.
            if(!tvPlayQuestionBtn.getText().toString().equals(getString(R.string.playing))){
                // Playback is driven by clicking the custom controller's own play and pause
                // buttons, so the helper's controller stays in step with this text button.
                exoPlay.performClick();
                tvPlayQuestionBtn.setText(R.string.playing);
                awakeScreenOnAudioPlaying();
            } else {
                exoPause.performClick();
                tvPlayQuestionBtn.setText(R.string.paused);
                clearAwakeScreenOnAudioStop();
            }
        });
    }

    private void setupRecycleView() {
        // attachmentList must not be null; with zero items, the "no file" label is shown and no
        // adapter is created, which leaves addImageRecycleView null.
        if (subjectiveQuestion.attachmentList.size() > 0) {
            LinearLayoutManager lManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
            rvAnswer.setLayoutManager(lManager);

            rvAnswer.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout2(10, 0, 20, 0));

            addImageRecycleView = new ViewImageRecycleView(subjectiveQuestion.attachmentList
                    , this, this::onImageClick);
            // The adapter gets the question and student ids alongside the attachments.
            addImageRecycleView.questionId = subjectiveQuestion.getId();
            addImageRecycleView.studentId = studentId;
            rvAnswer.setAdapter(addImageRecycleView);
            noFileAttached.setVisibility(View.GONE);
            rvAnswer.setVisibility(View.VISIBLE);
        } else {
            noFileAttached.setVisibility(View.VISIBLE);
            rvAnswer.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        // Defaults of "0" keep Double.parseDouble from failing when the model holds null, "NA" in
        // any case, or the text "null"; any other non-numeric value still throws
        // NumberFormatException.
        String pointString = "0";
        String obtainPointString = "0";

        if (subjectiveQuestion.getPoints() != null && !(subjectiveQuestion.getPoints().equalsIgnoreCase("NA")) && !subjectiveQuestion.getPoints().equals("null")) {
            pointString = subjectiveQuestion.getPoints();
        }

        if (subjectiveQuestion.getObtainedPoint() != null && !(subjectiveQuestion.getObtainedPoint().equalsIgnoreCase("NA")) && !subjectiveQuestion.getObtainedPoint().equals("null")) {
            obtainPointString = subjectiveQuestion.getObtainedPoint();
        }

        // Locale.US fixes the decimal point as a dot; for example, "10" becomes "10.0" and "7.25"
        // becomes "7.3".
        String mPointString = String.format(Locale.US,"%.1f",Double.parseDouble(pointString)); //1 decimal place
        String mPointObtainStrings = String.format(Locale.US,"%.1f",Double.parseDouble(obtainPointString));

        // Produces, for example, the category name, then the mrks string, then "10.0)", and parses
        // the result as HTML.
        tvQuestion.setText(ParseHtml.fromHtml((subjectiveQuestion.getCategoryName() + getString(R.string.mrks) + mPointString + ")")));
        tvDescription.setText(ParseHtml.fromHtml(qsnNumber+". "+ subjectiveQuestion.getName()));
        etAnswer.setText(subjectiveQuestion.getAnswers());
        // For obtained "7" out of "10", the label ends with "7.0/10.0".
        pointObtained.setText(getString(R.string.obt_points) + mPointObtainStrings + "/" + mPointString);

        if (rvAnswer.getAdapter() == null) {
            rvAnswer.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        }

        // getType must not be null: "0" shows an image or PDF, "2" shows the media player, and
        // every other value shows the text description only.
        if(subjectiveQuestion.getType().equalsIgnoreCase("0")) {//its an image
            ivQuestionImage.setVisibility(View.VISIBLE);

            // The PDF check is a case-sensitive suffix match, so a name ending in ".PDF" goes to
            // the image branch and is loaded with Glide.
            if (subjectiveQuestion.getImage().endsWith(".pdf")) { //check if its pdf file
                ivQuestionImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_pdf_png_new));
                ivQuestionImage.setOnClickListener(view -> {
                    Intent i = new Intent(requireContext(), ViewPDF.class);
                    i.putExtra("pdfPath", subjectiveQuestion.getImage());
                    i.putExtra("isDownload", false);
                    startActivity(i);
                });
                tvDescription.setVisibility(View.VISIBLE);
            } else { //its an image file
                Glide.with(requireContext())
                        .load(subjectiveQuestion.getImage())
                        .into(ivQuestionImage);
                // In the image case, the image stands in for the question text, so the description
                // is hidden.
                tvDescription.setVisibility(View.GONE);
                ivQuestionImage.setOnClickListener(view -> {
                    Intent i = new Intent(requireContext(), FullImage_Single.class);
                    //Create the bundle
                    Bundle bundle = new Bundle();
                    //Add your data to bundle
                    bundle.putString("imageURL", subjectiveQuestion.getImage());
                    //Add the bundle to the intent
                    i.putExtras(bundle);
                    startActivity(i);
                });
            }
        } else if(subjectiveQuestion.getType().equalsIgnoreCase("2")){
            // Type "2" treats getImage() as the media source; the play button toggles it later.
            ivQuestionImage.setVisibility(View.GONE);
            tvDescription.setVisibility(View.VISIBLE);
            videoPlayerView.setVisibility(View.VISIBLE);

            exoPlayerHelper.preparePlayer(subjectiveQuestion.getImage());

        } else {
            ivQuestionImage.setVisibility(View.GONE);
            tvDescription.setVisibility(View.VISIBLE);
        }

        // When canEditAnswer is false, the marks button is hidden and this page is view-only.
        if (subjectiveQuestion.canEditAnswer)
            giveMarks.setVisibility(View.VISIBLE);
        else
            giveMarks.setVisibility(View.GONE);
    }

    /**
     * Applies the same "0" fallback as loadData, then shows AddMarksFragment as a dialog with this
     * fragment as its listener, so a saved mark returns through OnMarksUpdateSuccess.
     */
    private void giveMarks() {
        AddMarksFragment marksFragment = new AddMarksFragment();

        String maxMarks = "0";

        if (subjectiveQuestion.getPoints() != null && !(subjectiveQuestion.getPoints().equalsIgnoreCase("NA")) && !subjectiveQuestion.getPoints().equals("null")) {
            maxMarks = subjectiveQuestion.getPoints();
        }
        marksFragment.setListener(this);
        Bundle args = new Bundle();
        args.putSerializable("studentId", studentId);
        args.putSerializable("examDetailId", subjectiveQuestion.getId());
        args.putSerializable("maxPoints", maxMarks);
        marksFragment.setArguments(args);
        // Using the child fragment manager ties the dialog to this fragment rather than to the
        // host activity.
        marksFragment.show(getChildFragmentManager(), marksFragment.getTag());
    }

    @Override
    public void OnMarksUpdateSuccess(String marks) {
        String maxPoint = "0";

        if (subjectiveQuestion.getPoints() != null && !(subjectiveQuestion.getPoints().equalsIgnoreCase("NA")) && !subjectiveQuestion.getPoints().equals("null")) {
            maxPoint = subjectiveQuestion.getPoints();
        }

        String maxPointString = String.format(Locale.US,"%.1f",Double.parseDouble(maxPoint)); //1 decimal place
        String marksString = String.format(Locale.US,"%.1f",Double.parseDouble(marks));

        pointObtained.setText(getString(R.string.obt_points) + marksString + "/" + maxPointString);
        marksListener.OnMarksUpdateSuccess(marks);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EvaluateImageUploadSuccess message) {
        Log.d("this is activity", "image called");
        subjectiveQuestion.attachmentList.get(Integer.parseInt(message.getPosition())).setSource(message.getFilePath());
        addImageRecycleView.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so upload events arrive only while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // unregister the EventBus.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 935 is the request code used in openImageEditActivity; with RESULT_OK, data must not be
        // null, because getStringArrayListExtra is called on it.
        if (requestCode == 935) {
            if(resultCode == RESULT_OK) {
                imagePath = data.getStringArrayListExtra("imagePath");
                //make the boolean true for update in set menu visibility method of fragment
                updateEditedImage();
            }
        }
    }

    /**
     * The flag is set before the adapter call, so setMenuVisibility can apply the paths later even
     * if the call throws here, for example when no adapter was created because there were no
     * attachments.
     */
    private void updateEditedImage() {
        updateRecyclerView = true;
        try {
            addImageRecycleView.getItemCount();
            Log.d("Image Update", "Exception: " + addImageRecycleView.getItemCount());
            addImageRecycleView.updateEditedImage(imagePath, imagePosition);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Image Update", "Exception: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        // Reapplies the saved paths whenever the page becomes visible after an edit result;
        // outside the try block used in updateEditedImage, so addImageRecycleView must not be null
        // on that path.
        if (visible && updateRecyclerView) {
            //when user scroll on the fragment, invoke the method to update the recyclerview
            addImageRecycleView.updateEditedImage(imagePath,imagePosition);
        }
        super.setMenuVisibility(visible);

    }

    @Override
    public void onImageClick(int position, List<SubjectiveImagesModel> list) {
        openImageEditActivity(position,list);
    }

    /**
     * Converts each attachment into an AnnotatedImage of source and caption, with an empty third
     * value, keeping the list order so that position still points at the clicked item.
     */
    public void openImageEditActivity(int position,List<SubjectiveImagesModel> imagesModels){
        List<EditEvaluationImageActivity.AnnotatedImage> dataList = new ArrayList<>();
        for(SubjectiveImagesModel  model : imagesModels){
            dataList.add(new EditEvaluationImageActivity.AnnotatedImage(model.getSource(),model.getCaption(), ""));
        }

        Intent i = new Intent(getActivity(), EditEvaluationImageActivity.class);
        Bundle b = new Bundle();
        b.putInt("position",position);
        b.putInt("albumId",0);
        b.putString("questionId",subjectiveQuestion.getId());
        b.putString("studentId", studentId);//studentId For User
        i.putExtras(b);
        i.putExtra("imagesList", (Serializable) dataList);
        i.putExtra("showImageEditIcon", subjectiveQuestion.canEditAnswer);
        // Started through the host activity with request code 935, so the activity receives the
        // result first, before this fragment's onActivityResult.
        getActivity().startActivityForResult(i, 935);
    }

    @Override
    public void onAudioPlayingFinished() {
        // Resets the toggle text, so the next tap counts as play, because the text no longer
        // equals the "playing" string.
        tvPlayQuestionBtn.setText(getString(R.string.play_question));
    }

    @Override
    public void onAudioPlayError() {
        // Same reset on a playback error, so the button does not stay stuck showing "playing".
        tvPlayQuestionBtn.setText(getString(R.string.play_question));
    }

    @Override
    public void onPageChangedUpdateUi() {
        // Called by the helper on a page change; resets the toggle like the two callbacks above.
        tvPlayQuestionBtn.setText(getString(R.string.play_question));
    }

    @Override
    public void onPause() {
        // Leaving the page drops the keep-screen-on flag and stops playback through the same
        // helper call used by next and back.
        super.onPause();
        clearAwakeScreenOnAudioStop();
        exoPlayerHelper.onNextBackClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The current player is released here. A player replaced when the view is recreated is
        // released in initExoPlayerView.
        exoPlayerHelper.releasePlayer();
    }

    private void awakeScreenOnAudioPlaying(){
        // Keeps the screen on while question audio plays; the flag is cleared when the user pauses
        // and in onPause.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    private void clearAwakeScreenOnAudioStop(){
        // Clears the window flag set by awakeScreenOnAudioPlaying; it is also called from onPause,
        // so the screen may turn off again after leaving the page.
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
