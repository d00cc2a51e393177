/*
 * Turns the saved login response into the JSON that the class and faculty spinners read, and
 * writes it back to the default SharedPreferences. startV2 loads each access_class_section_subject
 * entry into temporaryClassList as its class, faculty and batch ids plus the entry's own JSON
 * text, and copies access_subjects (or an empty array) to all_access_subject. When
 * use_faculty_batch is true and faculty_data is non-empty, fetchFacultyBatchV2 attaches to each
 * faculty batch the entries with the same faculty and batch ids, and stores the entries left over
 * as the class list. Otherwise the flag is stored as false and the whole class array is stored.
 * One editor, created in the constructor, carries every write.
 */
package com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassStoreTemporary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrepareRequiredFacultyBatchClassV2 {
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    List<ClassSectionModel> accessGradeList = new ArrayList<>();
    Gson gson = new Gson();
    /**
     * Filled by startV2 and shrunk by getClassListWithOutFacultyLink; fetchFacultyBatchV2 reads
     * it, so startV2's parsing must run before any matching.
     */
    List<ClassStoreTemporary> temporaryClassList = new ArrayList<>();
    List<ClassStoreTemporary> temporaryPeriodList = new ArrayList<>();
    /**
     * Entries already matched to some faculty batch, gathered by getAccessClassListV2 and emptied
     * once they have been removed from temporaryClassList.
     */
    List<ClassStoreTemporary> requiredArrayListToFilter = new ArrayList<>();
    List<ClassStoreTemporary> requiredArrayListToFilterBrunei = new ArrayList<>();

    /**
     * prefs and editor are bound once here, so every method's puts collect in the same editor and
     * reach storage only when some method calls apply.
     */
    public PrepareRequiredFacultyBatchClassV2(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }

    public void startV2() {
        JSONObject loginResponse = new JSONObject();
        JSONArray accessClassSubject, accessPeriodSubject;
        try {
            accessClassSubject = new JSONArray("[]");
            accessPeriodSubject = new JSONArray("[]");
            loginResponse = new JSONObject(prefs.getString("login_response", "[]"));
            // Without this key accessClassSubject stays the empty array set above, so the fallback
            // branches store "[]" as the class list.
            if (loginResponse.has("access_class_section_subject")) {
                accessClassSubject = loginResponse.getJSONArray("access_class_section_subject");
                for (int i = 0; i < accessClassSubject.length(); i++) {
                    JSONObject classObject = accessClassSubject.getJSONObject(i);
                    String classId = classObject.getString("class");
                    String facultyId = classObject.getString("faculty");
                    String batchId = classObject.getString("batch");
                    // The whole entry is kept as text and parsed again for each match, so every
                    // copy handed out later is a separate JSONObject.
                    String classArray = accessClassSubject.getJSONObject(i).toString();
                    temporaryClassList.add(new ClassStoreTemporary(classId, facultyId, batchId, classArray));
                }
            }
            if (loginResponse.has("access_subjects")) {
                editor.putString("all_access_subject", loginResponse.getJSONArray("access_subjects").toString());
            } else {
                editor.putString("all_access_subject", "[]");
            }
            // Faculty mode needs the key, a true value and a non-empty faculty_data; each other
            // branch stores the full class array with use_faculty_batch false.
            if (loginResponse.has("use_faculty_batch")) {
                boolean status = loginResponse.getBoolean("use_faculty_batch");
                if (status) {
                    if (loginResponse.has("faculty_data")) {
                        if (loginResponse.getJSONArray("faculty_data").length() > 0) {
                            fetchFacultyBatchV2(loginResponse);
                            // fetchFacultyBatchV2 applies the shared editor itself, which also
                            // writes the all_access_subject value put above; this flag is written
                            // only by the apply that follows.
                            editor.putBoolean("use_faculty_batch", status);
                        } else {
                            saveDataForClassSection(accessPeriodSubject.toString(), accessClassSubject.toString());
                        }
                    } else {
                        saveDataForClassSection(accessPeriodSubject.toString(), accessClassSubject.toString());
                    }
                } else {
                    saveDataForClassSection(accessPeriodSubject.toString(), accessClassSubject.toString());
                }
            } else {
                saveDataForClassSection(accessPeriodSubject.toString(), accessClassSubject.toString());
            }
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks plain class mode and stores the class array text as given, so the class spinner lists
     * every accessible class.
     */
    private void saveDataForClassSection(String periodResponse, String classResponse) {
        editor.putBoolean("use_faculty_batch", false);
        editor.putString("required_json_for_spinner_class", classResponse);
    }

    /**
     * Expects temporaryClassList to have been filled by startV2; with it empty, each batch gets an
     * empty class array and the stored class list is empty. Example: an entry with faculty F1 and
     * batch B1 goes under faculty F1's batch b1 because ids are compared ignoring case, and is
     * then left out of required_json_for_spinner_class.
     */
    public void fetchFacultyBatchV2(JSONObject loginResponse) {
        JSONObject object = new JSONObject();
        JSONArray batchArray, newArray;
        String facultyId, batchId;

        try {
            if (loginResponse.has("faculty_data")) {
                // Serialising and parsing again gives a separate copy, so the class arrays added
                // below leave loginResponse unchanged.
                String facultyArray = loginResponse.getJSONArray("faculty_data").toString();
                JSONArray facultyDataArray = new JSONArray(facultyArray);
                for (int i = 0; i < facultyDataArray.length(); i++) {
                    object = facultyDataArray.getJSONObject(i); // get faculty data
                    facultyId = object.getString("id"); // get faculty id
                    // A faculty without a batch array, or a missing id, throws; the catch then
                    // skips every write this method makes.
                    batchArray = object.getJSONArray("batch"); // get batch array

                    for (int j = 0; j < batchArray.length(); j++) {
                        object = batchArray.getJSONObject(j); // get batch data
                        batchId = object.getString("id"); // get batch id
                        newArray = getAccessClassListV2(facultyId, batchId);
                        // getJSONObject returns the object held inside facultyDataArray, so this
                        // put shows up in the faculty JSON stored below.
                        object.put("class", newArray);
                    }
                }
                Log.d("Faculty Array", "Response : " + facultyDataArray.toString());
                // This call already removes the matched entries and clears
                // requiredArrayListToFilter, so the second call below finds nothing more to remove
                // and yields the same array.
                Log.d("Class Array", "Response : " + getClassListWithOutFacultyLink().toString());
                editor.putString("required_json_for_spinner_faculty", facultyDataArray.toString());
                editor.putString("required_json_for_spinner_class", getClassListWithOutFacultyLink().toString());
                editor.apply();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects, in temporaryClassList order, every entry whose batch and faculty ids equal the
     * given ones ignoring case, and records each match in requiredArrayListToFilter; an entry
     * whose text fails to parse is skipped.
     */
    private JSONArray getAccessClassListV2(String facultyId, String batchId) {
        JSONObject object;
        ClassStoreTemporary arrangement;
        JSONArray newArray = new JSONArray();
        for (int j = 0; j < temporaryClassList.size(); j++) {
            arrangement = temporaryClassList.get(j);
            String getBatch = arrangement.getBatchId();
            String getFaculty = arrangement.getFacultyId();
            if (getBatch.equalsIgnoreCase(batchId) && getFaculty.equalsIgnoreCase(facultyId)) {
                try {
                    object = new JSONObject(arrangement.getClassArray());
                    newArray.put(object);
                    requiredArrayListToFilter.add(arrangement);
                    int temporarySize = temporaryClassList.size();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return newArray;
    }

    private JSONArray getAccessPeriodListV2(String facultyId, String batchId) {
        JSONObject object;
        ClassStoreTemporary arrangement;
        JSONArray newArray = new JSONArray();
        for (int j = 0; j < temporaryPeriodList.size(); j++) {
            arrangement = temporaryPeriodList.get(j);
            String getBatch = arrangement.getBatchId();
            String getFaculty = arrangement.getFacultyId();
            if (getBatch.equalsIgnoreCase(batchId) && getFaculty.equalsIgnoreCase(facultyId)) {
                try {
                    object = new JSONObject(arrangement.getClassArray());
                    newArray.put(object);
                    requiredArrayListToFilterBrunei.add(arrangement);
                    int temporarySize = temporaryPeriodList.size();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return newArray;
    }

    /**
     * Returns the entries not matched by any getAccessClassListV2 call so far, removing the
     * matched ones from temporaryClassList for good, so they cannot be matched again afterwards.
     */
    private JSONArray getClassListWithOutFacultyLink() {
        JSONObject object;
        ClassStoreTemporary arrangement;
        JSONArray newArray = new JSONArray();
        temporaryClassList.removeAll(requiredArrayListToFilter);
        requiredArrayListToFilter.clear();
        for (int j = 0; j < temporaryClassList.size(); j++) {
            arrangement = temporaryClassList.get(j);
            try {
                object = new JSONObject(arrangement.getClassArray());
                newArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return newArray;
    }

    private JSONArray getPeriodListWithOutFacultyLink() {
        JSONObject object;
        ClassStoreTemporary arrangement;
        JSONArray newArray = new JSONArray();
        temporaryPeriodList.removeAll(requiredArrayListToFilterBrunei);
        requiredArrayListToFilterBrunei.clear();
        for (int j = 0; j < temporaryPeriodList.size(); j++) {
            arrangement = temporaryPeriodList.get(j);
            try {
                object = new JSONObject(arrangement.getClassArray());
                newArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return newArray;
    }
}
