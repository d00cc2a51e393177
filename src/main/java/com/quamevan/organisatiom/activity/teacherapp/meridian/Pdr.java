/*
 * An Android screen for choosing a class, a section and one of the last fourteen days, then
 * viewing and submitting a per-subject daily report. On create it fetches report content from the
 * server and caches the raw response under "weekly_pdr_content" in the default shared preferences.
 * Spinner selections filter that cache into the homework list shown by PdrRecyclerViewAdapter, and
 * a server request fills the list when no cached entry matches. Submit serializes the list into a
 * JSON array and sends it, and the adapter's static isHomework flag decides whether Up navigation
 * warns about an unsent report. A local broadcast receiver, registered in onStart and unregistered
 * in onPause and onStop, shows incoming messages as dialogs.
 */
package com.quamevan.organisatiom.activity.teacherapp.meridian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.json.SeenMessageRequest;
import com.quamevan.organisatiom.activity.teacherapp.meridian.adapters.PdrRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.meridian.json.AddPdrRequest;
import com.quamevan.organisatiom.activity.teacherapp.meridian.json.GetPdrRequest;
import com.quamevan.organisatiom.activity.teacherapp.meridian.json.NotFoundPdrRequest;
import com.quamevan.organisatiom.activity.teacherapp.meridian.models.FeedbackModel;
import com.quamevan.organisatiom.activity.teacherapp.meridian.models.HomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.models.AddHomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to all three spinners and the submit button. Each spinner keeps a placeholder at index 0
 * ("Class", "Section", "Date"), and comparing against those strings is how every handler tells
 * "nothing chosen" from a real choice.
 */
public class Pdr extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {


    private Spinner grade, section, date;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * Maps each class name to its allowed sections, from AppConstants.getAuthenticatedSection. The
     * keys fill the grade spinner and the values for the chosen key fill the section spinner.
     */
    private Map<String, List<String>> hashMap;
    /**
     * One entry per accessible subject, created in prepareRecyclerView and null before the first
     * date selection there. The adapter holds this same list instance, so the filters change
     * entries in place and only need notifyDataSetChanged.
     */
    private List<HomeworkModel> homeworkModelList;
    /**
     * Handed to the adapter alongside the homework list; filterHomework clears and refills it, and
     * a failed server lookup clears it.
     */
    private List<FeedbackModel> feedbackModelList;
    /**
     * Kept as a field because every grade selection clears and refills its items.
     */
    private ArrayAdapter<String> sectionAdapter;
    private TextView title;
    private Button submit;
    /**
     * Hidden in initialiseLayout, but its checked state is still sent with each submission as
     * "true" or "false".
     */
    private AppCompatCheckBox notification;


