/*
 * Shows one student's disciplinary records. Once the view exists it fetches the record categories,
 * fills the spinner with them, and each selection fetches either the recent records (category id
 * "0") or that category's records for the student id passed in the arguments. Each response is
 * parsed into ViewStudentRecordModelV2 items and shown in the RecyclerView. Tapping an item calls
 * back into this fragment, which opens a bottom sheet listing that record's entries. The request
 * methods share two pieces of state: studentId from the arguments and categoryId from the spinner.
 * A failed response shows an error dialog with the server's text, and a parse failure shows a
 * toast.
 */
package com.quamevan.organisatiom.activity.teacherapp.studentreport.disciplinaryreport.viewreport;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.homework_analytics.SpinnerModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both adapters' click listeners, so the overloaded onStudentReportItemClicked picks
 * the bottom sheet variant by model type: ViewStudentRecordModel opens showDialog and
 * ViewStudentRecordModelV2 opens showDialogV2.
 */
public class StudentDisciplinaryViewReportFragment extends Fragment implements StudentDisciplinaryRVAdapter.StudentReportListClickedListener,StudentDisciplinaryRVAdapterV2.StudentReportListClickedListenerV2{

    Spinner spCategory;
    RecyclerView disciplinaryRV;
    /**
     * Read from the "student_id" argument in onCreate and sent with every record request. It stays
     * null when the fragment has no arguments.
     */
    private String studentId;
    /**
     * Reassigned by each show*Dialog method to the dialog it has just built.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Written by the spinner listener just before getCategoryWiseRecords reads it, so that request
     * always uses the current selection. "0" routes to getRecentRecords instead.
     */
    private String categoryId = "0";

    public StudentDisciplinaryViewReportFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            studentId =getArguments().getString("student_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_student_disciplinary_view_report, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView so the findViewById lookups see the inflated
        // layout. It also starts the category request, so no record is requested before the views
        // exist.
        initView(view);
    }

    private void initView(View view) {
        spCategory = view.findViewById(R.id.spCategory);
        disciplinaryRV = view.findViewById(R.id.disciplinaryRV);
        // Only the category list is requested here; records load later through the spinner's
        // selection callback.
        getRecordOption();
    }


    /**
     * Replaces the list's content with a new adapter over key/value-style records. The fragment
     * passes itself as the listener, so taps come back to
     * onStudentReportItemClicked(ViewStudentRecordModel).
     */
    public void showRecord(ArrayList<ViewStudentRecordModel> dataList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        disciplinaryRV.setLayoutManager(layoutManager);
        StudentDisciplinaryRVAdapter studentListAdapter = new StudentDisciplinaryRVAdapter(dataList, this);
        disciplinaryRV.setAdapter(studentListAdapter);
    }

    /**
     * A fresh layout manager and adapter are set on every call, so each response fully replaces
     * the previous list, and an empty list clears it. Taps come back to
     * onStudentReportItemClicked(ViewStudentRecordModelV2).
     */
    public void showRecordV2(ArrayList<ViewStudentRecordModelV2> dataList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        disciplinaryRV.setLayoutManager(layoutManager);
        StudentDisciplinaryRVAdapterV2 studentListAdapter = new StudentDisciplinaryRVAdapterV2(dataList, this);
        disciplinaryRV.setAdapter(studentListAdapter);
    }


    /**
     * Posts with no parameters. On success the data must be a JSON array of objects with "id" and
     * "name", in server order. For example, [{"id":"0","name":"A"},{"id":"3","name":"B"}] yields
     * two spinner entries. Selecting the first calls getRecentRecords, and selecting the second
     * calls getCategoryWiseRecords with category_id "3".
     */
    public void getRecordOption() {
        HashMap<String, String> params = new HashMap<>();
        ApiRequest apiRequest = new ApiRequest(requireContext());
        apiRequest.postRequestWithInterFace
                (1, "https://www.school-portal.example/school/studentRecordsJson/record", params, eventBusResponseModel -> {
                    try {
                        // When the status is false, the data text itself becomes the error
                        // dialog's title.
                        if (eventBusResponseModel.getStatus()) {
                            String jsonData = eventBusResponseModel.getData().toString();
                            JSONArray array = new JSONArray(jsonData);
                            ArrayList<SpinnerModel> categoryList = new ArrayList<>();

                            // An element lacking "id" or "name" throws and jumps to the catch, so
                            // the spinner is never filled and no records are requested.
                            for (int i = 0; i < array.length(); i++) {
                                final JSONObject mJsonObjectClass = array.getJSONObject(i);
                                String id = mJsonObjectClass
                                        .getString("id");
                                String className = mJsonObjectClass
                                        .getString("name");
                                SpinnerModel model = new SpinnerModel(id, className);
                                categoryList.add(model);
                            }
                            initCategorySpinner(categoryList);

                        } else {
                            showErrorDialog(eventBusResponseModel.getData().toString());
                        }
                    }  catch (Exception exception) {
                        exception.printStackTrace();
                        Util.CustomToast.parsingErrorToast();
                    }
                });
    }

