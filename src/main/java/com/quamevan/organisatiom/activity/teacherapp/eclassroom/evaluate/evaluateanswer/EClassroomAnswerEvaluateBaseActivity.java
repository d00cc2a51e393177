/*
 * Shows one student's exam answers for marking, split into an objective page and a subjective page
 * inside a two-tab pager. onCreate reads the student and exam-detail ids from the launching
 * intent, shows a progress dialog and posts both ids to the server. The callback dismisses the
 * dialog, then either parses the response in parseAnswerJson or shows the returned data in an
 * error dialog. Parsing builds question models of both kinds, and setupViewPager hands each list
 * to its fragment as arguments and writes the counts into the tab titles. Tabs and the fragments'
 * next/back callbacks move the pager, and a local broadcast receiver shows notification dialogs
 * while the screen is started.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.adapter.ECREvaluateVPAdapter;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.model.ObjectiveAllAnswerModel;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.model.SubjectiveAllAnswerModel;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.model.SubjectiveImagesModel;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.listener.OnNextClickedListener;
import com.quamevan.organisatiom.activity.teacherapp.helper.NonSwipeAbleViewPager;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.SeenMessageRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnNextClickedListener so that the hosted fragments can step the pager one page
 * forward or back through this activity.
 */
public class EClassroomAnswerEvaluateBaseActivity extends AppCompatActivity implements OnNextClickedListener{
    private TabLayout tabLayout;
    private Toolbar toolbar;
    private TextView title;
    /**
     * The pager is moved here by setCurrentItem, from the tab listener and from the next/back
     * callbacks.
     */
    private NonSwipeAbleViewPager viewPager;
    /**
     * Stays null until setupViewPager runs after a successful response, yet onPageSelected and
     * onActivityResult both read it.
     */
    private ECREvaluateVPAdapter adapter;
    /**
     * Holds whichever dialog was created last, because showErrorDialog replaces the progress
     * dialog stored here.
     */
    SweetAlertDialog sweetAlertDialog;
    /**
     * Filled from the "student_id" and "exam_detail_id" intent extras and sent unchanged as
     * request parameters; studentId is also passed to the subjective fragment.
     */
    String studentId, examDetailId;