    /**
     * Shows each received title and message in a dialog, but only while the activity is not
     * finishing. The Dismiss button needs no handler because the dialog closes on any button
     * press.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Pdr.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton("Dismiss", (dialog, which) -> {

                });
                AlertDialog alertDialog =   builder.create();
                alertDialog.show();
                // The seen request goes out as soon as the dialog is shown, not when it is
                // dismissed.
                new SeenMessageRequest(context).requestSeenMessage();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework);

        // Must run before initialiseListeners and setSupportActionBar, which both use the view
        // fields it assigns.
        initialiseLayout();

        initialiseListeners();

        setSupportActionBar(toolbar);
        // The Up arrow enabled here is handled in onOptionsItemSelected, which may stop to warn
        // about an unsubmitted report.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        Window window = this.getWindow();
        // setStatusBarColor only exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // Section and date start disabled after the adapters are set, so the user goes grade, then
        // section, then date, and each branch of onItemSelected enables the next spinner.
        prepareGradeSectionAdapter();
        title.setText(R.string.dr_full);
        grade.setEnabled(true);
        section.setEnabled(false);
        date.setEnabled(false);

        // filterHomework only ever reads the stored preference, so it sees this response only
        // after the callback below has written it.
        getAllPDRPage();
    }

    private void getAllPDRPage() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText("Getting Daily Report content");
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
        // On status "true" the raw result replaces the cached string, which filterHomework later
        // parses as a JSON array of dated class entries. On failure the progress dialog turns into
        // a warning showing the result, and any earlier cache stays in place.
        new GetPdrRequest(this).requestWeeklyPdr(sweetAlertDialog, (status, result) -> {
            if (status.equals("true")) {
                SharedPreferences.Editor pref = PreferenceManager.getDefaultSharedPreferences(this).edit();
                pref.putString("weekly_pdr_content", result);
                pref.apply();
                sweetAlertDialog.dismissWithAnimation();
            } else {
                sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(result);
            }
        });
    }

    private void initialiseLayout() {
        grade = findViewById(R.id.grade);
        section = findViewById(R.id.section);
        date = findViewById(R.id.date);
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        title = findViewById(R.id.title);
        submit = findViewById(R.id.submit);
        notification = findViewById(R.id.notification);
        notification.setVisibility(View.INVISIBLE);
    }

    private void initialiseListeners() {
        grade.setOnItemSelectedListener(this);
        section.setOnItemSelectedListener(this);
        date.setOnItemSelectedListener(this);
        submit.setOnClickListener(this);
    }

    /**
     * Each adapter starts with its placeholder at index 0. Class names appear in the iteration
     * order of the map returned by AppConstants.
     */
    private void prepareGradeSectionAdapter() {
        SpinnerAdapter gradeAdapter = new SpinnerAdapter(this);
        ArrayAdapter<String> adapter = gradeAdapter.spinnerAdapter();
        hashMap = AppConstants.getAuthenticatedSection(this);

        adapter.add("Class");
        for (String key : hashMap.keySet()) {
            adapter.add(key);
        }
        grade.setAdapter(adapter);

        SpinnerAdapter sectionSpinner = new SpinnerAdapter(this);
        sectionAdapter = sectionSpinner.spinnerAdapter();
        sectionAdapter.add("Section");
        // Holds only the placeholder until a grade selection fills it.
        section.setAdapter(sectionAdapter);

        SpinnerAdapter dates = new SpinnerAdapter(this);
        ArrayAdapter<String> d = dates.spinnerAdapter();
        d.add("Date");
        // Dates are listed newest first, starting with today.
        for (String dt : getDate())
            d.add(dt);
        date.setAdapter(d);
    }

    /**
     * Builds fourteen strings: today, then thirteen earlier days, since j runs from 12 down to 0.
     * Calendar.MONTH is zero-based, hence the +1. Parts are unpadded, so month index 2 gives "3"
     * and day 5 gives "5", and fromatDate turns them into "03" and "05" so they can equal cached
     * dates exactly.
     */
    private List<String> getDate() {
        Calendar calendar = Calendar.getInstance();
        String d = String.valueOf(calendar.get(Calendar.DATE));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String year = String.valueOf(calendar.get(Calendar.YEAR));

        List<String> list = new ArrayList<>();

        list.add(fromatDate(year + "-" + month + "-" + d));
        for (int j = 12; j >= 0; j--) {
            // Calendar.add normalises all fields, so stepping back from the first of a month or
            // year lands on the last day of the previous one. The year is re-read after every step
            // for that reason.
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            d = String.valueOf(calendar.get(Calendar.DATE));
            month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            list.add(fromatDate(calendar.get(Calendar.YEAR) + "-" + month + "-" + d));
        }
        return list;
    }

