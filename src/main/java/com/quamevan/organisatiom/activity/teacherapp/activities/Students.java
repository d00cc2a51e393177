package com.quamevan.organisatiom.activity.teacherapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.S3FileUpload;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject;
import com.quamevan.organisatiom.activity.teacherapp.adapters.StudentRecyclerViewAdapterV2;
import com.quamevan.organisatiom.activity.teacherapp.amazon.S3SignedUrlModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentListRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentNotificationRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentNotificationModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Send a notification to chosen students: pick class and section, tick students, then write a
 * title, a message and optionally attach one image or PDF.
 */
public class Students extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    protected Spinner firstSpinner, sectionSpinner;
    protected final List<StudentModel> studentModelList = new ArrayList<>();
    protected String selectedClass = "", selectedSection = "";
    private RecyclerView recyclerView;
    private SpinnerHelperForClassSectionSubject spinnerHelper;
    private Uri attachment;
    private TextView attachmentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_students);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(screenTitle());

        firstSpinner = findViewById(R.id.spGrade);
        sectionSpinner = findViewById(R.id.spSection);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new StudentRecyclerViewAdapterV2(this, studentModelList, () -> {
        }, isGroupNotification()));
        Button send = findViewById(R.id.send);
        send.setOnClickListener(v -> prepareNotificationDialog());

        firstSpinner.setOnItemSelectedListener(this);
        sectionSpinner.setOnItemSelectedListener(this);
        prepareFirstSpinner();
    }

    protected int screenTitle() {
        return R.string.menu_student;
    }

    protected boolean isGroupNotification() {
        return false;
    }

    protected void prepareFirstSpinner() {
        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(this, false, false, false);
        spinnerHelper.prepareGradeSpinner(firstSpinner, 0);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.spGrade) {
            ClassSectionModel classSectionModel = (ClassSectionModel) parent.getItemAtPosition(position);
            selectedClass = classSectionModel.getGradeName();
            spinnerHelper.setSectionSpinner(classSectionModel.getAccessSectionList(), sectionSpinner, 0);
        } else if (parent.getId() == R.id.spSection) {
            selectedSection = ((SectionSubjectModel) parent.getItemAtPosition(position)).getSectionName();
            if (!selectedClass.equals("") && !selectedSection.equals(""))
                loadStudents();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    protected SweetAlertDialog showProgress() {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        pDialog.setTitleText(getString(R.string.getting_student_list));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        return pDialog;
    }

    protected void loadStudents() {
        SweetAlertDialog pDialog = showProgress();
        new StudentListRequest(this).requestStudentList(pDialog, selectedClass, selectedSection, null, null, null, (status, message) -> {
            if (status.equals("true")) {
                pDialog.dismissWithAnimation();
                try {
                    showStudents(new JSONArray(message));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                pDialog.setTitleText(message);
            }
        });
    }

    /**
     * Shows the students of a reply, each with a checkbox, none ticked.
     */
    protected void showStudents(JSONArray students) throws JSONException {
        studentModelList.clear();
        for (int i = 0; i < students.length(); i++) {
            JSONObject object = students.getJSONObject(i);
            StudentModel model = new StudentModel();
            model.setId(object.getString("id"));
            model.setUserId(object.optString("userId", object.getString("id")));
            model.setName(object.getString("name"));
            model.setImage(object.optString("image"));
            model.setUsername(object.optString("username"));
            model.setClassRollNo(object.optString("class_roll_no"));
            model.setClasses(object.optString("class"));
            model.setSection(object.optString("section"));
            model.setEnrollmentType(object.optString("enrollment_type", "0"));
            model.setCheckBoxVisibility(true);
            studentModelList.add(model);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void prepareNotificationDialog() {
        JSONArray users = new JSONArray();
        for (StudentModel model : studentModelList) {
            if (model.isChecked())
                users.put(model.getUserId());
        }
        if (users.length() < 1) {
            Util.CustomToast.show(getString(R.string.selec_stud), Util.CustomToast.WARNING);
            return;
        }
        View v1 = View.inflate(this, R.layout.send_student_notification, null);
        EditText title = v1.findViewById(R.id.title);
        EditText message = v1.findViewById(R.id.message);
        ProgressBar progressBar = v1.findViewById(R.id.progressBar);
        AppCompatCheckBox parentsAvailability = v1.findViewById(R.id.parents_availability);
        LinearLayout chooseImage = v1.findViewById(R.id.chooseImageLayout);
        // The shared dialog layout has an empty attachment row: a label makes it tappable.
        attachmentName = new TextView(this);
        attachmentName.setPadding(0, 24, 0, 24);
        attachmentName.setText(R.string.attach_image_or_pdf);
        chooseImage.addView(attachmentName);
        progressBar.setVisibility(View.GONE);
        attachment = null;
        chooseImage.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"});
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file_to_upload)), 1);
        });
        AlertDialog dialog = new AlertDialog.Builder(this).setView(v1).create();
        dialog.show();
        v1.findViewById(R.id.send_notification).setOnClickListener(view -> {
            if (title.getText().toString().equals("") || message.getText().toString().equals("")) {
                Util.CustomToast.show(getString(R.string.specify_title_mes), Util.CustomToast.WARNING);
                return;
            }
            StudentNotificationModel model = new StudentNotificationModel();
            model.setClasses(isGroupNotification() ? "" : selectedClass);
            model.setSection(isGroupNotification() ? "" : selectedSection);
            model.setTitle(title.getText().toString());
            model.setMessage(message.getText().toString());
            model.setParentsAvaiability(parentsAvailability.isChecked());
            model.setUsers(users.toString());
            progressBar.setVisibility(View.VISIBLE);
            SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.setTitleText(getString(R.string.send_notif));
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
            if (attachment == null) {
                model.setBitmapImage("");
                sendNotification(model, dialog, pDialog, progressBar);
                return;
            }
            String format = Util.checkFileType(attachment);
            File file = Util.VedaFileUtils.createFile(format, attachment);
            new S3FileUpload().uploadAssignments(Collections.singletonList(file.getName()), Collections.singletonList(file),
                    "notification", new S3FileUpload.AssignmentFilesUploadedListener() {
                        @Override
                        public void onUploadComplete(List<S3SignedUrlModel> s3SignedUrlModels) {
                            model.setBitmapImage(s3SignedUrlModels.get(0).getPublic_url());
                            sendNotification(model, dialog, pDialog, progressBar);
                        }

                        @Override
                        public void onUploadError() {
                            progressBar.setVisibility(View.GONE);
                            pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText(getString(R.string.upload_err));
                        }
                    });
        });
    }

    private void sendNotification(StudentNotificationModel model, AlertDialog dialog, SweetAlertDialog pDialog, ProgressBar progressBar) {
        new StudentNotificationRequest(this).requestStudentNotification(model, (status, message) -> {
            progressBar.setVisibility(View.GONE);
            if (status.equals("true")) {
                dialog.dismiss();
                pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText(getString(R.string.successfully_send_notification));
                for (StudentModel student : studentModelList)
                    student.setChecked(false);
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                pDialog.setTitleText(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            attachment = data.getData();
            if (attachmentName != null)
                attachmentName.setText(attachment.getLastPathSegment());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