    /**
     * Builds a dialog from the intent's "title" and "message" extras, then sends a seen-message
     * request.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Once the activity is finishing, neither the dialog nor the seen request happens.
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(EClassroomAnswerEvaluateBaseActivity.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                // The empty handler means the button only closes the dialog.
                builder.setPositiveButton(getResources().getString(R.string.dismiss), (dialog, which) -> {
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // Sent as soon as the dialog appears, not when the user dismisses it.
                new SeenMessageRequest(context).requestSeenMessage();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_classroom_answer_evaluate_base);

        // A missing extra yields null, and that null goes into the request map as it is.
        studentId  =  getIntent().getStringExtra("student_id");
        examDetailId = getIntent().getStringExtra("exam_detail_id");

        // Must come before setSupportActionBar, because toolbar stays null until initialiseLayout
        // finds it.
        initialiseLayout();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The separate title TextView carries the heading, so the toolbar's own title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Window w = getWindow();
        // setStatusBarColor exists only from Lollipop on, so older devices keep the default status
        // bar colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            w.setStatusBarColor(ContextCompat.getColor(EClassroomAnswerEvaluateBaseActivity.this, R.color.colorPrimaryDark));
        }

        toolbar.setPadding(0, 0, 30, 0);

        title.setText(R.string.e_classroom);
        // The progress dialog must exist before the request starts, because the callback dismisses
        // it through the field.
        showProgressDialog();
        getAnswerToEvaluate();

        // When page 0 becomes current, pausePlayAudio is called on the subjective fragment at
        // index 1; any other page calls it on the objective fragment at index 0. The casts rely on
        // setupViewPager adding the objective fragment first and the subjective one second.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    ((ECRSubjectBaseFragment)adapter.getItem(1)).pausePlayAudio();
                }else{
                    ((ECRObjectBaseFragment)adapter.getItem(0)).pausePlayAudio();
                }
            }
        });
    }

    /**
     * Must run before setupViewPager, whose getTabAt(0) and getTabAt(1) calls need the two tabs
     * that tabClickListeners adds here.
     */
    private void initialiseLayout() {
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.mcqExamTabLayout);
        tabClickListeners(0, 0);
    }

    /**
     * The order of the addFragment calls fixes the page indices: objective is 0 and subjective is
     * 1. With three objective and two subjective answers, the tabs end up as the objective string
     * followed by "(3)" and the subjective string followed by "(2)".
     */
    private void setupViewPager(ArrayList<ECRObjectiveAnswerModel> objectiveAnswerModels, ArrayList<ECRSubjectiveAnswerModel> subjectiveAnswerModels) {
        adapter = new ECREvaluateVPAdapter(getSupportFragmentManager());

        ECRObjectBaseFragment objectBaseFragment = new ECRObjectBaseFragment();
        Bundle objectBaseBundle = new Bundle();
        // The list is wrapped so it can travel as a Serializable, and the fragment finds it under
        // the key "answerList".
        objectBaseBundle.putSerializable("answerList",new ObjectiveAllAnswerModel(objectiveAnswerModels));
        objectBaseFragment.setArguments(objectBaseBundle);
        // The tab strip is not bound to the pager in this class, so the tab texts are set directly
        // further down and not taken from these adapter titles.
        adapter.addFragment(objectBaseFragment, getString(R.string.objective).toUpperCase());

        ECRSubjectBaseFragment subjectBaseFragment = new ECRSubjectBaseFragment();
        Bundle subjectBaseBundle = new Bundle();
        // Only the subjective fragment receives the student id.
        subjectBaseBundle.putSerializable("studentId",studentId);
        subjectBaseBundle.putSerializable("answerList",new SubjectiveAllAnswerModel(subjectiveAnswerModels));
        subjectBaseFragment.setArguments(subjectBaseBundle);
        adapter.addFragment(subjectBaseFragment, getString(R.string.subjective).toUpperCase());

        viewPager.setAdapter(adapter);
        // These tabs exist only because tabClickListeners added them; without them, getTabAt would
        // return null.
        TabLayout.Tab tabMcq = tabLayout.getTabAt(0);
        TabLayout.Tab tabSubjective = tabLayout.getTabAt(1);

        tabMcq.setText(getString(R.string.objective)+"("+objectiveAnswerModels.size()+")");
        tabSubjective.setText(getString(R.string.subjective)+"("+subjectiveAnswerModels.size()+")");
    }


    @Override
    protected void onDestroy() {
        new Util().freeMemory();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart.
        LocalBroadcastManager.getInstance(EClassroomAnswerEvaluateBaseActivity.this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onStart() {
        // Only broadcasts carrying the action string "1000" reach the receiver.
        LocalBroadcastManager.getInstance(EClassroomAnswerEvaluateBaseActivity.this).registerReceiver(mNotificationReceiver,
                new IntentFilter("1000"));
        super.onStart();
    }

    @Override
    protected void onPause() {
        // Unregistering here stops notification dialogs from appearing once the screen is paused.
        LocalBroadcastManager.getInstance(EClassroomAnswerEvaluateBaseActivity.this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 935 with RESULT_OK is forwarded, and it goes to the fragment on the
        // current page; every other result reaches only the superclass.
        if (requestCode == 935 && resultCode == RESULT_OK) {
            // Send the results
            adapter.getItem(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On a true status, the callback dismisses the progress dialog and parses the data; on a false
     * status, it dismisses the dialog and shows the data as an error message. Any other exception
     * thrown in the callback, including unchecked ones from parsing, dismisses the dialog and
     * prints the stack trace.
     */
    private void getAnswerToEvaluate() {
        HashMap<String, String> map = new HashMap<>();
        map.put("student_id",studentId);
        map.put("exam_detail_id",examDetailId);
        new ApiRequest(this).postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppEclassroom/getStudentsQuestionAnswers", map, model -> {
            try {
                if (model.getStatus()){
                    // Dismissal comes before the next step because showErrorDialog would overwrite
                    // the field holding the progress dialog.
                    sweetAlertDialog.dismissWithAnimation();
                    parseAnswerJson(model.getData().toString());
                }else{
                    sweetAlertDialog.dismissWithAnimation();
                    showErrorDialog(model.getData().toString());
                }
            } catch (Exception e) {
                sweetAlertDialog.dismissWithAnimation();
                e.printStackTrace();
            }
        });
    }


    /**
     * Expects "question" to hold the "objective" and "subjective" arrays and "exam_detail" to hold
     * "can_edit". Each field is read with getString or getJSONArray, so one missing key throws a
     * JSONException that aborts the whole parse and leaves the pager empty. Empty arrays give
     * empty lists, and the tabs then show "(0)".
     */
    public void parseAnswerJson(String mResult) {
        Util.showDebug("parseStudentListJson" + mResult);
        ArrayList<ECRObjectiveAnswerModel> objectiveModels = new ArrayList<>();
        ArrayList<ECRSubjectiveAnswerModel> subjectiveModels = new ArrayList<>();
        try {
            JSONObject questionObject = new JSONObject(mResult).getJSONObject("question");
            // canEdit is true only when can_edit reads "1" (compared ignoring case); every other
            // value gives false.
            boolean canEdit = new JSONObject(mResult).getJSONObject("exam_detail").getString("can_edit").equalsIgnoreCase("1");
            JSONArray objectiveArray = questionObject.getJSONArray("objective");
            for (int i = 0; i < objectiveArray.length(); i++) {
                JSONObject object = objectiveArray.getJSONObject(i);
                String id = object.getString("id");
                String name = object.getString("name");
                String points = object.getString("points");
                String exam_detail_id = object.getString("learning_exam_detail_id");
                String category_id = object.getString("category_id");
                String user_id = object.getString("user_id");
                String type = object.getString("type");
                String answer_time = object.getString("answer_time");
                String question_type = object.getString("question_type");
                String image = object.getString("image");
                String added_by = object.getString("added_by");
                String added_date = object.getString("added_date");
                String updated_date = object.getString("updated_date");
                String category_name = object.getString("category_name");
                // For objective questions, the correct answer comes from "right_answer" and the
                // student's choice from "selected_answer".
                String right_answer = object.getString("right_answer");
                String student_answer = object.getString("selected_answer");
                String obtained_points = object.getString("obtained_point");

                // The options of each question come from its own "answers" array and keep the
                // server's order.
                JSONArray answerArray  = object.getJSONArray("answers");
                ArrayList<MCQObjectiveAnswer> objectiveAnswerArrayModel = new ArrayList<>();
                for (int j = 0; j < answerArray.length(); j++) {
                    JSONObject object1 = answerArray.getJSONObject(j);
                    String aid = object1.getString("id");
                    String aquestion_id = object1.getString("learning_question_id");
                    String aname = object1.getString("name");
                    String aselected = object1.getString("selected");
                    String atype = object1.getString("type");
                    String aimage = object1.getString("image");

                    MCQObjectiveAnswer objectiveAnswerModel = new MCQObjectiveAnswer(aid, aquestion_id, aname, aselected, atype, aimage);
                    objectiveAnswerArrayModel.add(objectiveAnswerModel);
                }
                // The arguments are positional and must follow the order of the model
                // constructor's parameters.
                ECRObjectiveAnswerModel objectiveAnswerModel = new ECRObjectiveAnswerModel(id, name, points, exam_detail_id, category_id, user_id, type,
                        answer_time, question_type, image, added_by,added_date, updated_date, category_name, right_answer, student_answer, obtained_points, objectiveAnswerArrayModel);
                objectiveModels.add(objectiveAnswerModel);
            }

            JSONArray subjectiveArray = questionObject.getJSONArray("subjective");
            for (int i = 0; i < subjectiveArray.length(); i++) {
                JSONObject object = subjectiveArray.getJSONObject(i);
                String id = object.getString("id");
                String name = object.getString("name");
                String points = object.getString("points");
                String exam_detail_id = object.getString("learning_exam_detail_id");
                String category_id = object.getString("category_id");
                String user_id = object.getString("user_id");
                String type = object.getString("type");
                String answer_time = object.getString("answer_time");
                String question_type = object.getString("question_type");
                String image = object.getString("image");
                String added_by = object.getString("added_by");
                String added_date = object.getString("added_date");
                String updated_date = object.getString("updated_date");
                String category_name = object.getString("category_name");
                // For subjective questions, the "answers" field is read as a single string into
                // the right-answer slot.
                String right_answer = object.getString("answers");
                String obtained_points = object.getString("obtained_point");

                ArrayList<SubjectiveImagesModel> imagesModels = new ArrayList<>();
                // Each attachment supplies a source and a caption; an empty array gives an empty
                // list.
                JSONArray imagesArray  = object.getJSONArray("attachments");
                for (int j = 0; j < imagesArray.length(); j++) {
                    JSONObject imageObject = imagesArray.getJSONObject(j);
                    String source = imageObject.getString("source");
                    String caption = imageObject.getString("caption");
                    imagesModels.add(new SubjectiveImagesModel(source, caption));
                }

                // Every subjective question gets the same canEdit value, taken from the exam
                // detail.
                ECRSubjectiveAnswerModel subjectiveExamModel = new ECRSubjectiveAnswerModel(id, name, points, exam_detail_id, category_id, user_id, type,
                        answer_time, question_type, image, added_by,added_date, updated_date, category_name, right_answer,obtained_points,imagesModels,canEdit);
                subjectiveModels.add(subjectiveExamModel);
            }

            // Runs only after both arrays have parsed completely, so the pager is never built from
            // half of the data.
            setupViewPager(objectiveModels, subjectiveModels);
            // Gson serialises the string itself, so the log shows the response as a quoted,
            // escaped JSON string.
            Util.showDebug(new Gson().toJson(mResult));

        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure, no pages are built and only a toast informs the user.
            Util.CustomToast.parsingErrorToast();
        }
    }


    /**
     * Touching outside cannot close the progress dialog; it closes only when the request callback
     * dismisses it.
     */
    private void showProgressDialog(){
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_question_answer));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }
    /**
     * Replaces the stored dialog reference, so the earlier progress dialog has to be dismissed
     * before this is called.
     */
    private void showErrorDialog(String message){
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(message);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }

    /**
     * Reaches into the TabLayout's first child, the strip that holds the tab views, and disables
     * the view at the given index, which depends on TabLayout's internal view layout.
     */
    public void disableTab(int tabPosition){
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        ViewGroup tabView = (ViewGroup) tabStrip.getChildAt(tabPosition);
        tabView.setEnabled(false);
    }
    /**
     * requireNonNull throws a NullPointerException when no tab exists at the given position.
     */
    public void selectTab(int tabPosition){
        final TabLayout.Tab tab = Objects.requireNonNull(tabLayout.getTabAt(tabPosition));
        tab.select();
    }
    int subjectivePreviousPosition = 0;
    int objectivePreviousPosition = 0;
    /**
     * Each call appends two more tabs and one more listener; initialiseLayout calls it once.
     */
    public void tabClickListeners(int objectiveLength, int subjectiveLength){
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.objective)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.subjective)));
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows page 0, and any other tab position shows page 1.
                if (tab.getPosition() == 0){
                    viewPager.setCurrentItem(0, true);
                }else{
                    viewPager.setCurrentItem(1, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onBackClicked() {
        // ViewPager clamps the index, so going back from page 0 leaves page 0 showing.
        viewPager.setCurrentItem(viewPager.getCurrentItem()-1, true);
    }

    @Override
    public void onNextClicked() {
        // Likewise, next on the last page (index 1) stays on that page.
        viewPager.setCurrentItem(viewPager.getCurrentItem()+1, true);
    }

    public void openImageEditPage() {
    }

    /**
     * Required by OnNextClickedListener; this screen takes no action when the finish callback
     * arrives.
     */
    @Override
    public void onExamFinishedClicked() {

    }

}