    /**
     * Appends all categories to the adapter from SpinnerAdapter, then attaches the listener. A
     * Spinner reports its initial selection once laid out, so the first category's records load
     * without a tap. With an empty list no selection is reported and no record request is made.
     */
    private void initCategorySpinner(ArrayList<SpinnerModel> reportCategoryList) {
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(requireContext());
        ArrayAdapter<SpinnerModel> adapter = spinnerAdapter.studentGroupSpinner();
        adapter.addAll(reportCategoryList);
        spCategory.setAdapter(adapter);

        spCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item is read from the spinner, not from the position argument; it
                // is the entry at that position.
                SpinnerModel model = (SpinnerModel) spCategory.getSelectedItem();
                categoryId = model.getId();
                // Category "0" shows the most recent records
                if (categoryId.equalsIgnoreCase("0")) {
                    getRecentRecords();
                } else {
                    getCategoryWiseRecords();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Sends both student_id and the current categoryId. The response goes through the same V2
     * parser as the recent-records request.
     */
    private void getCategoryWiseRecords() {
        HashMap<String, String> params = new HashMap<>();
        params.put("student_id", studentId);
        params.put("category_id", categoryId);
        ApiRequest request = new ApiRequest(requireContext());
        request.postRequestWithInterFace(
                1, "https://www.school-portal.example/school/studentRecordsJson/getCategoryWiseRecordsForStudentsV2", params, eventBusResponseModel -> {
                    try {
                        // The data string is taken before the status check, so the same text
                        // serves as the parse input on success and as the dialog title on failure.
                        String jsonData = eventBusResponseModel.getData().toString();
                        if (eventBusResponseModel.getStatus()) {
                            parseReportJsonV2(jsonData);
                        } else {
                            showErrorDialog(jsonData);
                        }
                    }  catch (Exception exception) {
                        exception.printStackTrace();
                        Util.CustomToast.parsingErrorToast();
                    }
                });

    }

    /**
     * Sends only student_id; the server's response alone decides which records count as recent.
     */
    private void getRecentRecords() {
        HashMap<String, String> params = new HashMap<>();
        params.put("student_id", studentId);
        ApiRequest request = new ApiRequest(requireContext());
        request.postRequestWithInterFace(
                1, "https://www.school-portal.example/school/studentRecordsJson/getRecentRecordsForStudentsV2", params, eventBusResponseModel -> {
                    try {
                        if (eventBusResponseModel.getStatus()) {
                             parseReportJsonV2(eventBusResponseModel.getData().toString());
                        } else {
                            showErrorDialog(eventBusResponseModel.getData().toString());
                        }
                    }  catch (Exception exception) {
                        exception.printStackTrace();
                        Util.CustomToast.parsingErrorToast();
                    }
                });

    }

    /**
     * Every array element must have "teacher", "accepted", "student_remarks", "date" and a
     * "sub_category" array. If any of these is missing, a JSONException abandons the whole list
     * and shows the toast, and the RecyclerView keeps whatever it showed before.
     */
    private void parseReportJsonV2(String data) {
        try {
            ArrayList<ViewStudentRecordModelV2> dataList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(data);
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                String teacherName = jsonObject.getString("teacher");
                String recordAccepted = jsonObject.getString("accepted");
                String studentRemarks = jsonObject.getString("student_remarks");
                String date = jsonObject.getString("date");
                // isNull is true both for an absent key and for JSON null, and in either case the
                // placeholder text is shown.
                String seen_date = jsonObject.isNull("seen_date") ? "Not seen yet." : jsonObject.getString("seen_date");

                ArrayList<String> subCategoryList = new ArrayList<>();
                // The sub-category entries are copied as strings in array order.
                JSONArray subCategory = jsonObject.getJSONArray("sub_category");
                for (int i = 0; i < subCategory.length(); i++) {
                    subCategoryList.add(subCategory.getString(i));
                }

                ArrayList<ViewStudentRecordModelV2.RecordDescription> recordDescriptionList = new ArrayList<>();
                // The "records" array is parsed in its own try block, so a problem there does not
                // drop the record. A missing "records" key leaves the entry list empty. An entry
                // lacking name, value, type or image stops the loop at that point: with three
                // entries where the second lacks "image", only the first is kept.
                try {
                    JSONArray recordsArray = jsonObject.getJSONArray("records");
                    for(int i = 0; i < recordsArray.length(); i++) {
                        JSONObject jsonObject1 = recordsArray.getJSONObject(i);
                        String name = jsonObject1.getString("name");
                        String value = jsonObject1.getString("value");
                        String type = jsonObject1.getString("type");
                        String imageLink = jsonObject1.getString("image");
                        recordDescriptionList.add(new ViewStudentRecordModelV2.RecordDescription(name, value, type, imageLink));

                    }


                } catch (Exception e) {
                   e.printStackTrace();
                }

                // The constructor takes accepted and remarks last, unlike the order in which they
                // were read above.
                ViewStudentRecordModelV2 model = new ViewStudentRecordModelV2(teacherName, date, seen_date, subCategoryList, recordDescriptionList, recordAccepted, studentRemarks);
                dataList.add(model);
            }

            // The list is shown only after every element has parsed, so a partial list is never
            // displayed.
            showRecordV2(dataList);
        } catch (JSONException e) {
            e.printStackTrace();
            Util.CustomToast.parsingErrorToast();
        }

    }

    private void parseReportJson(String jsonData) {
        try {
            ArrayList<ViewStudentRecordModel> dataList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                String teacherName = jsonObject.getString("teacher");
                String recordAccepted = jsonObject.getString("accepted");
                String studentRemarks = jsonObject.getString("student_remarks");
                String date = jsonObject.getString("date");
                String seen_date = jsonObject.isNull("seen_date") ? "Not seen yet." : jsonObject.getString("seen_date");

                ArrayList<String> subCategoryList = new ArrayList<>();
                JSONArray subCategory = jsonObject.getJSONArray("sub_category");
                for (int i = 0; i < subCategory.length(); i++) {
                    subCategoryList.add(subCategory.getString(i));
                }

                ArrayList<ViewStudentRecordModel.RecordDescription> recordDescriptionList = new ArrayList<>();
                try {
                    JSONObject recordsArray = jsonObject.getJSONObject("description");
                    final Iterator<String> keys = recordsArray.keys();
                    while (keys.hasNext()) {
                        final String key = keys.next();
                        final String value = recordsArray.getString(key);
                        recordDescriptionList.add(new ViewStudentRecordModel.RecordDescription(key, value));
                        Log.d("Report", "Dynamic keys : " + key + ", Value : " + value);
                    }

                } catch (Exception e) {
                   e.printStackTrace();
                }

                ViewStudentRecordModel model = new ViewStudentRecordModel(teacherName, date, seen_date, subCategoryList, recordDescriptionList, recordAccepted, studentRemarks);
                dataList.add(model);
            }
            showRecord(dataList);
        } catch (JSONException e) {
            e.printStackTrace();
            Util.CustomToast.parsingErrorToast();
        }

    }

