/*
 * Shows the students marked absent for a chosen date and class, with an optional per-subject mode
 * and a bus-route filter applied on the device. A per-user preference picks the mode. With it off,
 * the main class spinner drives one flat list. With it on, a filter panel of chained spinners
 * (program, batch, grade, subject) picks the class and subject, and choosing "All" subjects loads
 * a list grouped by subject. Every load goes through requestStudent, which chooses one of three
 * network calls, parses the JSON reply into StudentModel lists and binds a recycler adapter. The
 * bus-route spinner is rebuilt after each load, and picking a route narrows the shown list from a
 * kept full copy or by re-parsing the stored raw reply.
 */
package com.quamevan.organisatiom.activity.teacherapp.brunei.attendance;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel;
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject;
import com.quamevan.organisatiom.activity.teacherapp.adapters.AbscentRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.adapters.AbsentListDefaultRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.json.AbscentListRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentAbsentForAllSubjectModel;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the single item-selected listener for both the main screen spinners and the filter
 * panel spinners, telling them apart by view id. It is also the click listener for the date text.
 */
public class AbsentBrunei extends Fragment implements AdapterView.OnItemSelectedListener,View.OnClickListener{
    private RelativeLayout noData;
    private RecyclerView abscentRecyclerView;
    private Spinner classSpinner, busRouteSpinner;
    /**
     * The list shown by the plain-list adapter. filterData clears and refills this same list
     * object and then only notifies the adapter, so the list is changed in place rather than
     * replaced.
     */
    private List<StudentModel> studentModelList;
    /**
     * Full, unfiltered copy of the last plain-list load. filterData draws from it, so switching
     * routes, or going back to the placeholder, restores students that an earlier filter removed.
     */
    private List<StudentModel> tempStudentModelList;
    /**
     * Collects each distinct bus route seen by the class load and by parseData, in first-seen
     * order. Nothing here clears it, so routes from earlier loads stay. It feeds the route spinner
     * only when the subject is All.
     */
    private List<String> routeList = new ArrayList<>();
    private TextView tvDate;
    private RelativeLayout subjectParent;
    private Spinner subjectSpinner;
    private int count = 0;
    /**
     * Date sent with every request. While it is empty, the filter Apply button refuses to load and
     * a subject pick does not reload.
     */
    private String selectedDate = "";
    private Spinner spDate;
    private Spinner spSubject;
    /**
     * Subject chosen in the filter panel. While it is null or "Subject", requestStudent in subject
     * mode loads nothing; "All" selects the grouped all-subject load.
     */
    String spinnerSubject;
    /**
     * Per-subject groups from the last all-subject reply. parseData clears and refills this list,
     * so it must exist before parseData first runs; getAbsenteeOfAllSubject creates it first.
     */
    private List<StudentAbsentForAllSubjectModel> studentAbsentForAllSubjectModels;
    /**
     * Grouped adapter. filterData compares the recycler's current adapter to this one by identity
     * to tell which kind of list is on screen.
     */
    AbsentListDefaultRecyclerViewAdapter absentListDefaultRecyclerViewAdapter;
    /**
     * Raw JSON of the last all-subject reply. It is kept so filterData can parse it again and get
     * back the unfiltered groups after a route filter has removed students from them.
     */
    private String response;
    /**
     * The first resume after the view is made loads data and attaches listeners. The count guard
     * stops later resumes of the same view from re-attaching listeners or reloading.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (count == 0) {
            requestStudent();
            initialiseListeners();
            count = 1;
        }
    }

    /**
     * Builds the view and sets up the recycler and spinners. Loading waits until onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = View.inflate(getActivity(), R.layout.fragment_abscent_brunei, null);
        // Reset so that the next onResume treats this new view as fresh, loading data and
        // attaching listeners again.
        count = 0;

        // The views must be looked up first, because the recycler and adapter setup below use the
        // fields that initialiseLayout fills.
        initialiseLayout(view);
        prepareRecyclerView();
        prepareClassAdapter();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // With the per-user subject-attendance flag on, the subject controls are shown.
        // requestStudent reads subjectParent's visibility to choose between the class load and the
        // subject loads, so this switch sets the load mode.
        if(prefs.getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false)){
            subjectParent.setVisibility(View.VISIBLE);
            spSubject.setVisibility(View.VISIBLE);
        }else{
            subjectParent.setVisibility(View.GONE);
            spSubject.setVisibility(View.GONE);
        }
        return view;
    }

    private void initialiseLayout(View view) {
        abscentRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noData = (RelativeLayout) view.findViewById(R.id.no_data);
        classSpinner = (Spinner) view.findViewById(R.id.classSpinner);
        busRouteSpinner = (Spinner) view.findViewById(R.id.busRouteSpinner);
        subjectSpinner = (Spinner) view.findViewById(R.id.subject);
        subjectParent = (RelativeLayout) view.findViewById(R.id.subject_parent);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        // The starting date is the string returned by Util.setCurrentDate, which is also given
        // tvDate. Requests send this string as it is.
        selectedDate = (new Util()).setCurrentDate(tvDate);

        // filterView and, in initSpinnerDialog, filterDialog are both found by R.id.filterView, so
        // the panel's visibility can be read through either one.
        filterView = (LinearLayout) view.findViewById(R.id.filterView);
        view.findViewById(R.id.filterLayout).setOnClickListener((view1) -> {
            filterView.setVisibility(View.VISIBLE);
        });
        // Cancel only hides the panel. Picks made in it stay in the fields and are used by the
        // next load.
        view.findViewById(R.id.cancel).setOnClickListener((view1) -> {
            filterView.setVisibility(View.GONE);
        });

        view.findViewById(R.id.filterApply).setOnClickListener((view1) -> {
            // Apply needs a grade picked in the panel and a date; a class text of "Class" counts
            // as no class chosen.
            if (spinnerClass.equals("Class") || selectedDate.equals("")) {
                Util.CustomToast.show(getString(R.string.please_select_class_subject), Util.CustomToast.WARNING);
            }else{
                requestStudent();
                filterView.setVisibility(View.GONE);
            }
        });

        initSpinnerDialog(view);
    }

    /**
     * Binds the filter panel's spinners, sends their selections to onItemSelected, and then fills
     * the first spinner of the chain.
     */
    private void initSpinnerDialog(View view) {
        filterDialog = view.findViewById(R.id.filterView);
        spProgram = view.findViewById(R.id.spProgram);
        spBatch = view.findViewById(R.id.spBatch);
        spGrade = view.findViewById(R.id.spGrade);
        spSubject=view.findViewById(R.id.spSubject);
        collegeBatchSpinnerView = view.findViewById(R.id.collegeBatchSpinnerView);

        spProgram.setOnItemSelectedListener(this);
        spBatch.setOnItemSelectedListener(this);
        spGrade.setOnItemSelectedListener(this);
        spSubject.setOnItemSelectedListener(this);

        initGradeSectionAdapter();
    }
    /**
     * Values picked in the filter panel. spinnerFaculty and spinnerBatch steer which grade list is
     * shown, and spinnerClass is the class sent by the subject and all-subject loads.
     */
    String spinnerBatch, spinnerClass, spinnerSection, spinnerFaculty, spinnerDate;
    private Spinner spProgram;
    private Spinner spBatch;
    private Spinner spGrade;
    private Spinner spSection;
    /**
     * Supplies the data for the chained filter spinners and fills them; a new one is built in
     * initGradeSectionAdapter.
     */
    SpinnerHelperForClassSectionSubject spinnerHelper;
    SharedPreferences prefs;
    private LinearLayout collegeBatchSpinnerView, filterView;
    private LinearLayout filterDialog;

