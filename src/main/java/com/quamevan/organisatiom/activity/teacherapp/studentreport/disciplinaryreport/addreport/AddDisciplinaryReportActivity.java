/*
 * An Android screen where a teacher files a disciplinary record for the students whose ids arrive
 * in the "studentIds" intent extra. On start it fetches categories into a spinner, and picking a
 * real category loads that category's fields into recordList, which a RecyclerView adapter shows
 * as editable rows. The adapter calls back into addNote, addCaption, removeImage and
 * adapterPosition, and attachments chosen for a row come back through onActivityResult. Each
 * attachment is uploaded to S3 by getUrlFromAWS and its public url is written into that row.
 * Submitting posts the whole form, and every network step shares the single sweetAlertDialog field
 * for its loading, success or error dialog.
 */
package com.quamevan.organisatiom.activity.teacherapp.studentreport.disciplinaryreport.addreport;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.FilePath;
import com.quamevan.organisatiom.activity.teacherapp.Image_util.ImageUtil;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.S3FileUpload;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.amazon.S3SignedUrlModel;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics.SpinnerModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.DateSelectedListener;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddDisciplinaryReportActivity extends AppCompatActivity {

    /**
     * Row index reported by the adapter through adapterPosition before a picker opens;
     * onActivityResult reads it to know which row receives the uploaded file.
     */
    private int position;
    private Toolbar toolbar;
    private TextView title;
    private Button submitReport;

    /**
     * Holds only the most recently shown dialog, because every show method replaces it; network
     * callbacks dismiss whatever it points to, so the loading dialog must still be the current one
     * when a response arrives.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Sent unchanged as the "users" form value in prepareFormDataToStore.
     */
    private String studentIds = "";
    /**
     * Empty until a real category is selected in the spinner; then it is used both for loading
     * fields and as "category_id" on submit.
     */
    private String categoryId = "";

    private AppCompatCheckBox notifyParents;

    Spinner spCategory;
    RecyclerView disciplinaryFeedbackRV;
    AddDisciplinaryReportAdapter adapter;
    /**
     * One entry per field of the selected category, cleared and refilled on every category change;
     * its indices are the adapter positions passed to addNote, addCaption and removeImage.
     */
    ArrayList<AddStudentRecordModel> recordList = new ArrayList<>();
    private TextView reportDate;
    /**
     * Becomes true once a submit click finds any row with a non-empty value or url.
     */
    private Boolean emptyValidation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_disciplinary_report);

        studentIds = getIntent().getStringExtra("studentIds");
        Log.d("Student ids", "Selected : " + studentIds);

        initViews();

        setSupportActionBar(toolbar);
        // These calls come after setSupportActionBar so that they configure the toolbar now acting
        // as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);



        Window window = getWindow();
        // Window.setStatusBarColor exists only from API 21, hence the version guard.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
        }

        title.setText(R.string.add_records_student);
        // Starts the chain: categories load first, and fields load only after a category is
        // chosen.
        getRecordOption();
    }

    /**
     * Must run before anything that touches views, since it fills every view field and attaches
     * the submit and date listeners.
     */
    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);

        notifyParents = findViewById(R.id.check_individual);
        spCategory = findViewById(R.id.spCategory);
        disciplinaryFeedbackRV = findViewById(R.id.disciplinaryFeedbackRV);
        reportDate = findViewById(R.id.reportDate);

        submitReport = findViewById(R.id.submitReport);
        submitReport.setOnClickListener(v -> {
            // One qualifying row is enough: with rows (value "", url "") and (value "late", url
            // ""), the second row sets the flag and the form is stored.
            for (int i = 0; i < recordList.size(); i++) {
                AddStudentRecordModel addStudentRecordModel = recordList.get(i);
                if (!addStudentRecordModel.value.equalsIgnoreCase("")) {
                    emptyValidation = true;
                }
                if (!addStudentRecordModel.url.equalsIgnoreCase("")) {
                    emptyValidation = true;
                }
            }

            if (emptyValidation) {
                storeRecords();
            } else {
                showErrorDialog("Please fill at least one data");
            }


        });

        // The picked date is written into reportDate, whose text prepareFormDataToStore later
        // reads and reformats for the server.
        reportDate.setOnClickListener(v -> new Util().openDatePicker(AddDisciplinaryReportActivity.this, reportDate, new DateSelectedListener() {
            @Override
            public void OnDateSelected(String date) {
                reportDate.setText(date);
            }
        }));

        // Prefills today's date so a report can be submitted without ever opening the picker.
        new Util().setCurrentDate(reportDate);
    }


    /**
     * Builds a new adapter every time a category's fields arrive, so rows from the previous
     * category are replaced rather than appended.
     */
    public void showRecordForm(ArrayList<AddStudentRecordModel> recordList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        disciplinaryFeedbackRV.setLayoutManager(layoutManager);
        adapter = new AddDisciplinaryReportAdapter(recordList, this, this);
        disciplinaryFeedbackRV.setAdapter(adapter);
    }

    private void initCategorySpinner(ArrayList<SpinnerModel> arrayList) {
        ArrayAdapter<SpinnerModel> arrayAdapter = new SpinnerAdapter(this).studentGroupSpinner();
        // The placeholder is added only when the server returns no categories; with any category
        // present, the list starts at a real item.
        if (arrayList.isEmpty()) {
            arrayList.add(new SpinnerModel("", "Select Category"));
        }
        arrayAdapter.addAll(arrayList);
        spCategory.setAdapter(arrayAdapter);

        spCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                SpinnerModel facultyTeacher = (SpinnerModel) spCategory.getSelectedItem();
                // The placeholder is recognised by its name; choosing it disables submit, while
                // any other item stores its id, requests its fields and enables submit.
                if (!facultyTeacher.getName().equalsIgnoreCase("Select Category")) {
                    categoryId = facultyTeacher.getId();
                    getDataForDisciplinaryOption(categoryId);
                    submitReport.setEnabled(true);
                } else {
                    submitReport.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Posts with no headers; a successful response is a JSON array of objects, each with an "id"
     * and a "name".
     */
    public void getRecordOption() {
        String categoryApiUrl = "https://api.school-portal.example/school/studentRecordsJson/record";

        showLoadingDialog();

        HashMap<String, String> headers = new HashMap<>();
        new ApiRequest(this).postRequestWithInterFace(1, categoryApiUrl, headers, eventBusResponseModel -> {
            try {
                if (eventBusResponseModel.getStatus()) {

                    String message = eventBusResponseModel.getData().toString();
                    // The loading dialog is dismissed before parsing, so a malformed array only
                    // logs the exception and leaves no dialog on screen.
                    sweetAlertDialog.dismissWithAnimation();


                    JSONArray dataArray = new JSONArray(message);
                    ArrayList<SpinnerModel> dataList = new ArrayList<>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject single = dataArray.getJSONObject(i);
                        // This local shadows the categoryId field; the field is left unchanged
                        // here.
                        String categoryId = single.getString("id");
                        String name = single.getString("name");
                        dataList.add(new SpinnerModel(categoryId, name));
                    }
                    // An empty array reaches initCategorySpinner as an empty list, which then gets
                    // the placeholder item.
                    initCategorySpinner(dataList);

                } else {
                    String message = eventBusResponseModel.getData().toString();
                    sweetAlertDialog.dismissWithAnimation();
                    showErrorDialog(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void getDataForDisciplinaryOption(String categoryId) {

        // Cleared before the request goes out, so a failed or error response leaves the form with
        // no rows.
        recordList.clear();
        String apiUrl = "https://api.school-portal.example/school/studentRecordsJson/getFieldsV2";
        HashMap<String, String> headers = new HashMap<>();
        // The category is sent as a header named "category_id" on this request.
        headers.put("category_id", categoryId);


        showLoadingDialog();

        new ApiRequest(this).postRequestWithInterFace(1, apiUrl, headers, eventBusResponseModel -> {
            try {
                if (eventBusResponseModel.getStatus()) {

                    String message = eventBusResponseModel.getData().toString();
                    sweetAlertDialog.dismissWithAnimation();

                    JSONArray dataArray = new JSONArray(message);

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject single = dataArray.getJSONObject(i);
                        String name = single.getString("name");
                        String type = single.getString("type");

                        // Each field becomes a row holding its name and type, with the remaining
                        // slots starting empty or null until the user edits them.
                        recordList.add(new AddStudentRecordModel(name, type, "", null, "", ""));
                    }
                    showRecordForm(recordList);

                } else {
                    String message = eventBusResponseModel.getData().toString();
                    sweetAlertDialog.dismissWithAnimation();
                    showErrorDialog(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Called by the adapter so that the next picker result lands on this row.
     */
    public void adapterPosition(int adapterPosition) {
        this.position = adapterPosition;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The row is read once here; each upload callback below uses this copy.
        final int row = position;
        // This request code returns a list of Uris under "intent_path"; only the first entry is
        // used.
        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            ArrayList<Uri> docPaths = data.getParcelableArrayListExtra("intent_path");
            // The picker Uri is resolved to a file-system path and wrapped as a file Uri, which
            // getUrlFromAWS then turns into a file for upload.
            String realPath = FilePath.getPath(AddDisciplinaryReportActivity.this, docPaths.get(0));

            final Uri uri = Uri.fromFile(new File(realPath));
            getUrlFromAWS(uri, new UrlCallback() {
                @Override
                public void onUrlReceived(String url) {

                    // The row is taken from position when the picker returns, so a later change
                    // of position does not move the url to another row.
                    recordList.get(row).setUri(uri);
                    recordList.get(row).setUrl(url);

                    adapter.getURIAndAdapterPosition(uri, row, url);
                }

                @Override
                public void onUploadError() {

                }
            });

        }
        // This branch reads a single Uri from getData and does not check resultCode; any
        // exception, such as one from missing data, is caught and logged.
        if (requestCode == 999) {
            try {
                Uri uri = data.getData();
                String realPath = FilePath.getPath(AddDisciplinaryReportActivity.this, uri);

                final Uri realUri = Uri.fromFile(new File(realPath));
                getUrlFromAWS(realUri, new UrlCallback() {
                    @Override
                    public void onUrlReceived(String url) {
                        recordList.get(row).setUri(realUri);
                        recordList.get(row).setUrl(url);

                        adapter.getURIAndAdapterPosition(realUri, row, url);
                    }

                    @Override
                    public void onUploadError() {

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Works like the first branch, but the list of Uris comes under the "image_capture" extra.
        if (requestCode == 234 && resultCode == Activity.RESULT_OK) {
            ArrayList<Uri> docPaths = data.getParcelableArrayListExtra("image_capture");


            String realPath = FilePath.getPath(AddDisciplinaryReportActivity.this, docPaths.get(0));

            final Uri uri = Uri.fromFile(new File(realPath));
            getUrlFromAWS(uri, new UrlCallback() {
                @Override
                public void onUrlReceived(String url) {
                    recordList.get(row).setUri(uri);
                    recordList.get(row).setUrl(url);

                    adapter.getURIAndAdapterPosition(uri, row, url);
                }

                @Override
                public void onUploadError() {

                }
            });

        }
    }

    /**
     * Lets getUrlFromAWS hand the asynchronous upload result back to the onActivityResult
     * branches; the upload-failure toast is already shown inside getUrlFromAWS.
     */
    public interface UrlCallback {
        void onUrlReceived(String url);

        void onUploadError();
    }

    private void storeRecords() {

        // With no rows in the adapter, nothing is posted and no dialog appears.
        if (adapter.dataList.size() > 0) {

            String url = "https://api.school-portal.example/school/studentRecordsJson/storeRecordV3";

            showLoadingDialog();

            // The form map is built right now, so notes, captions and urls entered after this
            // click are not included.
            new ApiRequest(this).postRequestWithInterFace(1, url, prepareFormDataToStore(), eventBusResponseModel -> {
                try {
                    if (eventBusResponseModel.getStatus()) {

                        String message = eventBusResponseModel.getData().toString();
                        sweetAlertDialog.dismissWithAnimation();

                        showSuccessDialog(message);

                        // Keeps the success dialog visible for about one second before the screen
                        // closes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);

                    } else {
                        String message = eventBusResponseModel.getData().toString();
                        sweetAlertDialog.dismissWithAnimation();
                        showErrorDialog(message);
                    }

                } catch (Exception e) {
                    // Any failure while handling the response still closes the loading dialog and
                    // shows the exception text as the error.
                    Log.d("Report", "Exception Response : " + e.getLocalizedMessage());
                    e.printStackTrace();
                    sweetAlertDialog.dismissWithAnimation();
                    showErrorDialog(e.getLocalizedMessage());
                }
            });
        }
    }

    /*
     * Converting uri to file and getting url from AWS
     * **/
    public void getUrlFromAWS(Uri fileUri, UrlCallback urlCallback) {
        // uploadAssignments takes parallel lists, so the file name at index 0 pairs with the file
        // at index 0.
        List<File> files = new ArrayList<>();
        List<String> folderList = new ArrayList<>();

        // The extension string decides compression: only ".jpg" files are recompressed, and the
        // logged sizes before and after show the effect.
        String fileType = Util.checkFileType(fileUri);
        File file = Util.VedaFileUtils.createFile(fileType, fileUri);
        Util.showDebug(getString(R.string.before_compress) + file.length());

        if (fileType.equalsIgnoreCase(".jpg")) {
            file = ImageUtil.compressImage(file, fileType);
            Util.showDebug(getString(R.string.after_compress) + file.length());
        }

        files.add(file);
        folderList.add(file.getName());

        //uploading files to s3 server
        new S3FileUpload().uploadAssignments(folderList, files, "records", new S3FileUpload.AssignmentFilesUploadedListener() {
            @Override
            public void onUploadComplete(List<S3SignedUrlModel> s3SignedUrlModels) {
                // Only one file is uploaded, so the first signed-url entry is the one for it.
                String url = s3SignedUrlModels.get(0).getPublic_url();

                //callback interface
                urlCallback.onUrlReceived(url);
            }

            @Override
            public void onUploadError() {
                Util.CustomToast.show(getString(R.string.upload_err), Util.CustomToast.WARNING);

                //callback interface
                urlCallback.onUploadError();
            }
        });
    }

    private HashMap<String, String> prepareFormDataToStore() {
        String appUserId = "";
        // The teacher id comes from the login JSON stored in default SharedPreferences; if that
        // entry is missing, empty or has no "app_user_id", the JSONException is caught and
        // teacher_id is sent as "".
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            JSONObject jsonObject = new JSONObject(sharedPreferences.getString("login_response", ""));
            appUserId = jsonObject.getString("app_user_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("teacher_id", appUserId);
        map.put("category_id", categoryId);
        map.put("users", studentIds);
        // The server receives only a date, so a fixed time of 10:00:00 is appended to whatever
        // formatDateForServer returns.
        map.put("date", new Util().formatDateForServer(reportDate.getText().toString()) + " 10:00:00");

        // The checkbox state is sent as "1" when checked and "0" otherwise.
        if (notifyParents.isChecked()) {
            map.put("notify_parents", "1");
        } else
            map.put("notify_parents", "0");

        JSONArray sub_categories = new JSONArray();
        JSONArray sub_categories_images = new JSONArray();

        try {
            //Populate records
            for (AddStudentRecordModel field : adapter.dataList) {
                JSONObject record = new JSONObject();
                JSONObject imageList = new JSONObject();
                record.put("field", field.displayName);
                // A caption takes precedence over the typed value: a row with value "fight" and
                // caption "photo of desk" sends "photo of desk".
                if (field.caption.equalsIgnoreCase("")) {
                    record.put("value", field.value);
                } else {
                    record.put("value", field.caption);
                }

                // Each row adds one entry to both arrays at the same index, so entry i of
                // sub_categories and of sub_categories_images describe the same field; the url is
                // "" for rows without an attachment.
                imageList.put("field", field.displayName);
                imageList.put("value", field.url);
                sub_categories.put(record);
                sub_categories_images.put(imageList);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        } finally {
            // Placed in finally so both arrays are always put into the map, holding whatever rows
            // were built before any exception.
            map.put("sub_categories", sub_categories.toString());
            map.put("sub_categories_images", sub_categories_images.toString());
        }
        return map;
    }

    /*Alert dialogs*/

    private void showLoadingDialog() {
        // The dialog type is passed as a plain int, and this one is the loading spinner shown
        // during every network call.
        int PROGRESS_TYPE = 5;
        sweetAlertDialog = new SweetAlertDialog(this, PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.loading));
        // Touches outside do not close it, so the loading dialog stays until a response handler
        // dismisses it.
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }

    private void showSuccessDialog(String message) {
        int SUCCESS_TYPE = 2;
        sweetAlertDialog = new SweetAlertDialog(this, SUCCESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(message);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }

    private void showErrorDialog(String message) {
        int ERROR_TYPE = 1;
        sweetAlertDialog = new SweetAlertDialog(this, ERROR_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(message);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity and return to the previous activity (if there is any)
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the text the adapter reports for a row; the index must be valid in recordList.
     */
    public void addNote(int adapterPosition, String note) {
        recordList.get(adapterPosition).setValue(note);
    }

    /**
     * Clears caption, uri and url together, so the row's uploaded url no longer counts toward the
     * submit check and its value field is sent instead of the caption.
     */
    public void removeImage(int adapterPosition) {
        recordList.get(adapterPosition).setCaption("");
        recordList.get(adapterPosition).setUri(null);
        recordList.get(adapterPosition).setUrl("");
    }

    /**
     * A non-empty caption replaces the row's typed value when the form is built.
     */
    public void addCaption(int adapterPosition, String s) {
        recordList.get(adapterPosition).setCaption(s);
    }
}
