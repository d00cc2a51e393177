/*
 * Keeps homework that could not be sent yet as JSON lists in the default SharedPreferences, so it
 * can be sent later. There are two separate queues: the older one under
 * "homework_offline_Map_new", read and written with Gson and keyed by date, section and classes,
 * and the V2 one under "homework_offline_req", written with Gson but read back by the hand parser
 * parseOfflineHomeworkData. Each add or remove reads the whole list, edits it in memory and writes
 * the whole list back. V2 saves also make sure a single network-constrained request for
 * SendOfflineHomeworkWorkManager is queued.
 */
package com.quamevan.organisatiom.activity.teacherapp.homework.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.AddHomeworkModelV2;
import com.quamevan.organisatiom.activity.teacherapp.models.AddHomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.services.worker.SendOfflineHomeworkWorkManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineHomeworkUtil {

    /**
     * Upserts one entry in the older queue. Each stored entry whose date, section and classes
     * equal the argument's (ignoring case) is replaced by it, and if none matches the argument is
     * appended. For example, saving d1/"A"/"5" over a stored d1/"a"/"5" replaces that entry
     * instead of adding a second one. The argument's date, section and classes must be non-null.
     */
    public static void addHomeworkForOfflineSend(AddHomeworkModel addHomeworkModel) {
        boolean itemExist = false;
        List<AddHomeworkModel> homeworkMap = new ArrayList<>();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        if (sharedPreferences.contains("homework_offline_Map_new")) {
            String jsonData = sharedPreferences.getString("homework_offline_Map_new", "");
            Type usersSetType = new TypeToken<List<AddHomeworkModel>>() {
            }.getType();
            Gson gson = new Gson();
            homeworkMap = gson.fromJson(jsonData, usersSetType);
            for (int i = 0; i < homeworkMap.size(); i++) {
                AddHomeworkModel homeworkModel = homeworkMap.get(i);
                String date = homeworkModel.getDate();
                String section = homeworkModel.getSection();
                String classes = homeworkModel.getClasses();
                if (addHomeworkModel.getDate().equalsIgnoreCase(date) &&
                        addHomeworkModel.getSection().equalsIgnoreCase(section) &&
                        addHomeworkModel.getClasses().equalsIgnoreCase(classes)) {
                    // Replacing in place keeps the entry's position. The loop does not stop at the
                    // first match, so every matching duplicate is replaced.
                    itemExist = true;
                    homeworkMap.set(i, addHomeworkModel);
                }
            }
        }
        if (!itemExist) {
            homeworkMap.add(addHomeworkModel);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The whole list is rewritten each time. apply() writes to disk in the background, but a
        // later read in the same process already sees the new value.
        editor.putString("homework_offline_Map_new", new Gson().toJson(homeworkMap));
        editor.apply();
    }

    /**
     * Returns the whole older list. It is empty when the key is absent or when Gson cannot parse
     * the stored text.
     */
    public static List<AddHomeworkModel> getOfflineHomeworkList() {
        Context context = MyApplication.getInstance().getApplicationContext();
        List<AddHomeworkModel> homeworkMap = new ArrayList<>();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences.contains("homework_offline_Map_new")) {
            String jsonData = sharedPreferences.getString("homework_offline_Map_new", "");
            Type usersSetType = new TypeToken<List<AddHomeworkModel>>() {
            }.getType();
            try {
                Gson gson = new Gson();
                homeworkMap = gson.fromJson(jsonData, usersSetType);
            } catch (Exception e) {
                // unreadable data: fall back to the empty list
            }

        }
        return homeworkMap;
    }

    /**
     * Returns the homework text of the first older entry that matches date, section and classes
     * ignoring case. When the key is absent or nothing matches it returns an empty string, not
     * null.
     */
    public static String getHomeworkForOfflineSendSavedForClass(
            String date, String section,
            String classes) {
        List<AddHomeworkModel> homeworkMap = new ArrayList<>();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        if (sharedPreferences.contains("homework_offline_Map_new")) {
            String jsonData = sharedPreferences.getString("homework_offline_Map_new", "");
            Type usersSetType = new TypeToken<List<AddHomeworkModel>>() {
            }.getType();
            Gson gson = new Gson();
            homeworkMap = gson.fromJson(jsonData, usersSetType);
            for (int i = 0; i < homeworkMap.size(); i++) {
                AddHomeworkModel homeworkModel = homeworkMap.get(i);
                String date_ = homeworkModel.getDate();
                String section_ = homeworkModel.getSection();
                String classes_ = homeworkModel.getClasses();
                if (date_.equalsIgnoreCase(date) &&
                        section_.equalsIgnoreCase(section) &&
                        classes_.equalsIgnoreCase(classes)) {
                    return homeworkModel.getHomework();
                }
            }
        }
        return "";
    }

    /**
     * Deletes every older entry that matches the argument's date, section and classes ignoring
     * case, then writes the rest back. When the key is absent nothing is written.
     */
    public static void removeSentHomeworkFromList(AddHomeworkModel addHomeworkModel) {
        List<AddHomeworkModel> homeworkMap = new ArrayList<>();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        if (sharedPreferences.contains("homework_offline_Map_new")) {
            String jsonData = sharedPreferences.getString("homework_offline_Map_new", "");
            Gson gson = new Gson();
            homeworkMap = gson.fromJson(jsonData, new TypeToken<List<AddHomeworkModel>>() {
            }.getType());
            // Removing through the Iterator lets entries be dropped during the walk without a
            // ConcurrentModificationException.
            Iterator<AddHomeworkModel> iterator = homeworkMap.iterator();
            while (iterator.hasNext()) {
                AddHomeworkModel homeworkModel = iterator.next();
                String date = homeworkModel.getDate();
                String section = homeworkModel.getSection();
                String classes = homeworkModel.getClasses();
                if (addHomeworkModel.getDate().equalsIgnoreCase(date) &&
                        addHomeworkModel.getSection().equalsIgnoreCase(section) &&
                        addHomeworkModel.getClasses().equalsIgnoreCase(classes)) {
                    iterator.remove();
                }
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("homework_offline_Map_new", gson.toJson(homeworkMap));
            editor.apply();
        }
    }

    /**
     * V2 upsert keyed on date, section and grade only. Subject and homeworkId are not compared, so
     * a save replaces any stored entry with the same three values, even one that holds a
     * homeworkId. After the write it makes sure a sync request is queued.
     */
    public static void addHomeworkForOfflineSendV2(AddHomeworkModelV2 addHomeworkModel) {
        boolean itemExist = false;
        List<AddHomeworkModelV2> homeworkMap = new ArrayList<>();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        if (sharedPreferences.contains("homework_offline_req")) {
            String jsonData = sharedPreferences.getString("homework_offline_req", "");
            homeworkMap = parseOfflineHomeworkData(jsonData);
            for (int i = 0; i < homeworkMap.size(); i++) {
                AddHomeworkModelV2 homeworkModel = homeworkMap.get(i);
                String date = homeworkModel.getDate();
                String section = homeworkModel.getSection();
                String grade = homeworkModel.getGrade();
                if (addHomeworkModel.getDate().equalsIgnoreCase(date) &&
                        addHomeworkModel.getSection().equalsIgnoreCase(section) &&
                        addHomeworkModel.getGrade().equalsIgnoreCase(grade)) {
                    itemExist = true;
                    homeworkMap.set(i, addHomeworkModel);
                }

            }
        }
        if (!itemExist) {
            homeworkMap.add(addHomeworkModel);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Gson leaves out null fields by default, so an entry without a homeworkId is written with
        // no homeworkId key and comes back as a new entry when parsed.
        editor.putString("homework_offline_req", new Gson().toJson(homeworkMap));
        editor.apply();
        prepareWorkManagerToSyncOfflineHW(sharedPreferences);

    }


    /**
     * Upsert for edits of homework that already has an id. An entry is replaced only when date,
     * section, grade and homeworkId all match ignoring case; otherwise the argument is appended.
     * Stored new entries (null homeworkId) never match, because equalsIgnoreCase(null) is false,
     * so an edit never overwrites a pending new entry. The argument's homeworkId must be non-null.
     */
    public static void addUpdatedHomeworkForOfflineSend(AddHomeworkModelV2 addHomeworkModel) {
        boolean itemExist = false;
        List<AddHomeworkModelV2> homeworkMap = new ArrayList<>();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        if (sharedPreferences.contains("homework_offline_req")) {

            String jsonData = sharedPreferences.getString("homework_offline_req", "");
            homeworkMap = parseOfflineHomeworkData(jsonData);
            for (int i = 0; i < homeworkMap.size(); i++) {
                AddHomeworkModelV2 homeworkModel = homeworkMap.get(i);
                String date = homeworkModel.getDate();
                String section = homeworkModel.getSection();
                String grade = homeworkModel.getGrade();
                String hwId = homeworkModel.getHomeworkId();
                if (addHomeworkModel.getDate().equalsIgnoreCase(date) &&
                        addHomeworkModel.getSection().equalsIgnoreCase(section) &&
                        addHomeworkModel.getGrade().equalsIgnoreCase(grade) && addHomeworkModel.getHomeworkId().equalsIgnoreCase(hwId)) {
                    itemExist = true;
                    homeworkMap.set(i, addHomeworkModel);
                }
            }
        }
        if (!itemExist) {
            homeworkMap.add(addHomeworkModel);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("homework_offline_req", new Gson().toJson(homeworkMap));
        editor.apply();
        prepareWorkManagerToSyncOfflineHW(sharedPreferences);
    }


    /**
     * Queues at most one request. Only when "homework_offline_worker_id" is absent does it build a
     * one-time request for SendOfflineHomeworkWorkManager, which WorkManager holds until a network
     * connection exists, and then store that request's UUID. While the key is present, later saves
     * only change the stored list.
     */
    private static void prepareWorkManagerToSyncOfflineHW(SharedPreferences appSharedPrefs) {
        if (!appSharedPrefs.contains("homework_offline_worker_id")) {
            OneTimeWorkRequest uploadWorkRequest =
                    new OneTimeWorkRequest.Builder(SendOfflineHomeworkWorkManager.class)
                            .setConstraints(new Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build())
                            .build();

            WorkManager
                    .getInstance(MyApplication.getInstance().getApplicationContext())
                    .enqueue(uploadWorkRequest);

            SharedPreferences.Editor editor = appSharedPrefs.edit();
            // Storing the id is what stops further enqueues; the next request can only be queued
            // once this key is gone.
            editor.putString("homework_offline_worker_id", uploadWorkRequest.getId().toString());
            editor.apply();
        }
    }

    /**
     * Returns every V2 entry, new and edited, in stored order, or an empty list when the key is
     * absent. parseOfflineHomeworkData already catches its own errors and returns what it read
     * before the failure.
     */
    public static List<AddHomeworkModelV2> getOfflineHomeworkListV2() {
        Context context = MyApplication.getInstance().getApplicationContext();
        List<AddHomeworkModelV2> homeworkList = new ArrayList<>();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences.contains("homework_offline_req")) {
            String jsonData = sharedPreferences.getString("homework_offline_req", "");
            try {
                homeworkList = parseOfflineHomeworkData(jsonData);
            } catch (Exception e) {
                // unreadable data: fall back to the empty list
            }

        }
        return homeworkList;
    }


    /**
     * Returns the first V2 entry whose date, section, grade and subject match ignoring case, or
     * null. homeworkId is not compared, so the result can be either a new entry or an edited one.
     */
    public static AddHomeworkModelV2 getOfflineSavedHomeworkV2(String date, String section,
                                                               String grade, String subject) {
        List<AddHomeworkModelV2> homeworkMap = new ArrayList<>();
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        if (sharedPreferences.contains("homework_offline_req")) {
            String jsonData = sharedPreferences.getString("homework_offline_req", "");
            homeworkMap = parseOfflineHomeworkData(jsonData);
            for (int i = 0; i < homeworkMap.size(); i++) {
                AddHomeworkModelV2 homeworkModel = homeworkMap.get(i);
                String date_ = homeworkModel.getDate();
                String section_ = homeworkModel.getSection();
                String grade_ = homeworkModel.getGrade();
                String subject_ = homeworkModel.getSubject();
                if (date_.equalsIgnoreCase(date) &&
                        section_.equalsIgnoreCase(section) &&
                        grade_.equalsIgnoreCase(grade) && subject_.equalsIgnoreCase(subject)) {
                    return homeworkModel;
                }
            }
        }
        return null;
    }


    /**
     * Finds a new entry (null homeworkId) by its title, built as grade + "-" +
     * getSectionsForDisplay(section) + subject. Grade "5", section ["A"] and subject "Maths" give
     * "5-A,Maths"; with two sections the title is "5-(M)-Maths". Both strings are trimmed and
     * compared ignoring case, and the first match is logged and returned; otherwise the result is
     * null.
     */
    public static AddHomeworkModelV2 loadOfflineHomework(String homeworkTitle) {
        List<AddHomeworkModelV2> addHomeworkModels = getOfflineHomeworkListV2();
        if (addHomeworkModels != null) {
            for (AddHomeworkModelV2 addHomeworkModel : addHomeworkModels) {
                if (addHomeworkModel.getHomeworkId() == null) {
                    String title = addHomeworkModel.getGrade() + "-" +
                            OfflineHomeworkUtil.getSectionsForDisplay(addHomeworkModel.getSection())
                            + addHomeworkModel.getSubject();
                    if (homeworkTitle.trim().equalsIgnoreCase(title.trim())) {
                        Util.showDebug(new Gson().toJson(addHomeworkModel));
                        return addHomeworkModel;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Indexes only new entries (null homeworkId) in stored order. With the stored list [new X,
     * edit Y, new Z], position 1 gives Z and position 2 gives null. A negative position passes the
     * size check, and get then throws.
     */
    public static AddHomeworkModelV2 loadOfflineHomework(int position) {
        List<AddHomeworkModelV2> homeworkList = new ArrayList<>();
        List<AddHomeworkModelV2> addHomeworkModelV2List = getOfflineHomeworkListV2();
        for (AddHomeworkModelV2 addHomeworkModelV2 : addHomeworkModelV2List) {
            if (addHomeworkModelV2.getHomeworkId() == null) {
                homeworkList.add(addHomeworkModelV2);
            }
        }
        if (homeworkList.size() > position) {
            return homeworkList.get(position);
        }
        return null;
    }

    /**
     * Same indexing as loadOfflineHomework(int), but over entries that have a homeworkId; with
     * [new X, edit Y, new Z], position 0 gives Y.
     */
    public static AddHomeworkModelV2 loadOfflineUpdateHomework(int position) {
        List<AddHomeworkModelV2> homeworkList = new ArrayList<>();
        List<AddHomeworkModelV2> addHomeworkModelV2List = getOfflineHomeworkListV2();
        for (AddHomeworkModelV2 addHomeworkModelV2 : addHomeworkModelV2List) {
            if (addHomeworkModelV2.getHomeworkId() != null) {
                homeworkList.add(addHomeworkModelV2);
            }
        }
        if (homeworkList.size() > position) {
            return homeworkList.get(position);
        }
        return null;
    }


    /**
     * Builds the section part of a title from a JSON array of names. Exactly one name gives that
     * name plus a comma, so ["B"] gives "B,". Any other count, including zero, gives "(M)-". Null
     * input makes Gson return null, and unparsable input makes it throw; either way the catch
     * returns an empty string.
     */
    public static String getSectionsForDisplay(String sectionString) {
        String sections = "";
        try {
            Type usersSetType = new TypeToken<List<String>>() {
            }.getType();
            List<String> sectionList = new Gson().fromJson(sectionString, usersSetType);
            if (sectionList.size() == 1) {
                return sectionList.get(0) + ",";
            } else {
                return "(M)-";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return sections;
        }
    }


    /**
     * Removes V2 entries that match the argument's date, section and grade ignoring case. If both
     * entries have an id, a stored entry is removed only when the ids are equal; if either id is
     * null, it is removed regardless. So removing a sent new entry also drops every stored entry
     * with the same date, section and grade, including edited ones.
     */
    public static void removeSentHomeworkFromListV2(AddHomeworkModelV2 addHomeworkModel) {
        List<AddHomeworkModelV2> addHomeworkModelV2List = new ArrayList<>();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        if (sharedPreferences.contains("homework_offline_req")) {
            String jsonData = sharedPreferences.getString("homework_offline_req", "");
            Gson gson = new Gson();
            addHomeworkModelV2List = parseOfflineHomeworkData(jsonData);
            Iterator<AddHomeworkModelV2> iterator = addHomeworkModelV2List.iterator();
            while (iterator.hasNext()) {
                AddHomeworkModelV2 homeworkModel = iterator.next();
                String date = homeworkModel.getDate();
                String section = homeworkModel.getSection();
                String grade = homeworkModel.getGrade();
                if (addHomeworkModel.getDate().equalsIgnoreCase(date) &&
                        addHomeworkModel.getSection().equalsIgnoreCase(section) &&
                        addHomeworkModel.getGrade().equalsIgnoreCase(grade)) {
                    // For example, an argument id "h1" removes a stored "H1" and a stored null id,
                    // but keeps a stored "h2".
                    if (addHomeworkModel.getHomeworkId() != null && homeworkModel.getHomeworkId() != null) {
                        if (addHomeworkModel.getHomeworkId().equalsIgnoreCase(homeworkModel.getHomeworkId())) {
                            iterator.remove();
                        }
                    } else {
                        iterator.remove();
                    }

                }
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("homework_offline_req", gson.toJson(addHomeworkModelV2List));
            editor.apply();
        }
    }

    /**
     * Instance method, unlike the rest. It appends a comma after each section name, so ["A","B"]
     * gives "A,B,". An empty array gives an empty string, and so do null or unparsable input,
     * through the catch.
     */
    public String getSections(String data) {
        String sections = "";
        try {
            Type usersSetType = new TypeToken<List<String>>() {
            }.getType();
            List<String> sectionList = new Gson().fromJson(data, usersSetType);
            for (String name : sectionList) {
                sections = sections + name + ",";
            }
            return sections;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Hand-parses the V2 list. The first twelve keys are expected; one left out because it was null
     * is read back as null. mode, group_id, homework_title
     * and homeworkId are optional, and an absent homeworkId leaves the id null, which is what
     * marks an entry as new elsewhere in this class.
     */
    private static List<AddHomeworkModelV2> parseOfflineHomeworkData(String data) {
        List<AddHomeworkModelV2> homeworkList = new ArrayList<>();
        try {
            // Text that is not a JSON array throws here, and the method returns an empty list.
            JSONArray jsonArray = new JSONArray(data);
            // Entries are collected one by one, so a failure part-way through keeps the earlier
            // ones. With three elements where the second is not an object, only the first is
            // returned.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AddHomeworkModelV2 addHomeworkModelV2 = new AddHomeworkModelV2();
                addHomeworkModelV2.setGrade(jsonObject.optString("grade", null));
                addHomeworkModelV2.setSection(jsonObject.optString("section", null));
                addHomeworkModelV2.setSubject(jsonObject.optString("subject", null));
                addHomeworkModelV2.setDate(jsonObject.optString("date", null));
                addHomeworkModelV2.setNotification(jsonObject.optString("notification", null));
                addHomeworkModelV2.setHomework_description(jsonObject.optString("homework_description", null));
                addHomeworkModelV2.setDue_days(jsonObject.optString("due_days", null));
                addHomeworkModelV2.setHomework_images(jsonObject.optString("homework_images", null));
                addHomeworkModelV2.setPoints(jsonObject.optString("points", null));
                addHomeworkModelV2.setApp_id(jsonObject.optString("app_id", null));
                addHomeworkModelV2.setApp_user_id(jsonObject.optString("app_user_id", null));
                addHomeworkModelV2.setAuth(jsonObject.optString("auth", null));
                // Each of these setters is called only when its key is present, so an absent key
                // leaves the field as the new AddHomeworkModelV2 holds it.
                if (jsonObject.has("mode"))
                    addHomeworkModelV2.setMode(jsonObject.getString("mode"));
                if (jsonObject.has("group_id"))
                    addHomeworkModelV2.setGroup_id(jsonObject.getString("group_id"));
                if (jsonObject.has("homework_title"))
                    addHomeworkModelV2.setHomework_title(jsonObject.getString("homework_title"));
                if (jsonObject.has("homeworkId"))
                    addHomeworkModelV2.setHomeworkId(jsonObject.getString("homeworkId"));
                homeworkList.add(addHomeworkModelV2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return homeworkList;
    }

}
