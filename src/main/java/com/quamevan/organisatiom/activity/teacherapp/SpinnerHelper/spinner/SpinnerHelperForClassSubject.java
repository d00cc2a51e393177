/*
 * Builds spinner data from the JSON that PrepareRequiredFacultyBatchClassV2 stores in the default
 * SharedPreferences, and fills Android spinners with it. After init supplies the context,
 * prepareFacultySpinner reloads required_json_for_spinner_class into accessGradeList, each class
 * becoming a ClassSubjectModel with its distinct subject names. If use_faculty_batch is true, it
 * parses required_json_for_spinner_faculty into a faculty, batch and class tree headed by a
 * placeholder faculty and fills the given spinner with faculties; otherwise that spinner gets the
 * classes. The batch, grade and subject setters let the caller fill dependent spinners from the
 * chosen item's lists, each through an adapter that shows the item's name.
 */
package com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModelV2;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModelV2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpinnerHelperForClassSubject {

    /**
     * Null until init runs; preference reads and every adapter need it, so init must come before
     * prepareFacultySpinner or any setter.
     */
    Context context;
    /**
     * Reloaded on each prepareFacultySpinner call; in faculty mode it holds only the classes not
     * tied to any faculty batch.
     */
    List<ClassSubjectModel> accessGradeList = new ArrayList<>();
    /**
     * Index 0 is always the placeholder faculty once parseDataForFacultyBatch has run.
     */
    List<FacultyModelV2> accessFacultyList = new ArrayList<>();
    /**
     * When true, setSubjectSpinner puts "All" ahead of the subjects.
     */
    boolean showAllSubject = false;

    public void init(Context context, boolean showAllSubject) {
        this.context = context;
        this.showAllSubject = showAllSubject;
    }

    /**
     * Returns the live list, not a copy, and it stays empty until prepareFacultySpinner has run.
     */
    public List<ClassSubjectModel> getSpinnerData() {
        return accessGradeList;
    }

    /**
     * An empty list is swapped for a fresh one-item placeholder list (class "Class", subject
     * "Subject"), which is not stored in accessGradeList.
     */
    public List<ClassSubjectModel> getSpinnerDataStartFromGrade() {
        if (accessGradeList.isEmpty()) {
            return setEmptyClassSubjectForFaculty();
        } else {
            return accessGradeList;
        }
    }

    /**
     * The class list is reloaded first in both modes, so getSpinnerData matches the stored JSON
     * afterwards; a missing flag counts as false, and then this spinner shows classes instead of
     * faculties.
     */
    public void prepareFacultySpinner(Spinner facultySpinner, int previousSelected) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        JSONArray array;
        fetchDataForClassSection();
        boolean status = prefs.getBoolean("use_faculty_batch", false);
        if (status) {
            try {
                String facultyResponse = prefs.getString("required_json_for_spinner_faculty", "[]");
                array = new JSONArray(facultyResponse);
                // Replaces the contents of accessFacultyList with the parsed faculties and one
                // placeholder.
                parseDataForFacultyBatch(array);
                setFacultySpinner(accessFacultyList, facultySpinner, previousSelected);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            setGradeSpinner(accessGradeList, facultySpinner, previousSelected);
        }
    }

    private void fetchDataForClassSection() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        JSONArray array;
        try {
            // A missing key gives "[]", which parses to an empty class list.
            String classResponse = prefs.getString("required_json_for_spinner_class", "[]");
            array = new JSONArray(classResponse);
            // The list is cleared only after the text has parsed, so a JSONException above keeps
            // the earlier contents.
            accessGradeList.clear();
            accessGradeList.addAll(parseDataForClassSubject(array));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The name falls back to the class id when display_name is missing, null or empty. Subject
     * names are merged across all sections with duplicates dropped in first-seen order, e.g.
     * sections with [Math, Eng] and [Math, Sci] give [Math, Eng, Sci]. A JSONException ends the
     * loop and returns the classes finished so far, dropping the one in progress.
     */
    private List<ClassSubjectModel> parseDataForClassSubject(JSONArray accessClassArray) {
        List<ClassSubjectModel> classSubjectList = new ArrayList<>();
        JSONObject object, gradeObject, subjectObject;
        String gradeId, gradeName;
        JSONArray sectionArray, subjectArray;
        try {
            for (int i = 0; i < accessClassArray.length(); i++) {
                object = accessClassArray.getJSONObject(i);
                gradeId = object.getString("class");
                if (!object.isNull("display_name")) {
                    gradeName = object.getString("display_name");
                } else {
                    gradeName = "";
                }
                if (gradeName.isEmpty()) {
                    gradeName = gradeId;
                }
                sectionArray = object.getJSONArray("sections");
                List<String> subjectNameList = new ArrayList<>();
                for (int k = 0; k < sectionArray.length(); k++) {
                    gradeObject = sectionArray.getJSONObject(k);
                    subjectArray = gradeObject.getJSONArray("subjects");
                    for (int r = 0; r < subjectArray.length(); r++) {
                        subjectObject = subjectArray.getJSONObject(r);
                        String subjectName = subjectObject.getString("name");
                        if (!subjectNameList.contains(subjectName)) {
                            subjectNameList.add(subjectName);
                        }
                    }
                }
                classSubjectList.add(new ClassSubjectModel(gradeId, gradeName, subjectNameList));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return classSubjectList;
    }

    /**
     * A batch whose class array parses to nothing gets the placeholder class list, so a chosen
     * batch always has at least one class entry to show. If a JSONException occurs, faculties
     * already finished are kept and the one in progress is dropped.
     */
    private void parseDataForFacultyBatch(JSONArray accessFacultyArray) {
        List<FacultyModelV2> facultyModelList = new ArrayList<>();
        JSONObject object, batchObject;
        String facultyId, facultyName, batchId, batchName;
        JSONArray batchArray, classArray;
        try {
            for (int i = 0; i < accessFacultyArray.length(); i++) {
                object = accessFacultyArray.getJSONObject(i);
                facultyId = object.getString("id");
                facultyName = object.getString("name");
                batchArray = object.getJSONArray("batch");
                ArrayList<BatchModelV2> batchModelList = new ArrayList<>();
                for (int j = 0; j < batchArray.length(); j++) {
                    batchObject = batchArray.getJSONObject(j);
                    batchId = batchObject.getString("id");
                    batchName = batchObject.getString("name");
                    classArray = batchObject.getJSONArray("class");
                    List<ClassSubjectModel> classStartFromGradeList = parseDataForClassSubject(classArray);
                    if (classStartFromGradeList.size() > 0) {
                        batchModelList.add(new BatchModelV2(batchId, batchName, classStartFromGradeList));
                    } else {
                        batchModelList.add(new BatchModelV2(batchId, batchName, setEmptyClassSubjectForFaculty())); // fill up empty class for grade
                    }
                }
                facultyModelList.add(new FacultyModelV2(facultyId, facultyName, batchModelList)); // added data to model
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        accessFacultyList.clear();
        accessFacultyList.addAll(facultyModelList);
        // Inserted at position 0, so spinner positions are the parsed faculty indices plus one:
        // the second faculty in the JSON sits at position 2.
        accessFacultyList.add(0, setEmptyFacultyBatch()); // fill up empty faculty batch
    }

    private FacultyModelV2 setEmptyFacultyBatch() {
        ArrayList<BatchModelV2> list = new ArrayList<>();
        // Empty ids and an empty class list let a chosen placeholder batch be told apart from a
        // real one.
        list.add(0, new BatchModelV2("", "Batch", new ArrayList<>()));
        return new FacultyModelV2("", "Faculty", list);
    }

    private List<ClassSubjectModel> setEmptyClassSubjectForFaculty() {
        List<ClassSubjectModel> accessClassList = new ArrayList<>();
        // "Class" serves as both id and display name.
        accessClassList.add(0, new ClassSubjectModel("Class", "Class", new ArrayList<String>(Arrays.asList("Subject"))));
        return accessClassList;
    }

    /**
     * Copies the list into a new adapter; a previousSelected of 0 skips setSelection and leaves
     * the first item, the placeholder in faculty mode, selected.
     */
    private void setFacultySpinner(List<FacultyModelV2> accessFacultyList, Spinner facultySpinner, int previousSelected) {
        ArrayAdapter<FacultyModelV2> spinnerAdapter;
        ArrayList<FacultyModelV2> spinnerArrayList = new ArrayList<>(accessFacultyList);
        spinnerAdapter = facultySpinnerAdapter();
        spinnerAdapter.addAll(spinnerArrayList);
        facultySpinner.setAdapter(spinnerAdapter);
        if (previousSelected != 0) {
            facultySpinner.setSelection(previousSelected);
        }
    }

    public void setBatchSpinner(List<BatchModelV2> accessBatchList, Spinner batchSpinner, int previousSelected) {
        ArrayAdapter<BatchModelV2> spinnerAdapter;
        ArrayList<BatchModelV2> batchArrayList = new ArrayList<>(accessBatchList);
        spinnerAdapter = batchSpinnerAdapter();
        spinnerAdapter.addAll(batchArrayList);
        batchSpinner.setAdapter(spinnerAdapter);
        if (previousSelected != 0) {
            batchSpinner.setSelection(previousSelected);
        }
    }

    public void setGradeSpinner(List<ClassSubjectModel> accessClassList, Spinner gradeSpinner, int previousSelected) {
        ArrayAdapter<ClassSubjectModel> spinnerAdapter;
        ArrayList<ClassSubjectModel> classArrayList = new ArrayList<>(accessClassList);
        spinnerAdapter = classSpinnerAdapter();
        spinnerAdapter.addAll(classArrayList);
        gradeSpinner.setAdapter(spinnerAdapter);
        if (previousSelected != 0) {
            gradeSpinner.setSelection(previousSelected);
        }
    }

    /**
     * With showAllSubject, "All" takes position 0 and each subject moves down one, so
     * previousSelected must count that extra entry.
     */
    public void setSubjectSpinner(List<String> accessSubjectList, Spinner subjectSpinner, int previousSelected) {
        ArrayAdapter<String> spinnerAdapter;
        ArrayList<String> subjectArrayList = new ArrayList<>(accessSubjectList);
        if (showAllSubject) subjectArrayList.add(0, "All");
        spinnerAdapter = subjectSpinnerAdapter();
        spinnerAdapter.addAll(subjectArrayList);
        subjectSpinner.setAdapter(spinnerAdapter);
        if (previousSelected != 0) {
            subjectSpinner.setSelection(previousSelected);
        }
    }

    /**
     * Both views are built with super.getView and the item's getName, so the closed spinner and
     * its open list show the same text, colour and size.
     */
    private ArrayAdapter<FacultyModelV2> facultySpinnerAdapter() {
        ArrayAdapter<FacultyModelV2> spinnerAdapter = new ArrayAdapter<FacultyModelV2>(context, android.R.layout.simple_spinner_dropdown_item) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(Color.parseColor("#b3333333"));
                tv.setText(getItem(position).getName());
                tv.setTextSize(13);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(Color.parseColor("#b3333333"));
                tv.setText(getItem(position).getName());
                tv.setTextSize(13);
                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_text_view);
        return spinnerAdapter;
    }

    /**
     * Same rendering as the faculty adapter, with the text taken from the batch's getName.
     */
    private ArrayAdapter<BatchModelV2> batchSpinnerAdapter() {
        ArrayAdapter<BatchModelV2> spinnerAdapter = new ArrayAdapter<BatchModelV2>(context, android.R.layout.simple_spinner_dropdown_item) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(Color.parseColor("#b3333333"));
                tv.setText(getItem(position).getName());
                tv.setTextSize(13);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(Color.parseColor("#b3333333"));
                tv.setText(getItem(position).getName());
                tv.setTextSize(13);
                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_text_view);
        return spinnerAdapter;
    }

    /**
     * Shows getClassDisplayName, which parseDataForClassSubject has already set to the class id
     * when no display name was given.
     */
    private ArrayAdapter<ClassSubjectModel> classSpinnerAdapter() {
        ArrayAdapter<ClassSubjectModel> spinnerAdapter = new ArrayAdapter<ClassSubjectModel>(context, android.R.layout.simple_spinner_dropdown_item) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(Color.parseColor("#b3333333"));
                tv.setText(getItem(position).getClassDisplayName());
                tv.setTextSize(13);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(Color.parseColor("#b3333333"));
                tv.setText(getItem(position).getClassDisplayName());
                tv.setTextSize(13);
                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_text_view);
        return spinnerAdapter;
    }

    /**
     * Strings are shown as they are, including the "All" entry that setSubjectSpinner may add.
     */
    private ArrayAdapter<String> subjectSpinnerAdapter() {
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(Color.parseColor("#b3333333"));
                tv.setText(getItem(position));
                tv.setTextSize(13);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextColor(Color.parseColor("#b3333333"));
                tv.setText(getItem(position));
                tv.setTextSize(13);
                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_text_view);
        return spinnerAdapter;
    }
}
