/*
 * Lets a teacher compose a homework entry (class, section and subject or a group, a date, due
 * days, points, title, description and attached images) and submit it, or save it as an offline
 * draft. Spinner selections cascade through onItemSelected and
 * SpinnerHelperForClassSectionSubject: program, then batch, then grade, then section, then
 * subject. sendHomework validates the form and builds an AddHomeworkModelV2. With no network it
 * hands the model to the offline-save dialog. Otherwise it uploads image files through
 * S3FileUpload and then posts the record with the returned public URLs. Offline drafts appear as
 * options-menu items, and loadOfflineHomework refills the form from the one chosen.
 */
package com.quamevan.organisatiom.activity.teacherapp.homeworkv2.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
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
import com.quamevan.organisatiom.activity.teacherapp.adapters.SelectMultipleSectionRecycleAdapter;
import com.quamevan.organisatiom.activity.teacherapp.amazon.S3SignedUrlModel;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homework.util.OfflineHomeworkUtil;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.EqualSpacingDecoration;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.HomeworkUtil;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.HomeworkV2Request;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.adapter.AddedImageRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.holder.HomeworkV2ImagesHolder;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.AddHomeworkModelV2;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.HomeworkModelV2;
import com.quamevan.organisatiom.activity.teacherapp.json.AddHomeworkRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the selection listener for every spinner and as the click listener for the date label
 * and submit button. Each callback dispatches on the view ID.
 */
