/*
 * Turns JSON arrays stored in the default SharedPreferences into cascading spinner choices: class,
 * then section, then subject, with an optional faculty and batch level above the classes. A
 * prepare method reads the stored JSON and parses it into model lists held in fields. It then
 * binds the top-level list to a spinner. Callers pass the children of the selected item to the
 * batch, section or subject setters to fill the next spinner. Flags set through the Builder or
 * init decide whether synthetic "All" entries are added and whether subjects not marked for
 * attendance are dropped. A context must be supplied before any prepare or setter call, because
 * prefs and every adapter depend on it.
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
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.SpinnerInitialiseCallBack;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpinnerHelperForClassSectionSubject {

    /**
     * Source of every stored JSON string and flag read here; it is assigned only by init or the
     * Builder constructor, so it is null after the no-argument constructor.
     */
    SharedPreferences prefs;
    /**
     * When true, setSubjectSpinner and setSubjectSpinnerV2 put "All" at the front of the subject
     * list; setGroupSubjectSpinner ignores this field and uses its own parameter.
     */
    boolean showAllSubject;
    /**
     * When true, the parser puts an "All" section at index 0 of every class. It carries the union
     * of that class's subjects, or the shared admin subject list for client users.
     */
    boolean hasAllSection;
    /**
     * When true, the parser puts an "All" class at index 0 whose only section, "All", offers only
     * the subject "All".
     */
    boolean hasAllClass;
    /**
     * When true, only subjects whose attendance value equals "1" (ignoring case) are kept, and
     * sections and classes left with nothing are dropped.
     */
    boolean filterAttendanceClass;
    Context context;
    /**
     * Read from "authentication_level" on each class fetch and stays empty until a prepare call
     * runs; the value "client" (any case) switches both parsing and the homework subject spinner
     * to the admin access lists.
     */
    String userType = "";

    /**
     * Rebuilt by fetchDataForClassSection; getSpinnerDataStartFromGrade hands out this list object
     * itself when it is non-empty.
     */
    List<ClassSectionModel> accessGradeList = new ArrayList<>();
    /**
     * Filled only when "use_faculty_batch" is on; after a parse it always starts with the
     * "Faculty"/"Batch" placeholder.
     */
    List<FacultyModel> accessFacultyList = new ArrayList<>();
    /**
     * Entries are appended on every parse and cleared when the class data is fetched again.
     * getAllSubjectList returns the first entry whose grade name matches.
     */
    List<ClassSubjectModel> allSubjectListClassWise = new ArrayList<>();
    /**
     * Sections last bound by setSectionSpinnerForHomeWork, without its two extra entries;
     * setSubjectSpinnerForHomeWork looks sections up here by name, so that call must come first.
     */
    List<SectionSubjectModel> accessMultipleSectionListForHW = new ArrayList<>();
    /**
     * Null until filteredSectionListForCommonSubject runs with section "All"; other sections leave
     * the previous result in place.
     */
    private ArrayList<String> commonSectionList;
    /**
     * False once any section lacks the chosen subject in the last "All" filter; reset to true at
     * the start of every filter call.
     */
    private boolean allSectionHasCommonSubject = true;


    /**
     * Leaves context and prefs unset, so init must run before any prepare, setter or adapter call.
     */
    public SpinnerHelperForClassSectionSubject() {
    }

    /**
     * Copies the Builder flags and reads the default SharedPreferences at once, so the Builder's
     * context must be non-null.
     */
    SpinnerHelperForClassSectionSubject(Builder builder) {
        this.context = builder.context;
        this.showAllSubject = builder.showAllSubject;
        this.hasAllSection = builder.hasAllSection;
        this.hasAllClass = builder.hasAllClass;
        this.filterAttendanceClass = builder.filterAttendanceClass;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Unlike the Builder path, this does not touch hasAllClass, which keeps its current value
     * (false on a new instance).
     */
    public void init(Context ctx, boolean allowAllSubject, boolean hasAllSection,
                     boolean filterAttendanceClass) {

        this.context = ctx;
        this.showAllSubject = allowAllSubject;
        this.hasAllSection = hasAllSection;
        this.filterAttendanceClass = filterAttendanceClass;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

    }

    /**
     * When nothing has been parsed, returns a new placeholder chain Class → Section → Subject so
     * that dependent spinners still have one entry; the placeholder is not stored in the field.
     */
    public List<ClassSectionModel> getSpinnerDataStartFromGrade() {
        if (accessGradeList.isEmpty()) {
            return setEmptyClassSectionForFaculty();
        }
        return accessGradeList;
    }

    public List<FacultyModel> getSpinnerDataStartFromFaculty() {
        return accessFacultyList;
    }

    /**
     * Matches on the grade name, not the display name, and ignores case; the first matching entry
     * wins. The "All" class made by hasAllClass is never added to allSubjectListClassWise, so
     * "All" falls through to the branch that returns ["All"]. An unknown grade gets a new empty
     * list.
     */
    public List<String> getAllSubjectList(String grade) {
        for (ClassSubjectModel model : allSubjectListClassWise) {

            if (model.getGradeName().equalsIgnoreCase(grade)) {
                return model.getAccessSubjectList();
            }
        }
        if (grade.equalsIgnoreCase("All")) {
            return new ArrayList<>(Collections.singletonList("All"));
        }
        return new ArrayList<>();
    }

    /**
     * Always refreshes the class data first, which also loads userType for the nested class parse
     * of each batch. Batch classes are then appended to allSubjectListClassWise after the
     * top-level ones, so for a shared grade name getAllSubjectList returns the top-level entry.
     * With the flag off, the same spinner shows classes instead of faculties.
     */
    public void prepareFacultySpinner(Spinner spinner, int position) {
        fetchDataForClassSection();
        boolean useFacultyBatch = prefs.getBoolean("use_faculty_batch", false);
        if (useFacultyBatch) {
            try {
                JSONArray allArray = new JSONArray(prefs.getString("required_json_for_spinner_faculty", "[]"));
                parseDataForFacultyBatch(allArray);
                setFacultySpinner(accessFacultyList, spinner, position);
            } catch (JSONException e) {
                // If the stored faculty string is not a JSON array, the spinner is left unbound.
                e.printStackTrace();
            }
        } else {
            setGradeSpinner(accessGradeList, spinner, position);
        }
    }

    /**
     * Re-parses the stored class JSON on every call, so changes to the preferences show up on the
     * next prepare.
     */
    public void prepareGradeSpinner(Spinner spinner, int position) {
        fetchDataForClassSection();
        setGradeSpinner(accessGradeList, spinner, position);
    }

    /**
     * userType is read before parsing because the parser branches on it. Both lists are cleared
     * together so they stay aligned and do not pile up over repeated prepare calls. A malformed
     * stored string throws before the clears, so the previous lists remain.
     */
    private void fetchDataForClassSection() {
        try {
            userType = prefs.getString("authentication_level", "");
            JSONArray allArray = new JSONArray(prefs.getString("required_json_for_spinner_class", "[]"));
            accessGradeList.clear();
            allSubjectListClassWise.clear();
            accessGradeList.addAll(parseDataForClassSectionSubject(allArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each faculty needs "id", "name" and a "batch" array; each batch needs "id", "name" and a
     * "class" array, which is parsed by the same rules as top-level classes. On a JSONException,
     * faculties already completed are kept, and the one being built is lost.
     */
    private void parseDataForFacultyBatch(JSONArray allArray) {
        List<FacultyModel> facultyModelList = new ArrayList<>();
        String facultyUuid;
        String facultyName;
        JSONObject jsonObject;
        JSONObject subObject;
        JSONArray subArray;
        JSONArray subSubArray;
        try {
            for (int i = 0; i < allArray.length(); i++) {
                jsonObject = allArray.getJSONObject(i);

                facultyUuid = jsonObject.getString("id");
                facultyName = jsonObject.getString("name");
                subArray = jsonObject.getJSONArray("batch");

                ArrayList<BatchModel> batch = new ArrayList();
                for (int j = 0; j < subArray.length(); j++) {
                    subObject = subArray.getJSONObject(j);

                    String batchUuid = subObject.getString("id");
                    String batchName = subObject.getString("name");

                    subSubArray = subObject.getJSONArray("class");

                    List<ClassSectionModel> classSectionModels = parseDataForClassSectionSubject(subSubArray);
                    // Example: a batch with "class": [] and both hasAllClass and
                    // filterAttendanceClass off parses to an empty list, so it gets the
                    // Class/Section/Subject placeholder instead.
                    if (classSectionModels.size() > 0) {
                        batch.add(new BatchModel(batchUuid, batchName, classSectionModels));
                    } else {
                        List<ClassSectionModel> emptyList = setEmptyClassSectionForFaculty();
                        batch.add(new BatchModel(batchUuid, batchName, emptyList));
                    }

                }
                facultyModelList.add(new FacultyModel(facultyUuid, facultyName, batch));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The placeholder faculty is inserted at index 0, so position 0 is always "Faculty" /
        // "Batch". accessFacultyList is cleared first, so entries from earlier calls do not remain.
        accessFacultyList.clear();
        accessFacultyList.addAll(facultyModelList);
        accessFacultyList.add(0, setEmptyFacultyBatch());
    }

    /**
     * The placeholder faculty and its single batch have empty ids and no classes; callers tell it
     * apart by its place at index 0.
     */
    private FacultyModel setEmptyFacultyBatch() {
        ArrayList<BatchModel> batch = new ArrayList();
        batch.add(0, new BatchModel("", "Batch", new ArrayList<>()));
        return new FacultyModel("", "Faculty", batch);
    }

    /**
     * Builds a new list on each call, so a caller that changes it does not affect later
     * placeholders.
     */
    private List<ClassSectionModel> setEmptyClassSectionForFaculty() {
        List<ClassSectionModel> gradeList = new ArrayList<>();
        List<SectionSubjectModel> sectionList = new ArrayList<>();

        sectionList.add(0, new SectionSubjectModel("", "Section", new ArrayList<>(Arrays.asList("Subject"))));
        gradeList.add(0, new ClassSectionModel("Class", "Class", sectionList));
        return gradeList;
    }

    /**
     * Reads "class" and an optional "display_name" from each class object, and appends to
     * allSubjectListClassWise as a side effect. On a JSONException the classes already added are
     * returned. The attendance placeholder and "All" class steps are skipped, because they sit
     * inside the same try.
     */
    private List<ClassSectionModel> parseDataForClassSectionSubject(JSONArray allArray) {
        List<ClassSectionModel> gradeList = new ArrayList<>();
        JSONArray subArray;
        String gradeName;
        String displayName;
        JSONObject jsonObject;
        JSONObject subObject;
        JSONArray subSubArray;
        try {
            for (int i = 0; i < allArray.length(); i++) {
                jsonObject = allArray.getJSONObject(i);

                gradeName = jsonObject.getString("class");

                // Example: {"class":"5","display_name":null} gives "" and then falls back to "5";
                // an empty display name falls back the same way.
                displayName = jsonObject.isNull("display_name") ? "" : jsonObject.getString("display_name");
                displayName = displayName.isEmpty() ? gradeName : displayName;

                // For client users the JSON "sections" key is not read; every class gets the same
                // sections from "admin_access_section", and all of them share one subject list
                // object from "admin_access_subject".
                if (userType.equalsIgnoreCase("client")) {
                    List<SectionSubjectModel> sectionList = new ArrayList<>();
                    String sectionString = prefs.getString("admin_access_section", "[]");
                    String subjectString = prefs.getString("admin_access_subject", "[]");
                    subjectString = prefs.getString("admin_access_subject", "[]");
                    // Malformed preference JSON keeps whatever was collected before the failure,
                    // and the class is still added, perhaps with no sections.
                    try {
                        List<String> subjectList = new ArrayList<>();
                        JSONArray array = new JSONArray(subjectString);
                        for (int a = 0; a < array.length(); a++) {
                            subjectList.add(array.getString(a));
                        }
                        array = new JSONArray(sectionString);
                        for (int a = 0; a < array.length(); a++) {
                            sectionList.add(new SectionSubjectModel("", array.getString(a), subjectList));
                        }
                        if (hasAllSection) {
                            sectionList.add(0, new SectionSubjectModel("", "All", subjectList));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // set both model in the same position
                    gradeList.add(new ClassSectionModel(gradeName, displayName, sectionList));
                    // The class's subject list is taken from its first section; with hasAllSection
                    // that is the "All" section, which holds the same shared list.
                    allSubjectListClassWise.add(new ClassSubjectModel(gradeName, displayName,
                            sectionList.isEmpty() ? new ArrayList<String>() : sectionList.get(0).getAccessSubjectList()));
                } else {
                    // Each section needs "name", "id" and "subjects", and each subject needs
                    // "name", "id" and "attendance". Any missing key ends the whole parse through
                    // the outer catch.
                    subArray = jsonObject.getJSONArray("sections");

                    // Union of subject names over this class's sections, in first-seen order, with
                    // no duplicates (exact, case-sensitive match).
                    List<String> allSubjectList = new ArrayList<>();
                    List<SectionSubjectModel> sectionModelList = new ArrayList<>();
                    String sectionUuid;
                    String sectionName;
                    for (int j = 0; j < subArray.length(); j++) {
                        subObject = subArray.getJSONObject(j);

                        sectionName = subObject.getString("name");
                        sectionUuid = subObject.getString("id");
                        subSubArray = subObject.getJSONArray("subjects");

                        List<String> subjectList = new ArrayList<>();
                        for (int k = 0; k < subSubArray.length(); k++) {
                            String id;
                            String subName;
                            String attendance;
                            JSONObject thisJsonObject = subSubArray.getJSONObject(k);

                            subName = thisJsonObject.getString("name");
                            id = thisJsonObject.getString("id");
                            attendance = thisJsonObject.getString("attendance");

                            // Example with the filter on: subjects with attendance "1" and "0"
                            // give a list with only the first; the union grows only from kept
                            // subjects.
                            if (filterAttendanceClass) {
                                if (attendance.equalsIgnoreCase("1")) {
                                    subjectList.add(subName);

                                    if (!allSubjectList.contains(subName)) {
                                        allSubjectList.add(subName);
                                    }
                                }
                            } else {
                                subjectList.add(subName);
                                if (!allSubjectList.contains(subName)) {
                                    allSubjectList.add(subName);
                                }
                            }
                        }

                        // With the filter on, a section whose subjects were all dropped is left
                        // out.
                        if (filterAttendanceClass) {
                            if (!subjectList.isEmpty()) {
                                sectionModelList.add(new SectionSubjectModel(sectionUuid, sectionName, subjectList));
                            }
                        } else {
                            sectionModelList.add(new SectionSubjectModel(sectionUuid, sectionName, subjectList));
                        }


                    }
                    // All section, key is empty
                    if (hasAllSection) {
                        // The "All" section holds the union list object itself, which is also
                        // stored for this class in allSubjectListClassWise.
                        sectionModelList.add(0, new SectionSubjectModel("", "All", allSubjectList));
                    }
                    // set both model in the same position
                    if (filterAttendanceClass) {
                        if (!sectionModelList.isEmpty()) {
                            gradeList.add(new ClassSectionModel(gradeName, displayName, sectionModelList));
                            allSubjectListClassWise.add(new ClassSubjectModel(gradeName, displayName, allSubjectList));
                        }
                    } else {
                        gradeList.add(new ClassSectionModel(gradeName, displayName, sectionModelList));
                        allSubjectListClassWise.add(new ClassSubjectModel(gradeName, displayName, allSubjectList));
                    }
                }

            }

            // The placeholder uses grade name "class" and display "Class", and it has no
            // allSubjectListClassWise entry.
            if (filterAttendanceClass && gradeList.isEmpty()) {


                List<SectionSubjectModel> sectionList = new ArrayList<>(Collections.singletonList(new SectionSubjectModel("", "Section",
                        new ArrayList<>(Collections.singletonList("Subject")))));
                gradeList.add(new ClassSectionModel("class", "Class", sectionList));
            }

            // Added last at index 0, so with both flags on and no qualifying class the result is
            // [All, Class placeholder].
            if (hasAllClass) {
                List<SectionSubjectModel> sectionList = new ArrayList<>(Collections.singletonList(new SectionSubjectModel("", "All",
                        new ArrayList<>(Collections.singletonList("All")))));
                gradeList.add(0, new ClassSectionModel("All", "All", sectionList));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gradeList;
    }


    /**
     * Position 0 means the selection is not set explicitly; the spinner shows what setAdapter
     * leaves selected.
     */
    public void setFacultySpinnerToCertainPosition(Spinner spinner) {
        setFacultySpinner(accessFacultyList, spinner, 0);
    }

    /**
     * Each setter builds a new adapter from a copy of the list, so later changes to the caller's
     * list do not reach the spinner. setSelection runs only for a non-zero position.
     */
    private void setFacultySpinner(List<FacultyModel> accessClassList, Spinner spinner, int position) {
        ArrayAdapter<FacultyModel> adapter = facultySpinnerAdapter();
        adapter.addAll(new ArrayList<>(accessClassList));
        spinner.setAdapter(adapter);
        if (position != 0) {
            spinner.setSelection(position);
        }
    }

    /**
     * Meant for the batch list of the selected faculty; labels come from each batch's name.
     */
    public void setBatchSpinner(List<BatchModel> accessClassList, Spinner spinner, int position) {
        ArrayAdapter<BatchModel> adapter = batchSpinnerAdapter();
        adapter.addAll(new ArrayList<>(accessClassList));
        spinner.setAdapter(adapter);
        if (position != 0) {
            spinner.setSelection(position);
        }
    }

    /**
     * Labels show the class display name, while lookups such as getAllSubjectList use the grade
     * name.
     */
    public void setGradeSpinner(List<ClassSectionModel> accessClassList, Spinner spinner, int position) {
        ArrayAdapter<ClassSectionModel> adapter = classSpinnerAdapter();
        adapter.addAll(new ArrayList<>(accessClassList));
        spinner.setAdapter(adapter);
        if (position != 0) {
            spinner.setSelection(position);
        }
    }

    /**
     * Labels come from each section's name; an "All" section added by the parser appears first.
     */
    public void setSectionSpinner(List<SectionSubjectModel> accessSectionList, Spinner spinner, int position) {
        ArrayAdapter<SectionSubjectModel> adapter = sectionSpinnerAdapter();
        adapter.addAll(new ArrayList<>(accessSectionList));
        spinner.setAdapter(adapter);
        if (position != 0) {
            spinner.setSelection(position);
        }
    }

    /**
     * Changes the caller's list by adding a "Section" placeholder with id "0" and subject
     * "Subject" at index 0, unless the first entry is already named "Section" (any case), so
     * repeated calls add it only once. The list must be non-empty and must allow adding at index
     * 0.
     */
    public void setSectionSpinnerV2(List<SectionSubjectModel> accessSectionList, Spinner spinner, int position) {
        if (!accessSectionList.get(0).getSectionName().equalsIgnoreCase("Section")) {
            List<String> subList = Collections.singletonList("Subject");
            accessSectionList.add(0, new SectionSubjectModel("0", "Section", subList));
        }
        ArrayAdapter<SectionSubjectModel> adapter = sectionSpinnerAdapter();
        adapter.addAll(new ArrayList<>(accessSectionList));
        spinner.setAdapter(adapter);
        if (position != 0) {
            spinner.setSelection(position);
        }
    }

    /**
     * Two entries are appended, and this adapter hides the last one from the dropdown. "Multiple
     * Selected" can therefore be shown as the selection but never picked. Example: three sections
     * give five items, four are listed, and multipleSectionSelected selects index 4.
     */
    public void setSectionSpinnerForHomeWork(List<SectionSubjectModel> accessSectionList, Spinner spinner,
                                             boolean multipleSectionSelected) {
        ArrayAdapter<SectionSubjectModel> adapter = spinnerAdapterIgnoreLastItem();
        ArrayList<SectionSubjectModel> list = new ArrayList<>(accessSectionList);
        accessMultipleSectionListForHW.clear();
        accessMultipleSectionListForHW.addAll(accessSectionList);
        list.add(new SectionSubjectModel("", "Select Multiple", new ArrayList<>()));
        list.add(new SectionSubjectModel("", "Multiple Selected", new ArrayList<>()));
        adapter.addAll(list);
        spinner.setAdapter(adapter);
        if (multipleSectionSelected) {
            spinner.setSelection(list.size() - 1);
        }
    }

    /**
     * In multiple mode, accessSubjectList is ignored. The result is the intersection of the stored
     * sections whose names match accessSectionList (ignoring case), in the first match's order.
     * Example: A [Math, Art] and B [Math, Science] give [Math]. In single mode, accessSectionList
     * is ignored.
     */
    public void setSubjectSpinnerForHomeWork(List<String> accessSubjectList, Spinner spinner,
                                             List<String> accessSectionList, boolean multipleSectionSelected, int position) {
        ArrayAdapter<String> adapter = subjectSpinnerAdapter();
        if (!userType.equalsIgnoreCase("client")) {
            ArrayList<String> allCommonSubject = new ArrayList<>();
            ArrayList<String> list = new ArrayList<>();
            if (multipleSectionSelected) {
                int count = 0;
                for (String section : accessSectionList) {
                    for (int index = 0; index < accessMultipleSectionListForHW.size(); index++) {
                        if (section.equalsIgnoreCase(accessMultipleSectionListForHW.get(index).getSectionName())) {
                            if (count == 0) {
                                allCommonSubject.addAll(accessMultipleSectionListForHW.get(index).getAccessSubjectList());
                            } else {
                                allCommonSubject.retainAll(accessMultipleSectionListForHW.get(index).getAccessSubjectList());
                            }
                            count++;
                        }
                    }
                }
                list.addAll(allCommonSubject);
            } else {
                list.addAll(accessSubjectList);
            }
            // The warning appears only in multiple mode with no shared subject; the spinner is
            // still bound to an empty adapter.
            if (multipleSectionSelected && list.size() == 0) {
                Util.CustomToast.show(context.getString(R.string.no_common_subject), Util.CustomToast.WARNING);
            }
            adapter.addAll(list);
            spinner.setAdapter(adapter);
        } else {
            // Client users always get the subjects of the first stored section, whatever arguments
            // are passed; this needs a prior non-empty setSectionSpinnerForHomeWork call.
            adapter.addAll(accessMultipleSectionListForHW.get(0).getAccessSubjectList());
            spinner.setAdapter(adapter);
        }
        if (position != 0) {
            spinner.setSelection(position);
        }
    }

    /**
     * Works on a copy, so adding "All" leaves the caller's list unchanged.
     */
    public void setSubjectSpinner(List<String> accessSubjectList, Spinner spinner, int position) {
        ArrayAdapter<String> adapter = subjectSpinnerAdapter();
        ArrayList<String> list = new ArrayList<>(accessSubjectList);
        if (showAllSubject) {
            list.add(0, "All");
        }
        adapter.addAll(list);
        spinner.setAdapter(adapter);
        if (position != 0) {
            spinner.setSelection(position);
        }
    }

    /**
     * The "Subject" check looks only at the input list, so it goes ahead of "All". Example:
     * ["Math"] with showAllSubject gives ["Subject", "All", "Math"].
     */
    public void setSubjectSpinnerV2(List<String> accessSubjectList, Spinner spinner, int position) {
        ArrayAdapter<String> adapter = subjectSpinnerAdapter();
        ArrayList<String> list = new ArrayList<>(accessSubjectList);
        if (showAllSubject) {
            list.add(0, "All");
        }
        if (!accessSubjectList.contains("Subject")) {
            list.add(0, "Subject");
        }
        adapter.addAll(list);
        spinner.setAdapter(adapter);
        if (position != 0) {
            spinner.setSelection(position);
        }
    }

    /**
     * Reads subjects from "all_access_subject" rather than from the class data; the parameter
     * hides the showAllSubject field. Malformed JSON keeps only the entries read before the
     * failure.
     */
    public void setGroupSubjectSpinner(Spinner spinner, int position, boolean showAllSubject) {
        ArrayList<String> allSubject = new ArrayList<>();
        try {
            String subject = prefs.getString("all_access_subject", "[]");
            JSONArray subArray = new JSONArray(subject);
            for (int index = 0; index < subArray.length(); index++) {
                allSubject.add(subArray.getString(index));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayAdapter<String> adapter = subjectSpinnerAdapter();
        if (showAllSubject) {
            allSubject.add(0, "All");
        }
        adapter.addAll(allSubject);
        spinner.setAdapter(adapter);
        if (position != 0) {
            spinner.setSelection(position);
        }
    }

    /**
     * Acts only when section is "All" (any case); for any other section it just resets the flag.
     * Matching uses exact List.contains. Example: [All{Math,Art}, A{Math}, B{Art}] with Math
     * collects [All, A], leaves [A] after removing "All", and sets the flag false because B lacks
     * Math.
     */
    public void filteredSectionListForCommonSubject(List<SectionSubjectModel> accessSectionList, String section,
                                                    String subject) {
        allSectionHasCommonSubject = true;
        if (section.equalsIgnoreCase("All")) {
            commonSectionList = new ArrayList<>();
            for (SectionSubjectModel model : accessSectionList) {
                if (model.getAccessSubjectList().contains(subject)) {
                    commonSectionList.add(model.getSectionName());
                } else {
                    allSectionHasCommonSubject = false;
                }
            }
            if (commonSectionList.contains("All")) {
                commonSectionList.remove("All");
            }
        }
    }

    /**
     * Returns a new empty list instead of null before any "All" filter has run.
     */
    public ArrayList<String> getFilteredSectionListBySubject() {
        return commonSectionList != null ? commonSectionList : new ArrayList<>();
    }

    /**
     * Meaningful only after filteredSectionListForCommonSubject has run with section "All";
     * otherwise it is true.
     */
    public boolean hasCommonSubject() {
        return allSectionHasCommonSubject;
    }

    /**
     * The adapters differ only in item type and label source. Each writes the label into
     * android.R.id.text1 with a fixed color and 13sp size. Dropdown rows also call super.getView,
     * so they inflate support_simple_spinner_dropdown_item rather than the resource set with
     * setDropDownViewResource.
     */
    private ArrayAdapter<FacultyModel> facultySpinnerAdapter() {
        ArrayAdapter<FacultyModel> adapter = new ArrayAdapter<FacultyModel>(context, R.layout.support_simple_spinner_dropdown_item) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(Color.parseColor("#b3333333"));
                text.setText(getItem(position).getName());
                text.setTextSize(13);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(Color.parseColor("#b3333333"));
                // Will get text from the list
                text.setText(getItem(position).getName());
                text.setTextSize(13);
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_text_view);
        return adapter;
    }

    /**
     * Labels come from each batch's name; it is used by setBatchSpinner.
     */
    private ArrayAdapter<BatchModel> batchSpinnerAdapter() {
        ArrayAdapter<BatchModel> adapter = new ArrayAdapter<BatchModel>(context, R.layout.support_simple_spinner_dropdown_item) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(Color.parseColor("#b3333333"));
                text.setText(getItem(position).getName());
                text.setTextSize(13);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(Color.parseColor("#b3333333"));
                // Will get text from the list
                text.setText(getItem(position).getName());
                text.setTextSize(13);
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_text_view);
        return adapter;
    }

    /**
     * Labels come from getClassDisplayName, which the parser fills from "display_name" or, when
     * that is missing, from the class name.
     */
    private ArrayAdapter<ClassSectionModel> classSpinnerAdapter() {
        ArrayAdapter<ClassSectionModel> adapter = new ArrayAdapter<ClassSectionModel>(context, R.layout.support_simple_spinner_dropdown_item) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(Color.parseColor("#b3333333"));
                text.setText(getItem(position).getClassDisplayName());
                text.setTextSize(13);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(Color.parseColor("#b3333333"));
                // Will get text from the list
                text.setText(getItem(position).getClassDisplayName());
                text.setTextSize(13);
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_text_view);
        return adapter;
    }

    /**
     * Shared by setSectionSpinner and setSectionSpinnerV2; labels come from each section's name.
     */
    private ArrayAdapter<SectionSubjectModel> sectionSpinnerAdapter() {
        ArrayAdapter<SectionSubjectModel> adapter = new ArrayAdapter<SectionSubjectModel>(context, R.layout.support_simple_spinner_dropdown_item) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(Color.parseColor("#b3333333"));
                text.setText(getItem(position).getSectionName());
                text.setTextSize(13);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(Color.parseColor("#b3333333"));
                // Will get text from the list
                text.setText(getItem(position).getSectionName());
                text.setTextSize(13);
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_text_view);
        return adapter;
    }

    /**
     * Items are plain strings shown as they are, including synthetic entries such as "All" and
     * "Subject".
     */
    private ArrayAdapter<String> subjectSpinnerAdapter() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(Color.parseColor("#b3333333"));
                text.setText(getItem(position));
                text.setTextSize(13);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(Color.parseColor("#b3333333"));
                // Will get text from the list
                text.setText(getItem(position));
                text.setTextSize(13);
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_text_view);
        return adapter;
    }

    /**
     * The only adapter that reports one item fewer than it holds, which hides the final "Multiple
     * Selected" entry added by setSectionSpinnerForHomeWork.
     */
    public ArrayAdapter<SectionSubjectModel> spinnerAdapterIgnoreLastItem() {
        ArrayAdapter<SectionSubjectModel> adapter = new ArrayAdapter<SectionSubjectModel>(context, R.layout.support_simple_spinner_dropdown_item) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(Color.parseColor("#b3333333"));
                text.setText(getItem(position).getSectionName());
                text.setTextSize(13);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTextColor(Color.parseColor("#b3333333"));
                // Will get text from the list
                text.setText(getItem(position).getSectionName());
                text.setTextSize(13);
                return view;
            }

            @Override
            public int getCount() {
                // don't display last item. It is used for hint.
                return super.getCount() - 1;
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_text_view);
        return adapter;
    }

    /**
     * Every option defaults to false. build passes the stored context to the helper, which reads
     * SharedPreferences right away.
     */
    public static class Builder implements SpinnerInitialiseCallBack {

        private boolean showAllSubject = false;
        private final Context context;
        private boolean hasAllSection = false;
        private boolean hasAllClass = false;
        private boolean filterAttendanceClass = false;

        /**
         * The context is final and later used for SharedPreferences and every adapter, so it
         * should be non-null.
         */
        public Builder(Context ctx) {
            this.context = ctx;
        }

        @Override
        public Builder allowAllSubject(boolean allowAllSubject) {
            this.showAllSubject = allowAllSubject;
            return this;
        }

        @Override
        public Builder allowAllSection(boolean hasAllSection) {
            this.hasAllSection = hasAllSection;
            return this;
        }

        @Override
        public Builder allowAllClass(boolean hasAllClass) {
            this.hasAllClass = hasAllClass;
            return this;
        }

        @Override
        public Builder filterAttendanceClass(boolean allow) {
            this.filterAttendanceClass = allow;
            return this;
        }

        @Override
        public SpinnerHelperForClassSectionSubject build() {
            return new SpinnerHelperForClassSectionSubject(this);
        }

    }


}
