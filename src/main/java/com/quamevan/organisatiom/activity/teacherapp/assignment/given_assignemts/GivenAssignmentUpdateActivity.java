/*
 * Lets a teacher edit an existing assignment or reading material that arrives through the intent,
 * and saves the changes to the server. onCreate reads the model and a type flag ("A" or "N")
 * before building the form, because initView hides assignment-only fields for "N" and loadData
 * fills the widgets from the model. Attached files live in addedImagePaths, and captionList holds
 * one caption per entry at the same index; each picker result appends to both lists, and the
 * adapter shows them. On save, updateAssignmentV2 uploads only newly picked Uri entries through
 * S3FileUpload, then addAssignmentRequestV2 posts the form with the returned URLs and reloads the
 * form from the server's reply. The deadline is rebuilt from the added date plus the due-days
 * spinner, and a time is appended from aTime when one was chosen.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment.given_assignemts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.FilePath;
import com.quamevan.organisatiom.activity.teacherapp.Image_util.ImageUtil;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.S3FileUpload;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.amazon.S3SignedUrlModel;
import com.quamevan.organisatiom.activity.teacherapp.assignment.AssignmentModel;
import com.quamevan.organisatiom.activity.teacherapp.assignment.check.AssignmentCheckActivity;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics.SpinnerModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.EqualSpacingDecoration;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.TimeSelectedListener;
import com.quamevan.organisatiom.activity.teacherapp.json.SeenMessageRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.ApiClient;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.RetrofitApiService;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click and spinner listener, so onClick and onItemSelected switch on the
 * view id to tell their sources apart.
 */
