/*
 * Dialog that lists the students of a checked homework grouped into tabs of a ViewPager.
 * onCreateView reads the arguments and starts a network request. onActivityCreated sizes the
 * window and creates the pager, the tabs and the adapter that the request callbacks later fill, so
 * those callbacks must run after it. Type 4 fetches the class's student list and then its checked
 * statuses, merges them into studentModelList and shows one Total tab. Other types fetch three
 * pre-grouped arrays and show Not Done, Partially Done and Done tabs.
 */
package com.quamevan.organisatiom.activity.teacherapp.homework.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.adapters.ViewPagerAdapterNew;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homework.fragment.CheckHomeworkStudents;
import com.quamevan.organisatiom.activity.teacherapp.json.GetHomeworkRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentListRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomDialog extends DialogFragment {
    private ViewPager viewpager;
    private TabLayout tabs;
    private ViewPagerAdapter adapter;
    private ViewPagerAdapterNew adapterNew;
    private View view;
    private ProgressBar progress_bar;
    /**
     * Comes from the checkHomeworkType argument; 4 selects the points flow, and other values also
     * serve as the initial tab index.
     */
    private int type = 0;
    private String grade;
    private String section;
    private String date;
    private String subject;

    /**
     * Built by populateStudentList from the first type 4 response, then updated in place by
     * populateHomeworkList before it is handed to the pager.
     */
    private List<StudentModel> studentModelList;
    /**
     * Set from each type 4 response: true when the homework's points field is non-empty, which
     * makes populateHomeworkList copy obtained points instead of homework status.
     */
    private boolean isPoint = false;

    public CustomDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_homework_checked_student_list, container);
        progress_bar = view.findViewById(R.id.progress_bar);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // In type 4 the checkedHomeworkId argument carries the subject for the second request
            // rather than a homework id.
            String checked_homework_id = bundle.getString("checkedHomeworkId", "");
            type = bundle.getInt("checkHomeworkType");
            if (type == 4) {
                grade = bundle.getString("grade", "");
                section = bundle.getString("section", "");
                date = bundle.getString("date", "");
                subject = checked_homework_id;
                getCheckedPointStudentList();
            } else {
                getCheckedHomeworkStudentList(checked_homework_id);
            }
        }
        // requireNonNull throws if the dialog has no window; the title feature is requested here,
        // before the content is shown, and the transparent background and bottom gravity place the
        // layout at the lower edge without the default frame.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().setCancelable(true);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);

        // Sizes the window to the full screen width and 80% of its height, e.g. a screen 1920 px
        // tall gives 1536 px.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = (int) (metrics.heightPixels * .8);
        Objects.requireNonNull(getDialog().getWindow()).setLayout(width, height);

        viewpager = view.findViewById(R.id.viewpager);
        tabs = view.findViewById(R.id.tabs);

        // Only the adapter for the current flow is created and the other stays null; each parse
        // method uses just its own adapter.
        if(type==4)
            adapterNew = new ViewPagerAdapterNew(getChildFragmentManager());
        else
            adapter = new ViewPagerAdapter(getChildFragmentManager());
    }

    private void getCheckedHomeworkStudentList(String checked_homework_id) {
        // A progress alert covers the wait. On failure the alert is switched to alert type 3 with
        // the returned message instead of being dismissed, and the inline progress bar stays
        // visible.
        final SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        pDialog.setTitleText("Getting Checked Homework List");
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        progress_bar.setVisibility(View.VISIBLE);
        new GetHomeworkRequest(getContext()).requestGetCheckedHomeworkList(pDialog, checked_homework_id, (isOnline, json) -> {
            // The callback reports success as the string "true"; on success the second argument is
            // the response JSON, otherwise it is the message to show.
            if (isOnline.equals("true")) {
                pDialog.dismissWithAnimation();
                progress_bar.setVisibility(View.GONE);
                parseRequestGetCheckedHomeworkList(json);
            } else {
                pDialog.changeAlertType(3);
                pDialog.setTitleText(json);
            }
        });
    }

    /**
     * Expects an object holding notDone, done and partiallyDone arrays. Each array becomes a
     * CheckHomeworkStudents tab labelled with its size, e.g. "Done(5)", and that tab receives the
     * array's JSON string.
     */
    private void parseRequestGetCheckedHomeworkList(String json) {
        // A missing array or malformed JSON jumps to the empty catch, so the pager gets no adapter
        // and no tabs appear.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray notDoneArray = jsonObject.getJSONArray("notDone");
            JSONArray doneArray = jsonObject.getJSONArray("done");
            JSONArray partiallyArray = jsonObject.getJSONArray("partiallyDone");
            // Tabs are added in the order Not Done, Partially Done, Done, so setCurrentItem(type)
            // opens tab 0, 1 or 2 for those types.
            adapter.addFragment(new CheckHomeworkStudents(), "Not Done(" + notDoneArray.length() + ")", notDoneArray.toString());

            adapter.addFragment(new CheckHomeworkStudents(), "Partially Done(" + partiallyArray.length() + ")", partiallyArray.toString());

            adapter.addFragment(new CheckHomeworkStudents(), "Done(" + doneArray.length() + ")", doneArray.toString());

            viewpager.setAdapter(adapter);
            viewpager.setCurrentItem(type);
            tabs.setupWithViewPager(viewpager);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the merged list as a single tab labelled with the student count, passing the list
     * itself and the type as a string.
     */
    private void parseRequestPointCheckedHomeworkList() {
        adapterNew.addFragment(new CheckHomeworkStudents(), "Total(" + studentModelList.size() + ")", studentModelList, String.valueOf(type));

        viewpager.setAdapter(adapterNew);
        tabs.setupWithViewPager(viewpager);
    }

    /**
     * Rebuilds studentModelList from a JSON array of student objects, one StudentModel per
     * element. getString throws on any missing key, and the catch only logs, so the list keeps the
     * students parsed before the bad element.
     */
    private void populateStudentList(String savedData) {
        try {
            studentModelList = new ArrayList<>();
            StudentModel studentModel;
            JSONArray jsonArray = new JSONArray(savedData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                studentModel = new StudentModel();
                studentModel.setName(jsonObject.getString("name"));
                studentModel.setImage(jsonObject.getString("image"));
                studentModel.setPhone(jsonObject.getString("phone"));
                studentModel.setDobAd((jsonObject.getString("dob_ad")));
                studentModel.setFatherOfficePhone((jsonObject.getString("f_office_phone")));
                studentModel.setParentsName((jsonObject.getString("parents_name")));
                studentModel.setBusRoute((jsonObject.getString("bus_route")));
                studentModel.setFatherName(jsonObject.getString("father_name"));
                studentModel.setSchoolId(jsonObject.getString("school_id"));
                studentModel.setReligion("religion");
                studentModel.setId(jsonObject.getString("id"));
                studentModel.setUsername((jsonObject.getString("username")));
                studentModel.setFatherCell(jsonObject.getString("f_cell"));
                studentModel.setAddedBy((jsonObject.getString("added_by")));
                studentModel.setGender((jsonObject.getString("gender")));
                studentModel.setUserId(jsonObject.getString("userId"));
                studentModel.setMotherCell((jsonObject.getString("m_cell")));
                studentModel.setMotherOfficePhone((jsonObject.getString("m_office_phone")));
                studentModel.setMotherOccupation((jsonObject.getString("m_occupation")));
                studentModel.setAdmittedDate((jsonObject.getString("admitted_date")));
                studentModel.setBusStop(jsonObject.getString("bus_stop"));
                studentModel.setClasses((jsonObject.getString("class")));
                studentModel.setTeam((jsonObject.getString("team")));
                studentModel.setFatherOccupation((jsonObject.getString("f_occupation")));
                studentModel.setSection((jsonObject.getString("section")));
                studentModel.setDobBs((jsonObject.getString("dob_bs")));
                studentModel.setCast(jsonObject.getString("cast"));
                studentModel.setAddress(jsonObject.getString("address"));
                studentModel.setEmail((jsonObject.getString("email")));
                studentModel.setFatherOffice((jsonObject.getString("f_office")));
                studentModel.setMotherName((jsonObject.getString("mother_name")));
                studentModel.setMotherOffice((jsonObject.getString("m_office")));
                studentModel.setParentsUserId((jsonObject.getString("parents_user_id")));
                studentModel.setClassRollNo((jsonObject.getString("class_roll_no")));
                studentModelList.add(studentModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches each checked entry to students by comparing student_id with the student's id,
     * ignoring case, and writes obtained_points or homework_status depending on isPoint. Every
     * entry scans the whole list, so a repeated student_id overwrites the earlier value, and
     * students with no entry are left unchanged. A JSONException stops the loop but keeps the
     * updates already made.
     */
    private void populateHomeworkList(JSONArray homeworkArray, String point) {
        try {
            JSONObject jsonObject;
            for (int i = 0; i < homeworkArray.length(); i++) {
                jsonObject = homeworkArray.getJSONObject(i);
                for (int j = 0; j < studentModelList.size(); j++) {
                    if (jsonObject.getString("student_id").equalsIgnoreCase(studentModelList.get(j).getId())) {
                        if (isPoint) {
                            studentModelList.get(j).setPoints(jsonObject.getString("obtained_points"));
                        } else {
                            studentModelList.get(j).setHomework_status(jsonObject.getString("homework_status"));
                        }
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chains two requests: first the class student list for grade and section, then the checked
     * statuses for grade, section, date and subject. The second request starts only after the
     * first succeeds, because populateHomeworkList needs studentModelList filled. The same
     * progress alert spans both requests and is dismissed when the second one answers.
     */
    private void getCheckedPointStudentList() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        pDialog.setTitleText("Getting Checked Homework List");
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        progress_bar.setVisibility(View.VISIBLE);
        new StudentListRequest(getContext()).requestStudentList(pDialog, grade, section, null, null, null, (isOnline, msgOrObject) -> {
            if (isOnline.equals("true")) {
                populateStudentList(msgOrObject);

                new StudentListRequest(getContext()).requestStudentListHomeworkChecked(pDialog, grade, section, date, subject, (isOnlineNew, msgOrObjectNew) -> {
                    pDialog.dismissWithAnimation();
                    progress_bar.setVisibility(View.GONE);
                    if (isOnlineNew.equals("true")) {
                        try {
                            JSONObject jsonObject = new JSONObject(msgOrObjectNew);

                            JSONObject homeworkObject = jsonObject.getJSONObject("homework");
                            // A non-empty points value on the homework object switches the merge
                            // to points; an empty value keeps homework status.
                            if (!homeworkObject.getString("points").isEmpty()) {
                                isPoint = true;
                            } else {
                                isPoint = false;
                            }
                            JSONArray homeworkArray = jsonObject.getJSONArray("checkedStatus");
                            populateHomeworkList(homeworkArray, homeworkObject.getString("points"));
                            parseRequestPointCheckedHomeworkList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // When the second request fails, the message appears both as a toast and
                        // in the alert.
                        Util.CustomToast.show(msgOrObjectNew, Util.CustomToast.INFO);
                        pDialog.changeAlertType(3);
                        pDialog.setTitleText(msgOrObjectNew);
                    }
                });
            } else {
                progress_bar.setVisibility(View.GONE);
                pDialog.changeAlertType(3);
                pDialog.setTitleText(msgOrObject);
            }
        });
    }
}