    /*show loading dialog*/
    private void showLoadingDialog() {
        // getting the progress bar
        sweetAlertDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.updt_marks));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }

    private void showSuccessDialog(String title) {
        // getting the progress bar
        sweetAlertDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }

    /**
     * Builds an error-style dialog titled with the given text. Touching outside it does not close
     * it.
     */
    private void showErrorDialog(String title) {
        // getting the progress bar
        sweetAlertDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
    }

    /**
     * Callback from StudentDisciplinaryRVAdapter for key/value-style records.
     */
    @Override
    public void onStudentReportItemClicked(ViewStudentRecordModel model) {
        showDialog(model);
    }

    /**
     * A new bottom sheet is built on every tap. With a null model it still opens, showing only the
     * layout defaults and the close button.
     */
    public void showDialog(ViewStudentRecordModel recordList) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(requireContext());
        // Inflated without a parent because setContentView places the view inside the dialog's own
        // container.
        View sheetView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_student_record_detail, null);
        mBottomSheetDialog.setContentView(sheetView);
        TextView name = sheetView.findViewById(R.id.name);
        TextView closeDialog = sheetView.findViewById(R.id.closeDialog);
        RecyclerView singleReportRv = sheetView.findViewById(R.id.singleReportRv);

        if (recordList != null) {
            name.setText(recordList.teacherName);
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
            singleReportRv.setLayoutManager(layoutManager);
            ViewRecordRvAdapter studentListAdapter = new ViewRecordRvAdapter(recordList.description);
            singleReportRv.setAdapter(studentListAdapter);
        }

        // The close button dismisses only this sheet instance.
        closeDialog.setOnClickListener(v -> mBottomSheetDialog.dismiss());

        ((View) sheetView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // setContentView has already given sheetView a parent container, which was made
        // transparent just before so only the inflated layout's own background shows.
        mBottomSheetDialog.show();
    }

    /**
     * Same flow as showDialog, but the entries go to ViewRecordRvAdapterV2, which can also show an
     * image per entry.
     */
    public void showDialogV2(ViewStudentRecordModelV2 recordList) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(requireContext());
        View sheetView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_student_record_detail, null);
        mBottomSheetDialog.setContentView(sheetView);
        TextView name = sheetView.findViewById(R.id.name);
        TextView closeDialog = sheetView.findViewById(R.id.closeDialog);
        RecyclerView singleReportRv = sheetView.findViewById(R.id.singleReportRv);

        if (recordList != null) {
            name.setText(recordList.teacherName);
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
            singleReportRv.setLayoutManager(layoutManager);
            ViewRecordRvAdapterV2 studentListAdapter = new ViewRecordRvAdapterV2(recordList.description);
            singleReportRv.setAdapter(studentListAdapter);
        }

        closeDialog.setOnClickListener(v -> mBottomSheetDialog.dismiss());

        ((View) sheetView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mBottomSheetDialog.show();
    }

    /**
     * Callback from StudentDisciplinaryRVAdapterV2; opens the image-capable bottom sheet.
     */
    @Override
    public void onStudentReportItemClicked(ViewStudentRecordModelV2 model) {
        showDialogV2(model);
    }
}