public class GivenAssignmentUpdateActivity  extends AppCompatActivity implements  View.OnClickListener, AdapterView.OnItemSelectedListener {
    private TextView title;
    private Toolbar toolbar;
    private Spinner spDueDays;
    private EditText etAssignmentTitle;
    private EditText etAssignmentDescription;
    private EditText etAddLinks;
    private RecyclerView recycler_view_added_image;
    private TextView tvDeadline;
    private TextView tvAddedDate;
    private LinearLayout ll_dew_days;
    private Button submit;
    private AssignmentModel assignmentModel;
    private UpdateAddedImageForAssignmentRecyclerViewAdapter updateAddedImageForAssignmentRecyclerViewAdapter;
    private Button btnCheck;
    private LinearLayout llPoint;
    private LinearLayout llCheck;
    private LinearLayout dueRedoDaysLL;
    private EditText etPoint,dueRedoDays;
    private CheckBox notification;
    private CheckBox showHideStudent;
    private Switch switchesAssignmentNotes;
    private String notesAssignmentType;
    /**
     * Static, so it outlives this screen; onDestroy and a successful save clear it so that
     * captions from one edit don't carry into the next. Entry i is the caption for entry i of
     * addedImagePaths, and updateAssignmentV2 and prepareBody read it by that shared index.
     */
    public static List<String> captionList = new ArrayList<>();
    ArrayAdapter<String> dueDaysAdapter;
    /**
     * Shows an incoming notification's "title" and "message" extras in a dialog whose button only
     * closes it, then reports the message as seen.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // A dialog needs a live window, so nothing is shown while the activity is finishing.
            if (!GivenAssignmentUpdateActivity.this.isFinishing()) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(GivenAssignmentUpdateActivity.this);
                alertDialog.setTitle(intent.getStringExtra("title"));
                alertDialog.setMessage(intent.getStringExtra("message"));
                alertDialog.setPositiveButton(getResources().getString(R.string.dismiss), (dialog, which) -> {
                });
                AlertDialog dialog = alertDialog.create();
                dialog.show();
                new SeenMessageRequest(context).requestSeenMessage();
            }
        }

    };
    /**
     * Holds two kinds of entry: Uri objects for files picked on this screen, and the model's own
     * file entries for attachments already on the server. Only the Uri entries are uploaded on
     * save.
     */
    ArrayList<Object> addedImagePaths =new ArrayList<>();
    private String assignmentSubject = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before setContentView and initView, because initView branches on
        // notesAssignmentType and the adapter and loadData both read assignmentModel.
        assignmentModel = (AssignmentModel)getIntent().getSerializableExtra("givenAssignment");
        notesAssignmentType = getIntent().getStringExtra("notesAssignmentType");
        assignmentSubject = getIntent().getStringExtra("assignmentSubject");
        setContentView(R.layout.activity_given_assignment_update);
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);

        // The toolbar must be set as the action bar before getSupportActionBar is used below,
        // otherwise that call returns no bar to configure.
        setSupportActionBar(toolbar);
        initView();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Window window = getWindow();
        // setStatusBarColor exists only from Lollipop on, so older devices keep the theme's status
        // bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        title.setText(assignmentSubject);
    }

    private TextView dueTime;
    private Spinner spAssignmentCategory;
    /**
     * Binds the views and wires the listeners, then fills the form. The order matters: the
     * recycler adapter has to exist before loadData pushes file entries into it, and the due-days
     * spinner is filled after loadData so that its initial selection can trigger onItemSelected
     * and write the deadline text.
     */
    private void initView() {
        spDueDays=findViewById(R.id.spDueDays);
        etAssignmentTitle=findViewById(R.id.etAssignmentTitle);
        etAssignmentDescription=findViewById(R.id.etAssignmentDescription);
        etAddLinks=findViewById(R.id.etAddLinks);
        recycler_view_added_image=findViewById(R.id.recycler_view_added_image);
        tvDeadline=findViewById(R.id.tvDeadline);
        tvAddedDate=findViewById(R.id.tvAddedDate);
        ll_dew_days=findViewById(R.id.ll_dew_days);
        btnCheck=findViewById(R.id.btnCheck);
        llPoint=findViewById(R.id.llPoint);
        notification=findViewById(R.id.notification);
        showHideStudent=findViewById(R.id.showHideStudent);
        llCheck=findViewById(R.id.llCheck);
        dueRedoDaysLL=findViewById(R.id.dueRedoDaysLL);
        etPoint=findViewById(R.id.etPoint);
        dueRedoDays=findViewById(R.id.dueRedoDays);
        dueTime = findViewById(R.id.dueTime);
        dueTime.setOnClickListener(this);
        spAssignmentCategory = findViewById(R.id.spAssignmentCategory);
        spAssignmentCategory.setOnItemSelectedListener(this);
        assignmentCategoryView = findViewById(R.id.assignment_category);

        // Reading material ("N") has no deadline, points, redo days, check screen, visibility
        // flags or category, so those views are hidden.
        if(notesAssignmentType.equalsIgnoreCase("N")){
            ll_dew_days.setVisibility(View.GONE);
            btnCheck.setVisibility(View.GONE);
            llPoint.setVisibility(View.GONE);
            notification.setVisibility(View.INVISIBLE);
            showHideStudent.setVisibility(View.INVISIBLE);
            llCheck.setVisibility(View.GONE);
            dueRedoDaysLL.setVisibility(View.GONE);
            assignmentCategoryView.setVisibility(View.GONE);
        }

        submit=findViewById(R.id.submit);
        submit.setOnClickListener(this);
        findViewById(R.id.btnCheck).setOnClickListener(this);
        spDueDays.setOnItemSelectedListener(this);
        // This must run before loadData, which hands existing files to the adapter created here.
        prepareRecyclerView();
        switchesAssignmentNotes=findViewById(R.id.switchesAssignmentNotes);
        loadData(assignmentModel);
        Util util = new Util();
        // The spinner's entries are day counts as strings (a "0" option included), so the computed
        // difference is turned into a string to find its position.
        dueDaysAdapter = util.prepareDueDaysSpinnerWith0(spDueDays);
        spDueDays.setSelection(dueDaysAdapter.getPosition(String.valueOf(findDifference())));

        // Categories apply only to assignments. The flag keeps the request to one per activity
        // instance, since parseAssignmentCategoryResponse appends to categoryList without clearing
        // it.
        if (notesAssignmentType.equalsIgnoreCase("A")){
            if (!isAssignmentCategoryAlreadyFetch) {
                getAssignmentCategory();
            }
            isAssignmentCategoryAlreadyFetch = true;
        } else {
            assignmentCategoryView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the form from a model. It is called from onCreate and again with the server's reply
     * after a save. Points and redo days are read before the null check, so a null model fails
     * there. The flags are strings: assignment notes and submit-after-deadline count as set only
     * when "1", and the show/hide box is ticked when status is "1".
     */
    private void loadData(AssignmentModel model) {
        etPoint.setText(model.getPoints());
        dueRedoDays.setText(model.getRedo_due_days());
        if(model!=null){
            etAddLinks.setText(model.getLink());
            etAssignmentTitle.setText(model.getTitle());
            etAssignmentDescription.setText(model.getDescription());
            if(model.getAssignmentNotes().equalsIgnoreCase("1")){
                switchesAssignmentNotes.setChecked(true);
            }else {
                switchesAssignmentNotes.setChecked(false);
            }
            if(model.getCanSubmitAfterDeadline().equalsIgnoreCase("1")){
                notification.setChecked(true);
            }else {
                notification.setChecked(false);
            }
            if(model.getStatus().equalsIgnoreCase("1")){
                showHideStudent.setChecked(true);
            }else {
                showHideStudent.setChecked(false);
            }
            Util util = new Util();
            tvAddedDate.setText(util.formatDateForDisplay(model.getAddedDate().substring(0, 10)));
            // Existing files are appended, with one caption each, to keep both lists in step. On a
            // reload after save, addedImagePaths and captionList are cleared first.
            if (model.getFile().size() > 0) {
                addedImagePaths.addAll(model.getFile());
                for (int i = 0; i < model.getFile().size(); i++) {
                    captionList.add(model.getFile().get(i).getCaption());
                }
                updateAddedImageForAssignmentRecyclerViewAdapter.addImagePaths(addedImagePaths);
            }
        }
    }

    /**
     * The due time as HH-style text, set from the stored deadline by findDifference or from the
     * time picker; an empty string means the deadline is sent as a date only.
     */
    String aTime  ="";
    // Number of whole days between the added date and the deadline
    private int findDifference() {
        // Returns 0 when the deadline is the all-zero value or when either date fails to parse
        // with the chosen pattern.
        String dos;
        int days = 0;
        try {
            dos = assignmentModel.getDeadLine();
            // A date-only deadline (yyyy-MM-dd) is parsed with the short pattern, and anything
            // else is assumed to carry a time. The added date is parsed with the same pattern as
            // the deadline.
            if(dos.matches("^\\d{4}\\-(0[1-9]|1[012])\\-(0[1-9]|[12][0-9]|3[01])$")){
                // "0000-00-00" is a no-deadline value; skipping it leaves days at 0.
                if(!dos.equalsIgnoreCase("0000-00-00")){

                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Util util = new Util();
                    // Passes the dueTime view and the raw deadline to the helper and keeps the
                    // returned time, so a time stored on the server is reused when saving unless
                    // the picker replaces it.
                    aTime=util.extractTimeFromDate(dueTime,assignmentModel.getDeadLine());
                    Date open_date = formatter.parse(assignmentModel.getAddedDate());
                    Date due_date = formatter.parse(assignmentModel.getDeadLine());

                    DateTime start = new DateTime(open_date.getTime());
                    DateTime end = new DateTime(due_date.getTime());

                    //in milliseconds
                    long diff = open_date.getTime() - due_date.getTime();
                    // Math.abs makes the order of the two dates irrelevant, and integer division
                    // drops partial days. For example, a gap of 36 hours is 129,600,000 ms, which
                    // divided by 86,400,000 gives 1.
                    days = Integer.parseInt(Long.toString(Math.abs(diff) / (24 * 60 * 60 * 1000)));
                }
                return days;
            }else {
                // The zero value for a full timestamp is checked separately, because the date-only
                // check above did not match it.
                if(!dos.equalsIgnoreCase("0000-00-00 00:00:00")) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    Util util = new Util();
                    aTime = util.extractTimeFromDate(dueTime, assignmentModel.getDeadLine());
                    Date open_date = formatter.parse(assignmentModel.getAddedDate());
                    Date due_date = formatter.parse(assignmentModel.getDeadLine());

                    DateTime start = new DateTime(open_date.getTime());
                    DateTime end = new DateTime(due_date.getTime());

                    //in milliseconds
                    long diff = open_date.getTime() - due_date.getTime();
                    days = Integer.parseInt(Long.toString(Math.abs(diff) / (24 * 60 * 60 * 1000)));
                }
                return days;
            }
        } catch (ParseException e) {
            // A parse failure falls back to 0 days, so the spinner selects its "0" entry instead
            // of the screen failing.
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow only closes this screen; nothing is saved.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch below adds new entries the same way: the Uri goes into addedImagePaths, a
        // blank caption goes into captionList to keep the indexes aligned, and then the whole list
        // is handed back to the adapter. Here the picker returns a Uri list under "intent_path",
        // and each Uri is resolved to a file path and rewrapped as a file Uri.
        if (requestCode == 27) {
            if (resultCode == RESULT_OK) {
                List<Uri> returnValue = data.getParcelableArrayListExtra("intent_path");
                for (Uri uriImage : returnValue) {
                    String path = FilePath.getPath(this, uriImage);
                    Uri uri = Uri.fromFile(new File(path));
                    addedImagePaths.add(uri);
                    Util.showDebug(path);
                    captionList.add("");
                }
                updateAddedImageForAssignmentRecyclerViewAdapter.addImagePaths(addedImagePaths);
            }
        }

        // Unlike the other branches, this one does not check resultCode. A cancelled pick or a
        // path that can't be resolved throws, and the catch swallows it, so nothing is added.
        if (requestCode == 999) {
            try {
                String path = FilePath.getPath(this, data.getData());
                Uri uri = Uri.fromFile(new File(path));
                addedImagePaths.add(uri);
                captionList.add("");
                updateAddedImageForAssignmentRecyclerViewAdapter.addImagePaths(addedImagePaths);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same flow as 27, but the Uri list arrives under "image_capture".
        if (requestCode == 234) {
            if (resultCode == RESULT_OK) {
                List<Uri> returnValue = data.getParcelableArrayListExtra("image_capture");
                for (Uri uriImage : returnValue) {
                    String path = FilePath.getPath(this, uriImage);
                    Uri uri = Uri.fromFile(new File(path));
                    addedImagePaths.add(uri);
                    Util.showDebug(path);
                    captionList.add("");
                }
                updateAddedImageForAssignmentRecyclerViewAdapter.addImagePaths(addedImagePaths);
            }
        }

        // This result carries plain file paths under "EXTRA_IMAGE_PATH" instead of Uris, so each
        // path is wrapped directly.
        if (requestCode == 42141) {
            if (resultCode == RESULT_OK) {
                List<String> returnImagePaths = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
                for (String imagePath : returnImagePaths) {
                    Uri uri = Uri.fromFile(new File(imagePath));
                    addedImagePaths.add(uri);
                    captionList.add("");
                }
                updateAddedImageForAssignmentRecyclerViewAdapter.addImagePaths(addedImagePaths);
            }
        }

        // Only PDF, PNG and JPG files are accepted. If the picked Uri already reports one of these
        // types, it is kept as is; otherwise it is resolved to a file path and checked again. A
        // file that still fails the check gets a warning and adds nothing.
        if (requestCode == UpdateAddedImageForAssignmentRecyclerViewAdapter.FILE_SELECT_CODE) {
            try {
                Uri dataFile = data.getData();
                String str = Util.checkFileType(dataFile);

                if (str.equalsIgnoreCase(".pdf") || str.equalsIgnoreCase(".png") || str.equalsIgnoreCase(".jpg")) {
                    addedImagePaths.add(dataFile);
                    captionList.add("");
                    updateAddedImageForAssignmentRecyclerViewAdapter.addImagePaths(addedImagePaths);
                } else {
                    // On versions below KitKat a Uri whose type check failed is dropped with no
                    // warning.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        String path = FilePath.getPath(this, dataFile);
                        Uri uri = Uri.fromFile(new File(path));
                        String strp = Util.checkFileType(uri);
                        if (strp.equalsIgnoreCase(".pdf") || strp.equalsIgnoreCase(".png") || strp.equalsIgnoreCase(".jpg")) {
                            addedImagePaths.add(uri);
                            captionList.add("");
                            updateAddedImageForAssignmentRecyclerViewAdapter.addImagePaths(addedImagePaths);
                            Util.showDebug(path);
                        } else {
                            Util.CustomToast.show("Please select Image or PDF", Util.CustomToast.WARNING);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both lists are cleared when the screen goes away. captionList is static, so without this
        // its captions would appear against the files of the next edit.
        captionList.clear();
        addedImagePaths.clear();
    }

    private void prepareRecyclerView() {
        // A horizontal strip of attachments, with 16 px spacing applied by the decoration.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler_view_added_image.setLayoutManager(layoutManager);
        recycler_view_added_image.setHasFixedSize(true);
        recycler_view_added_image.addItemDecoration(new EqualSpacingDecoration(16, 0));
        // The adapter gets the assignment id, which it can use to act on server-side files of this
        // assignment.
        updateAddedImageForAssignmentRecyclerViewAdapter = new UpdateAddedImageForAssignmentRecyclerViewAdapter(this,assignmentModel.getId());
        recycler_view_added_image.setAdapter(updateAddedImageForAssignmentRecyclerViewAdapter);
    }

    @Override
    public void onClick(View v) {
        // submit saves, dueTime opens a time picker, and btnCheck opens the submissions check
        // screen for this assignment.
        switch (v.getId()) {
            case R.id.submit:
                updateAssignmentV2();
                break;
            case R.id.dueTime:
                Util util1 = new Util();
                util1.openTimePicker(this, dueTime, new TimeSelectedListener() {
                    @Override
                    public void OnTimeSelected(String aTime) {
                        // The listener's parameter hides the field, so the activity's aTime is
                        // reached through the qualified this. The new value is then used for the
                        // deadline on the next save.
                        GivenAssignmentUpdateActivity.this.aTime=aTime;
                    }
                });
                break;
            case R.id.btnCheck:

                // Passes the id and subject, which is enough for the check screen to find this
                // assignment.
                Intent intent=new Intent(this, AssignmentCheckActivity.class);
                intent.putExtra("assignmentId",assignmentModel.getId());
                intent.putExtra("assignmentSubject",assignmentModel.getSubject());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spDueDays:
                if (assignmentModel != null) {
                    // The added date is cut to its first 10 characters (yyyy-MM-dd) and combined
                    // with the chosen day count. The resulting "Deadline : <date>" text is parsed
                    // again at save time, which splits it on ':' and keeps the part after it.
                    tvDeadline.setText("Deadline : "
                            + Util.getDeadLine(assignmentModel.getAddedDate().substring(0, 10),
                            spDueDays.getSelectedItem().toString()));
                }
                break;

            case R.id.spAssignmentCategory:
                if (spAssignmentCategory != null) {
                    // "0" is the General Assignment entry added at index 0 by
                    // parseAssignmentCategoryResponse; addAssignmentRequestV2 leaves category_id
                    // out for it.
                    assignmentCategoryId = ((SpinnerModel) spAssignmentCategory.getSelectedItem()).getId();
                }
                break;

            default:
                break;
        }
    }
    /**
     * Validates the title, shows a progress dialog, uploads new attachments and then sends the
     * update. The dialog is passed along so that whichever step ends the flow can dismiss it: the
     * upload error here, or the request callback in addAssignmentRequestV2.
     */
    public void updateAssignmentV2() {
        if (etAssignmentTitle.getText().toString().equalsIgnoreCase("")) {
            Util.CustomToast.show("Title Required!", Util.CustomToast.WARNING);
            return;
        }
        // The title text depends on the type flag; any value other than "A" or "N" leaves the
        // dialog without a title.
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        if(notesAssignmentType.equalsIgnoreCase("A")){
            pDialog.setTitleText("Updating Assignment.");
        }else if (notesAssignmentType.equalsIgnoreCase("N")){
            pDialog.setTitleText("Updating Reading Material.");
        }
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        List<File> fileList = new ArrayList<>();
        List<String> fileNameList = new ArrayList<>();
        int i = 0;

        List<String> submitCaptionList = new ArrayList<>();
        // i advances for every entry but only Uri entries are collected, so captions stay aligned
        // with their files. With entries [serverFile, uriA] and captions ["x", "y"], index 0 is
        // skipped and uriA is sent with caption "y".
        for (Object object : addedImagePaths) {
            if(object instanceof Uri){
                submitCaptionList.add(captionList.get(i));

            Uri uri = (Uri) object;
            Log.e("uri is", uri.toString());

            String type = Util.checkFileType(uri);
            // Each new Uri is copied into a local file, which can then be compressed and uploaded
            // under its own name.
            File file1 = Util.VedaFileUtils.createFile(type,uri);
            Log.e("file", file1.toString());
            Util.showDebug("before compress"+file1.length());
            // Only JPG images are compressed before upload; PNG and PDF files go up unchanged.
            if (type.equalsIgnoreCase(".jpg")) {
                file1 = ImageUtil.compressImage(file1,type);
                Util.showDebug("after compress"+file1.length());
            }
            fileList.add(file1);
            fileNameList.add(file1.getName());
            }
            i++;
        }


        // When nothing new was picked, the S3 step is skipped and the update is sent with empty
        // file and caption lists, which leaves existing attachments as they are on the server.
        if (fileNameList.size() > 0) {
            S3FileUpload s3FileUpload = new S3FileUpload();
            s3FileUpload.uploadAssignments(fileNameList, fileList, "assignment", new S3FileUpload.AssignmentFilesUploadedListener() {

                @Override
                public void onUploadComplete(List<S3SignedUrlModel> s3SignedUrlModels) {

                    ArrayList<String> fileUrlList = new ArrayList<>();
                    for (S3SignedUrlModel signedUrlModel : s3SignedUrlModels) {
                        fileUrlList.add(signedUrlModel.getPublic_url());
                        Util.showDebug(signedUrlModel.getPublic_url());

                    }
                    Util.showDebug(String.valueOf(fileUrlList));
                    // Upload results become public URLs in the order returned; they are sent with
                    // the captions collected above.
                    addAssignmentRequestV2(fileUrlList,submitCaptionList, pDialog);

                }

                @Override
                public void onUploadError() {
                    // A failed upload ends the flow here, so no update request is sent.
                    pDialog.dismissWithAnimation();
                    Util.CustomToast.show("Upload Error..", Util.CustomToast.WARNING);
                }
            });
        } else {
            addAssignmentRequestV2(new ArrayList<String>(), new ArrayList<>(),pDialog);
        }
    }
    /**
     * Builds the form parameters and posts them to the updateAssignmentV2 endpoint. On success the
     * server's copy of the assignment replaces the local model and the form is reloaded from it.
     */
    public void addAssignmentRequestV2(ArrayList<String> fileUrlList,List<String> submitCaptionList, SweetAlertDialog pDialog) {
        HashMap<String, String> params = new HashMap<>();

        // A group assignment is addressed by group_id with class and section left blank; otherwise
        // class and section come from the model and group_id is blank.
        if (assignmentModel.getGroup_id() != null && !assignmentModel.getGroup_id().equalsIgnoreCase("")) {
            params.put("class", "");
            params.put("group_id", assignmentModel.getGroup_id());
            params.put("section", "");
        } else {
            params.put("class", assignmentModel.getGrade());
            params.put("group_id", "");
            params.put("section", assignmentModel.getSection());
        }
        params.put("subject", assignmentModel.getSubject());

        // The year is always sent as this fixed literal.
        params.put("year", "2076");

        params.put("assignment_id", assignmentModel.getId());
        params.put("title", etAssignmentTitle.getText().toString());
        params.put("description", etAssignmentDescription.getText().toString());


        // Files and captions travel as JSON array strings, for example ["url1","url2"] with
        // ["cap1","cap2"], matched by position.
        String listString = new Gson().toJson(fileUrlList);

        String listCaptionString = new Gson().toJson(submitCaptionList);
        Util.showDebug(listCaptionString);

        String captionString = new Gson().toJson(submitCaptionList);
        // With no new files, both fields are sent as empty strings instead of "[]".
        if (fileUrlList.size() > 0) {
            params.put("file", listString);
            params.put("caption", captionString);
        } else {
            params.put("file", "");
            params.put("caption", "");
        }
        if(notesAssignmentType.equalsIgnoreCase("A")){
            // Only a real category is sent; for General Assignment ("0") the key is left out.
            if(!assignmentCategoryId.equalsIgnoreCase("0")) {
                params.put("category_id", assignmentCategoryId);
            }
            params.put("assignment_notes", "0");
            params.put("file_type", "0");
            // Blank points or redo days fields are sent as "0", so the server always receives a
            // number string.
            if(!etPoint.getText().toString().isEmpty()){
                params.put("points", etPoint.getText().toString());
            }else {
                params.put("points", "0");
            }
            if(!dueRedoDays.getText().toString().isEmpty()){
                params.put("redo_due_days", dueRedoDays.getText().toString());
            }else {
                params.put("redo_due_days", "0");
            }
            // The two checkboxes are sent as "1" or "0", the same encoding loadData reads back.
            params.put("can_submit_after_deadline", notification.isChecked()?"1":"0");
            params.put("status",  showHideStudent.isChecked()?"1":"0");
            // split(":")[1] takes the date after "Deadline " from the label set in onItemSelected,
            // and formatDateForServer turns it into the server's date format. When a time is
            // known, it is appended after a space.
            if (aTime.equals("")) {
                Util util = new Util();
                params.put("deadline", util.formatDateForServer(tvDeadline.getText().toString().split(":")[1]));
            } else {
                Util util = new Util();
                params.put("deadline", (util.formatDateForServer(tvDeadline.getText().toString().split(":")[1])) + " " + aTime);
            }
        }else {
            // Reading material sends only the notes flags; points, deadline and the other
            // assignment fields are left out.
            params.put("assignment_notes", "1");
            params.put("file_type", "1");
        }
        params.put("link",  etAddLinks.getText().toString());

        ApiRequest apiRequest = new ApiRequest(this);
        apiRequest.postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/updateAssignmentV2", params, model -> {
            pDialog.dismissWithAnimation();
            if (model.getStatus()) {
                // Sets the adapter's static flag that an edit was saved.
                UpdateAddedImageForAssignmentRecyclerViewAdapter.isDataEdited=true;
                Util.VedaFileUtils.deleteTempFiles();
                // Both lists are cleared before loadData runs, because loadData appends the
                // server's file list again; without the clear, every existing attachment would
                // appear twice.
                addedImagePaths.clear();
                captionList.clear();
                Util.showDebug(model.getData().toString());
                AssignmentModel assignmentModel1 = new Gson().fromJson(model.getData().toString(), new TypeToken<AssignmentModel>() {
                }.getType());
                // The field is replaced as well as reloaded, so a later save sends the server's
                // current id, subject, grade and group.
                assignmentModel=assignmentModel1;
                loadData(assignmentModel1);
                Util.showDebug("Updated Assignment Model"+ new Gson().toJson(assignmentModel1));
                Util.CustomToast.show("Assignment Updated successfully.", Util.CustomToast.SUCCESS);
            } else {
                // On failure the server's data text is shown as the warning message.
                Util.CustomToast.show(model.getData().toString(), Util.CustomToast.WARNING);
            }
        });
    }



    /**
     * The multipart form of the update request, built by prepareBody. Its response is parsed by
     * turning the body into JSON text and reading the "status" and "message" fields.
     */
    private void updateAssignment() {
        if (etAssignmentTitle.getText().toString().equalsIgnoreCase("")) {
            Util.CustomToast.show("Title Required!", Util.CustomToast.WARNING);
            return;
        }
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        pDialog.setTitleText("Updating Assignment");
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        ApiClient.getClient().create(RetrofitApiService.class).sendMultipartFile("https://www.school-portal.example/school/guruAppJson/updateAssignment", prepareBody()
        ).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                pDialog.dismissWithAnimation();
                try {
                    // The body is re-serialised with Gson so that its fields can be read with
                    // JSONObject; a missing field or a null body ends in the generic error toast.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                    // Temporary copies are deleted only on this server-reported failure; success
                    // just sets the adapter's edited flag.
                    if (jsonObject.getString("status").equalsIgnoreCase("false")) {
                        Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.WARNING);
                        Util.VedaFileUtils.deleteTempFiles();
                    } else {
                        UpdateAddedImageForAssignmentRecyclerViewAdapter.isDataEdited=true;
                        Util.CustomToast.show(jsonObject.getString("message"), Util.CustomToast.SUCCESS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.CustomToast.show(getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                pDialog.dismissWithAnimation();
                Util.CustomToast.show(getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);
            }
        });
    }

    /**
     * Builds a multipart form with the same fields as the V2 request, plus authentication level,
     * app id and app user id, with files sent as file[] parts instead of URLs.
     */
    public MultipartBody prepareBody() {

        final MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("subject", assignmentModel.getSubject());
        builder.addFormDataPart("class", assignmentModel.getGrade());
        builder.addFormDataPart("section", assignmentModel.getSection());
        // The year is the same fixed literal as in the V2 request.
        builder.addFormDataPart("year", "2076");
        if(notesAssignmentType.equalsIgnoreCase("A")) {
            builder.addFormDataPart("file_type", "0");
            if (aTime.equals("")) {
                Util util = new Util();
                builder.addFormDataPart("deadline", util.formatDateForServer(tvDeadline.getText().toString().split(":")[1]));
            } else {
                Util util = new Util();
                builder.addFormDataPart("deadline", (util.formatDateForServer(tvDeadline.getText().toString().split(":")[1])) + " " + aTime);
                Log.e("to send time", (util.formatDateForServer(tvDeadline.getText().toString().split(":")[1])) + " " + aTime);
            }
            builder.addFormDataPart("assignment_notes", "0");
            // Unlike the V2 request, this path always sends "0" here and does not send the status
            // or category.
            builder.addFormDataPart("can_submit_after_deadline", "0");
            builder.addFormDataPart("points", etPoint.getText().toString());
            builder.addFormDataPart("redo_due_days", dueRedoDays.getText().toString());
        }else {
            builder.addFormDataPart("assignment_notes", "1");
            builder.addFormDataPart("file_type", "1");

        }
        builder.addFormDataPart("title", etAssignmentTitle.getText().toString());
        builder.addFormDataPart("description", etAssignmentDescription.getText().toString());
        builder.addFormDataPart("authentication_level", AppConstants.getAuthenticationLevel(this));
        builder.addFormDataPart("assignment_id", assignmentModel.getId());
        builder.addFormDataPart("link", etAddLinks.getText().toString());

        builder.addFormDataPart("app_id",  AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppId());
        builder.addFormDataPart("app_user_id",  AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppUserId());

        int i = 0;

        // caption[] and file[] parts are added in pairs for each Uri entry, and i counts every
        // entry so each caption matches its file's position in addedImagePaths.
        for (Object object : addedImagePaths) {
            if(object instanceof Uri){
            Uri uri = (Uri) object;
            builder.addFormDataPart("caption[]", captionList.get(i));

            String type = Util.checkFileType(uri);
            File file1 = Util.VedaFileUtils.createFile(type, uri);
            // HEIC images are converted to JPG and then compressed.
            if (type.equalsIgnoreCase(".heic")) {
                File jpgFile = ImageUtil.convertToJpg(file1, file1.getAbsolutePath());
                file1 = ImageUtil.compressImage(jpgFile, ".jpg");
            }

            // Because .png is excluded, this check passes only for .jpg; PNG files are sent
            // unchanged.
            if ((type.equalsIgnoreCase(".png") || type.equalsIgnoreCase(".jpg")) && !type.equalsIgnoreCase(".png")) {
                file1 = ImageUtil.compressImage(file1, type);
            }
            builder.addFormDataPart("file[]", file1.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file1));
            }
            i++;
        }
        // With no entries at all, one blank caption[] and file[] pair is still sent. If the list
        // holds only existing server files, no file parts are added.
        if(addedImagePaths.size()<1){
            builder.addFormDataPart("caption[]", "");
            builder.addFormDataPart("file[]", "");
        }
        return builder.build();
    }
    /**
     * Fetches the category list with empty parameters. A success fills the spinner; a "not found"
     * reply hides the category section quietly, and any other failure shows the message.
     */
    private void getAssignmentCategory() {
        ApiRequest apiRequest = new ApiRequest(this);
        apiRequest.postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/getAssignmentCategory", new HashMap<>(), mResponseModel -> {
            if (mResponseModel.getStatus()) {
                parseAssignmentCategoryResponse(mResponseModel.getData().toString());
            } else {
                if (!mResponseModel.getData().toString().equalsIgnoreCase("Assignment Category Not Found")) {
                    Util.CustomToast.show(mResponseModel.getData().toString(), Util.CustomToast.WARNING);
                } else {
                    assignmentCategoryView.setVisibility(View.GONE);
                }
            }
        });
    }

    private RelativeLayout assignmentCategoryView;
    /**
     * Set in initView so the category request is made at most once per instance.
     */
    private boolean isAssignmentCategoryAlreadyFetch = false;
    ArrayList<SpinnerModel> categoryList = new ArrayList<>();
    /**
     * Defaults to "0", the General Assignment id, until a spinner selection replaces it.
     */
    String assignmentCategoryId = "0";

    /**
     * Reads id and category_name from each array item. A JSON error keeps the items already
     * parsed, and the default entry is still added at index 0, so the spinner always has at least
     * that entry.
     */
    private void parseAssignmentCategoryResponse(String data) {
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id = jsonObject.getString("id");
                String categoryName = jsonObject.getString("category_name");
                SpinnerModel spinnerModel = new SpinnerModel(id, categoryName);
                categoryList.add(spinnerModel);
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        // Inserted after parsing, so server categories start at index 1 and "0" stands for no
        // specific category.
        categoryList.add(0, new SpinnerModel("0", "General Assignment"));
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this);
        ArrayAdapter<SpinnerModel> adapter = spinnerAdapter.spinnerAdapterSpinnerModel();
        adapter.addAll(categoryList);
        spAssignmentCategory.setAdapter(adapter);

        // Selects the model's saved category; if no id matches, the spinner stays on General
        // Assignment.
        for (int i = 0; i < categoryList.size(); i++) {
            if (categoryList.get(i).getId().equals(assignmentModel.getCategory_id())) {
                spAssignmentCategory.setSelection(i);
            }
        }
        // Shown only once the adapter is set, so the section never appears empty.
        assignmentCategoryView.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing is needed here; assignmentCategoryId and the deadline text keep their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
