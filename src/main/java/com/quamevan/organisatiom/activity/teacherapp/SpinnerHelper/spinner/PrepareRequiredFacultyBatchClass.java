/*
 * Turns the "login_response" JSON stored in default SharedPreferences into the data behind the
 * class, section and subject spinners, saving it under "required_json_for_spinner_faculty"
 * together with the "use_faculty_batch" flag. start() parses class entries into models, sorts them
 * and, when faculty batches are on, calls fetchFacultyBatch to group them. startV2() instead keeps
 * each class entry as raw JSON and calls fetchFacultyBatchV2 to attach the entries to batch
 * objects. The fields accessGradeList and temporaryClassList are filled by start or startV2 and
 * read by the grouping helpers, so a start method must run first on the same instance, and
 * repeated runs append to those fields.
 */
package com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassStoreTemporary;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrepareRequiredFacultyBatchClass {

    /**
     * One editor serves every method, so puts from the fetch methods and from their callers share
     * one pending batch until apply().
     */
    SharedPreferences prefs;

    SharedPreferences.Editor editor;
    /**
     * Filled by start() and read by getAccessClassList; no code here ever clears it.
     */
    List<ClassSectionModel> accessGradeList = new ArrayList<>();
    Gson gson = new Gson();
    Context context;
    List<ClassStoreTemporary> temporaryClassList = new ArrayList<>();

    public PrepareRequiredFacultyBatchClass(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }


    public void startV2() {

        JSONObject jsonObject = new JSONObject();
        JSONArray classDataArray = new JSONArray();
        try {
            // Starting from an empty array means a response without "access_class_section_subject"
            // is saved as "[]".
            classDataArray = new JSONArray("[]");
            // The "[]" fallback is not a JSON object, so a missing "login_response" throws
            // JSONException, which is printed, and nothing is written.
            jsonObject = new JSONObject(prefs.getString("login_response", "[]"));

            if (jsonObject.has("access_class_section_subject")) {
                classDataArray = jsonObject.getJSONArray("access_class_section_subject");
                for (int i = 0; i < classDataArray.length(); i++) {
                    JSONObject object = classDataArray.getJSONObject(i);
                    String gradeName = object.getString("class");
                    String facultyId = object.getString("faculty");
                    String batchId = object.getString("batch");
                    // The full entry is stored as text so getAccessClassListV2 can later re-parse
                    // it with every original field, not just the three read here.
                    String classObject = classDataArray.getJSONObject(i).toString();
                    temporaryClassList.add(new ClassStoreTemporary(gradeName, facultyId, batchId, classObject));
                }

            }
            if (jsonObject.has("use_faculty_batch")) {
                boolean useFacultyBatch = jsonObject.getBoolean("use_faculty_batch");
                // With faculty batches on, the saved value comes from fetchFacultyBatchV2, which
                // writes nothing when "faculty_data" is absent, leaving any earlier saved value in
                // place.
                if (useFacultyBatch) {
                    fetchFacultyBatchV2(jsonObject);
                } else {
                    editor.putString("required_json_for_spinner_faculty", classDataArray.toString());
                }
                editor.putBoolean("use_faculty_batch", useFacultyBatch);
            } else {
                editor.putString("required_json_for_spinner_faculty", classDataArray.toString());
            }
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void start() {

        JSONObject jsonObject = new JSONObject();
        try {
            // If parsing fails here, the catch leaves jsonObject empty, so the flow still sorts
            // the field list and saves it as JSON.
            jsonObject = new JSONObject(prefs.getString("login_response", "[]"));

            if (jsonObject.has("access_class_section_subject")) {
                // This local list shadows the field only inside the block; items reach the field
                // at the addAll below, so an exception partway through the loop drops every class
                // parsed in this call.
                List<ClassSectionModel> accessGradeList = new ArrayList<>();

                JSONArray classDataArray = jsonObject.getJSONArray("access_class_section_subject");
                for (int i = 0; i < classDataArray.length(); i++) {
                    JSONObject object = classDataArray.getJSONObject(i);
                    String gradeName = object.getString("class");
                    String classDisplayName = object.getString("display_name");
                    // getJSONArray and getString throw on a missing key, so one entry without
                    // "display_name" or "sections" aborts the whole list.
                    JSONArray sectionDataArray = object.getJSONArray("sections");
                    List<SectionSubjectModel> accessSectionList = new ArrayList<>();
                    for (int j = 0; j < sectionDataArray.length(); j++) {
                        JSONObject object2 = sectionDataArray.getJSONObject(j);
                        String sectionName = object2.getString("name");
                        String sectionId = object2.getString("id");
                        JSONArray subjectDataArray = object2.getJSONArray("subjects");
                        List<String> accessSubjectList = new ArrayList<>();
                        for (int k = 0; k < subjectDataArray.length(); k++) {
                            JSONObject object3 = subjectDataArray.getJSONObject(k);
                            String subjectName = object3.getString("name");
                            // only read to require these fields; a missing one aborts parsing
                            object3.getString("id");
                            object3.getString("attendance");
                            accessSubjectList.add(subjectName);
                        }
                        accessSectionList.add(new SectionSubjectModel(sectionId, sectionName, accessSubjectList));
                    }
                    accessGradeList.add(new ClassSectionModel(gradeName, classDisplayName, accessSectionList));
                }
                this.accessGradeList.addAll(accessGradeList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the block this sorts the field, so classes from earlier calls are re-sorted
        // together with the new ones.
        Collections.sort(accessGradeList, new Comparator<ClassSectionModel>() {
            @Override
            public int compare(ClassSectionModel o1, ClassSectionModel o2) {
                try {
                    // Grade names that are whole numbers sort numerically: "9" against "10" gives
                    // 9 - 10 = -1, so "9" comes first, where plain string order would put "10"
                    // first.
                    return extractInt(o1.getGradeName()) - extractInt(o2.getGradeName());
                } catch (Exception e) {
                    // If either name fails Integer.parseInt, the pair falls back to string order;
                    // "Nursery" against "1" compares as text, and "1" comes first.
                    return o1.getGradeName().compareTo(o2.getGradeName());
                }
            }

            int extractInt(String s) {
                // The whole name is parsed, so a name containing any non-digit, such as "Grade 5",
                // throws and uses the string fallback.
                String num = s;
                // an empty grade name counts as 0
                return num.isEmpty() ? 0 : Integer.parseInt(num);
            }
        });
        try {
            if (jsonObject.has("use_faculty_batch")) {
                boolean useFacultyBatch = jsonObject.getBoolean("use_faculty_batch");
                if (useFacultyBatch) {
                    // With faculty batches on, the saved value comes from fetchFacultyBatch
                    // instead of the sorted list, and nothing is saved under the key if
                    // "faculty_data" is missing.
                    fetchFacultyBatch(jsonObject);
                } else {
                    editor.putString("required_json_for_spinner_faculty", gson.toJson(accessGradeList));
                }
                // The flag is written only when the response carries it; otherwise any earlier
                // stored flag stays.
                editor.putBoolean("use_faculty_batch", useFacultyBatch);
            } else {
                editor.putString("required_json_for_spinner_faculty", gson.toJson(accessGradeList));
            }
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void fetchFacultyBatchV2(JSONObject jsonObject) {
        try {
            if (jsonObject.has("faculty_data")) {
                // Converting to text and parsing again gives a separate copy, so the puts below
                // change that copy rather than the array inside jsonObject.
                String jsonArray1=jsonObject.getJSONArray("faculty_data").toString();
                JSONArray jsonArray=new JSONArray(jsonArray1);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String facultyId = object.getString("id");
                    JSONArray batchDataArray = object.getJSONArray("batch");
                    for (int j = 0; j < batchDataArray.length(); j++) {
                        JSONObject object1 = batchDataArray.getJSONObject(j);
                        String batchId = object1.getString("id");
                        // Each batch object receives the class entries whose ids match; for
                        // example, faculty "F1" with batch "B2" gets every stored class whose
                        // faculty is "F1" and batch is "B2", ignoring case. The saved faculty_data
                        // therefore carries its classes nested under each batch.
                        object1.put("", getAccessClassListV2(facultyId, batchId));
                    }
                }
                // Saved only when "faculty_data" exists; the caller still applies its own edits
                // afterwards.
                editor.putString("required_json_for_spinner_faculty", jsonArray.toString());
                editor.apply();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds FacultyModel and BatchModel objects from "faculty_data" and saves them as Gson JSON;
     * a JSONException anywhere discards the whole list and saves nothing.
     */
    public void fetchFacultyBatch(JSONObject jsonObject) {
        List<FacultyModel> accessFacultyBatchList = new ArrayList<>();
        try {
            if (jsonObject.has("faculty_data")) {
                JSONArray classDataArray = jsonObject.getJSONArray("faculty_data");
                for (int i = 0; i < classDataArray.length(); i++) {
                    JSONObject object = classDataArray.getJSONObject(i);
                    String facultyId = object.getString("id");
                    String facultyName = object.getString("name");
                    JSONArray batchDataArray = object.getJSONArray("batch");
                    List<BatchModel> batchAccessList = new ArrayList<>();
                    for (int j = 0; j < batchDataArray.length(); j++) {
                        JSONObject object1 = batchDataArray.getJSONObject(j);
                        String batchId = object1.getString("id");
                        String batchName = object1.getString("name");
                        // accessGradeList never gets facultyId or batchId set, so getBatchId()
                        // returns null there and no class matches.
                        List<ClassSectionModel> accessClassList = getAccessClassList(facultyId, batchId);
                        object1.put("", "");
                        batchAccessList.add(new BatchModel(batchId, batchName, accessClassList));
                    }
                    accessFacultyBatchList.add(new FacultyModel(facultyId, facultyName, batchAccessList));
                }
                editor.putString("required_json_for_spinner_faculty", gson.toJson(accessFacultyBatchList));
                editor.apply();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Both ids are compared ignoring case, and a null id stored on a class never matches, since
     * equalsIgnoreCase returns false for null.
     */
    private List<ClassSectionModel> getAccessClassList(String facultyId, String batchId) {
        List<ClassSectionModel> list = new ArrayList<>();
        for (ClassSectionModel temp : accessGradeList) {
            if (batchId.equalsIgnoreCase(temp.getBatchId()) && facultyId.equalsIgnoreCase(temp.getFacultyId())) {
                list.add(temp);
            }
        }
        return list;
    }

    /**
     * Reads temporaryClassList, which only startV2 fills, so matches appear only after it has run.
     * Each match is re-parsed into a new JSONObject, and an entry that fails to parse is skipped
     * after its stack trace is printed.
     */
    private JSONArray getAccessClassListV2(String facultyId, String batchId) {
        JSONArray list = new JSONArray();
        for (ClassStoreTemporary temp : temporaryClassList) {
            if (temp.getBatchId().equalsIgnoreCase(batchId) && temp.getFacultyId().equalsIgnoreCase(facultyId)) {
                try {
                    list.put(new JSONObject(temp.getClassArray()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }
}
