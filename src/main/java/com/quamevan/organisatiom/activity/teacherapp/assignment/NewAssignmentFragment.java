/*
 * Builds a form for a teacher to create either an assignment ("A" mode) or reading material ("N"
 * mode), with the mode set by the constructor argument. The form targets either a class, section
 * and subject chosen through chained spinners, or a group chosen from a group spinner. Attachments
 * come back through onActivityResult as Uris. They are stored in addedImagePaths, each with a
 * matching empty entry in the static captionList, and shown in a horizontal RecyclerView. On
 * submit, onClick checks the target and addAssignmentV2 checks the title and opens a progress
 * dialog. prepareImageToUpload then converts and compresses the files off the main thread,
 * uploadImageToS3 uploads them, and addAssignmentRequestV2 posts the form fields with the returned
 * public URLs. A successful post resets the inputs, the attachments and the temporary files.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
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
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.amazon.S3SignedUrlModel;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics.SpinnerModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.EqualSpacingDecoration;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.TimeSelectedListener;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance acts as the listener for every spinner, click and toggle in the layout, and each
 * callback picks its branch by comparing view ids.
 */
public class NewAssignmentFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so it is shared by every instance of this fragment. Each add in onActivityResult
     * appends one empty caption, which keeps its indexes in step with addedImagePaths. It is
     * cleared after a successful post and in onDestroy, but not in onDestroyView.
     */
    public static ArrayList<String> captionList = new ArrayList<>();
    SharedPreferences prefs;
    Spinner spSection, spGrade, year, spSubject, spGroupSubject, spBatch;
    LinearLayout collegeBatchSpinnerView;
    LinearLayout filterLayout;
    Spinner spProgram;
    LinearLayout specificDateCheckboxLayout;
    ArrayAdapter<String> gradeAdapter, sectionAdapter, subjectAdapter;
    AppCompatCheckBox groupWiseCheckbox;
    LinearLayout filterView;
    /**
     * Name of the selected program, set in the spProgram branch and compared with "faculty" when a
     * batch is picked.
     */
    String spinnerFaculty;
    String spinnerBatch;
    SpinnerHelperForClassSectionSubject spinnerHelper;
    /**
     * Names of the current class, section and subject selections, written by onItemSelected. They
     * stay null until the first selection, and onClick and updateSelectedClass check for that.
     */
    String spinnerClass, spinnerSubject, spinnerSection;
    ArrayAdapter<String> dueDaysAdapter;
    private LinearLayout llLink, llDeadline, llPoint;
    private EditText dueRedoDays;
    private TextView dueTime;
    private EditText etPoint;
    private Spinner spDueDays;
    private EditText etAddLinks, etAssignmentTitle, etAssignmentDescription;
    private LinearLayout dueRedoDaysLL;
    private AddedImageForAssignmentRecyclerViewAdapter addedImageRecyclerViewAdapter;
    private RecyclerView recycler_view_added_image;
    private LinearLayout classSpinnerLayout, classSpinnerLayoutV2, subjectSpinnerLayoutV2, groupSpinnerRelativeLayout, groupSpinnerLayout;
    private LinearLayout groupWiseCheckboxLayout;
    
    
    
    /**
     * On API 33 and above the three media-read permissions replace the storage read and write
     * permissions; the camera permission is requested on every version.
     */
    private String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Attachment Uris in the order they were added; the whole list is handed to the adapter after
     * each change.
     */
    ArrayList<Uri> addedImagePaths = new ArrayList<Uri>();
    private CheckBox lateSubmit, showHideStudent;
    private Button submit;
    private Switch switchFileType;
    private Switch switchesAssignmentNotes;
    /**
     * "A" gives assignment mode and "N" gives notes mode. With the no-argument constructor the
     * value stays empty, which matches neither: the deadline fields stay visible, but the request
     * takes the non-"A" branch and sends assignment_notes "1".
     */
    private String notesAssignmentType = "";
    private Spinner spAssignmentCategory;
    private RelativeLayout assignmentCategoryView;
    private TextView tvDeadline;
    /**
     * Today's date as returned by Util.setCurrentDate. The spDueDays branch computes a deadline
     * only while this is non-empty.
     */
    private String toddayDate = "";
    String selectedNepaliDate;
    Spinner spGroup;
    /**
     * Due time text. It starts as the AM/PM form of 23:00:00 and is replaced by whatever the time
     * picker returns.
     */
    String aTime = "";
    /**
     * Key in groupList whose value matches the selected group name; an empty string means no group
     * has been resolved yet.
     */
    String groupId = "";
    Map<String, String> groupList;
    LinearLayout dateFilterLayout;
    /**
     * Either "classType" or "groupType". It is flipped by onGroupOnlineCheckChanged and decides
     * both which check onClick runs and which target fields addAssignmentRequestV2 posts.
     */
    String type = "classType";
    public NewAssignmentFragment() {
    }

    public NewAssignmentFragment(String notesAssignmentType) {
        this.notesAssignmentType = notesAssignmentType;
    }
    private TextView header;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must be bound first, because initialiseListeners and
        // prepareGradeSectionAdapter dereference the fields that initialiseLayout fills.
        View v = inflater.inflate(R.layout.fragment_new_assignment, container, false);
        initialiseLayout(v);
        initialiseListeners();
        prepareGradeSectionAdapter();

        // Request code 83 is the one onRequestPermissionsResult handles in its first case.
        if (!Util.checkPermissions(getContext(), permissions)) {
            ActivityCompat.requestPermissions(getActivity(), permissions, 83);
        }

        return v;
    }

    /**
     * Makes sure categories are fetched only once per view. onViewCreated resets it, so a
     * recreated view fetches them again.
     */
    private boolean isAssignmentCategoryAlreadyFetch = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isAssignmentCategoryAlreadyFetch = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only once a view exists. In "A" mode the first resume fetches the categories; in
        // any other mode the category row is hidden.
        if (getView() != null) {
            if (notesAssignmentType.equalsIgnoreCase("A")) {
                if (!isAssignmentCategoryAlreadyFetch) {
                    getAssignmentCategory();
                }
                isAssignmentCategoryAlreadyFetch = true;
            } else
                assignmentCategoryView.setVisibility(View.GONE);
        }
    }

    private void prepareGradeSectionAdapter() {
        // Selecting index 1 after building the due-days list fires the spDueDays branch of
        // onItemSelected, which fills tvDeadline with the first deadline text.
        dueDaysAdapter = new Util().prepareDueDaysSpinnerWith0(spDueDays);
        spDueDays.setSelection(1);

        // Maps group id to display name. The spGroup branch searches this map in reverse to
        // recover groupId from the shown name.
        groupList = Util.prepareGroupSpinner(spGroup);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For each denied permission, shouldShowRequestPermissionRationale is false once the user
        // has blocked further prompts, so an alert is opened. Otherwise the missing permissions
        // are requested again.
        switch (requestCode) {
            case 83:
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    int permissionCheck = grantResults[i];
                    if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                        boolean showRationale = shouldShowRequestPermissionRationale(permission);
                        if (!showRationale) {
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
                // Request codes not handled here go to the default Fragment handling.
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }

    }

    /**
     * Binds every view the fragment uses. If any step throws, the exception is printed and the
     * bindings after it are skipped.
     */
    private void initialiseLayout(View view) {
        try {
            llLink = view.findViewById(R.id.llLink);
            llDeadline = view.findViewById(R.id.ll_dew_days);
            llPoint = view.findViewById(R.id.llPoint);
            etPoint = view.findViewById(R.id.etPoint);
            dueRedoDays = view.findViewById(R.id.dueRedoDays);
            spSubject = view.findViewById(R.id.spSubject);
            switchFileType = view.findViewById(R.id.switchFileType);
            switchesAssignmentNotes = view.findViewById(R.id.switchesAssignmentNotes);
            // switchFileType gets its listener here; the other toggles get theirs in
            // initialiseListeners.
            switchFileType.setOnCheckedChangeListener(this);
            submit = view.findViewById(R.id.submit);
            tvDeadline = view.findViewById(R.id.tvDeadline);
            lateSubmit = view.findViewById(R.id.lateSubmit);
            showHideStudent = view.findViewById(R.id.showHideStudent);
            recycler_view_added_image = view.findViewById(R.id.recycler_view_added_image);
            Util util = new Util();
            // A temporary TextView is passed in, and only the returned date string is kept, as
            // today's date.
            toddayDate = util.setCurrentDate(new TextView(getContext()));


            spDueDays = view.findViewById(R.id.spDueDays);
            groupWiseCheckboxLayout = view.findViewById(R.id.groupWiseCheckboxLayout1);
            groupSpinnerLayout = view.findViewById(R.id.groupSpinnerLayout);
            classSpinnerLayout = view.findViewById(R.id.classSpinnerLayout);
            classSpinnerLayoutV2 = view.findViewById(R.id.classSpinnerLayoutV2);
            groupSpinnerRelativeLayout = view.findViewById(R.id.groupSpinnerRelativeLayout);
            subjectSpinnerLayoutV2 = view.findViewById(R.id.subjectSpinnerLayoutV2);
            groupWiseCheckbox = view.findViewById(R.id.groupWiseCheckbox);
            spGroup = view.findViewById(R.id.spGroup);
            etAddLinks = view.findViewById(R.id.etAddLinks);
            etAssignmentTitle = view.findViewById(R.id.etAssignmentTitle);
            etAssignmentDescription = view.findViewById(R.id.etAssignmentDescription);
            dueRedoDaysLL = view.findViewById(R.id.dueRedoDaysLL);
            dueTime = view.findViewById(R.id.dueTime);
            header = view.findViewById(R.id.header);
            assignmentCategoryView = view.findViewById(R.id.assignment_category);
            spAssignmentCategory = view.findViewById(R.id.spAssignmentCategory);
            spAssignmentCategory.setOnItemSelectedListener(this);
            // The default due time is created in AM/PM form. addAssignmentRequestV2 compares it
            // with "11:00 PM" and sends 23:00:00 in that case.
            aTime = new Util().Hour24ToAMPMTime("23:00:00");
            dueTime.setText(aTime);

            // Notes mode has no deadline, points, redo days, late submission, visibility toggle or
            // category, so those rows are hidden.
            if (notesAssignmentType.equalsIgnoreCase("N")) {
                llDeadline.setVisibility(View.GONE);
                llPoint.setVisibility(View.GONE);
                dueRedoDaysLL.setVisibility(View.GONE);
                lateSubmit.setVisibility(View.INVISIBLE);
                showHideStudent.setVisibility(View.INVISIBLE);
                assignmentCategoryView.setVisibility(View.GONE);
            }

            // The recycler view and the filter spinners are set up last, once their container
            // views are bound.
            prepareRecyclerView();
            initSpinnerView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run after initialiseLayout, since every view it touches comes from there. spSubject is
     * given this listener again later in initSpinnerView.
     */
    private void initialiseListeners() {
        spSubject.setOnItemSelectedListener(this);
        spGroup.setOnItemSelectedListener(this);
        submit.setOnClickListener(this);
        dueTime.setOnClickListener(this);
        spDueDays.setOnItemSelectedListener(this);
        switchesAssignmentNotes.setOnCheckedChangeListener(this);
        groupWiseCheckbox.setOnCheckedChangeListener(this);
        groupWiseCheckboxLayout.setOnClickListener(this);
    }
    /**
     * Binds the filter panel's chained spinners and routes all of their selections to
     * onItemSelected.
     */
    private void initSpinnerView(View view) {
        filterView = view.findViewById(R.id.filterView);
        spProgram = view.findViewById(R.id.spProgram);
        spBatch = view.findViewById(R.id.spBatch);
        spGrade = view.findViewById(R.id.spGrade);
        spSection = view.findViewById(R.id.spSection);
        spSubject = view.findViewById(R.id.spSubject);
        spGroupSubject = view.findViewById(R.id.spGroupSubject);
        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);
        spGrade.setOnItemSelectedListener(this);
        spSection.setOnItemSelectedListener(this);
        spSubject.setOnItemSelectedListener(this);
        spGroupSubject.setOnItemSelectedListener(this);

        collegeBatchSpinnerView = view.findViewById(R.id.collegeBatchSpinnerView);
        // Apply and cancel both just hide the panel and refresh the header. Cancel does not undo
        // spinner choices made while the panel was open.
        view.findViewById(R.id.filterApply).setOnClickListener(v -> {
            filterView.setVisibility(View.GONE);
            updateSelectedClass();
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            filterView.setVisibility(View.GONE);
            updateSelectedClass();
        });
        // Tapping the header area opens the filter panel.
        view.findViewById(R.id.filterLayout).setOnClickListener(v -> filterView.setVisibility(View.VISIBLE));
        initSpinners();
    }

    /**
     * Group mode shows the selected group's name, or a prompt if groupId is empty. Class mode
     * joins the three selections, for example class "5", section "A" and subject "Science" give "5
     * - A - Science", and shows the prompt while any of them is null.
     */
    private void updateSelectedClass() {
        if (groupWiseCheckbox.isChecked()) {
            if (!groupId.equalsIgnoreCase(""))
                header.setText(groupList.get(groupId));
            else
                header.setText(getContext().getString(R.string.please_select_class_subject));
        } else {
            if (spinnerClass != null && spinnerSection != null && spinnerSubject != null) {
                header.setText(spinnerClass + " - " + spinnerSection + " - " + spinnerSubject);
            } else
                header.setText(getContext().getString(R.string.please_select_class_subject));
        }
    }

    private void initSpinners() {
        // When the preference "use_faculty_batch" is true, the chain starts at the program spinner
        // and runs through batch to grade. Otherwise the faculty data is loaded straight into the
        // grade spinner and the program and batch row is hidden.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(requireContext(), false, true, false);
        if (prefs.getBoolean("use_faculty_batch", false)) {
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
        } else {
            collegeBatchSpinnerView.setVisibility(View.GONE);
            spinnerHelper.prepareFacultySpinner(spGrade, 0);
        }

    }

    @Override
    public void onClick(View v) {
        // In class mode, submitting needs all three selections to be non-null and none of them to
        // equal its placeholder label "Class", "Section" or "Subject", ignoring case. Group mode
        // relies on Utilities.validationSpinnerGroup instead.
        if (v.getId() == R.id.submit) {
            if (type.equalsIgnoreCase("classType")) {
                if (spinnerClass == null || spinnerSection == null || spinnerSubject == null || spinnerClass.equalsIgnoreCase("Class") || spinnerSection.equalsIgnoreCase("Section") || spinnerSubject.equalsIgnoreCase("Subject"))
                    Util.CustomToast.show(getString(R.string.please_select_class_subject), Util.CustomToast.WARNING);
                else
                    addAssignmentV2(type);
            } else if (new Utilities(getContext()).validationSpinnerGroup(spGroup)) {
                addAssignmentV2(type);
            }
        }
        if (v.getId() == R.id.dueTime) {
            // The picker writes the chosen time into dueTime, and the callback copies the same
            // text into aTime for the request.
            new Util().openTimePicker(getContext(), dueTime, new TimeSelectedListener() {
                @Override
                public void OnTimeSelected(String time) {
                    aTime = time;
                }
            });
        }

        // Tapping the row around the checkbox switches between class and group targeting.
        if (v.getId() == R.id.groupWiseCheckboxLayout1) {
            onGroupOnlineCheckChanged();
        }
    }

    /**
     * Switches the checkbox, the visible spinner rows and the type field together, so the form and
     * the posted fields always match. Entering group mode also loads the group subject spinner
     * from position 0.
     */
    private void onGroupOnlineCheckChanged() {
        if (groupWiseCheckbox.isChecked()) {
            groupWiseCheckbox.setChecked(false);
            groupSpinnerRelativeLayout.setVisibility(View.GONE);
            groupSpinnerLayout.setVisibility(View.GONE);

            classSpinnerLayout.setVisibility(View.VISIBLE);
            classSpinnerLayoutV2.setVisibility(View.VISIBLE);
            subjectSpinnerLayoutV2.setVisibility(View.VISIBLE);
            type = "classType";
        } else {
            groupWiseCheckbox.setChecked(true);
            classSpinnerLayout.setVisibility(View.GONE);

            groupSpinnerRelativeLayout.setVisibility(View.VISIBLE);
            classSpinnerLayoutV2.setVisibility(View.GONE);
            subjectSpinnerLayoutV2.setVisibility(View.GONE);

            groupSpinnerLayout.setVisibility(View.VISIBLE);
            type = "groupType";
            spinnerHelper.setGroupSubjectSpinner(spGroupSubject, 0, false);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int viewId = parent.getId();
        // A spinner tagged "positionSet" is ignored, so a selection made while that tag is set
        // does not run into the chain below.
        if (parent.getTag() != null && ((String) parent.getTag()).equalsIgnoreCase("positionSet")) return;
        switch (viewId) {
            // The chain runs program to batch to grade to section to subject. Each branch stores
            // the chosen name and hands the next spinner's list to the helper with position 0.
            case R.id.spProgram:
                if (spProgram.getSelectedItem() != null) {
                    FacultyModel facultyModel = (FacultyModel) spProgram.getItemAtPosition(position);
                    spinnerFaculty = facultyModel.getName();
                    spinnerHelper.setBatchSpinner(facultyModel.getBatchList(), spBatch, 0);
                }
                break;
            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModel batchModel = (BatchModel) spBatch.getItemAtPosition(position);
                    spinnerBatch = batchModel.getName();

                    // When the names read as the "faculty" and "batch" placeholders, the grade
                    // list comes from the helper's full data rather than from the chosen batch.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, 0);
                    } else {
                        spinnerHelper.setGradeSpinner(batchModel.getClassList(), spGrade, 0);
                    }
                }
                break;
            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null) {
                    ClassSectionModel classSectionModel = (ClassSectionModel) spGrade.getItemAtPosition(position);
                    // Kept so the subject branches can pass the sections of this grade to
                    // filteredSectionListForCommonSubject.
                    sectionListForSelectedClass = classSectionModel.getAccessSectionList();
                    spinnerHelper.setSectionSpinner(classSectionModel.getAccessSectionList(), spSection, 0);
                    spinnerClass = classSectionModel.getGradeName();
                }
                break;
            case R.id.spSection:
                if (spSection.getSelectedItem() != null) {
                    SectionSubjectModel sectionSubjectModel = (SectionSubjectModel) spSection.getItemAtPosition(position);
                    spinnerHelper.setSubjectSpinner(sectionSubjectModel.getAccessSubjectList(), spSubject, 0);
                    spinnerSection = sectionSubjectModel.getSectionName();

                }
                break;
            case R.id.spSubject:
                // The subject list holds plain strings, so the selected item is cast directly to
                // String.
                spinnerSubject = (String) spSubject.getItemAtPosition(position);
                spinnerHelper.filteredSectionListForCommonSubject(sectionListForSelectedClass, spinnerSection, spinnerSubject);
                break;
            case R.id.spGroupSubject:
                // In group mode the subject comes from spGroupSubject but goes into the same
                // spinnerSubject field, which the request sends in both modes.
                spinnerSubject = (String) spGroupSubject.getItemAtPosition(position);
                spinnerHelper.filteredSectionListForCommonSubject(sectionListForSelectedClass, spinnerSection, spinnerSubject);
                break;
            case R.id.spDueDays:
                // The deadline text is a label followed by the date that Util.getDeadLine computes
                // from today and the chosen day count. addAssignmentRequestV2 reads the date back
                // by splitting this text at ':' and taking the second piece, so the text must keep
                // that shape.
                if (!toddayDate.isEmpty())
                    tvDeadline.setText(getString(R.string.deadline) + Util.getDeadLine(toddayDate, spDueDays.getSelectedItem().toString()));
                break;
            case R.id.spGroup:
                // Searches every entry for the shown name. With duplicate names the last match
                // wins, and with no match groupId keeps its earlier value.
                String itemOfSpinner = String.valueOf(spGroup.getSelectedItem());
                for (Object k : groupList.keySet()) {
                    if (groupList.get(k).equals(itemOfSpinner))
                        groupId = (String) k;
                }
                break;
            case R.id.spAssignmentCategory:
                // The id comes from the selected SpinnerModel. Id "0" belongs to the "General
                // Assignment" entry added in parseAssignmentCategoryResponse, and that id is never
                // posted.
                if (spAssignmentCategory != null) {
                    SpinnerModel spinnerModel = ((SpinnerModel) spAssignmentCategory.getSelectedItem());
                    assignmentCategoryId = spinnerModel.getId();
                }
                break;
        }
    }

    private void prepareRecyclerView() {

        // A horizontal list with 16 px decoration spacing; the adapter receives this fragment as
        // its host.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler_view_added_image.setLayoutManager(layoutManager);
        recycler_view_added_image.setHasFixedSize(true);
        int spacingInPixels = 16; // spacing between items
        recycler_view_added_image.addItemDecoration(new EqualSpacingDecoration(spacingInPixels, LinearLayoutManager.HORIZONTAL));
        addedImageRecyclerViewAdapter = new AddedImageForAssignmentRecyclerViewAdapter(NewAssignmentFragment.this);
        recycler_view_added_image.setAdapter(addedImageRecyclerViewAdapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 27 and 234 return Uri lists under different extras. Each Uri is resolved to a file
        // path and rewrapped as a file Uri, and one empty caption is added for each Uri.
        if (requestCode == 27) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Uri> path = data.getParcelableArrayListExtra("intent_path");

                for (Uri imagePath : path) {
                    String filePath = FilePath.getPath(getActivity(), imagePath);
                    Uri imageURi = Uri.fromFile(new File(filePath));
                    addedImagePaths.add(imageURi);
                    Util.showDebug(filePath);
                    captionList.add("");
                }
                addedImageRecyclerViewAdapter.addImagePaths(addedImagePaths);
            }
        }
        // There is no result-code check here. A null Intent makes getData throw, the exception is
        // caught, and nothing is added to either list.
        if (requestCode == 999) {
            try {
                String filePath = FilePath.getPath(getActivity(), data.getData());
                Uri imageURi = Uri.fromFile(new File(filePath));
                addedImagePaths.add(imageURi);
                captionList.add("");
                addedImageRecyclerViewAdapter.addImagePaths(addedImagePaths);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 234) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Uri> path = data.getParcelableArrayListExtra("image_capture");

                for (Uri imagePath : path) {
                    String filePath = FilePath.getPath(getActivity(), imagePath);
                    Uri imageURi = Uri.fromFile(new File(filePath));
                    addedImagePaths.add(imageURi);
                    Util.showDebug(filePath);
                    captionList.add("");
                }
                addedImageRecyclerViewAdapter.addImagePaths(addedImagePaths);
            }
        }

        // This result carries plain file paths, which are wrapped directly without resolving them
        // through FilePath.
        if (requestCode == 42141) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> filesName = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");

                for (String imagePath : filesName) {
                    Uri imageURi = Uri.fromFile(new File(imagePath));
                    addedImagePaths.add(imageURi);
                    captionList.add("");
                }
                addedImageRecyclerViewAdapter.addImagePaths(addedImagePaths);
            }
        }
        if (requestCode == AddedImageForAssignmentRecyclerViewAdapter.FILE_SELECT_CODE) {
            try {
                Uri file = data.getData();
                // A Uri that already reads as .pdf, .png or .jpg is kept as given. Otherwise it is
                // resolved to a file path and checked again, and anything still unsupported only
                // raises a warning toast.
                if (Util.checkFileType(file).equalsIgnoreCase(".pdf") ||
                        Util.checkFileType(file).equalsIgnoreCase(".png") ||
                        Util.checkFileType(file).equalsIgnoreCase(".jpg")) {
                    addedImagePaths.add(file);
                    captionList.add("");
                    addedImageRecyclerViewAdapter.addImagePaths(addedImagePaths);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String filePath = FilePath.getPath(getActivity(), file);
                    Uri imageURi = Uri.fromFile(new File(filePath));
                    if (Util.checkFileType(imageURi).equalsIgnoreCase(".pdf") ||
                            Util.checkFileType(imageURi).equalsIgnoreCase(".png") ||
                            Util.checkFileType(imageURi).equalsIgnoreCase(".jpg")) {
                        addedImagePaths.add(imageURi);
                        captionList.add("");
                        addedImageRecyclerViewAdapter.addImagePaths(addedImagePaths);
                        Util.showDebug(filePath);
                        Log.e("file Q", addedImagePaths.toString());
                    } else {
                        Util.CustomToast.show(getString(R.string.please_sel_img_pdf), Util.CustomToast.WARNING);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With switchFileType off, the link field shows and the attachment list hides; with it on,
        // the reverse.
        if (buttonView.getId() == R.id.switchFileType) {
            if (!isChecked) {
                llLink.setVisibility(View.VISIBLE);
                recycler_view_added_image.setVisibility(View.GONE);
            } else {
                llLink.setVisibility(View.GONE);
                recycler_view_added_image.setVisibility(View.VISIBLE);
            }
        } else if (buttonView.getId() == R.id.switchesAssignmentNotes) {
            // Switching to notes hides the deadline row; switching back shows it.
            if (!isChecked) {
                llDeadline.setVisibility(View.VISIBLE);
            } else {
                llDeadline.setVisibility(View.GONE);
            }
        } else if (buttonView.getId() == R.id.groupWiseCheckbox) {
            if (isChecked) {
                groupWiseCheckbox.setChecked(false);
            } else {
                groupWiseCheckbox.setChecked(true);
            }
            onGroupOnlineCheckChanged();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the attachment Uris are cleared here. The static captions are cleared in onDestroy.
        addedImagePaths.clear();
    }

    public void addAssignmentV2(String type) {
        // An empty title stops the submission before any dialog or network work starts.
        if (etAssignmentTitle.getText().toString().equalsIgnoreCase("")) {
            Util.CustomToast.show(getString(R.string.title_required), Util.CustomToast.WARNING);
            return;
        }
        SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        // The dialog title is set only for "A" and "N". In any other mode the dialog shows with no
        // title.
        if (notesAssignmentType.equalsIgnoreCase("A"))
            pDialog.setTitleText(getString(R.string.aading_assignment));
        else if (notesAssignmentType.equalsIgnoreCase("N"))
            pDialog.setTitleText(getString(R.string.adding_reading_material));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        // With attachments the flow goes through conversion and upload before posting. Without
        // them the request is posted at once with an empty URL list.
        if (addedImagePaths.size() > 0) {
            prepareImageToUpload(pDialog);
        } else {
            addAssignmentRequestV2(new ArrayList<>(), pDialog, type);
        }

    }

    private void uploadImageToS3(ImageCompressModel successModel, SweetAlertDialog pDialog) {
        // Uploads the prepared files under the "assignment" argument, then collects each signed
        // model's public URL in the order returned and posts them. The post uses the current value
        // of the type field.
        new S3FileUpload().uploadAssignments(successModel.fileNameList, successModel.fileList, "assignment", new S3FileUpload.AssignmentFilesUploadedListener() {
            @Override
            public void onUploadComplete(List<S3SignedUrlModel> signedUrls) {
                ArrayList<String> urlList = new ArrayList<>();
                for (S3SignedUrlModel s3SignedUrlModel : signedUrls) {
                    urlList.add((s3SignedUrlModel.getPublic_url()));
                    Util.showDebug(s3SignedUrlModel.getPublic_url());
                }
                Util.showDebug(String.valueOf(urlList));
                addAssignmentRequestV2(urlList, pDialog, type);
            }

            @Override
            public void onUploadError() {
                // On upload failure the progress dialog is closed and a toast appears.
                pDialog.dismissWithAnimation();
                Util.CustomToast.show(getString(R.string.upload_err), Util.CustomToast.WARNING);
            }
        });

    }

    private void prepareImageToUpload(SweetAlertDialog pDialog) {
        // Runs on an io thread. Each Uri becomes a File of its detected type; HEIC is converted to
        // JPG and then compressed, JPG is compressed, and other types such as pdf or png go as
        // they are. The lists of files and names are emitted once.
        Observable.fromCallable(() -> {
            List<File> fileList = new ArrayList<>();
            List<String> fileNameList = new ArrayList<>();
            for (Uri uri : addedImagePaths) {
                String fileType = Util.checkFileType(uri);
                File file = Util.VedaFileUtils.createFile(fileType, uri);

                if (fileType.equalsIgnoreCase(".heic")) {
                    file = ImageUtil.convertToJpg(file, file.getAbsolutePath());
                    file = ImageUtil.compressImage(file, ".jpg");
                }

                if (fileType.equalsIgnoreCase(".jpg")) {
                    file = ImageUtil.compressImage(file, fileType);
                }
                fileList.add(file);
                fileNameList.add(file.getName());
            }

            return new ImageCompressModel(fileList, fileNameList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ImageCompressModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ImageCompressModel success) {
                        // Back on the main thread, the prepared files go on to the upload step.
                        uploadImageToS3(success, pDialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any conversion failure closes the progress dialog and shows the upload
                        // error toast, so the upload is never started.
                        e.printStackTrace();
                        pDialog.dismissWithAnimation();
                        Util.CustomToast.show(getString(R.string.upload_err), Util.CustomToast.WARNING);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void addAssignmentRequestV2(ArrayList<String> fileUrlList, SweetAlertDialog pDialog, String type) {
        HashMap<String, String> map = new HashMap<>();

        // Class mode sends class and section with an empty group_id, and a section of "All" in any
        // case is sent as "all". Group mode sends only group_id.
        if (type.equalsIgnoreCase("classType")) {
            map.put("class", spinnerClass);
            map.put("group_id", "");
            map.put("section", spinnerSection.equalsIgnoreCase("All") ? spinnerSection.toLowerCase() : spinnerSection);

        } else {
            map.put("class", "");
            map.put("group_id", groupId);
            map.put("section", "");
        }
        map.put("subject", spinnerSubject);
        // The year is sent as this fixed value, whatever the selections are.
        map.put("year", "2076");
        map.put("title", etAssignmentTitle.getText().toString());
        map.put("description", etAssignmentDescription.getText().toString());

        String fileUrlPayLoad = new Gson().toJson(fileUrlList);
        String captionListPayload = new Gson().toJson(captionList);

        // Both lists are sent as JSON arrays only when files were uploaded, for example two files
        // give ["u1","u2"] and ["",""]. Without files, both fields are sent as empty strings.
        if (fileUrlList.size() > 0) {
            map.put("file", fileUrlPayLoad);
            map.put("caption", captionListPayload);
        } else {
            map.put("file", "");
            map.put("caption", "");
        }

        if (notesAssignmentType.equalsIgnoreCase("A")) {
            // Category is left out when it is "0". Empty points or redo-day fields are sent as
            // "0", and the two checkboxes become "1" or "0".
            if (!assignmentCategoryId.equalsIgnoreCase("0")) map.put("category_id", assignmentCategoryId);
            map.put("assignment_notes", "0");
            map.put("file_type", "0");
            if (!etPoint.getText().toString().isEmpty())
                map.put("points", etPoint.getText().toString());
            else
                map.put("points", "0");
            if (!dueRedoDays.getText().toString().isEmpty())
                map.put("redo_due_days", dueRedoDays.getText().toString());
            else
                map.put("redo_due_days", "0");
            map.put("can_submit_after_deadline", lateSubmit.isChecked() ? "1" : "0");
            map.put("status", showHideStudent.isChecked() ? "1" : "0");
            // The date comes from the deadline text after its ':'. An empty aTime sends only the
            // date, the default "11:00 PM" sends the date plus " 23:00:00", and any other time is
            // appended as the picker's text.
            if (aTime.equals(""))
                map.put("deadline", new Util().formatDateForServer(tvDeadline.getText().toString().split(":")[1]));
            else if (aTime.equals("11:00 PM"))
                map.put("deadline", new Util().formatDateForServer(tvDeadline.getText().toString().split(":")[1]) + " 23:00:00");
            else
                map.put("deadline", new Util().formatDateForServer(tvDeadline.getText().toString().split(":")[1]) + " " + aTime);
        } else {
            // Notes and any mode other than "A" send both flags as "1" and none of the deadline
            // fields.
            map.put("assignment_notes", "1");
            map.put("file_type", "1");
        }

        map.put("link", etAddLinks.getText().toString());

        Log.e("add assignment param", new Gson().toJson(map));

        // The response callback closes the dialog first. On success it clears the attachments,
        // captions and inputs, refreshes the adapter with the now empty list, and deletes temp
        // files and saved PDFs. The server's data is shown as the toast either way, and on failure
        // the form is left as it was.
        new ApiRequest(getContext()).postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/addAssignmentV2", map, successModel -> {
            pDialog.dismissWithAnimation();
            if (successModel.getStatus()) {
                addedImagePaths.clear();
                captionList.clear();
                etAddLinks.setText("");
                etPoint.setText("");
                dueRedoDays.setText("");
                etAssignmentTitle.setText("");
                etAssignmentDescription.setText("");
                addedImageRecyclerViewAdapter.addImagePaths(addedImagePaths);
                Util.VedaFileUtils.deleteTempFiles();
                clearLocallySavedPdfFile();
                Util.CustomToast.show(successModel.getData().toString(), Util.CustomToast.SUCCESS);

            } else
                Util.CustomToast.show(successModel.getData().toString(), Util.CustomToast.WARNING);
        });
    }

    private void clearLocallySavedPdfFile() {
        // Deletes each direct child of the "abc" folder in the app's files directory. A child
        // folder that is not empty is not deleted, because File.delete does not remove a folder
        // that still has contents.
        File file = new File(getActivity().getFilesDir() + "/abc");
        if (file.exists() && file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                new File(file, children[i]).delete();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static captions when the fragment itself is destroyed.
        NewAssignmentFragment.captionList.clear();
    }

    /**
     * Get all assignment categories
     */
    private void getAssignmentCategory() {

        Map<String, String > params = new HashMap<>();
        // Posts with no parameters. On success the data is parsed into the spinner. A failure
        // message other than "Assignment Category Not Found" is shown as a toast, while that exact
        // message hides the category row.
        new ApiRequest(getContext()).postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppJson/getAssignmentCategory", params, successModel -> {
            if (successModel.getStatus()) parseAssignmentCategoryResponse(successModel.getData().toString());
            else if (!successModel.getData().toString().equalsIgnoreCase("Assignment Category Not Found"))
                Util.CustomToast.show(successModel.getData().toString(), Util.CustomToast.WARNING);
            else
                assignmentCategoryView.setVisibility(View.GONE);
        });
    }

    /**
     * Defaults to "0", so no category_id is posted until a real category is selected.
     */
    String assignmentCategoryId = "0";

    private void parseAssignmentCategoryResponse(String data) {
        List<SpinnerModel> spinnerDataList = new ArrayList<>();
        try {
            // Reads id and category_name from each object. A JSON error stops the loop but keeps
            // the entries already read.
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String id = object.getString("id");
                String name = object.getString("category_name");
                spinnerDataList.add(new SpinnerModel(id, name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (spinnerDataList.size() > 0) {   //If there are category list
            // "General Assignment" with id "0" goes first, so the default first selection posts no
            // category. An empty result hides the row instead.
            spinnerDataList.add(0, new SpinnerModel("0", "General Assignment"));

            ArrayAdapter<SpinnerModel> adapter = new SpinnerAdapter(requireContext()).spinnerAdapterSpinnerModel();
            adapter.addAll(spinnerDataList);
            spAssignmentCategory.setAdapter(adapter);
        } else
            assignmentCategoryView.setVisibility(View.GONE);
    }

    /**
     * Sections of the currently chosen grade, replaced in the spGrade branch.
     */
    List<SectionSubjectModel> sectionListForSelectedClass = new ArrayList<>();

    private void verifyBeforeSubmitAssignment(ArrayList<String> sectionListsArray) {

        Dialog dialog = new Dialog(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_v2, null, false);
        dialog.setContentView(dialogView);
        TextView titleTv = dialog.findViewById(R.id.title_text);
        Button cancelBtn = dialog.findViewById(R.id.cancel_button);
        Button confirmBtn = dialog.findViewById(R.id.confirm_button);
        String sectionsName = "";
        // Joins the names with ", " and leaves no separator after the last, so ["A","B","C"]
        // becomes "A, B, C".
        for (int i = 0; i < sectionListsArray.size(); i++) {
            if (i == (sectionListsArray.size() - 1)) {  //no comma after the last section name
                sectionsName += sectionListsArray.get(i);
            } else
                sectionsName += sectionListsArray.get(i) + ", ";
        }

        String warningMessage = "Since you teach "+ spinnerSubject + " only in " + spinnerClass + " " + sectionsName + ", assignment would only be given to those class and sections.";
        titleTv.setText(warningMessage);
        dialog.show();
        cancelBtn.setOnClickListener((v) -> {
            dialog.dismiss();
        });
        // Confirming closes the dialog and runs addAssignmentV2 again with the current type, which
        // repeats the title check.
        confirmBtn.setOnClickListener((v) -> {
            dialog.dismiss();
            addAssignmentV2(type);
        });


    }
}