    /**
     * Runs on every date selection while the date spinner is enabled. It replaces both lists and
     * the adapter, so anything typed for the previous date is dropped. Each subject from
     * getAccessSubjects becomes a model with an empty homework string, in the order of that list,
     * and its other fields are set only by the filters.
     */
    private void prepareRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setClipToPadding(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        homeworkModelList = new ArrayList<>();
        feedbackModelList = new ArrayList<>();
        List<String> access = AppConstants.getAccessSubjects(this);

        for (int i = 0; i < access.size(); i++) {
            HomeworkModel model = new HomeworkModel();
            model.setHomework("");
            model.setSubject(access.get(i));
            homeworkModelList.add(model);
        }
        PdrRecyclerViewAdapter adapater = new PdrRecyclerViewAdapter(this, homeworkModelList, feedbackModelList);
        recyclerView.setAdapter(adapater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // isHomework is a static field on the adapter class. When it is true, the user chooses
        // between leaving without sending and submitting through the normal submit path; otherwise
        // the screen just finishes.
        if (item.getItemId() == android.R.id.home) {
            if (PdrRecyclerViewAdapter.isHomework) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setMessage("Report not submitted.");
                alert.setCancelable(true);
                alert.setPositiveButton("Go Back", (dialog, which) -> {
                    goback();
                });

                alert.setNegativeButton("Submit Now", (dialog, which) -> {
                    sendReport(dialog);
                });

                AlertDialog alertDialog = alert.create();
                alertDialog.show();
            } else
                finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The flag is static, so it is cleared before leaving or it would still be set when this
     * screen is opened next.
     */
    private void goback() {
        PdrRecyclerViewAdapter.isHomework = false;
        super.onBackPressed();
    }

    /**
     * Reuses onClick through performClick so Submit Now goes through the same field checks and
     * request as the button. The screen stays open afterwards.
     */
    private void sendReport(DialogInterface dialog) {
        submit.performClick();
        dialog.dismiss();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Branches on which spinner fired, using its view id.
        switch (parent.getId()) {
            case R.id.grade:
                // Passes when a real class is chosen or a date is already chosen, so picking
                // "Class" again with a date set still rebuilds the section list. hashMap has no
                // list for the placeholder, and the null check then leaves only "Section".
                if (!grade.getSelectedItem().toString().equals("Class") || !date.getSelectedItem().toString().equals("Date")) {
                    sectionAdapter.clear();
                    section.setEnabled(true);
                    sectionAdapter.add("Section");
                    List<String> sectionList = hashMap.get(grade.getSelectedItem().toString());
                    if (sectionList != null) {
                        for (String key : sectionList) {
                            sectionAdapter.add(key);
                        }
                    }
                    sectionAdapter.notifyDataSetChanged();
                    // The section spinner keeps its old position while its items are replaced.
                    // ArrayAdapter throws IndexOutOfBoundsException when that position is past the
                    // new item count, and then the filter is skipped. If the position is still
                    // valid, the item now at that index is used, e.g. index 1 of the new class's
                    // sections.
                    try {
                        if (!section.getSelectedItem().toString().equals("Section"))
                            filterHomework(grade.getSelectedItem().toString(), section.getSelectedItem().toString(), date.getSelectedItem().toString());
                    } catch (IndexOutOfBoundsException i) {
                        i.printStackTrace();
                    }
                }
                break;

            case R.id.section:
                // Date becomes selectable only once a section selection fires while the section
                // spinner is enabled.
                if (section.isEnabled())
                    date.setEnabled(true);
                // Grade is not checked here because the section spinner holds real items only
                // after a class has been chosen.
                if (!section.getSelectedItem().toString().equals("Section") && !date.getSelectedItem().toString().equals("Date"))
                    filterHomework(grade.getSelectedItem().toString(), section.getSelectedItem().toString(), date.getSelectedItem().toString());
                break;

            case R.id.date:
                // Fresh models must exist before filterHomework copies report fields into them.
                if (date.isEnabled())
                    prepareRecyclerView();

                // The date itself is not checked here. With "Date" still selected, filterHomework
                // finds no matching entry and skips its server fallback, because that fallback
                // requires a real date.
                if (!section.getSelectedItem().toString().equals("Section") && !grade.getSelectedItem().toString().equals("Class")) {
                    filterHomework(grade.getSelectedItem().toString(), section.getSelectedItem().toString(), date.getSelectedItem().toString());
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        // One dialog serves the whole submit flow: it starts as the "select all fields" warning,
        // then becomes the progress dialog and finally the result.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText("Please select all field");
        switch (v.getId()) {
            case R.id.submit:
                // Any spinner still on its placeholder stops the submission and shows only the
                // warning.
                if (grade.getSelectedItem().toString().equals("Class") || section.getSelectedItem().toString().equals("Section") || date.getSelectedItem().toString().equals("Date")) {
                    sweetAlertDialog.show();
                } else {
                    sweetAlertDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                    sweetAlertDialog.setTitleText("Submitting Daily Report...");
                    sweetAlertDialog.show();
                    AddHomeworkModel model = new AddHomeworkModel();
                    model.setClasses(grade.getSelectedItem().toString());
                    model.setSection(section.getSelectedItem().toString());
                    model.setDate(date.getSelectedItem().toString());
                    model.setNotification(String.valueOf(notification.isChecked()));
                    JSONArray jsonArray = new JSONArray();
                    // Each subject becomes an object with six keys. Android's JSONObject.put drops
                    // a key whose value is null, so fields that were never set, such as chapter
                    // after prepareRecyclerView, are left out.
                    for (int h = 0; h < homeworkModelList.size(); h++) {
                        HomeworkModel hm = homeworkModelList.get(h);
                        JSONObject object = new JSONObject();
                        try {
                            object.put("subject", hm.getSubject());
                            object.put("homework", hm.getHomework());
                            object.put("chapter", hm.getChapter());
                            object.put("class_activity", hm.getClassActivity());
                            object.put("learning_achievement", hm.getLearningAchievement());
                            object.put("comment", hm.getComment());
                            jsonArray.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // The array is sent as a JSON string inside the model's homework field, not as
                    // a nested array.
                    model.setHomework(jsonArray.toString());

                    // Success clears isHomework so Up navigation no longer prompts; failure shows
                    // the server's message and leaves the flag as it was.
                    new AddPdrRequest(this).requestAddPdr(sweetAlertDialog, model, (status, result) -> {
                        if (status.equals("true")) {
                            PdrRecyclerViewAdapter.isHomework = false;
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            sweetAlertDialog.setTitleText("Added Successfully.");
                        } else {
                            sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setTitleText(result);
                        }
                    });
                }

                break;
        }
    }


    /**
     * Takes class g, section s and date d as shown in the spinners. The cached date must equal d
     * exactly, which is why getDate produces zero-padded dates. The first entry matching all three
     * fills feedback and homework and ends the scan. Any JSONException, including a missing key or
     * an unparsable cache, lands in the catch below.
     */
    private void filterHomework(String g, String s, String d) {
        PdrRecyclerViewAdapter.isHomework = false;
        feedbackModelList.clear();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String response = pref.getString("weekly_pdr_content", "");
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String dt = object.getString("date");
                String cls = object.getString("class");
                String sec = object.getString("section");

                // On a match, feedback entries are appended to feedbackModelList, which is cleared
                // at the start of each filter.
                if (g.equals(cls) && sec.equals(s) && dt.equals(d)) {
                    JSONArray homeworks = new JSONArray(object.getString("homework"));
                    JSONArray feedbacks = new JSONArray(object.getString("feedback"));
                    // Every feedback object needs all six keys, because getString throws on a
                    // missing key and abandons the whole filter.
                    for (int j = 0; j < feedbacks.length(); j++) {
                        JSONObject jsonObject = feedbacks.getJSONObject(j);
                        FeedbackModel feedbackModel = new FeedbackModel();
                        String id = jsonObject.getString("id");
                        String name = jsonObject.getString("name");
                        String cs = jsonObject.getString("class");
                        String se = jsonObject.getString("section");
                        String feedback = jsonObject.getString("feedback");
                        String addedDate = jsonObject.getString("added_date");
                        feedbackModel.setId(id);
                        feedbackModel.setName(name);
                        feedbackModel.setClasses(cs);
                        feedbackModel.setSection(se);
                        feedbackModel.setFeedback(feedback);
                        feedbackModel.setAddedDate(addedDate);
                        feedbackModelList.add(feedbackModel);
                    }
                    // For each subject the inner loop scans the entry's homework list. A match
                    // copies the five fields and stops, and each non-matching item seen before it
                    // blanks them. With subjects [Math, Art] and homework [{Art}], Math is blanked
                    // and Art is copied. An empty homework array leaves the models unchanged.
                    for (int h = 0; h < homeworkModelList.size(); h++) {
                        HomeworkModel homeworkModel = homeworkModelList.get(h);
                        String sub = homeworkModel.getSubject();
                        for (int j = 0; j < homeworks.length(); j++) {
                            JSONObject json = homeworks.getJSONObject(j);
                            if (sub.equals(json.getString("subject"))){
                                homeworkModel.setHomework(json.getString("homework"));
                                homeworkModel.setChapter(json.getString("chapter"));
                                homeworkModel.setClassActivity(json.getString("class_activity"));
                                homeworkModel.setLearningAchievement(json.getString("learning_achievement"));
                                homeworkModel.setComment(json.getString("comment"));
                                break;
                            }else {
                                homeworkModel.setHomework("");
                                homeworkModel.setChapter("");
                                homeworkModel.setClassActivity("");
                                homeworkModel.setLearningAchievement("");
                                homeworkModel.setComment("");
                            }
                        }
                    }
                    // Stopping here means the first matching entry wins and the fallback check
                    // below is never reached for this call.
                    recyclerView.getAdapter().notifyDataSetChanged();
                    break;
                }else {
                    // Each non-matching entry blanks every model, so a later match starts from
                    // empty fields.
                    for (int h = 0; h < homeworkModelList.size(); h++) {
                        HomeworkModel homeworkModel = homeworkModelList.get(h);
                        homeworkModel.setHomework("");
                        homeworkModel.setChapter("");
                        homeworkModel.setClassActivity("");
                        homeworkModel.setLearningAchievement("");
                        homeworkModel.setComment("");
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                // Reached only when the last entry did not match, since a match breaks out first.
                // The server fallback then runs once per filter call. An empty cached array skips
                // the loop and asks the server after it.
                if (i == array.length()-1) {
                    if (!date.getSelectedItem().toString().equals("Date"))
                        requestForNotFoundPdr();
                }
            }
            // An empty cached array never enters the loop, so the server is asked here instead,
            // but only when a real date is chosen.
            if (array.length() == 0 && !date.getSelectedItem().toString().equals("Date"))
                requestForNotFoundPdr();
        } catch (JSONException e00) {
            // A parse failure at any point also falls back to the server, again only for a real
            // date.
            if (!date.getSelectedItem().toString().equals("Date"))
                requestForNotFoundPdr();
        }
    }

    /**
     * Asks the server for the currently selected class, section and date, rather than the
     * arguments filterHomework received.
     */
    private void requestForNotFoundPdr() {
        SweetAlertDialog sd = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sd.getProgressHelper().setBarColor(R.color.colorPrimary);
        sd.setTitleText("Requesting Daily Report");
        sd.show();
        new NotFoundPdrRequest(this).requestNotFoundDailyReport(sd, grade.getSelectedItem().toString(), section.getSelectedItem().toString(), date.getSelectedItem().toString(), (status, message) -> {
            // On success the message is parsed as an object whose "homework" array is matched to
            // the subject models by subject name. Subjects with no matching item keep their
            // current values, and feedback is left untouched.
            if (status.equals("true")) {
                sd.dismissWithAnimation();
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    JSONArray jsonArray = jsonObject.getJSONArray("homework");
                    for (int h = 0; h < jsonArray.length(); h++) {
                        for (int j = 0; j < homeworkModelList.size(); j++) {
                            HomeworkModel homeworkModel = homeworkModelList.get(j);
                            String sub = homeworkModel.getSubject();
                            for (int m = 0; m < jsonArray.length(); m++) {
                                JSONObject json = jsonArray.getJSONObject(m);
                                if (sub.equals(json.getString("subject"))) {
                                    homeworkModel.setHomework(json.getString("homework"));
                                    homeworkModel.setChapter(json.getString("chapter"));
                                    homeworkModel.setClassActivity(json.getString("class_activity"));
                                    homeworkModel.setLearningAchievement(json.getString("learning_achievement"));
                                    homeworkModel.setComment(json.getString("comment"));
                                    break;
                                }
                            }
                        }
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                sd.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                sd.setTitleText(message);
                for (int h = 0; h < homeworkModelList.size(); h++) {
                    HomeworkModel homeworkModel = homeworkModelList.get(h);
                    homeworkModel.setHomework("");
                    homeworkModel.setChapter("");
                    homeworkModel.setClassActivity("");
                    homeworkModel.setLearningAchievement("");
                    homeworkModel.setComment("");
                }
                feedbackModelList.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Unregistering again after onPause already did is harmless, because LocalBroadcastManager
     * ignores a receiver it does not hold.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }


    @Override
    protected void onStart() {
        // Listens for the action string "1000". The receiver works only from here until the next
        // onPause, so a pause followed by a resume without a stop leaves it unregistered until
        // onStart runs again.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onStart();
    }

    @Override
    protected void onPause() {
        // Unregisters here and again in onStop, so the receiver is off as soon as the screen is
        // paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    /**
     * Parses the unpadded string built by getDate and formats it back with two-digit month and
     * day, so "Y-3-5" becomes "Y-03-05". On a ParseException it logs the error and returns an
     * empty string.
     */
    private String fromatDate(String date) {
        String dt = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-d", Locale.ENGLISH);
            Date date123 = simpleDateFormat.parse(date);
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            dt = simpleDateFormat1.format(date123);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dt;
    }
}
