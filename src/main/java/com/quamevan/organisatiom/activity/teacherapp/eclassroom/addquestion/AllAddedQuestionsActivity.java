/*
 * Loads the questions of one exam from the server, shows them in a RecyclerView, and lets the user
 * open a question's attachment, edit a question or delete it. onCreate wires the views, toolbar
 * and adapter and then fetches; onResume fetches again only while the static needToUpdateData flag
 * is true, then clears it. Fetch and delete each show a progress dialog, enqueue a Retrofit call,
 * re-serialise the response body through Gson into org.json and branch on its "status" field. The
 * adapter reports clicks and delete requests back through the OnQuestionListClickedListener
 * methods.
 */
package com.quamevan.organisatiom.activity.teacherapp.eclassroom.addquestion;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.FullImage_Single;
import com.quamevan.organisatiom.activity.teacherapp.activities.ViewPDF;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.model.submit.AnswerModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.ApiClient;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.RetrofitApiService;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllAddedQuestionsActivity extends AppCompatActivity implements AddedQuestionsListAdapter.OnQuestionListClickedListener {

    private Toolbar toolbar;
    TextView title;
    RecyclerView questionRv;
    AddedQuestionsListAdapter addedQuestionsListAdapter;
    /**
     * Read and reset only in onResume; being static it outlives any single instance, so code
     * without a reference to this activity can request a reload for the next time it resumes.
     */
    public static boolean needToUpdateData = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_added_questions);

        // Order matters: initToolbar and initRecyclerView dereference the views found here, and
        // showQuestionList needs the adapter, so it runs last.
        initView();
        initToolbar();
        initRecyclerView();
        showQuestionList();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these calls
        // must follow it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Window window = getWindow();
        // Window.setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        toolbar.setPadding(0, 0, 30, 0);

        title.setText(R.string.question_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has already fetched, so this only reloads when asked; if the flag is already
        // true when the activity is first created, both onCreate and this block start a fetch.
        if (needToUpdateData) {
            showQuestionList();
            // Cleared as soon as the request is enqueued, not when it succeeds, so a failed reload
            // is not retried on the next resume.
            needToUpdateData = false;
        }
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);

        questionRv = (RecyclerView) findViewById(R.id.questionRv);
    }

    private void initRecyclerView() {
        questionRv.setLayoutManager(new LinearLayoutManager(this));
        addedQuestionsListAdapter = new AddedQuestionsListAdapter(this);
        questionRv.setAdapter(addedQuestionsListAdapter);
    }

    private void updateRecyclerView(ArrayList<EditQuestionModel> datas) {
        // Builds a fresh list rather than filtering in place; for types "1","2","3" the adapter
        // receives two items. The comparison ignores case.
        ArrayList<EditQuestionModel> dumyDatas = new ArrayList<>();
        // questions of type "2" are left out of the list
        for (EditQuestionModel editQuestionModel : datas) {
            if (!editQuestionModel.geteType().equalsIgnoreCase("2")) {
                dumyDatas.add(editQuestionModel);
            }
        }
        addedQuestionsListAdapter.updateData(dumyDatas);
    }

    private void showQuestionList() {
        // Not dismissable by an outside touch; both callbacks dismiss it, whatever the outcome.
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_quest_ans));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();

        JSONModel jsonModel = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext());
        // If the extra is missing, examId is null and string concatenation puts the literal text
        // "null" into the URL.
        String examId = getIntent().getStringExtra("examId");
        // The exam id goes into the URL path, while the app id and app user id from the stored
        // JSONModel are passed as separate arguments.
        Call getAlbumAndSFolleowingPhotos = ApiClient.getClient().create(RetrofitApiService.class).getAllQuestions("https://www.school-portal.example/school/guruAppEclassroom/getQuestionAnswers/" + examId, jsonModel.getAppId(), jsonModel.getAppUserId());
        getAlbumAndSFolleowingPhotos.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                sweetAlertDialog.dismiss();
                Util.showDebug(new Gson().toJson(response.body()));
                try {
                    // The body arrives as a generic Object, so it is turned back into JSON text
                    // and reparsed; a null body serialises to "null", which JSONObject rejects,
                    // landing in the catch and showing the parsing-error toast.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                    String status = jsonObject.getString("status");
                    // getString coerces a boolean true to "true", so both a boolean and a string
                    // status are accepted.
                    if (status.equalsIgnoreCase("true")) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        // Only a true status replaces the list; otherwise the server's message is
                        // shown and the current rows stay.
                        updateRecyclerView(parseResponse(dataArray));
                    } else {
                        Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.WARNING);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.parsingErrorToast();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                sweetAlertDialog.dismiss();
                Util.CustomToast.somethingWentWrongToast();
            }
        });
    }

    /**
     * Flattens data[i].questions[j] across all groups in order: groups holding 3 and 2 questions
     * give 5 models. A JSONException anywhere stops parsing and returns only the models completed
     * before it, so the caller never sees the error.
     */
    private ArrayList<EditQuestionModel> parseResponse(JSONArray dataArray) {
        ArrayList<EditQuestionModel> editQuestionModels = new ArrayList<>();

        try {
            for (int i = 0; i < dataArray.length(); i++) {
                // Each element of the data array is expected to carry a "questions" array; a group
                // without one throws and ends parsing.
                JSONArray questionsArray = dataArray.getJSONObject(i).getJSONArray("questions");
                for (int j = 0; j < questionsArray.length(); j++) {
                    JSONObject dataObject = questionsArray.getJSONObject(j);
                    {
                        String eId = dataObject.getString("id");
                        String eName = dataObject.getString("name");
                        String ePoint = dataObject.getString("points");
                        String egName = dataObject.getString("learning_exam_detail_id"); //learning_exam_detail_id
                        String eCtgName = dataObject.getString("category_id");
                        dataObject.getString("user_id");
                        String eType = dataObject.getString("type");
                        String ePlayBackLimit = dataObject.getString("playback_limit");
                        String eQstnType = dataObject.getString("question_type");
                        String eImage = dataObject.getString("image");
                        String ecatName = dataObject.getString("category_name");
                        String echapName = dataObject.getString("chapter_name");

                        ArrayList<AnswerModel> answerModels = new ArrayList<>();
                        // Every question must have an "answers" array, even an empty one, or
                        // parsing stops here.
                        JSONArray answerArray = dataObject.getJSONArray("answers");
                        for (int k = 0; k < answerArray.length(); k++) {
                            JSONObject answerObject = answerArray.getJSONObject(k);
                            String id = answerObject.getString("id");
                            String ansText = answerObject.getString("name");
                            String isSelected = answerObject.getString("selected");
                            String ansType = answerObject.getString("type");
                            String ansImage = answerObject.getString("image");
                            AnswerModel answerModel = new AnswerModel();

                            answerModel.setAnsId(id);
                            answerModel.setAnswer_text(ansText);
                            // "selected" is kept as the raw string from the server, not converted
                            // to a boolean.
                            answerModel.setIs_selected(isSelected);
                            answerModel.setType(ansType);
                            answerModel.setImage(ansImage);
                            answerModels.add(answerModel);
                        }

                        // Arguments follow the constructor's order, which puts category_id before
                        // learning_exam_detail_id, the reverse of the order they were read.
                        editQuestionModels.add(new EditQuestionModel(eId, eName,
                                ePoint, eCtgName, egName,
                                eType, ePlayBackLimit, eQstnType,
                                eImage, ecatName, echapName, answerModels));
                    }

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return editQuestionModels;

    }

    @Override
    public void onQuestionListClicked(EditQuestionModel modelData, boolean isImeageClicked) {
        Intent intent;
        // true means the attachment was tapped; false opens the editor for the whole question.
        if (isImeageClicked) {
            // endsWith is case-sensitive, so "notes.PDF" goes to the image viewer, not the PDF
            // viewer.
            if (modelData.eImage.endsWith(".pdf")) {
                intent = new Intent(this, ViewPDF.class);
                intent.putExtra("pdfPath", modelData.eImage);
                // Tells the PDF viewer to display the file without downloading it.
                intent.putExtra("isDownload", false);
            } else {
                intent = new Intent(this, FullImage_Single.class);
                Bundle bundle = new Bundle();
                bundle.putString("imageURL", modelData.eImage);
                intent.putExtra("title", "");
                // Title and caption are sent empty so the image viewer shows only the picture; the
                // URL travels in the bundle merged by putExtras.
                bundle.putSerializable("imageCaption", "");
                intent.putExtras(bundle);
            }
        } else {
            intent = new Intent(this, EditAddedQuestionActivity.class);
            // The whole model is passed as an extra so the editor starts from the values already
            // loaded here.
            intent.putExtra("questionDetail", modelData);
        }
        startActivity(intent);
    }

    @Override
    public void onQuestionDeleteCalled(EditQuestionModel modelData) {
        // Same blocking progress pattern as the fetch, with a delete-specific title.
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.del_quest_ans));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();

        JSONModel jsonModel = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext());
        // The question id goes into the URL path; the list is not changed until the server
        // answers.
        Call getAlbumAndSFolleowingPhotos = ApiClient.getClient().create(RetrofitApiService.class).deleteQuestions("https://www.school-portal.example/school/guruAppEclassroom/deleteQuestion/" + modelData.geteId(), jsonModel.getAppId(), jsonModel.getAppUserId());
        getAlbumAndSFolleowingPhotos.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                sweetAlertDialog.dismiss();
                Util.showDebug(new Gson().toJson(response.body()));
                try {
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("true")) {
                        // Removes the row locally instead of refetching; on a false status or any
                        // failure the row stays in place.
                        addedQuestionsListAdapter.deleteData(modelData);
                    } else {
                        Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.WARNING);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Covers a null or non-JSON body and a missing "status" key.
                    Util.CustomToast.parsingErrorToast();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                sweetAlertDialog.dismiss();
                Util.CustomToast.somethingWentWrongToast();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in initToolbar, simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            // app icon in action bar clicked; goto parent activity.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
