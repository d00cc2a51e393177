/*
 * Android screen for editing an existing homework entry, filled either from a server list item or
 * from an offline draft, depending on the "isFromToolBarOption" extra. The grade, section and
 * subject spinners form a cascade, and values restored from the intent are applied by storing
 * their positions before the grade selection starts that cascade. Pictures are kept in one list
 * that holds file Uris from the pickers and Bitmaps decoded from drafts. On submit the form
 * becomes an AddHomeworkModelV2. When there is no network, the images go into it as base64 and it
 * is handed to an offline dialog. Otherwise the Uri files are uploaded to S3 and their public URLs
 * are sent with the update request.
 */
package com.quamevan.organisatiom.activity.teacherapp.homeworkv2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.FilePath;
import com.quamevan.organisatiom.activity.teacherapp.Image_util.ImageUtil;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.S3FileUpload;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.amazon.S3SignedUrlModel;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.adapter.ImageRVAdapter;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.AddHomeworkModelV2;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.DateWiseHomeworkLIstModelV2;
import com.quamevan.organisatiom.activity.teacherapp.json.AddHomeworkRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the date and submit views and its own item-selected
 * listener for every spinner, so onClick and onItemSelected tell the sources apart by view id.
 */
public class UpdateHomeworkActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private RecyclerView recycler_view_added_image;
    private ImageRVAdapter addedImageRecyclerViewAdapter;
    private EditText etPoint, etHomeworkTitle, etHomeworkContent;
    private Spinner spDueDays, spSubject, spGroup, spGrade, spSection, spProgram, spBatch;
    private TextView tvDate, tvDeadline, title;
    private Button submit;
    private String selectedDate = "";

    private AppCompatCheckBox notification;
    private LinearLayout llPoint, collegeBatchSpinnerView, groupSpinnerLayout, classSpinnerLayoutV2;
    private Toolbar toolbar;
    private SharedPreferences prefs;

    private SpinnerHelperForClassSectionSubject spinnerHelper;
    private String spinnerClass, spinnerSection, spinnerSubject, spinnerFaculty, spinnerBatch;
    private Boolean multipleSectionSelected = false;
    private List<String> selectedSectionList;
    private String groupId = "";
    private Map<String, String> groupList;
    /**
     * Holds Uri entries (from the pickers), Bitmap entries (decoded from an offline draft) or
     * whatever the server model's getImages() list contains. Only Uri and Bitmap entries are
     * encoded on submit, and the adapter always receives the whole list again.
     */
    ArrayList<Object> addedImagePaths = new ArrayList<>();

    /**
     * Taken from the incoming model and written back unchanged into the update model, so the
     * request targets the same homework.
     */
    String hwId;
    /**
     * Either "class" or "group" once an intent loader has run. It picks which validation
     * updateHomework applies and is sent as the model's mode.
     */
    String type = "";

    /**
     * Collects only the Uri images found during a submit. It is cleared at the start of each
     * submit, so a second submit in the same screen uploads each Uri once.
     */
    ArrayList<Uri> addedImagePathsUri = new ArrayList<>();

    /**
     * Target positions set by setSpinnerToPreviousValue. Each one is used once by the spinner
     * cascade and then reset to 0, so later manual changes of grade or section start the next
     * spinner at its first item.
     */
    int spinnerPreviousClassPosition = 0, spinnerPreviousSectionPosition = 0, spinnerPreviousSubjectPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initLayout must run before setSupportActionBar because it is where the toolbar field is
        // assigned.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_homework);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        initLayout();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Window window = this.getWindow();
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        toolbar.setPadding(0, 0, 30, 0);
        title.setText(R.string.update_hw);
    }


    private void initLayout() {
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);
        etPoint = findViewById(R.id.etPoint);
        spDueDays = findViewById(R.id.spDueDays);
        tvDeadline = findViewById(R.id.tvDeadline);
        spSubject = findViewById(R.id.spSubject);
        spProgram = findViewById(R.id.spProgram);
        spBatch = findViewById(R.id.spBatch);
        spGrade = findViewById(R.id.spGrade);
        spSection = findViewById(R.id.spSection);
        spGroup = findViewById(R.id.spGroup);
        tvDate = findViewById(R.id.tvDate);
        submit = findViewById(R.id.submit);
        notification = findViewById(R.id.notification);
        llPoint = findViewById(R.id.llPoint);
        recycler_view_added_image = findViewById(R.id.recycler_view_added_image);
        etHomeworkTitle = findViewById(R.id.etHomeworkTitle);
        etHomeworkContent = findViewById(R.id.etHomeworkContent);
        collegeBatchSpinnerView = findViewById(R.id.collegeBatchSpinnerView);
        classSpinnerLayoutV2 = findViewById(R.id.classSpinnerLayoutV2);
        groupSpinnerLayout = findViewById(R.id.groupSpinnerLayout);
        groupSpinnerLayout.setVisibility(View.GONE);

        // Listeners, spinners and the image adapter are set up before the intent is read, because
        // both loaders use spinnerHelper, spDueDays and addedImageRecyclerViewAdapter.
        initListener();
        initSpinners();
        prepareImageRecyclerView();
        // Offline drafts come in as AddHomeworkModelV2 and server items as GradeHomeworkDetail
        // under the same "homeWorkModel" key. This flag decides which cast and loader apply.
        if (getIntent().getBooleanExtra("isFromToolBarOption", false)) {
            getIntentValueForOfflineEdit();
        } else {
            getterIntent();
        }
    }

    private void prepareImageRecyclerView() {
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Horizontal strip of thumbnails with 16 units of spacing between items.
        recycler_view_added_image.setLayoutManager(layoutManager);
        recycler_view_added_image.setHasFixedSize(true);
        recycler_view_added_image.addItemDecoration(new EqualSpacingDecoration(16, 0));
        addedImageRecyclerViewAdapter = new ImageRVAdapter(this);
        recycler_view_added_image.setAdapter(addedImageRecyclerViewAdapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each handled request code appends new file Uris to addedImagePaths, so earlier and
        // restored images stay, and then gives the full list to the adapter.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 27 && resultCode == RESULT_OK) {
            ArrayList<Uri> imageList = data.getParcelableArrayListExtra("intent_path");
            for (Uri imagePath : imageList) {

                // The content Uri is resolved to a filesystem path and rebuilt as a file Uri, so
                // every picked entry later goes through the same Uri branch on submit.
                String path = FilePath.getPath(this, imagePath);
                Uri fileUri = Uri.fromFile(new File(path));

                addedImagePaths.add(fileUri);

                Util.showDebug(path);

            }
            addedImageRecyclerViewAdapter.addImagePaths(addedImagePaths);
        }
        // Unlike the other codes, this one is handled whatever the result code is. Any exception,
        // including the one thrown when data is null, is caught and only printed.
        if (requestCode == 999) {
            try {
                String path = FilePath.getPath
                        (this, data.getData());

                Uri fileUri = Uri.fromFile(new File(path));

                addedImagePaths.add(fileUri);
                addedImageRecyclerViewAdapter.addImagePaths(addedImagePaths);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 234 && resultCode == RESULT_OK) {
            ArrayList<Uri> imageList = data.getParcelableArrayListExtra("image_capture");
            for (Uri imagePath : imageList) {
                String path = FilePath.getPath(this, imagePath);
                Uri fileUri = Uri.fromFile(new File(path));
                addedImagePaths.add(fileUri);
                Util.showDebug(path);

            }
            addedImageRecyclerViewAdapter.addImagePaths(addedImagePaths);
        }
        // This picker returns plain path strings rather than Uris, so each path is wrapped
        // directly into a file Uri.
        if (requestCode == 42141 && resultCode == RESULT_OK) {
            ArrayList<String> mResults = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
            for (String image : mResults) {
                Uri fileUri = Uri.fromFile(new File(image));
                addedImagePaths.add(fileUri);


            }
            addedImageRecyclerViewAdapter.addImagePaths(addedImagePaths);

        }
    }

    private void initListener() {

        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);
        spGrade.setOnItemSelectedListener(this);
        spSection.setOnItemSelectedListener(this);
        spSubject.setOnItemSelectedListener(this);
        spGroup.setOnItemSelectedListener(this);
        spDueDays.setOnItemSelectedListener(this);
        tvDate.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Created here so it exists before any submit reads it.
        selectedSectionList = new ArrayList<>();
        // The due-days spinner is filled before the loaders call setSelection on it.
        new Util().prepareDueDaysSpinner(spDueDays);
    }


    public void getterIntent() {
        DateWiseHomeworkLIstModelV2.GradeHomework.GradeHomeworkDetail model =
                (DateWiseHomeworkLIstModelV2.GradeHomework.GradeHomeworkDetail) getIntent().getSerializableExtra("homeWorkModel");

        // Only stores target positions and selects the grade. Section and subject follow through
        // onItemSelected.
        setSpinnerToPreviousValue(model.getGrade(), model.getSection(), model.getSubject());
        hwId = model.getHomework_id();
        classSpinnerLayoutV2.setVisibility(View.VISIBLE);
        groupSpinnerLayout.setVisibility(View.GONE);
        type = "class";
        if (model.getImages().size() > 0) {
            addedImagePaths.clear();
            addedImagePaths.addAll(model.getImages());
        } else {
            addedImagePaths.clear();
        }
        addedImageRecyclerViewAdapter.addImagePaths(addedImagePaths);
        selectedDate = model.getDate();
        tvDate.setText(selectedDate);
        // The position is the day count minus one, so days "3" selects index 2. A non-numeric
        // value throws NumberFormatException.
        spDueDays.setSelection(Integer.parseInt(model.getDays()) - 1);
        // The deadline is computed from the restored date and the item now selected, so it matches
        // the spinner rather than the raw model value.
        tvDeadline.setText(getString(R.string.deadline) + getDeadLine(selectedDate, spDueDays.getSelectedItem().toString()));
        etPoint.setText(model.getPoints());
        // Points of "0" or empty hide the points row. INVISIBLE keeps the row's space in the
        // layout.
        if (model.getPoints().equalsIgnoreCase("0") || model.getPoints().equalsIgnoreCase("")) {
            llPoint.setVisibility(View.INVISIBLE);
        } else {
            llPoint.setVisibility(View.VISIBLE);
        }
        etHomeworkTitle.setText(model.getTitle());
        etHomeworkContent.setText(model.getHomework());
    }

    // offline edit
    public void getIntentValueForOfflineEdit() {

        AddHomeworkModelV2 model =
                (AddHomeworkModelV2) getIntent().getSerializableExtra("homeWorkModel");

        // A group-mode draft restores the group and subject spinners, while other drafts restore
        // grade, section and subject. The lines below then set the matching layout and type.
        if (model.getMode().equalsIgnoreCase("group"))
            setGroupSpinnerToPreviousValue(model.getGroup_id(), model.getSubject());
        else
            setSpinnerToPreviousValue(model.getGrade(), model.getSection(), model.getSubject());
        hwId = model.getHomeworkId();
        boolean isGroup = model.getMode().equalsIgnoreCase("group");
        classSpinnerLayoutV2.setVisibility(isGroup ? View.GONE : View.VISIBLE);
        groupSpinnerLayout.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        type = isGroup ? "group" : "class";
        // Parses the draft's image JSON. A null result or an empty list simply leaves the image
        // list empty.
        List<AddHomeworkModelV2.HomeworkImage> imageArray = new HomeworkUtil(getApplicationContext()).getImageArray(model.getHomework_images());
        addedImagePaths.clear();
        if (imageArray != null && imageArray.size() > 0) {
            for (AddHomeworkModelV2.HomeworkImage images : imageArray) {
                Bitmap bitmap = new HomeworkUtil(getApplicationContext()).decodeBase64toImage(images.getImage());
                addedImagePaths.add(bitmap);
                // Called after each decode to limit memory while several full-size Bitmaps are
                // created in a row.
                new Util().freeMemory();
            }
        }
        addedImageRecyclerViewAdapter.addImagePaths(addedImagePaths);
        selectedDate = model.getDate();
        tvDate.setText(selectedDate);
        // Drafts store the day count as due_days, and the same minus-one mapping to the spinner
        // index applies.
        spDueDays.setSelection(Integer.parseInt(model.getDue_days()) - 1);
        tvDeadline.setText(getString(R.string.deadline) + getDeadLine(selectedDate, spDueDays.getSelectedItem().toString()));
        etPoint.setText(model.getPoints());
        if (model.getPoints().equalsIgnoreCase("0") || model.getPoints().equalsIgnoreCase("")) {
            llPoint.setVisibility(View.INVISIBLE);
        } else {
            llPoint.setVisibility(View.VISIBLE);
        }
        etHomeworkTitle.setText(model.getHomework_title());
        etHomeworkContent.setText(model.getHomework_description());
    }

    /**
     * Splits a "yyyy-MM-dd" string on "-" and sets year, month (minus one, since Calendar months
     * start at 0) and day. It then adds the day count and formats the result through Util for
     * display. Adding across a month or year end rolls the month and year forward.
     */
    private String getDeadLine(String date, String days) {

        Calendar c = Calendar.getInstance();
        // This changes the default locale for the whole process, not just this method, and the
        // formatter below relies on it.
        Locale.setDefault(Locale.ENGLISH);
        String[] dateArray = date.split("-");
        c.set(Calendar.YEAR, Integer.parseInt(dateArray[0]));
        c.set(Calendar.MONTH, Integer.parseInt(dateArray[1]) - 1);
        c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateArray[2]));
        Util.showDebug(c.getTime().toString());
        c.add(Calendar.DAY_OF_YEAR, Integer.parseInt(days));
        SimpleDateFormat outputDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String due_date = outputDate.format(c.getTime());
        return new Util().formatDateForDisplay(due_date);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow just closes the screen without saving.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.submit:
                updateHomework();
                break;

            case R.id.tvDate:
                // The picker callback updates selectedDate first, so the deadline and a later
                // submit both use the new date.
                new Util().openDatePicker(this, tvDate, date -> {
                    selectedDate = date;
                    tvDeadline.setText(getString(R.string.deadline) + getDeadLine(selectedDate, spDueDays.getSelectedItem().toString()));
                });
                break;
        }
    }


    /**
     * Validates the form, then builds the update model and either hands it to the offline flow or
     * uploads new files and sends the request.
     */
    private void updateHomework() {

        // In class mode the spinner values must not be the placeholder labels "Subject", "Section"
        // or "Class", and the content must not be empty. Group mode needs a groupId and a subject
        // instead.
        if (type.equalsIgnoreCase("class")) {
            if (spinnerSubject.equalsIgnoreCase("Subject") ||
                    spinnerSection.equalsIgnoreCase("Section") ||
                    spinnerClass.equalsIgnoreCase("Class") ||
                    etHomeworkContent.getText().toString().isEmpty()) {
                Util.CustomToast.show(getString(R.string.select_valid_class_section_subject), Util.CustomToast.INFO);
                return;
            }
        } else {
            if (groupId.equalsIgnoreCase("") ||
                    spinnerSubject.equalsIgnoreCase("Subject") ||
                    etHomeworkContent.getText().toString().isEmpty()) {
                Util.CustomToast.show(getString(R.string.select_valid_class_section_subject), Util.CustomToast.INFO);
                return;
            }
        }

        SweetAlertDialog alertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        alertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        alertDialog.setTitleText(getString(R.string.add_homework));
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // The Handler posts to the main looper, so the encoding and file work still run on the
        // main thread, but only after the 100 ms delay lets the progress dialog appear.
        new Handler().postDelayed(() -> {

            AddHomeworkModelV2 model = new AddHomeworkModelV2();
            model.setHomeworkId(hwId);
            model.setDate(selectedDate);
            model.setDue_days(spDueDays.getSelectedItem().toString());
            model.setGrade(spinnerClass);
            model.setHomework_description(etHomeworkContent.getText().toString());
            model.setSubject(spinnerSubject);
            model.setPoints(etPoint.getText().toString());
            // With several sections the field is a JSON array of names, for example ["A","B"].
            // Otherwise it is the single selected section name.
            if (multipleSectionSelected) {
                model.setSection(new Gson().toJson(selectedSectionList));
            } else {
                model.setSection(spinnerSection);
            }
            // The checkbox is sent as the string "1" or "0".
            model.setNotification(notification.isChecked() ? "1" : "0");
            model.setMode(type);
            model.setGroup_id(groupId);
            model.setHomework_title(etHomeworkTitle.getText().toString());
            List<AddHomeworkModelV2.HomeworkImage> imageList = new ArrayList<>();

            // convert into base64 bitmap
            addedImagePathsUri.clear();
            // Every Uri or Bitmap entry becomes a base64 JPEG at quality 100. Uri entries are also
            // queued in addedImagePathsUri for upload. If getBitmap throws, a null Bitmap is
            // passed to the encoder.
            for (Object image : addedImagePaths) {
                if (image instanceof Uri) {
                    AddHomeworkModelV2.HomeworkImage imageObject = model.new HomeworkImage();
                    imageObject.setCatpion(getString(R.string.temp));
                    Bitmap imgBitmap = null;
                    try {
                        imgBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), (Uri) image);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    imageObject.setImage(new HomeworkUtil(this).encodeToBase64(imgBitmap, Bitmap.CompressFormat.JPEG, 100));
                    imageList.add(imageObject);
                    addedImagePathsUri.add((Uri) image);
                } else if (image instanceof Bitmap) {
                    AddHomeworkModelV2.HomeworkImage imageObject = model.new HomeworkImage();
                    imageObject.setCatpion(getString(R.string.temp));
                    imageObject.setImage(new HomeworkUtil(this).encodeToBase64((Bitmap) image, Bitmap.CompressFormat.JPEG, 100));
                    imageList.add(imageObject);
                }
            }
            new Util().freeMemory();

            // The base64 list is attached to the model only in the offline branch. The online
            // branch sends uploaded URLs instead, so Bitmap entries appear only in the offline
            // payload.
            if (!new ConnectionManager(this).isNetworkAvailable()) {
                model.setHomework_images(new Gson().toJson(imageList));
                alertDialog.dismiss();
                // The dialog callback leaves the screen whatever status it reports.
                new HomeworkUtil(this).showOfflineUpdateHomeworkDialog(this,
                        model, status -> {
                            onBackPressed();
                        });
            } else {
                if (addedImagePathsUri.size() > 0) {
                    List<File> fileArray = new ArrayList<>();
                    List<String> fileNames = new ArrayList<>();
                    for (Uri fPath : addedImagePathsUri) {
                        // Each Uri is copied into a file of the detected type. Only ".jpg" files
                        // are recompressed, and the debug lines log the sizes before and after.
                        String fileType = Util.checkFileType(fPath);
                        File file = Util.VedaFileUtils.createFile(fileType,fPath);
                        Util.showDebug(getString(R.string.before_compress) + file.length());
                        if (fileType.equalsIgnoreCase(".jpg")) {
                            file = ImageUtil.compressImage(file, fileType);
                            Util.showDebug(getString(R.string.after_compress) + file.length());
                        }

                        fileArray.add(file);
                        fileNames.add(file.getName());
                    }
                    // Files are uploaded under the "homeworkV3" folder. On success, the public URL
                    // of each signed-URL entry is collected in the order the list returns them.
                    new S3FileUpload().uploadAssignments(fileNames, fileArray, "homeworkV3", new S3FileUpload.AssignmentFilesUploadedListener() {
                        @Override
                        public void onUploadComplete(List<S3SignedUrlModel> urlList) {
                            ArrayList<String> uploadedFileList = new ArrayList<>();
                            for (S3SignedUrlModel url : urlList) {
                                uploadedFileList.add(url.getPublic_url());
                                Util.showDebug(url.getPublic_url());
                            }
                            Util.showDebug(String.valueOf(uploadedFileList));
                            sendHomeworkRecordToAlridexServer(uploadedFileList, alertDialog, model);
                        }

                        @Override
                        public void onUploadError() {
                            Util.CustomToast.show(getString(R.string.upload_err), Util.CustomToast.WARNING);
                        }
                    });
                } else {
                    // No new files means an empty URL list, which prepareDataToSendToServer turns
                    // into an empty string.
                    sendHomeworkRecordToAlridexServer(new ArrayList<>(), alertDialog, model);
                }
            }
        }, 100);


    }

    private void sendHomeworkRecordToAlridexServer(ArrayList<String> uploadedFileList, SweetAlertDialog alertDialog, AddHomeworkModelV2 model) {
        // The progress dialog is passed to the request as well and is dismissed in the callback
        // whatever the outcome.
        new AddHomeworkRequest(this).updateHomework(alertDialog, model, prepareDataToSendToServer(uploadedFileList),
                (status, message, responseList) -> {
                    alertDialog.dismiss();
                    Util.showDebug(message);
                    // The server status is compared as the string "true". Only then does the
                    // screen close. Any other status shows the message and keeps the form open for
                    // another try.
                    if (status.equalsIgnoreCase("true")) {
                        Util.CustomToast.show(message, Util.CustomToast.SUCCESS);
                        onBackPressed();
                    } else {
                        Util.CustomToast.show(message, Util.CustomToast.INFO);
                    }
                });
    }


    /**
     * Builds a JSON array with one object per URL, each with an empty caption. For example, two
     * URLs give [{"image":"u1","caption":""},{"image":"u2","caption":""}]. An item that throws
     * JSONException is left out, and an empty list returns "".
     */
    private String prepareDataToSendToServer(ArrayList<String> uploadedFileList) {

        if (uploadedFileList.size() > 0) {
            JSONArray imageArray = new JSONArray();
            for (int i = 0; i < uploadedFileList.size(); i++) {
                try {
                    JSONObject customObject = new JSONObject();
                    customObject.put("image", uploadedFileList.get(i));
                    customObject.put("caption", "");
                    imageArray.put(customObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return imageArray.toString();
        } else {
            return "";
        }
    }

    private void initSpinners() {

        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        // The helper must be created here, before either loader calls getSpinnerDataStartFromGrade
        // or setSubjectSpinner on it.
        spinnerHelper.init(this, false, false, false);

        // With the "use_faculty_batch" preference the cascade starts at program and then batch,
        // which fill the grade spinner. Without it the grade spinner is filled directly, at
        // position 0, since no loader has run yet.
        if (prefs.getBoolean("use_faculty_batch", false)) {
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
        } else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
            spinnerHelper.prepareFacultySpinner(spGrade, spinnerPreviousClassPosition);
        }
    }

    /**
     * Converts names into positions: first the grade's index in the full grade list, then the
     * section's index in that grade's sections, then the subject's index in that section's
     * subjects. A name that is not found leaves its position unchanged.
     */
    private void setSpinnerToPreviousValue(String gradeName, String sectionName, String subjectName) {
        List<ClassSectionModel> gradeList = spinnerHelper.getSpinnerDataStartFromGrade();
        List<SectionSubjectModel> sl = new ArrayList<>();
        // The grade may be comma-separated, and only the first name is matched. For example, "5,6"
        // looks up "5".
        String[] grades = gradeName.split(",");
        for (int i = 0; i < gradeList.size(); i++) {
            if (grades[0].equalsIgnoreCase(gradeList.get(i).getGradeName())) {
                spinnerPreviousClassPosition = i;
                sl.addAll(gradeList.get(i).getAccessSectionList());
                break;
            }
        }
        List<String> subjectList = new ArrayList<>();
        for (int i = 0; i < sl.size(); i++) {
            if (sectionName.equalsIgnoreCase(sl.get(i).getSectionName())) {
                spinnerPreviousSectionPosition = i;
                subjectList.addAll(sl.get(i).getAccessSubjectList());
                break;
            }
        }
        for (int i = 0; i < subjectList.size(); i++) {
            if (subjectName.equalsIgnoreCase(subjectList.get(i))) {
                spinnerPreviousSubjectPosition = i;
                break;
            }
        }

        // Selecting the grade fires onItemSelected, which applies the stored section position and
        // then the stored subject position.
        spGrade.setSelection(spinnerPreviousClassPosition);

    }

    private void setGroupSpinnerToPreviousValue(String group_id, String subjectName) {
        // groupList is assigned only here, and the spGroup handler in onItemSelected reads it.
        groupList = AppConstants.getAccessGroup(MyApplication.getInstance().getAppContext());
        ArrayAdapter<String> adapter = new SpinnerAdapter(MyApplication.getInstance().getAppContext()).spinnerAdapter();
        // Only the entry whose key equals group_id is added, so the group spinner holds at most
        // that one name.
        for (Object key : groupList.keySet()) {
            if (key.equals(group_id)) {
                adapter.add(groupList.get(key));
            }
        }
        spGroup.setAdapter(adapter);
        List<String> subjectList = new ArrayList<>();
        subjectList.add(subjectName);
        // The subject spinner gets just the draft's subject, which makes it the only choice in
        // group mode.
        spinnerHelper.setSubjectSpinner(subjectList, spSubject, 0);
        spSubject.setSelection(0);

    }

    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int pos, long id) {

        switch (spinner.getId()) {

            case R.id.spProgram:
                if (spProgram.getSelectedItem() != null) {
                    FacultyModel fModel = (FacultyModel) spProgram.getItemAtPosition(pos);
                    spinnerFaculty = fModel.getName();
                    spinnerHelper.setBatchSpinner(fModel.getBatchList(), spBatch, 0);
                }
                break;

            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModel bModel = (BatchModel) spBatch.getItemAtPosition(pos);
                    spinnerBatch = bModel.getName();
                    // When both program and batch show their placeholder names, the full grade
                    // list is used instead of the batch's own classes.
                    if (spinnerFaculty.equalsIgnoreCase("faculty")
                            && spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(
                                spinnerHelper.getSpinnerDataStartFromGrade(),
                                spGrade,
                                spinnerPreviousClassPosition);
                    } else {
                        spinnerHelper.setGradeSpinner(bModel.getClassList(),
                                spGrade,
                                spinnerPreviousClassPosition);
                    }
                }
                break;

            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null) {
                    ClassSectionModel cModel
                            = (ClassSectionModel) spGrade.getItemAtPosition(pos);
                    // The section spinner is filled before spinnerClass is recorded, and its own
                    // selection then repeats the pattern for subjects.
                    spinnerHelper.setSectionSpinner(cModel.getAccessSectionList(), spSection, spinnerPreviousSectionPosition);
                    spinnerClass = cModel.getGradeName();
                    spinnerPreviousClassPosition = 0;
                }
                break;

            case R.id.spSection:
                if (spSection.getSelectedItem() != null) {
                    SectionSubjectModel sModel
                            = (SectionSubjectModel) spSection.getItemAtPosition(pos);
                    spinnerHelper.setSubjectSpinner(sModel.getAccessSubjectList(), spSubject, spinnerPreviousSubjectPosition);
                    spinnerSection = sModel.getSectionName();
                    spinnerPreviousSectionPosition = 0;
                }
                break;

            case R.id.spSubject:
                spinnerSubject = (String) spSubject.getItemAtPosition(pos);
                spinnerPreviousSubjectPosition = 0;
                break;

            case R.id.spDueDays:
                // The deadline can only be computed once a date exists. Before that the due-days
                // change is ignored.
                if (!selectedDate.isEmpty()) {
                    tvDeadline.setText(getString(R.string.deadline) + getDeadLine(selectedDate, spDueDays.getSelectedItem().toString()));
                }
                break;

            case R.id.spGroup:
                // Maps the shown group name back to its key. If two groups share a name, the last
                // matching key wins.
                String selectItem = String.valueOf(spGroup.getSelectedItem());
                for (Object key : groupList.keySet()) {
                    if (groupList.get(key).equals(selectItem)) {
                        groupId = (String) key;
                    }
                }
                break;


        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> spinner) {
    }


}