public class AddHomeworkV2 extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Request Code for the permissions request
     */
    private static final int REQUEST_CODE = 83;
    ArrayAdapter<String> sectionAdapter;
    ArrayAdapter<String> subjectAdapter;
    ArrayAdapter<String> dueDaysAdapter;
    LinearLayout collegeBatchSpinnerView;
    ArrayAdapter<String> gradeAdapter;
    /**
     * Holds the sections ticked in the multiple-section dialog. It is created in
     * initialiseListeners, so that must run before any section selection and before onDestroyView
     * clears it.
     */
    List<String> selectedSectionList;
    /**
     * The spinner* strings hold the display names of the current choices. The values "Class",
     * "Section" and "Subject" are placeholders meaning nothing has been chosen.
     */
    String spinnerBatch;
    Spinner spBatch;
    Spinner spGrade;
    Spinner spSection;
    Spinner spSubject;
    String spinnerClass;
    String spinnerSection;
    String spinnerSubject;
    private AddedImageRecyclerViewAdapter addedImageRecyclerViewAdapter;
    LinearLayout dateFilterLayout;
    LinearLayout filterView;
    Spinner spProgram;
    LinearLayout filterLayout;
    String spinnerFaculty;
    SpinnerHelperForClassSectionSubject spinnerHelper;
    private EditText etHomeworkContent;
    private EditText etHomeworkTitle;
    private Spinner spDueDays;
    private RecyclerView recycler_view_added_image;
    private TextView tvDate;
    private TextView tvDeadline;
    private Spinner section;
    private EditText points;
    private Button submit;
    private AppCompatCheckBox notification;
    private AppCompatCheckBox groupWiseCheckbox;
    Spinner year;
    private Spinner grade;
    private Spinner spGroup;
    private Spinner spSubject1;
    private String selectedDate = "";
    /**
     * True only while the section comes from the multiple-section dialog. sendHomework then
     * serialises selectedSectionList instead of the single spinnerSection.
     */
    private Boolean multipleSectionSelected = false;
    /**
     * On API 33 and above, the three granular media-read permissions take the place of the older
     * external storage read and write permissions.
     */
    private String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Mixes two element types. A Uri is an image picked or captured in this session, and a Bitmap
     * is an image decoded from an offline draft. sendHomework branches on the type, and the image
     * adapter receives this same list.
     */
    ArrayList<Object> addedImagePaths = new ArrayList<>();
    /**
     * Rebuilt on every submit with only the Uri entries of addedImagePaths. These are the only
     * images uploaded in online mode.
     */
    ArrayList<Uri> addedImagePathsUri = new ArrayList<>();
    LinearLayout groupSpinnerLayout;
    LinearLayout groupWiseCheckboxLayout;
    LinearLayout classSpinnerLayoutV2;
    /**
     * Maps group id to display name, as returned by Util.prepareGroupSpinner. The spGroup handler
     * looks up the id for the selected name.
     */
    Map<String, String> groupList;
    /**
     * Empty means no group has been chosen yet, and updateSelectedClass then shows the prompt
     * text.
     */
    String groupId = "";
    SharedPreferences prefs;
    String selectedNepaliDate;
    /**
     * These positions are passed to the spinner helper as initial selections.
     * setSpinnerToPreviousValue fills them when a draft is restored.
     */
    int spinnerPreviousClassPosition = 0;
    int spinnerPreviousSectionPosition = 0;
    int spinnerPreviousSubjectPosition = 0;
    int spinnerPreviousChapterPosition = 0;
    /**
     * Assigned only in onCreateOptionsMenu, so it is null until the menu exists. onResume checks
     * for null for that reason.
     */
    private MenuItem offlineDailyReport;
    /**
     * Either "class" or "group". onGroupCheckChanged toggles it, and it is sent as the homework
     * mode.
     */
    String type = "class";
    LinearLayout specificDateCheckboxLayout;
    private TextView header;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu would not run, and the offline drafts would never
        // be listed in the menu.
        setHasOptionsMenu(true);
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_add_homework_v2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.toolbar).setVisibility(View.GONE);
        // set up initial data
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // initialising user interface
        initialiseLayout(view);
        //initialising Listeners
        initialiseListeners();
        //prepare Adapters for dynamic spinners
        prepareGradeSectionAdapter();

        // If any listed permission is missing, all of them are requested together. The outcome
        // arrives in onRequestPermissionsResult under REQUEST_CODE.
        if (!Util.checkPermissions(getContext(), permissions)) {
            ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_CODE);
        }
        groupList = Util.prepareGroupSpinner(spGroup);
        // A tap anywhere on the row toggles the checkbox by hand through onGroupCheckChanged.
        groupWiseCheckboxLayout.setOnClickListener(view12 -> onGroupCheckChanged());
    }

    @Override
    public void onDestroyView() {
        // The fragment instance outlives its view, so the lists are cleared here and a recreated
        // view starts with no images and no selected sections.
        addedImagePaths.clear();
        selectedSectionList.clear();
        Util util = new Util();
        util.freeMemory();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        if (offlineDailyReport != null) {
            updateOfflineCounter();
        }
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears existing items first. Each draft without a homework id is added with group, item
        // id and order all set to its index among such drafts. For drafts A (no id), B (id set)
        // and C (no id), A gets 0 and C gets 1. That item id is what onOptionsItemSelected passes
        // to OfflineHomeworkUtil.loadOfflineHomework.
        menu.clear();
        List<AddHomeworkModelV2> homeworkV2List = OfflineHomeworkUtil.getOfflineHomeworkListV2();
        if (homeworkV2List != null) {
            int index = 0;
            for (AddHomeworkModelV2 item : homeworkV2List) {
                if (item.getHomeworkId() == null) {
                    menu.add(index, index, index, item.getGrade() + "-" + new HomeworkUtil(getContext()).getSections(item.getSection()) + item.getSubject());
                    index++;
                }
            }
        }
        // The counter item is inflated after the draft items and starts hidden.
        // updateOfflineCounter shows it only when at least one draft has no id.
        inflater.inflate(R.menu.menu_daily_report, menu);
        offlineDailyReport = menu.findItem(R.id.offline_daily_report_count);
        offlineDailyReport.setVisible(false);
        updateOfflineCounter();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every menu selection, the counter item included, goes through this lookup.
        // loadOfflineHomework returns at once when the model is null.
        AddHomeworkModelV2 model = OfflineHomeworkUtil.loadOfflineHomework(item.getItemId());
        loadOfflineHomework(model);
        return super.onOptionsItemSelected(item);
    }

    private void initialiseLayout(View view) {
        filterView = view.findViewById(R.id.filterView);
        spProgram = view.findViewById(R.id.spProgram);
        spBatch = view.findViewById(R.id.spBatch);
        spGrade = view.findViewById(R.id.spGrade);
        spSection = view.findViewById(R.id.spSection);
        spGroup = view.findViewById(R.id.spGroup);
        spSubject = view.findViewById(R.id.spSubject);
        spDueDays = view.findViewById(R.id.spDueDays);
        tvDate = view.findViewById(R.id.tvDate);
        tvDeadline = view.findViewById(R.id.tvDeadline);
        points = view.findViewById(R.id.etPoint);
        // Util.setCurrentDate writes today's date into tvDate and returns it. getDeadLine later
        // splits this value on "-" as year, month and day.
        selectedDate = new Util().setCurrentDate(tvDate);
        submit = view.findViewById(R.id.submit);
        notification = view.findViewById(R.id.notification);
        etHomeworkContent = view.findViewById(R.id.etHomeworkContent);
        etHomeworkTitle = view.findViewById(R.id.etHomeworkTitle);
        recycler_view_added_image = view.findViewById(R.id.recycler_view_added_image);
        groupWiseCheckbox = view.findViewById(R.id.groupWiseCheckbox);
        classSpinnerLayoutV2 = view.findViewById(R.id.classSpinnerLayoutV2);
        groupSpinnerLayout = view.findViewById(R.id.groupSpinnerLayout);
        groupWiseCheckboxLayout = view.findViewById(R.id.groupWiseCheckboxLayout);
        header = view.findViewById(R.id.header);
        groupWiseCheckboxLayout.setVisibility(View.GONE);
        prepareRecyclerView();
        collegeBatchSpinnerView = view.findViewById(R.id.collegeBatchSpinnerView);
        initSpinners();

        // Apply runs only when a real subject is chosen and then hides the filter frame. The
        // header is refreshed in either case.
        view.findViewById(R.id.filterApply).setOnClickListener(view1 -> {
            if (!spinnerSubject.equalsIgnoreCase("Subject")) {
                getHomework();
                view.findViewById(R.id.filterViewFrame).setVisibility(View.GONE);
            } else {
                Util.CustomToast.show(getString(R.string.select_valid_class_section_subject), Util.CustomToast.WARNING);
            }
            updateSelectedClass();
        });

        view.findViewById(R.id.cancel).setOnClickListener(view12 -> {
            view.findViewById(R.id.filterViewFrame).setVisibility(View.GONE);
            updateSelectedClass();
        });

        // Tapping the filter bar reopens the filter frame that Apply and Cancel hide.
        view.findViewById(R.id.filterLayout).setOnClickListener(view13 -> view.findViewById(R.id.filterViewFrame).setVisibility(View.VISIBLE));
    }

    /**
     * Builds the header from the current choice. Group mode shows the group's name from groupList.
     * Class mode shows "class - section - subject", or "Multiple Section" when the section label
     * is "Multiple Selected". If any part is missing, a prompt is shown.
     */
    private void updateSelectedClass() {
        if (groupWiseCheckbox.isChecked()) {
            if (!groupId.equalsIgnoreCase("")) {
                header.setText(groupList.get(groupId));
            } else {
                header.setText(getContext().getString(R.string.please_select_class_subject));
            }
        } else {
            if (spinnerClass != null && spinnerSection != null && spinnerSubject != null) {
                if (spinnerSection.equalsIgnoreCase("Multiple Selected")) {
                    header.setText(spinnerClass + " - Multiple Section - " + spinnerSubject);
                } else {
                    header.setText(spinnerClass + " - " + spinnerSection + " - " + spinnerSubject);
                }
            } else {
                header.setText(getContext().getString(R.string.please_select_class_subject));
            }
        }
    }

    private void initSpinners() {
        // batch filter
        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(requireContext(), false, true, false);
        // With use_faculty_batch set, the cascade starts at the program spinner (program, then
        // batch, then grade). Otherwise the grade spinner is filled directly, at
        // spinnerPreviousClassPosition.
        if (prefs.getBoolean("use_faculty_batch", false)) {
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
        } else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
            spinnerHelper.prepareFacultySpinner(spGrade, spinnerPreviousClassPosition);
        }
    }

    private void initialiseListeners() {

        // batch filter
        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);

        spGrade.setOnItemSelectedListener(this);

        spSection.setOnItemSelectedListener(this);

        spSubject.setOnItemSelectedListener(this);
        tvDate.setOnClickListener(this);
        spDueDays.setOnItemSelectedListener(this);
        spGroup.setOnItemSelectedListener(this);
        submit.setOnClickListener(this);
        // This list lives here rather than in initialiseLayout, so the listeners and the list they
        // depend on are set up together.
        selectedSectionList = new ArrayList<>();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {


        // For each denied permission, if no rationale should be shown, a settings alert opens;
        // this can happen once per such permission. Otherwise the whole set is requested again
        // under code 1, whose result falls through to the default branch.
        switch (requestCode) {
            case REQUEST_CODE:

                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            Util.openPermissionAlert(getActivity(), getString(R.string.loc_per_req));
                        } else {
                            if (!Util.checkPermissions(getActivity(), permissions)) {
                                ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                            }
                        }
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void prepareGradeSectionAdapter() {
        // The adapter is kept so loadOfflineHomework can find a due-days position from a stored
        // value through getPosition.
        dueDaysAdapter = new Util().prepareDueDaysSpinner(spDueDays);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tvDate:
                // The picker callback stores the new date and recomputes the deadline from the
                // currently selected due-days value.
                new Util().openDatePicker(getContext(), tvDate, date -> {
                    selectedDate = date;
                    tvDeadline.setText(getString(R.string.deadline) + getDeadLine(selectedDate, spDueDays.getSelectedItem().toString()));
                });
                break;
            case R.id.submit:
                sendHomework();
                break;
        }
    }

    //send homework from here
    private void sendHomework() {
        // Any placeholder value among class, section or subject stops submission before the
        // progress dialog appears.
        if (spinnerSubject.equalsIgnoreCase("Subject") || spinnerSection.equalsIgnoreCase("Section") || spinnerClass.equalsIgnoreCase("Class")) {
            Util.CustomToast.show(getString(R.string.select_valid_class_section_subject), Util.CustomToast.INFO);
            return;
        }

        if (etHomeworkContent.getText().toString().isEmpty()) {
            Util.CustomToast.show("Please Add Description to submit", Util.CustomToast.INFO);
            return;
        }

        if (etHomeworkTitle.getText().toString().isEmpty()) {
            Util.CustomToast.show("Please Add Title to submit", Util.CustomToast.INFO);
            return;
        }
        // The dialog cannot be dismissed by an outside touch. It is closed on each outcome: the
        // offline save, an upload error, or the server response.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.add_homework));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
        // The model building, the bitmap decoding and the Base64 encoding run on the main thread
        // 100 ms later, after the progress dialog has been shown.
        new Handler().postDelayed(() -> {
            AddHomeworkModelV2 homeworkModel = new AddHomeworkModelV2();
            homeworkModel.setDate(selectedDate);
            homeworkModel.setDue_days(spDueDays.getSelectedItem().toString());
            homeworkModel.setGrade(spinnerClass);
            homeworkModel.setHomework_description(etHomeworkContent.getText().toString());
            // The subject is read from the spinner's current item, not from spinnerSubject.
            homeworkModel.setSubject(spSubject.getSelectedItem().toString());
            homeworkModel.setPoints(points.getText().toString());
            // The section is always stored as a JSON array string, for example ["A"] for one
            // section or ["A","B"] after a multiple selection.
            if (multipleSectionSelected) {
                homeworkModel.setSection(new Gson().toJson(selectedSectionList));
            } else {
                List<String> sectionList = new ArrayList<>();
                sectionList.add(spinnerSection);
                homeworkModel.setSection(new Gson().toJson(sectionList));
            }
            homeworkModel.setNotification(notification.isChecked() ? "1" : "0");
            homeworkModel.setMode(type);
            homeworkModel.setGroup_id(groupId);
            homeworkModel.setHomework_title(etHomeworkTitle.getText().toString());
            List<AddHomeworkModelV2.HomeworkImage> imageList = new ArrayList<>();
            addedImagePathsUri.clear();
            // A Uri entry is decoded to a Bitmap, encoded as Base64 JPEG at quality 100, and also
            // queued in addedImagePathsUri for upload. A Bitmap entry from a restored draft is
            // only encoded. The Base64 list is attached to the model only in the offline branch.
            for (Object path : addedImagePaths) {
                if (path instanceof Uri) {
                    AddHomeworkModelV2.HomeworkImage homeworkImage = homeworkModel.new HomeworkImage();
                    homeworkImage.setCatpion(getString(R.string.temp));
                    Bitmap bitmap = null;
                    try {
                        // On IOException the bitmap stays null and is still passed to the encoder.
                        bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), (Uri) path);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    homeworkImage.setImage(new HomeworkUtil(getContext()).encodeToBase64(bitmap, Bitmap.CompressFormat.JPEG, 100));
                    imageList.add(homeworkImage);
                    addedImagePathsUri.add((Uri) path);
                } else if (path instanceof Bitmap) {
                    AddHomeworkModelV2.HomeworkImage homeworkImage = homeworkModel.new HomeworkImage();
                    homeworkImage.setCatpion(getString(R.string.temp));
                    homeworkImage.setImage(new HomeworkUtil(getContext()).encodeToBase64((Bitmap) path, Bitmap.CompressFormat.JPEG, 100));
                    imageList.add(homeworkImage);
                }
            }

            // free memory
            Util util = new Util();
            util.freeMemory();
            // Offline mode embeds the images as JSON in the model and dismisses the progress
            // dialog before the offline-save dialog opens. Its status callback refreshes the draft
            // counter.
            if (!new ConnectionManager(getActivity()).isNetworkAvailable()) {
                homeworkModel.setHomework_images(new Gson().toJson(imageList));
                sweetAlertDialog.dismiss();
                //offline save homework------------
                new HomeworkUtil(getContext()).showOfflineHomeworkDialog(getContext(), homeworkModel, new HomeworkUtil.HomeworkUtilInterface() {
                    @Override
                    public void onHomeworkStatusChanged(Boolean status) {
                        updateOfflineCounter();
                    }
                });
                return;
            }

            // Each Uri is copied to a file named by its detected extension. Only ".jpg" files are
            // compressed. The file names and files are uploaded together under the "homeworkV3"
            // folder.
            if (addedImagePathsUri.size() > 0) {
                List<File> imageFileList = new ArrayList<>();
                List<String> imagePathList = new ArrayList<>();
                for (Uri imageUri : addedImagePathsUri) {
                    String extension = Util.checkFileType(imageUri);
                    File file = Util.VedaFileUtils.createFile(extension, imageUri);
                    Util.showDebug(getString(R.string.before_compress) + file.length());
                    if (extension.equalsIgnoreCase(".jpg")) {
                        file = ImageUtil.compressImage(file, extension);
                        Util.showDebug(getString(R.string.after_compress) + file.length());
                    }
                    imageFileList.add(file);
                    imagePathList.add(file.getName());
                }
                new S3FileUpload().uploadAssignments(imagePathList, imageFileList, "homeworkV3", new S3FileUpload.AssignmentFilesUploadedListener() {
                    @Override
                    public void onUploadComplete(List<S3SignedUrlModel> s3SignedUrlModels) {
                        ArrayList<String> fileUrlList = new ArrayList<>();
                        for (S3SignedUrlModel model : s3SignedUrlModels) {
                            fileUrlList.add(model.getPublic_url());
                            Util.showDebug(model.getPublic_url());
                        }
                        Util.showDebug(String.valueOf(fileUrlList));
                        sendHomeworkRecordToAlridexServer(fileUrlList, sweetAlertDialog, homeworkModel);
                    }

                    @Override
                    public void onUploadError() {
                        // On upload failure the progress dialog is dismissed here.
                        sweetAlertDialog.dismiss();
                        Util.CustomToast.show(getString(R.string.upload_err), Util.CustomToast.WARNING);
                    }
                });
            } else {
                // With no Uri images, an empty list is posted, which prepareDataToSendToServer
                // turns into an empty string.
                sendHomeworkRecordToAlridexServer(new ArrayList<>(), sweetAlertDialog, homeworkModel);
            }
        }, 100);
    }

    /**
     * Turns URLs into a JSON array of objects with a blank caption. For example, ["u1","u2"]
     * becomes [{"image":"u1","caption":""},{"image":"u2","caption":""}]. An empty list returns ""
     * rather than "[]".
     */
    private String prepareDataToSendToServer(ArrayList<String> fileUrlList) {
        if (fileUrlList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < fileUrlList.size(); i++) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("image", fileUrlList.get(i));
                    jsonObject.put("caption", "");
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return jsonArray.toString();
        }
        return "";
    }

    /**
     * The progress dialog is passed to the request and dismissed when the response arrives. A
     * status of "true", in any case, clears the title, description, points, due days and images,
     * but keeps the class, section, subject and date so another homework can be entered right
     * away.
     */
    private void sendHomeworkRecordToAlridexServer(ArrayList<String> fileUrlList, SweetAlertDialog sweetAlertDialog, AddHomeworkModelV2 homeworkModel) {
        new AddHomeworkRequest(getContext()).requestAddHomeworkV4(sweetAlertDialog, homeworkModel, prepareDataToSendToServer(fileUrlList), new HomeworkV2ImagesHolder() {

            @Override
            public void onResponse(String status, String msg, List<HomeworkModelV2.Images> addedImageList) {
                sweetAlertDialog.dismiss();
                Util.showDebug(msg);
                if (status.equalsIgnoreCase("true")) {
                    Util.CustomToast.show(msg, Util.CustomToast.SUCCESS);
                    etHomeworkContent.getText().clear();
                    etHomeworkTitle.getText().clear();
                    spDueDays.setSelection(0);
                    addedImagePaths.clear();
                    addedImagePathsUri.clear();
                    points.getText().clear();
                    addedImageRecyclerViewAdapter.addImagePaths(addedImagePaths);
                } else {
                    Util.CustomToast.show(msg, Util.CustomToast.INFO);
                }
            }
        });
    }

    /**
     * Sets the year, month and day from the "-"-separated date, keeping the current time of day,
     * then adds the due days. DAY_OF_YEAR addition carries into the month and year: day 30 of
     * month 12 plus 5 gives day 4 of month 1 of the next year. Both parts must parse as integers.
     */
    private String getDeadLine(String date, String deadLineDay) {
        Calendar c = Calendar.getInstance();
        // This changes the process-wide default locale to English, which is then used by the
        // SimpleDateFormat below.
        Locale.setDefault(Locale.ENGLISH);
        String[] sDate = date.split("-");
        c.set(Calendar.YEAR, Integer.parseInt(sDate[0]));
        c.set(Calendar.MONTH, Integer.parseInt(sDate[1]) - 1);
        c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(sDate[2]));
        Util.showDebug(c.getTime().toString());
        c.add(Calendar.DAY_OF_YEAR, Integer.parseInt(deadLineDay));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String output = sdf.format(c.getTime());
        output = new Util().formatDateForDisplay(output);
        return output;
    }

    /**
     * Spinners tagged "positionSet" are ignored, so selections made while a draft is being
     * restored do not start the cascade.
     */
    public void onItemSelected(AdapterView<?> parent,
                               View view, int position, long id) {

        int spinnerId = parent.getId();

        if (parent.getTag() != null && ((String) parent.getTag()).equalsIgnoreCase("positionSet"))
            return;


        switch (spinnerId) {

            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModel batchModel = (BatchModel) spBatch.getItemAtPosition(position);
                    spinnerBatch = batchModel.getName();

                    // When both program and batch show their placeholders ("faculty", "batch"),
                    // the full grade list from the helper is used. Otherwise the batch's own class
                    // list is used. spinnerFaculty is set by the program case, which must have run
                    // first.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, spinnerPreviousClassPosition);
                    } else {
                        spinnerHelper.setGradeSpinner(batchModel.getClassList(), spGrade, spinnerPreviousClassPosition);
                    }
                }
                break;
            case R.id.spProgram:
                if (spProgram.getSelectedItem() != null) {
                    FacultyModel program = (FacultyModel) spProgram.getItemAtPosition(position);
                    spinnerFaculty = program.getName();
                    // A program choice resets the batch spinner to position 0, which in turn
                    // refills the grades.
                    spinnerHelper.setBatchSpinner(program.getBatchList(), spBatch, 0);
                }
                break;
            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null) {
                    ClassSectionModel grade = (ClassSectionModel) spGrade.getItemAtPosition(position);
                    // A grade choice refills the section spinner, whose own selection then refills
                    // the subjects.
                    spinnerHelper.setSectionSpinnerForHomeWork(grade.getAccessSectionList(), spSection, false);
                    spinnerClass = grade.getGradeName();
                }
                break;
            case R.id.spSection:
                if (spSection.getSelectedItem() != null) {
                    SectionSubjectModel section = (SectionSubjectModel) spSection.getItemAtPosition(position);
                    List<String> subjectList = section.getAccessSubjectList();
                    spinnerSection = section.getSectionName();
                    // "Select Multiple" opens the dialog. "Multiple Selected" is the label shown
                    // after a multiple choice and keeps that choice. Any other section discards
                    // it.
                    if (spinnerSection.equalsIgnoreCase("Select Multiple")) {

                        prepareMultipleSelectDialog();
                    } else {
                        if (!spinnerSection.equalsIgnoreCase("Multiple Selected")) {
                            selectedSectionList.clear();
                            multipleSectionSelected = false;
                        }
                    }
                    // The helper receives the ticked sections and a flag telling whether there are
                    // any.
                    spinnerHelper.setSubjectSpinnerForHomeWork(subjectList, spSubject, selectedSectionList, selectedSectionList.size() > 0, spinnerPreviousSubjectPosition);
                }
                break;
            case R.id.spSubject:
                // Subject items are plain Strings, unlike the model objects used by the other
                // spinners.
                spinnerSubject = (String) spSubject.getItemAtPosition(position);
                break;
            case R.id.spDueDays:
                // The deadline is recomputed only once a date exists.
                if (!selectedDate.isEmpty()) {
                    tvDeadline.setText(getString(R.string.deadline) + getDeadLine(selectedDate, spDueDays.getSelectedItem().toString()));
                }

                break;
            case R.id.spGroup:
                String selectedString = String.valueOf(spGroup.getSelectedItem());
                // Looks up the id by display name. If two groups share a name, the last match in
                // the map's iteration order wins. If none match, groupId keeps its old value.
                for (Object key : groupList.keySet()) {
                    if (groupList.get(key).equals(selectedString)) {
                        groupId = (String) key;
                    }
                }
                break;
        }
    }

    /**
     * Passes only when all three spinners have an item and none of the names is a placeholder.
     */
    private Boolean spinnerValidation() {
        if (spGrade.getSelectedItem() != null && spSection.getSelectedItem() != null && spSubject.getSelectedItem() != null) {
            return !spinnerClass.equalsIgnoreCase("Class") && !spinnerSection.equalsIgnoreCase("Section") && !spinnerSubject.equalsIgnoreCase("Subject");
        } else {
            return false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }

    /**
     * Images are shown in a horizontal list with 16 units of spacing. The adapter is reused and
     * refilled through addImagePaths.
     */
    private void prepareRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler_view_added_image.setLayoutManager(linearLayoutManager);
        recycler_view_added_image.setHasFixedSize(true);
        recycler_view_added_image.addItemDecoration(new EqualSpacingDecoration(16, 0));
        addedImageRecyclerViewAdapter = new AddedImageRecyclerViewAdapter(this);
        recycler_view_added_image.setAdapter(addedImageRecyclerViewAdapter);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with codes 27 and 234 carry Uri lists under "intent_path" and "image_capture".
        // Each Uri is resolved to a file path and stored as a file Uri. The adapter gets the whole
        // list after each batch.
        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            //take result from here
            List<Uri> fileUris = data.getParcelableArrayListExtra("intent_path");
            for (Uri imageUri : fileUris) {
                String pathUrl = FilePath.getPath(requireContext(), imageUri);
                Uri getImageUri = Uri.fromFile(new File(pathUrl));
                addedImagePaths.add(getImageUri);
                Util.showDebug(pathUrl);
            }
            addedImageRecyclerViewAdapter.addImagePaths(addedImagePaths);
        }
        // Code 999 is not checked against the result code. Any exception, including one from a
        // null data Intent, is only printed.
        if (requestCode == 999) {
            try {
                String pathUrl = FilePath.getPath(getActivity(), data.getData());
                Uri getImageUri = Uri.fromFile(new File(pathUrl));
                addedImagePaths.add(getImageUri);
                addedImageRecyclerViewAdapter.addImagePaths(addedImagePaths);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 234 && resultCode == Activity.RESULT_OK) {
            List<Uri> fileUris = data.getParcelableArrayListExtra("image_capture");
            for (Uri imageUri : fileUris) {
                String pathUrl = FilePath.getPath(requireContext(), imageUri);
                Uri getImageUri = Uri.fromFile(new File(pathUrl));
                addedImagePaths.add(getImageUri);
                Util.showDebug(pathUrl);
            }
            addedImageRecyclerViewAdapter.addImagePaths(addedImagePaths);
        }
        //handling captured image paths
        if (requestCode == 42141 && resultCode == Activity.RESULT_OK) {
            List<String> fileUris = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
            for (String imagePath : fileUris) {
                Uri getImageUri = Uri.fromFile(new File(imagePath));
                addedImagePaths.add(getImageUri);
            }
            addedImageRecyclerViewAdapter.addImagePaths(addedImagePaths);
        }
    }

    /**
     * Counts only drafts without a homework id, the same filter the menu uses, and shows that
     * count on the item's action view. The item is hidden when the count is zero.
     * offlineDailyReport must already exist.
     */
    private void updateOfflineCounter() {

        TextView counter = (TextView) MenuItemCompat.getActionView(offlineDailyReport).findViewById(R.id.counter);
        List<AddHomeworkModelV2> homeworkV2List = OfflineHomeworkUtil.getOfflineHomeworkListV2();
        List<AddHomeworkModelV2> finalList = new ArrayList<>();
        for (AddHomeworkModelV2 item : homeworkV2List) {
            if (item.getHomeworkId() == null) {
                finalList.add(item);
            }
        }
        int size = finalList.size();
        if (size > 0) {
            offlineDailyReport.setVisible(true);
            counter.setText(String.valueOf(size));
        } else {
            offlineDailyReport.setVisible(false);
        }
    }

    /**
     * Resets the description, due days, points and images, but not the title. With a valid
     * selection and no network, it loads the draft keyed "class-section,subject", for example
     * "5-A,Math". A "Select Multiple" section returns right after the reset.
     */
    private void getHomework() {
        etHomeworkContent.getText().clear();
        spDueDays.setSelection(0);
        addedImagePaths.clear();
        points.getText().clear();
        addedImageRecyclerViewAdapter.notifyDataSetChanged();

        if (spSection.getSelectedItem() != null && spinnerSection.equalsIgnoreCase("Select Multiple")) {
            return;
        }
        if (spinnerValidation()) {
            if (!new ConnectionManager(getActivity()).isNetworkAvailable()) {
                loadOfflineHomework(OfflineHomeworkUtil.loadOfflineHomework(spinnerClass + "-" + spinnerSection + "," + spinnerSubject));
                return;
            }
        }
    }

    /**
     * Restores a draft in two phases. The spinner tags are set first so onItemSelected ignores the
     * programmatic selections. Sections, date, deadline and points are applied at once. Images,
     * description and title follow 100 ms later, and the tags are cleared last.
     */
    public void loadOfflineHomework(AddHomeworkModelV2 model) {
        if (model == null) {
            return;
        }
        Handler handler = new Handler();
        spGrade.setTag("positionSet");
        spSubject.setTag("positionSet");
        spSection.setTag("positionSet");
        etHomeworkContent.getText().clear();
        etHomeworkTitle.getText().clear();
        spDueDays.setSelection(0);
        addedImagePaths.clear();
        addedImageRecyclerViewAdapter.notifyDataSetChanged();
        // If the stored value is not among the options, getPosition returns -1.
        spDueDays.setSelection(dueDaysAdapter.getPosition(model.getDue_days()));
        List<String> sectionList = new HomeworkUtil(getContext()).getSectionsList(model.getSection());
        // More than one stored section restores a multiple selection. Otherwise the first entry is
        // used, so the draft must hold at least one section.
        if (sectionList.size() > 1) {
            if (spSection != null) {
                // getCount() is the index of "Multiple Selected", the last item, which the adapter
                // hides from the dropdown but the closed spinner still shows.
                spSection.setSelection(spSection.getAdapter().getCount());
                selectedSectionList.clear();
                multipleSectionSelected = true;
                selectedSectionList.addAll(sectionList);
            }
        } else {
            setSpinnerToPreviousValue(model.getGrade(), sectionList.get(0), model.getSubject(), false);
        }
        // The stored date must use the year-month-day form that getDeadLine splits.
        selectedDate = model.getDate();
        tvDate.setText(new Util().formatDateForDisplay(model.getDate()));
        tvDeadline.setText(getString(R.string.deadline) + getDeadLine(selectedDate, spDueDays.getSelectedItem().toString()));
        points.setText(model.getPoints());
        handler.postDelayed(() -> {
            List<AddHomeworkModelV2.HomeworkImage> imageList = new HomeworkUtil(getContext()).getImageArray(model.getHomework_images());
            // The due-days selection is applied again after the delay, with the same stored value.
            spDueDays.setSelection(dueDaysAdapter.getPosition(model.getDue_days()));

            if (imageList != null && imageList.size() > 0) {
                for (AddHomeworkModelV2.HomeworkImage image : imageList) {
                    // Decoded drafts add Bitmap entries, which sendHomework encodes directly
                    // instead of uploading.
                    Bitmap bitmap = new HomeworkUtil(getContext()).decodeBase64toImage(image.getImage());
                    addedImagePaths.add(bitmap);
                    Util util = new Util();
                    util.freeMemory();
                }
            }
            addedImageRecyclerViewAdapter.addImagePaths(addedImagePaths);
            etHomeworkContent.setText(model.getHomework_description());
            if (model.getHomework_title() != null) {
                etHomeworkTitle.setText(model.getHomework_title());
            }
            // The tags are cleared last so later user selections cascade normally again.
            spGrade.setTag("");
            spSubject.setTag("");
            spSection.setTag("");
        }, 100);
    }

    /**
     * Lists the class's authorised sections from AppConstants, sorted in place. Ticking adds a
     * section once, and unticking removes it. A previous selection is pre-ticked. The dialog is
     * not cancelable, so only Done closes it.
     */
    private void prepareMultipleSelectDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        View alertLayout = View.inflate(getContext(), R.layout.dialog_select_multiple, null);
        Button btn_done = alertLayout.findViewById(R.id.btn_done);
        RecyclerView rv_sections = alertLayout.findViewById(R.id.rv_sections);
        rv_sections.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<String> sectionList = AppConstants.getAuthenticatedSection(getActivity()).get(spinnerClass);
        if (sectionList != null) {
            Collections.sort(sectionList);
            SelectMultipleSectionRecycleAdapter adapter = new SelectMultipleSectionRecycleAdapter(getContext(), sectionList);
            adapter.setMultipleSectionSelectListiner((section, selected, position) -> {
                if (selected) {
                    if (!selectedSectionList.contains(section)) {
                        selectedSectionList.add(section);
                    }
                } else {
                    if (selectedSectionList.contains(section)) {
                        selectedSectionList.remove(section);
                    }
                }
            });
            rv_sections.setAdapter(adapter);
            if (selectedSectionList.size() > 0) {
                adapter.setOnMultipleSectionSelected(selectedSectionList);
                adapter.notifyDataSetChanged();
            }
        }
        alertDialog.setView(alertLayout);
        AlertDialog dialog = alertDialog.create();
        dialog.setCancelable(false);
        dialog.show();

        btn_done.setOnClickListener(view -> {
            dialog.dismiss();
            if (selectedSectionList.size() > 0) {
                multipleSectionSelected = true;
                addedImageRecyclerViewAdapter.notifyDataSetChanged();
                // With sections ticked, selects position sectionList.size() + 2 of the section
                // spinner. spinnerSubject is reset to the placeholder, so a subject must be chosen
                // again before submitting.
                spSection.setSelection(sectionList.size() + 2);
                spinnerSubject = "Subject";
            } else {
                // With nothing ticked, selects position 1 and clears the dialog's section list and
                // the multiple flag.
                spSection.setSelection(1);
                if (sectionList != null) {
                    sectionList.clear();
                }
                multipleSectionSelected = false;
            }
        });
    }

    private void getWeeklyHomework() {
        HomeworkV2Request homeworkV2Request = new HomeworkV2Request(getActivity());
        homeworkV2Request.requestWeeklyHomeworkV2((isSuccess, message) -> {
        });
    }

    /**
     * Finds, case-insensitively, the grade's index in the full grade list, then the section's
     * index within that grade, then the subject's index within that section. Each index is stored
     * in a spinnerPrevious* field. A level with no match leaves its stored position unchanged and
     * gives the next level an empty list. The program spinner is then repositioned by the helper.
     */
    private void setSpinnerToPreviousValue(String grade, String section, String subject, boolean isMultipleSectionSelected) {
        List<ClassSectionModel> gradeList = spinnerHelper.getSpinnerDataStartFromGrade();
        List<SectionSubjectModel> sectionList = new ArrayList<>();
        for (int i = 0; i < gradeList.size(); i++) {
            if (grade.equalsIgnoreCase(gradeList.get(i).getGradeName())) {
                spinnerPreviousClassPosition = i;
                sectionList.addAll(gradeList.get(i).getAccessSectionList());
                break;
            }
        }
        List<String> subjectList = new ArrayList<>();

        for (int i = 0; i < sectionList.size(); i++) {
            if (section.equalsIgnoreCase(sectionList.get(i).getSectionName())) {
                spinnerPreviousSectionPosition = i;
                subjectList.addAll(sectionList.get(i).getAccessSubjectList());
                break;
            }
        }
        if (!isMultipleSectionSelected) {
            for (int i = 0; i < subjectList.size(); i++) {
                if (subject.equalsIgnoreCase(subjectList.get(i))) {
                    spinnerPreviousSubjectPosition = i;
                    break;
                }
            }
        } else {
            spinnerPreviousSubjectPosition = 0;
        }
        //put college faculty and batch value here;
        spinnerHelper.setFacultySpinnerToCertainPosition(spProgram);
    }

    /**
     * Checking the box switches to group mode: the group spinner shows, the class spinners hide,
     * and type becomes "group". Unchecking reverses all three changes.
     */
    private void onGroupCheckChanged() {
        if (groupWiseCheckbox.isChecked()) {
            groupWiseCheckbox.setChecked(false);
            classSpinnerLayoutV2.setVisibility(View.VISIBLE);
            groupSpinnerLayout.setVisibility(View.GONE);
            type = "class";
        } else {
            groupWiseCheckbox.setChecked(true);
            classSpinnerLayoutV2.setVisibility(View.GONE);
            groupSpinnerLayout.setVisibility(View.VISIBLE);
            type = "group";
        }
    }
}
