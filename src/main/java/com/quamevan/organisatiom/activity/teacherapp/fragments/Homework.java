/*
 * Runs the teacher screen for entering homework per subject for a chosen class, section and date,
 * and for sending it to the server or saving it offline. At creation it fills the class spinner
 * from the authenticated class-to-section map and caches the server's weekly homework in default
 * shared preferences. Choosing a class refills the section spinner; choosing a section rebuilds
 * the subject list in the RecyclerView and fills it from the cache, the offline store or a
 * follow-up request. On submit, one homework JSON array is built from the subject models and sent
 * for each target section. If there is no network, the user is offered an offline save instead.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.HomeworkRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SelectMultipleSectionRecycleAdapter;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.homework.util.OfflineHomeworkUtil;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.AddHomeworkRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.GetHomeworkRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.NotFoundHomeworkRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.AddHomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.models.HomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the item-selected listener for both spinners and the click listener for the date field
 * and submit button, telling them apart by view id.
 */
public class Homework extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private RelativeLayout homework;
    /**
     * Date string used for filtering and sending; set from the current date at layout time and
     * replaced by the date picker callback.
     */
    private String selectedDate = "";
    private Spinner grade, section;
    private ArrayAdapter<String> sectionAdapter;
    private TextView tvDate;
    private Button submit;
    private RecyclerView recyclerView;
    private LinearLayout noDataFound;
    private AppCompatCheckBox notification;
    /**
     * Maps each class name to its allowed section names; the keys fill the class spinner and the
     * values fill the section spinner and the multi-select dialog.
     */
    private Map<String, List<String>> hashMap;
    /**
     * Shared with the RecyclerView adapter; the filter methods change these objects in place and
     * then notify the adapter, so the reference must stay the one the adapter holds.
     */
    private List<HomeworkModel> homeworkModelList;
    /**
     * multipleSectionSelected makes submit go through selectedSectionList; reqSucessful is set to
     * true in the add-homework callback and is never set back to false in this class.
     */
    private Boolean multipleSectionSelected = false, reqSucessful = false;
    /**
     * Sections ticked in the multi-select dialog, kept without duplicates; created in
     * initialiseListeners, so that method must run before submit or the dialog use it.
     */
    List<String> selectedSectionList;
    /**
     * Null until the options menu is created, which is why onResume checks it before updating the
     * counter.
     */
    private MenuItem offlineDailyReport;
    private SharedPreferences sharedPreferences;


    /**
     * Checked at view creation and requested together if any is missing.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * The order matters: views are bound first, listeners second and adapters third. Setting an
     * adapter then fires selection callbacks, which find the "Class" and "Section" placeholders
     * selected and so do nothing. The section spinner and date stay disabled until a class and
     * section are chosen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = View.inflate(getActivity(), R.layout.activity_homework, null);
        view.findViewById(R.id.toolbar).setVisibility(View.GONE);
        initialiseLayout(view);
        initialiseListeners();
        prepareGradeSectionAdapter();
        grade.setEnabled(true);
        section.setEnabled(false);
        tvDate.setEnabled(false);
        getAllHomeworkPage();

        // 83 is the request code passed with the permission request.
        if (!Util.checkPermissions(getContext(), permissions))
            ActivityCompat.requestPermissions(getActivity(), permissions, 83);

        return view;
    }

    @Override
    public void onResume() {
        // The menu may not exist yet on the first resume; after it does, resuming refreshes the
        // badge for homework saved offline while the screen was away.
        if (offlineDailyReport != null) {
            updateOfflineCounter();
        }
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears the menu first so only this fragment's menu items are shown.
        menu.clear();
        inflater.inflate(R.menu.menu_daily_report, menu);
        offlineDailyReport = menu.findItem(R.id.offline_daily_report_count);
        // Hidden at first; updateOfflineCounter shows it only when offline items exist.
        offlineDailyReport.setVisible(false);
        updateOfflineCounter();
    }

    /**
     * Reads the size of the offline homework list and writes it into the counter of the menu
     * item's action view. Example: 2 saved items show the item with "2", and 0 hides it. It needs
     * offlineDailyReport to be set.
     */
    private void updateOfflineCounter() {
        TextView counter = (TextView) MenuItemCompat.getActionView(offlineDailyReport).findViewById(R.id.counter);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        int count = OfflineHomeworkUtil.getOfflineHomeworkList().size();
        if (count > 0) {
            offlineDailyReport.setVisible(true);
            counter.setText(String.valueOf(count));
        } else {
            offlineDailyReport.setVisible(false);
        }
    }

    /**
     * Shows a dialog that cannot be cancelled by touching outside, then fetches the weekly
     * homework. On success the raw response text is stored under "weekly_homework_content", which
     * filterHomework later parses as a JSON array of entries with class, section, date and a
     * nested homework string. On failure the dialog switches type and shows the message.
     */
    private void getAllHomeworkPage() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_homework_content));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        new GetHomeworkRequest(getActivity()).requestWeeklyHomework(sweetAlertDialog, (status, message) -> {
            if (status.equals("true")) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("weekly_homework_content", message);
                editor.apply();
                sweetAlertDialog.dismissWithAnimation();
            } else {
                sweetAlertDialog.changeAlertType(3);
                sweetAlertDialog.setTitleText(message);
            }
        });
    }

    /**
     * Handles both spinners. "Class" and "Section" are placeholder entries, and "Select Multiple"
     * and "Multiple Selected" are sentinel entries that are compared by text.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {

            case R.id.grade:
                // Example: class "5" with sections [A, B] gives the section list [Section, A, B,
                // Select Multiple, Multiple Selected].
                if (!grade.getSelectedItem().toString().equals("Class")) {
                    prepareSectionAdapterAfterSelectingGrade();

                    // The filter is tried with the section still selected; an
                    // IndexOutOfBoundsException from that read is caught and logged so the class
                    // change can continue.
                    try {
                        if (!section.getSelectedItem().toString().equals("Section"))
                            filterHomework(grade.getSelectedItem().toString(), section.getSelectedItem().toString(), selectedDate);
                    } catch (IndexOutOfBoundsException indexout) {
                        indexout.printStackTrace();
                    }
                    // Position 1 is the first real section, or "Select Multiple" when the class
                    // has no sections. This selection fires the section case again, unless a
                    // multi-section choice is being kept.
                    if (!multipleSectionSelected)
                        section.setSelection(1);
                }
                break;

            case R.id.section:

                // Picking any ordinary section leaves multi-section mode; the two sentinel entries
                // keep it.
                if (!section.getSelectedItem().toString().equalsIgnoreCase("Select Multiple")
                        && !section.getSelectedItem().toString().equals("Multiple Selected"))
                    multipleSectionSelected = false;

                // Each time the enabled section spinner fires, the subject list is rebuilt from
                // scratch, so text typed earlier is discarded before the filter refills it.
                if (section.isEnabled()) {
                    tvDate.setEnabled(true);
                    prepareRecyclerView();
                }

                if (section.getSelectedItem().toString().equalsIgnoreCase("Select Multiple")) {
                    prepareMultipleSelectDialog();
                }

                // The filter runs for every entry except "Section", the sentinel entries included.
                if (!section.getSelectedItem().toString().equals("Section")) {
                    filterHomework(grade.getSelectedItem().toString(), section.getSelectedItem().toString(), selectedDate);
                }
                break;
        }
    }

    /**
     * Rebuilds the section list in place as: placeholder, the class's sections in map order, then
     * the two sentinels. A class missing from the map gets only the placeholder and sentinels.
     */
    private void prepareSectionAdapterAfterSelectingGrade() {
        sectionAdapter.clear();
        section.setEnabled(true);
        List<String> list = hashMap.get(grade.getSelectedItem().toString());
        sectionAdapter.add("Section");
        if (list != null) {
            for (String value : list) {
                sectionAdapter.add(value);
            }
        }
        sectionAdapter.add("Select Multiple");
        sectionAdapter.add("Multiple Selected");
        sectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * One dialog is prepared up front with the mandatory-fields title. It is handed to
     * sendHomeWork, which either turns it into a submitting dialog or shows it as it is.
     */
    @Override
    public void onClick(View view) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), 3);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.all_fields_are_mandatory));
        switch (view.getId()) {
            case R.id.tvDate:
                // The picked date replaces selectedDate and refilters the current class and
                // section, so the list shows the homework stored for that date.
                new Util().openDatePicker(getContext(), tvDate, s -> {
                    selectedDate = s;
                    filterHomework(grade.getSelectedItem().toString(), section.getSelectedItem().toString(), s);
                });
                break;
            case R.id.submit:
                // The checks run in order: class, section, then date. The section check passes
                // when a placeholder section is selected but sections were ticked in the dialog.
                if (grade.getSelectedItem().toString().equals("Class")) {
                    Util.CustomToast.show("No Grade Selected", Util.CustomToast.WARNING);
                } else if (section.getSelectedItem().toString().equals("Section") && selectedSectionList.size() == 0) {
                    Util.CustomToast.show("No Section Selected", Util.CustomToast.WARNING);
                } else if (tvDate.getText().toString().equals("Date")) {
                    Util.CustomToast.show("No Date Selected", Util.CustomToast.WARNING);
                } else if (multipleSectionSelected == false) {
                    sendHomeWork(sweetAlertDialog, section.getSelectedItem().toString());
                    selectedSectionList.clear();
                } else if (selectedSectionList.size() > 0) {
                    // Each ticked section gets its own request built from the same subject list
                    // and through the same dialog. Example: ticked [A, C] sends twice, for A and
                    // then for C.
                    int send = 0;
                    for (int i = 0; i < selectedSectionList.size(); i++) {
                        send++;
                        sendHomeWork(sweetAlertDialog, selectedSectionList.get(i));
                    }
                    // The ticked list is cleared only if reqSucessful is already true when the
                    // loop ends; that flag is set inside the response callback.
                    if (reqSucessful && send == selectedSectionList.size()) {
                        selectedSectionList.clear();
                    }
                }

                break;
        }
    }

    /**
     * Builds the request from the current class, the given section, selectedDate and the
     * notification checkbox. The homework is a JSON array string with one {subject, homework,
     * days} object per subject model, in list order.
     */
    private void sendHomeWork(SweetAlertDialog sweetAlertDialog, String sec) {
        AddHomeworkModel homeworkModel = new AddHomeworkModel();
        homeworkModel.setClasses(grade.getSelectedItem().toString());
        homeworkModel.setSection(sec);
        homeworkModel.setDate(selectedDate);
        homeworkModel.setNotification(String.valueOf(notification.isChecked()));

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < homeworkModelList.size(); i++) {
            HomeworkModel model = homeworkModelList.get(i);
            JSONObject object = new JSONObject();
            try {
                object.put("subject", model.getSubject());
                object.put("homework", model.getHomework());
                object.put("days", model.getDueDays());
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        homeworkModel.setHomework(jsonArray.toString());

        // Without a network nothing is sent; the same array is offered for offline saving under
        // this section.
        if (!new ConnectionManager(getActivity()).isNetworkAvailable()) {
            showOfflineHomeworkDialog(jsonArray, sec);
        } else {
            // Placeholders stop the request. The dialog is then shown unchanged, with its
            // mandatory-fields title.
            if (!grade.getSelectedItem().toString().equals("Class") && !sec.equals("Section")) {
                sweetAlertDialog.changeAlertType(5);
                sweetAlertDialog.setTitleText(getString(R.string.submitting_homework));
                sweetAlertDialog.show();
                new AddHomeworkRequest(getActivity()).requestAddHomework(sweetAlertDialog, homeworkModel, new JSONResponseHolder() {
                    @Override
                    public void onResponse(String status, String response) {
                        try {
                            if (status.equals("true")) {
                                sweetAlertDialog.changeAlertType(2);
                                reqSucessful = true;
                                sweetAlertDialog.setTitleText(getString(R.string.successfully_added_homework));
                            } else {
                                sweetAlertDialog.changeAlertType(3);
                                sweetAlertDialog.setTitleText(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                sweetAlertDialog.show();
            }
        }
    }

    /**
     * filter selected homework json array
     */
    private void filterHomework(String cls, String sec, String date) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String string = sharedPreferences.getString("weekly_homework_content", "");
        try {
            JSONArray jsonArray = new JSONArray(string);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String dt = object.getString("date");
                String grade = object.getString("class");
                String section = object.getString("section");

                // The first entry that matches all three fields wins. Its "homework" value is
                // itself a JSON array stored as a string, so it is parsed again.
                if (cls.equals(grade) && section.equals(sec) && dt.equals(date)) {
                    JSONArray homeObjectData = new JSONArray(object.getString("homework"));
                    for (int j = 0; j < homeworkModelList.size(); j++) {
                        HomeworkModel model = homeworkModelList.get(j);
                        String mSubject = model.getSubject();

                        // In this inner scan a model is reset to an empty homework and one due day
                        // on each entry that does not match, and it stops at its matching subject.
                        // So a subject with no entry ends up reset. An empty nested array leaves
                        // the model untouched.
                        for (int k = 0; k < homeObjectData.length(); k++) {
                            JSONObject jsonObject = homeObjectData.getJSONObject(k);
                            if (mSubject.equals(jsonObject.getString("subject"))) {
                                model.setHomework(jsonObject.getString("homework"));
                                model.setDueDays(jsonObject.getString("days"));
                                break;
                            } else {
                                model.setHomework("");
                                model.setDueDays("1");
                            }
                        }
                    }
                    if (recyclerView.getAdapter() != null)
                        recyclerView.getAdapter().notifyDataSetChanged();
                    // Leaving the loop on a match also skips the not-found request below. Example:
                    // with 3 entries and a match at index 1, no request is sent.
                    break;
                } else {
                    // Each entry that does not match resets every model, so the list is blank
                    // until a later entry matches.
                    if (homeworkModelList != null)
                        for (int j = 0; j < homeworkModelList.size(); j++) {
                            HomeworkModel mh = homeworkModelList.get(j);
                            mh.setHomework("");
                            mh.setDueDays("1");
                        }
                }
                if (recyclerView.getAdapter() != null)
                    recyclerView.getAdapter().notifyDataSetChanged();

                // The request only happens when the last entry is reached without an earlier
                // match. Example: 3 entries with no match request at i = 2. An empty array never
                // enters the loop, so no request is made.
                if (i == jsonArray.length() - 1) {
                    requestForNotFoundHomework();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Offline Homework Filtering
        if (!new Utilities(getContext()).hasInternetConnection()) {
            String offline = OfflineHomeworkUtil.getHomeworkForOfflineSendSavedForClass(date, sec, cls);
            if (!offline.isEmpty()) {
                try {
                    JSONArray jsonArray = new JSONArray(offline);
                    for (int i = 0; i < homeworkModelList.size(); i++) {
                        HomeworkModel model = homeworkModelList.get(i);
                        String subject = model.getSubject();

                        for(int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            if (subject.equals(jsonObject.getString("subject"))) {
                                model.setHomework(jsonObject.getString("homework"));
                                model.setDueDays(jsonObject.getString("days"));
                                break;
                            } else {
                                model.setHomework("");
                                model.setDueDays("1");
                            }
                        }
                    }
                    if (recyclerView.getAdapter() != null)
                        recyclerView.getAdapter().notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Asks the server for homework using the current spinner values and selectedDate, not the
     * arguments of the filter that called it. On success the response is parsed as an array of
     * {subject, homework, days} and applied per subject with the same reset-then-match rule.
     */
    private void requestForNotFoundHomework() {

        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.requesting_homework));
        sweetAlertDialog.show();

        new NotFoundHomeworkRequest(getActivity()).requestNotFoundHomework(sweetAlertDialog, grade.getSelectedItem().toString(), section.getSelectedItem().toString(), selectedDate, new JSONResponseHolder() {
            @Override
            public void onResponse(String status, String response) {
                if (status.equals("true")) {
                    sweetAlertDialog.dismissWithAnimation();
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // Each pass of this outer loop recomputes every model from the same array,
                        // so the end state is the same as a single pass.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            for (int j = 0; j < homeworkModelList.size(); j++) {
                                HomeworkModel model = homeworkModelList.get(j);
                                String mSubject = model.getSubject();

                                for (int k = 0; k < jsonArray.length(); k++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(k);
                                    if (mSubject.equals(jsonObject.getString("subject"))) {
                                        model.setHomework(jsonObject.getString("homework"));
                                        model.setDueDays(jsonObject.getString("days"));
                                        break;
                                    } else {
                                        model.setHomework("");
                                        model.setDueDays("1");
                                    }
                                }
                            }
                        }
                        // Unlike the other filters, this line does not check the adapter for null
                        // before notifying it.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    sweetAlertDialog.changeAlertType(3);
                    sweetAlertDialog.setTitleText(response);
                }
            }
        });
    }

    /**
     * Shows {@link AlertDialog} to save homework when there are no internet connection available
     *
     * @param jsonArray JSONArray that hold homework
     */
    private void showOfflineHomeworkDialog(JSONArray jsonArray, String sec) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("No internet connection. Would you like to save homework offline?");
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            saveHomework(jsonArray, sec);
            updateOfflineCounter();
        });
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The class spinner gets the "Class" placeholder followed by the map's keys in its iteration
     * order.
     */
    private void prepareGradeSectionAdapter() {

        ArrayAdapter<String> gradeAdapter = new SpinnerAdapter(getActivity()).spinnerAdapter();
        hashMap = AppConstants.getAuthenticatedSection(getActivity());
        gradeAdapter.add("Class");
        for (String key : hashMap.keySet()) {
            gradeAdapter.add(key);
        }
        grade.setAdapter(gradeAdapter);

        // The section spinner starts with a placeholder and an empty second entry. This gives it
        // two items until a class is chosen and prepareSectionAdapterAfterSelectingGrade replaces
        // them.
        sectionAdapter = new SpinnerAdapter(getContext()).spinnerAdapterIgnoreLastItem();
        //adapter for section
        sectionAdapter.add("Section");
        sectionAdapter.add("");
        section.setAdapter(sectionAdapter);
    }

    /**
     * Creates one model per accessible subject, each with empty homework and an empty due-days
     * value, and binds a new adapter to this new list. Any earlier list and its contents are
     * dropped.
     */
    private void prepareRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setClipToPadding(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        homeworkModelList = new ArrayList<>();
        List<String> subjects = AppConstants.getAccessSubjects(getActivity());
        for (int i = 0; i < subjects.size(); i++) {
            HomeworkModel model = new HomeworkModel();
            model.setHomework("");
            model.setDueDays("");
            model.setSubject(subjects.get(i));
            homeworkModelList.add(model);
        }
        recyclerView.setAdapter(new HomeworkRecyclerViewAdapter(getActivity(), homeworkModelList));

    }

    /**
     * Shows a dialog that cannot be cancelled, listing the current class's sections with
     * checkboxes. Ticks are mirrored into selectedSectionList, adding only if absent and removing
     * only if present, and earlier ticks are shown again when the dialog reopens. If the class has
     * no section list, the dialog shows without an adapter.
     */
    private void prepareMultipleSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View rootView = View.inflate(getContext(), R.layout.dialog_select_multiple, null);
        Button button = rootView.findViewById(R.id.btn_done);
        RecyclerView mRecyclerView = rootView.findViewById(R.id.rv_sections);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<String> list = hashMap.get(grade.getSelectedItem().toString());
        if (list != null) {
            SelectMultipleSectionRecycleAdapter toAdapter = new SelectMultipleSectionRecycleAdapter(getContext(), list);
            toAdapter.setMultipleSectionSelectListiner((sectionName, isChecked, adapterPosition) -> {
                if (isChecked) {
                    if (!selectedSectionList.contains(sectionName)) {
                        selectedSectionList.add(sectionName);
                    }
                } else {
                    if (selectedSectionList.contains(sectionName)) {
                        selectedSectionList.remove(sectionName);
                    }
                }
            });
            mRecyclerView.setAdapter(toAdapter);

            if (selectedSectionList.size() > 0) {
                toAdapter.setOnMultipleSectionSelected(selectedSectionList);
                toAdapter.notifyDataSetChanged();
            }
        }

        builder.setView(rootView);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        // The Done button is the only way to close the dialog. With ticks, it turns on
        // multi-section mode and selects the position equal to the adapter's reported count. With
        // no ticks, it falls back to position 1 and single-section mode. Both selections can fire
        // onItemSelected again.
        button.setOnClickListener(view -> {
            alertDialog.dismiss();
            if (selectedSectionList.size() > 0) {
                multipleSectionSelected = true;
                section.setSelection(sectionAdapter.getCount());
            } else {
                section.setSelection(1);
                multipleSectionSelected = false;
            }
        });

    }

    /**
     * Save homework if no internet connection available
     *
     * @param jsonArray JSONArray that hold homework
     */
    private void saveHomework(JSONArray jsonArray, String sec) {
        AddHomeworkModel homeworkModel = new AddHomeworkModel();
        homeworkModel.setClasses(grade.getSelectedItem().toString());
        homeworkModel.setSection(sec);
        homeworkModel.setDate(selectedDate);
        homeworkModel.setNotification(String.valueOf(notification.isChecked()));
        homeworkModel.setHomework(jsonArray.toString());

        OfflineHomeworkUtil.addHomeworkForOfflineSend(homeworkModel);
    }

    private void initialiseLayout(View view) {
        grade = view.findViewById(R.id.grade);
        section = view.findViewById(R.id.section);
        tvDate = view.findViewById(R.id.tvDate);
        // The current date is also taken as the initial filter and send date.
        selectedDate = new Util().setCurrentDate(tvDate);
        recyclerView = view.findViewById(R.id.recycler_view);
        submit = view.findViewById(R.id.submit);
        notification = view.findViewById(R.id.notification);
        noDataFound = view.findViewById(R.id.noDataFound);
        homework = view.findViewById(R.id.homework);
    }

    private void initialiseListeners() {
        grade.setOnItemSelectedListener(this);
        section.setOnItemSelectedListener(this);
        tvDate.setOnClickListener(this);
        submit.setOnClickListener(this);
        selectedSectionList = new ArrayList<>();
    }

    /**
     * filter selected json array for offline send
     */
    private void filterOfflineHomework(String cls, String sec, String date) {
        String homewrk = "home-" + cls + "/" + sec + "/" + date;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String strJson = sharedPreferences.getString(homewrk, "[]");

        try {
            JSONArray jsonArray = new JSONArray(strJson);

            if (jsonArray.length() > 0) {
                for (int j = 0; j < homeworkModelList.size(); j++) {
                    HomeworkModel model = homeworkModelList.get(j);
                    String subject = model.getSubject();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (subject.equals(jsonObject.getString("subject"))) {
                            model.setHomework(jsonObject.getString("homework"));
                            model.setDueDays(jsonObject.getString("days"));
                            break;
                        } else {
                            model.setHomework("");
                            model.setDueDays("1");
                        }
                    }
                }
            } else {
                for (int j = 0; j < homeworkModelList.size(); j++) {
                    HomeworkModel model = homeworkModelList.get(j);
                    model.setHomework("");
                    model.setDueDays("1");
                }
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