    private void initGradeSectionAdapter() {
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        //Spinner sections
        spinnerHelper = new SpinnerHelperForClassSectionSubject();
        spinnerHelper.init(requireContext(), true, false, true);

        // With the use_faculty_batch flag, the chain starts at program and runs program, batch,
        // grade, subject. Without it, the program and batch row is hidden and the chain starts at
        // grade. Unlike the subject flag, this key is read without Util.generateUserSpecificKey.
        if (prefs.getBoolean("use_faculty_batch", false)) {
            collegeBatchSpinnerView.setVisibility(View.VISIBLE);

            // Spinner for faculty
            spinnerHelper.prepareFacultySpinner(spProgram, 0);
        } else {
            collegeBatchSpinnerView.setVisibility(View.GONE);

            spinnerHelper.prepareGradeSpinner(spGrade, 0);
        }
    }

    /**
     * Called only on the first resume of a view, after requestStudent, so the main spinners and
     * the date text get their listeners once per view.
     */
    private void initialiseListeners() {
        classSpinner.setOnItemSelectedListener(this);
        busRouteSpinner.setOnItemSelectedListener(this);
        subjectSpinner.setOnItemSelectedListener(this);
        tvDate.setOnClickListener(this);
    }

    /**
     * Sets up a vertical list. Fixed size tells the recycler that item changes do not alter its
     * own size.
     */
    private void prepareRecyclerView() {
        abscentRecyclerView.setHasFixedSize(true);
        abscentRecyclerView.setClipToPadding(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        abscentRecyclerView.setLayoutManager(layoutManager);
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Main screen spinners reload or filter at once. Filter panel spinners mostly refill the
        // next spinner in the chain and set the fields the loads read.
        switch (adapterView.getId()) {
            case R.id.classSpinner:
                requestStudent();
                break;

            case R.id.dateSpinner:
                requestStudent();
                break;

            // A route pick makes no network call; it only narrows what is already loaded.
            case R.id.busRouteSpinner:
                filterData();
                break;
            case R.id.subject:
                requestStudent();
                break;
            // Picking a program records its name and refills the batch spinner from that program's
            // batches, selecting position 0.
            case R.id.spProgram:
                if (spProgram.getSelectedItem() != null) {
                    FacultyModel selectedFaculty = (FacultyModel) spProgram.getItemAtPosition(i);
                    spinnerFaculty = selectedFaculty.getName();
                    spinnerHelper.setBatchSpinner(selectedFaculty.getBatchList(), spBatch, 0);
                }
                break;

            case R.id.spBatch:
                if (spBatch.getSelectedItem() != null) {
                    BatchModel batchModel = (BatchModel) spBatch.getItemAtPosition(i);

                    spinnerBatch = batchModel.getName();
                    // When program and batch are both still on their placeholder texts (matched
                    // ignoring case, such as "Faculty" and "Batch"), the grade spinner gets the
                    // helper's full grade list instead of the batch's own classes.
                    if (spinnerFaculty.equalsIgnoreCase("faculty") && spinnerBatch.equalsIgnoreCase("batch")) {
                        spinnerHelper.setGradeSpinner(spinnerHelper.getSpinnerDataStartFromGrade(), spGrade, 0);
                    } else {
                        spinnerHelper.setGradeSpinner(batchModel.getClassList(), spGrade, 0);
                    }
                }
                break;

            case R.id.spGrade:
                if (spGrade.getSelectedItem() != null) {
                    ClassSectionModel classSectionModel = (ClassSectionModel) spGrade.getItemAtPosition(i);
                    // The grade name becomes the class sent by the subject loads and the value
                    // Apply checks. The subject spinner is then refilled with that class's
                    // subjects.
                    spinnerClass = classSectionModel.getGradeName();

                            spinnerHelper.setSubjectSpinner(spinnerHelper.getAllSubjectList(spinnerClass), spSubject, 0);
                }
                break;

            case R.id.spSubject:
                if (spSubject.getSelectedItem() != null) {
                    spinnerSubject = (String) spSubject.getItemAtPosition(i);
                    // A subject picked while the panel is open waits for Apply. A real subject
                    // picked with the panel closed and a date set reloads at once.
                    if (!spinnerSubject.equals("Subject") && !selectedDate.equals("") && filterDialog.getVisibility() != View.VISIBLE) {
                        requestStudent();
                    }
                }
            default:
                break;
        }
    }

    /**
     * Applies the bus-route spinner's choice to the list on screen without a network call.
     */
    private void filterData() {
        // The "Bus Route" placeholder means no filter; the outer else branch handles it by
        // restoring the full data.
        if (!busRouteSpinner.getSelectedItem().toString().equals("Bus Route")) {
            String selectedBusRoute = busRouteSpinner.getSelectedItem().toString();
            // The list shown decides, not a subject picked in the filter and not applied.
            if (abscentRecyclerView.getAdapter() == absentListDefaultRecyclerViewAdapter) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                boolean subjectAttendance = prefs.getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false);
                // Filtering the grouped list starts from a fresh parse of the stored reply, which
                // undoes an earlier route's removals. Each group then loses every student on
                // another route. For example, a group with students on routes A, B and A keeps two
                // when filtered to A, while a group with nobody on A stays as an empty group.
                if (subjectAttendance) {
                    parseData(response);
                    for (int i = 0; i < studentAbsentForAllSubjectModels.size(); i++) {
                        Iterator<StudentModel> iterator = studentAbsentForAllSubjectModels.get(i).getAbsentSutndentList().iterator();
                        while (iterator.hasNext()) {
                            StudentModel studentModel = iterator.next();
                            if (!studentModel.getBusRoute().equals(selectedBusRoute)) {
                                iterator.remove();
                            }
                        }
                    }
                    absentListDefaultRecyclerViewAdapter.newDataList(studentAbsentForAllSubjectModels);
                    absentListDefaultRecyclerViewAdapter.notifyDataSetChanged();
                }else {
                    studentModelList.clear();
                    for (StudentModel studentModel : tempStudentModelList) {
                        if (studentModel.getBusRoute().equals(selectedBusRoute)) {
                            studentModelList.add(studentModel);
                        }
                    }
                    abscentRecyclerView.getAdapter().notifyDataSetChanged();
                }
            } else {
                // Rebuilds the shown list from the full copy, keeping only students on the chosen
                // route in their original order.
                studentModelList.clear();
                for (StudentModel studentModel : tempStudentModelList) {
                    if (studentModel.getBusRoute().equals(selectedBusRoute)) {
                        studentModelList.add(studentModel);
                    }
                }
                abscentRecyclerView.getAdapter().notifyDataSetChanged();
            }
        } else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            boolean subjectAttendance = prefs.getBoolean(Util.generateUserSpecificKey("attendance_subject_attendance"), false);
            // One subject's absentees are a plain list, as the class load's are.
            if (!subjectAttendance || abscentRecyclerView.getAdapter() != absentListDefaultRecyclerViewAdapter) {
                // Restores every student of the last plain-list load.
                studentModelList.clear();
                studentModelList.addAll(tempStudentModelList);
                abscentRecyclerView.getAdapter().notifyDataSetChanged();
            }else{
                // Parsing the stored reply again undoes any route removals in the groups.
                parseData(response);
                absentListDefaultRecyclerViewAdapter.newDataList(studentAbsentForAllSubjectModels);
                absentListDefaultRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Every load starts here. Without a network, it only shows a toast.
     */
    private void requestStudent(){
        if (new ConnectionManager(getActivity()).isNetworkAvailable()) {
            // Hidden subject controls mean class mode, which sends the main class spinner's text.
            // Otherwise nothing loads until a subject other than the placeholder is chosen, and
            // "All" takes the grouped path.
            if(subjectParent.getVisibility()==View.GONE){
                getAbsenteeByClass();
            }else{
                if (spinnerSubject!=null &&!spinnerSubject.equals("Subject")){
                    if (spinnerSubject.equals("All")){
                        getAbsenteeOfAllSubject();
                    }else{
                        getAbsenteeBySubject();
                    }
                }
            }
        } else {
            Util.CustomToast.show(getContext().getResources().getString(R.string.noInternetConnection), Util.CustomToast.ERROR);
        }
    }

    /**
     * Loads absentees for the main class spinner's choice and the selected date as one flat list.
     * Only the date and class text are passed, the other request arguments are null, and a
     * progress dialog ignores touches outside it.
     */
    private void getAbsenteeByClass(){
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_student_list));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
        new AbscentListRequest(getActivity()).requestAttendanceList(sweetAlertDialog,selectedDate, classSpinner.getSelectedItem().toString(), null,null,null,((response, jsonString) -> {
            // A reply that comes after the screen was left has nothing to show.
            if (!isAdded()) return;
            // Only a first value equal to the text "true" counts as success. Anything else changes
            // the dialog's type and shows the reply text as its title.
            if (response.equals("true")) {
                sweetAlertDialog.dismissWithAnimation();
                // Fresh lists on each load, so the copy kept for the previous filter is dropped.
                studentModelList = new ArrayList<>();
                tempStudentModelList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject models = jsonArray.getJSONObject(i);
                        StudentModel studentModel = new StudentModel();
                        studentModel.setName(models.getString("name"));
                        studentModel.setImage(models.getString("image"));
                        studentModel.setClasses(models.getString("class"));
                        studentModel.setSection(models.getString("section"));
                        studentModel.setPhone(models.getString("phone"));
                        studentModel.setAbsentReason(models.getString("absentReason"));
                        studentModel.setBusRoute(models.getString("bus_route"));
                        // routeList keeps first-seen order and skips repeats.
                        if (!routeList.contains(models.getString("bus_route"))) {
                            routeList.add(models.getString("bus_route"));
                        }
                        studentModelList.add(studentModel);
                    }

                    // The adapter is bound before the backup copy is filled, and the route spinner
                    // is rebuilt last, from the loaded lists.
                    abscentRecyclerView.setAdapter(new AbscentRecyclerViewAdapter(getActivity(), studentModelList));
                    // An empty reply shows the no-data panel with a placeholder image and texts;
                    // any rows hide it.
                    if (abscentRecyclerView.getAdapter().getItemCount() > 0) {
                        noData.setVisibility(View.GONE);
                    } else {
                        noData.setVisibility(View.VISIBLE);
                        ImageView iv = (ImageView) noData.findViewById(R.id.no_data_holder_iv);
                        Glide.with(getContext()).load(R.mipmap.no_exam_results_placeholder).into(iv);
                        TextView t_header = (TextView) noData.findViewById(R.id.no_data_header);
                        t_header.setText(getString(R.string.no_absentee));
                        TextView t_footer = (TextView) noData.findViewById(R.id.no_data_footer);
                        t_footer.setText(getString(R.string.nothing_in_your_absnt));
                    }
                    tempStudentModelList.addAll(studentModelList);
                    prepareBusRouteAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                sweetAlertDialog.changeAlertType(3);
                sweetAlertDialog.setTitleText(jsonString);
            }
        }));
    }

    /**
     * Loads absentees for the filter panel's class and the selected date, grouped by subject, into
     * the grouped adapter.
     */
    private void getAbsenteeOfAllSubject(){
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_student_list));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
        new AbscentListRequest(getActivity()).requestAbsentListAllSubject(sweetAlertDialog,selectedDate, spinnerClass, null,null,((response, jsonString) -> {
            if (!isAdded()) return;
            if (response.equals("true")) {
                sweetAlertDialog.dismissWithAnimation();
                // The raw reply is kept for filterData's later re-parses.
                this.response = jsonString;
                // The list must exist before parseData runs, because parseData clears it first.
                studentAbsentForAllSubjectModels = new ArrayList<>();
                parseData(jsonString);
                absentListDefaultRecyclerViewAdapter = new AbsentListDefaultRecyclerViewAdapter(getContext(), studentAbsentForAllSubjectModels);
                abscentRecyclerView.setAdapter(absentListDefaultRecyclerViewAdapter);
                // This path is only reached with spinnerSubject equal to "All", so the route
                // spinner is built from routeList.
                prepareBusRouteAdapter();
                if (abscentRecyclerView.getAdapter().getItemCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                    ImageView iv = (ImageView) noData.findViewById(R.id.no_data_holder_iv);
                    Glide.with(getContext()).load(R.mipmap.no_exam_results_placeholder).into(iv);
                    TextView t_header = (TextView) noData.findViewById(R.id.no_data_header);
                    t_header.setText(getString(R.string.no_absentee));
                    TextView t_footer = (TextView) noData.findViewById(R.id.no_data_footer);
                    t_footer.setText(getString(R.string.nothing_in_your_absnt));
                }
            } else {
                sweetAlertDialog.changeAlertType(3);
                sweetAlertDialog.setTitleText(jsonString);
            }
        }));
    }

    /**
     * Turns an all-subject reply into one group per subject, replacing the contents of
     * studentAbsentForAllSubjectModels. The reply is an array of objects, each with a "subject"
     * name and an "absentee" array.
     */
    private void parseData(String response){
        try {
            // Cleared in place, so repeated parses from filterData replace the groups rather than
            // append to them.
            studentAbsentForAllSubjectModels.clear();
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                List<StudentModel> absentForOneSubList=new ArrayList<>();
                JSONObject models = jsonArray.getJSONObject(i);
                JSONArray jsonArray1 = models.getJSONArray("absentee");
                for (int j=0;j<jsonArray1.length();j++){
                    JSONObject models1 = jsonArray1.getJSONObject(j);
                    StudentModel studentModel = new StudentModel();
                    studentModel.setName(models1.getString("name"));
                    studentModel.setImage(models1.getString("image"));
                    studentModel.setClasses(models1.getString("class"));
                    studentModel.setSection(models1.getString("section"));
                    studentModel.setPhone(models1.getString("phone"));
                    studentModel.setAbsentReason(models1.getString("absentReason"));
                    studentModel.setBusRoute(models1.getString("bus_route"));
                    // Routes found here join routeList too, which is the source for the route
                    // spinner on the grouped path.
                    if (!routeList.contains(models1.getString("bus_route"))) {
                        routeList.add(models1.getString("bus_route"));
                    }
                    absentForOneSubList.add(studentModel);
                }
                // A group is added only after all its students parse. A JSON error therefore keeps
                // the groups finished so far and drops the one being read.
                StudentAbsentForAllSubjectModel studentAbsentForAllSubjectModelforOneSub=new StudentAbsentForAllSubjectModel(models.getString("subject"),absentForOneSubList);
                studentAbsentForAllSubjectModels.add(studentAbsentForAllSubjectModelforOneSub);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the class load, but sends the filter panel's class and subject. It does not add
     * routes to routeList, because on this path the route spinner is built from the loaded
     * students.
     */
    private void getAbsenteeBySubject(){
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_student_list));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
        new AbscentListRequest(getActivity()).requestAttendanceList(sweetAlertDialog,selectedDate, spinnerClass, spinnerSubject,null,null,((response, jsonString) -> {
            if (!isAdded()) return;
            if (response.equals("true")) {
                sweetAlertDialog.dismissWithAnimation();
                studentModelList = new ArrayList<>();
                tempStudentModelList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject models = jsonArray.getJSONObject(i);
                        StudentModel studentModel = new StudentModel();
                        studentModel.setName(models.getString("name"));
                        studentModel.setImage(models.getString("image"));
                        studentModel.setClasses(models.getString("class"));
                        studentModel.setSection(models.getString("section"));
                        studentModel.setPhone(models.getString("phone"));
                        studentModel.setAbsentReason(models.getString("absentReason"));
                        studentModel.setBusRoute(models.getString("bus_route"));

                        studentModelList.add(studentModel);
                    }

                    abscentRecyclerView.setAdapter(new AbscentRecyclerViewAdapter(getActivity(), studentModelList));
                    if (abscentRecyclerView.getAdapter().getItemCount() > 0) {
                        noData.setVisibility(View.GONE);
                    } else {
                        noData.setVisibility(View.VISIBLE);
                        ImageView iv = (ImageView) noData.findViewById(R.id.no_data_holder_iv);
                        Glide.with(getContext()).load(R.mipmap.no_exam_results_placeholder).into(iv);
                        TextView t_header = (TextView) noData.findViewById(R.id.no_data_header);
                        t_header.setText(getString(R.string.no_absentee));
                        TextView t_footer = (TextView) noData.findViewById(R.id.no_data_footer);
                        t_footer.setText(getString(R.string.nothing_in_your_absnt));
                    }
                    tempStudentModelList.addAll(studentModelList);
                    prepareBusRouteAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                sweetAlertDialog.changeAlertType(3);
                sweetAlertDialog.setTitleText(jsonString);
            }
        }));

    }

    /**
     * Builds 32 labels: today first, then each of the 31 days before it, newest first. Labels look
     * like "Mon, Feb 3", with no leading zero on the day.
     */
    private List<String> getDate() {
        Calendar c = Calendar.getInstance();
        String dayOfMonth = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        String dayOfWeek = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        // Calendar months are zero-based, so 0 maps to Jan in returnMonth.
        String month = String.valueOf(c.get(Calendar.MONTH));
        dayOfWeek = returnDay(dayOfWeek);
        month = returnMonth(month);
        List<String> dates = new ArrayList<>();
        dates.add(dayOfWeek + ", " + month + " " + dayOfMonth);
        for (int i = 30; i >= 0; i--) {
            // Stepping back a day before reading means today is never repeated. Calendar.add
            // carries the step across month and year ends.
            c.add(Calendar.DAY_OF_YEAR, -1);
            dayOfMonth = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
            dayOfWeek = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
            month = String.valueOf(c.get(Calendar.MONTH));
            dates.add(returnDay(dayOfWeek) + ", " + returnMonth(month) + " " + dayOfMonth);
        }
        return dates;
    }

    /**
     * Calendar.DAY_OF_WEEK numbers Sunday as 1 through Saturday as 7, and this maps those to short
     * English names. Any other text is returned unchanged.
     */
    private String returnDay(String day) {
        switch (day) {
            case "1":
                day = "Sun";
                break;
            case "2":
                day = "Mon";
                break;

            case "3":
                day = "Tue";
                break;
            case "4":
                day = "Wed";
                break;

            case "5":
                day = "Thu";
                break;

            case "6":
                day = "Fri";
                break;

            case "7":
                day = "Sat";
                break;
        }
        return day;
    }

    /**
     * Maps the zero-based month numbers 0 to 11 to short English names. Any other text is returned
     * unchanged.
     */
    private String returnMonth(String month) {
        switch (month) {
            case "0":
                month = "Jan";
                break;
            case "1":
                month = "Feb";
                break;

            case "2":
                month = "Mar";
                break;
            case "3":
                month = "Apr";
                break;

            case "4":
                month = "May";
                break;

            case "5":
                month = "Jun";
                break;

            case "6":
                month = "Jul";
                break;

            case "7":
                month = "Aug";
                break;

            case "8":
                month = "Sep";
                break;

            case "9":
                month = "Oct";
                break;

            case "10":
                month = "Nov";
                break;

            case "11":
                month = "Dec";
                break;
        }
        return month;
    }

    /**
     * Fills the main class spinner with "All", then each class key of the authenticated sections
     * map, in the map's key iteration order.
     */
    private void prepareClassAdapter() {
        ArrayAdapter<String> classAdapter = new SpinnerAdapter(getActivity()).spinnerAdapter();
        Map<String, List<String>> sections = AppConstants.getAuthenticatedSection(getActivity());
        classAdapter.add("All");
        for (String myClass : sections.keySet()
        ) {
            classAdapter.add(myClass);
        }
        classSpinner.setAdapter(classAdapter);

        ArrayAdapter<String> subjectAdapter = new SpinnerAdapter(getActivity()).spinnerAdapter();

        // The main subject spinner gets the "Subject" placeholder, then "All", then each
        // accessible subject.
        List<String> subjects = AppConstants.getAccessSubjects(getActivity());
        subjectAdapter.add("Subject");
        subjectAdapter.add("All");
        for (String subject : subjects
        ) {
            subjectAdapter.add(subject);
        }
        subjectSpinner.setAdapter(subjectAdapter);
        // Index 1 is "All", so the main subject spinner starts on all subjects rather than on the
        // placeholder.
        subjectSpinner.setSelection(1);
    }

    /**
     * Rebuilds the bus-route spinner with "Bus Route" first as the no-filter choice.
     */
    private void prepareBusRouteAdapter() {
        try {
            busRouteSpinner.setVisibility(View.VISIBLE);
            Set<String> s = new TreeSet<String>();

            ArrayAdapter<String> busRouteAdapter = new SpinnerAdapter(getActivity()).spinnerAdapter();
            busRouteAdapter.add("Bus Route");
            // For the grouped list, routes come from routeList in first-seen order and may include
            // routes from earlier loads. Otherwise they are the distinct non-empty routes of
            // studentModelList, sorted by the TreeSet. For example, students on routes B, A, B and
            // an empty route give Bus Route, A, B.
            if ("All".equals(spinnerSubject)) {
                for (String busRouteLoop : routeList) {
                    busRouteAdapter.add(busRouteLoop);
                }
            } else {
                for (StudentModel studentModel : studentModelList) {
                    if (!studentModel.getBusRoute().equals("")) {
                        s.add(studentModel.getBusRoute());
                    }
                }
                for (String ts : s
                ) {
                    busRouteAdapter.add(ts);
                }
            }

            busRouteSpinner.setAdapter(busRouteAdapter);

        } catch (Exception e) {
            Util.CustomToast.somethingWentWrongToast();
        }
    }

    /**
     * Turns a label like those getDate builds into year-month-day form, taking the current year
     * because the label carries none. For example, "Tue, Mar 5" becomes the current year followed
     * by "-03-05". A label that fails to parse gives an empty string.
     */
    private String formatDate(String datee) {
        String date = "";

        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd", Locale.ENGLISH);
            Date d = sdf.parse(datee);
            final SimpleDateFormat output = new SimpleDateFormat("MM-dd", Locale.ENGLISH);
            final String strOutput = output.format(d);
            Calendar cal=Calendar.getInstance();
            date = cal.get(Calendar.YEAR)+"-"+strOutput;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    @Override
    public void onClick(View view) {
        // Only the date text is handled. A picked date replaces selectedDate with whatever string
        // the picker callback delivers, and then reloads with the current choices.
        if (view.getId() == R.id.tvDate) {
            new Util().openDatePicker(getContext(), tvDate, dateTime -> {
                selectedDate = dateTime;
                requestStudent();
            });
        }
    }
}
