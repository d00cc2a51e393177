/*
 * Shows the students on the lunch absence list for a chosen date and class. onCreateView builds
 * the layout, puts today's date in tvDate and fills the class spinner. The first onResume for that
 * view sends a request and attaches the spinner and date listeners. After that, each class
 * selection or picked date calls requestStudent again. Each request reads the shared selectedDate
 * and the spinner's current item. The reply callback turns the JSON array into StudentModel rows
 * and puts in a new adapter, or shows the empty placeholder when no rows come back.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.AbscentRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.AbscentListRequestLunch;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LunchAbscent extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private RecyclerView abscentRecyclerView;
    private Spinner classSpinner;
    /**
     * Replaced by a new list on every successful reply, so rows from an earlier date or class are
     * dropped rather than appended.
     */
    private List<StudentModel> studentModelList;
    /**
     * Filled with a copy of studentModelList at the end of each successful parse.
     */
    private List<StudentModel> tempStudentModelList;
    private TextView tvDate;
    /**
     * Starts as the value returned by Util.setCurrentDate and is replaced by each date the picker
     * returns. Every request sends it as the date.
     */
    private String selectedDate;
    private RelativeLayout no_data_placeholder;
    /**
     * Zero until the first onResume after the view is made has run, so that data is loaded and
     * listeners are attached once per view.
     */
    private int count = 0;

    public void onResume() {
        super.onResume();
        // Load data and attach listeners only on the first resume of this view
        if (count == 0) {
            requestStudent();
            initialiseListeners();
            count = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers this fragment for options menu callbacks from its host activity.
        setHasOptionsMenu(true);
        View rootView = View.inflate(getActivity(), R.layout.fragment_lunch_abscent, null);
        // Reset on each new view, so the next onResume loads data again and attaches listeners to
        // the new widgets.
        count = 0;
        initialiseLayout(rootView);
        prepareRecyclerView();
        // Must run before any request, because getAbsenteeByClass reads
        // classSpinner.getSelectedItem().
        prepareClassAdapter();
        return rootView;
    }

    private void initialiseLayout(View rootView) {
        abscentRecyclerView = rootView.findViewById(R.id.recycler_view);
        no_data_placeholder = rootView.findViewById(R.id.no_data_placeholder);
        classSpinner = rootView.findViewById(R.id.classSpinner);
        tvDate = rootView.findViewById(R.id.tvDate);
        // The helper writes the current date into tvDate and returns the string that requests send
        // as the date.
        selectedDate = new Util().setCurrentDate(tvDate);
    }

    private void initialiseListeners() {
        classSpinner.setOnItemSelectedListener(this);
        tvDate.setOnClickListener(this);
    }

    private void prepareRecyclerView() {
        abscentRecyclerView.setHasFixedSize(true);
        abscentRecyclerView.setClipToPadding(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        abscentRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Compares the view id, so only a selection change on the class spinner starts a reload.
        if (parent.getId() == R.id.classSpinner) {
            requestStudent();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void requestStudent() {
        // When offline, only a toast is shown and the list on screen stays as it was.
        if (new ConnectionManager(getActivity()).isNetworkAvailable()) {
            getAbsenteeByClass();
        } else {
            Util.CustomToast.noInternetConnectionToast();
        }
    }

    private void getAbsenteeByClass() {
        // The dialog is shown before the request and handed to it. The callback then dismisses it
        // on success or switches it to show the error message.
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.getting_student_list));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
        AbscentListRequestLunch abscentListRequest = new AbscentListRequestLunch(getActivity());
        // The spinner item's text is sent as the class: either the literal "All" or one of the
        // section map keys.
        abscentListRequest.requestAttendanceList(sweetAlertDialog, selectedDate, classSpinner.getSelectedItem().toString(), new JSONResponseHolder() {
            @Override
            public void onResponse(String str, String message) {
                // A reply that comes after the screen was left has nothing to show.
                if (!isAdded()) return;
                // The first argument is a success flag passed as text. When it is "true", message
                // carries the JSON array; otherwise message carries the text shown in the dialog.
                if (str.equals("true")) {
                    sweetAlertDialog.dismissWithAnimation();
                    studentModelList = new ArrayList<>();
                    tempStudentModelList = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(message);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            StudentModel studentModel = new StudentModel();
                            // getString throws JSONException when a key is missing. The catch
                            // below then skips setAdapter, but both lists have already been
                            // replaced and the dialog already dismissed.
                            studentModel.setName(jsonObject.getString("name"));
                            studentModel.setImage(jsonObject.getString("image"));
                            studentModel.setClasses(jsonObject.getString("class"));
                            studentModel.setSection(jsonObject.getString("section"));
                            studentModel.setPhone(jsonObject.getString("phone"));
                            studentModel.setBusRoute(jsonObject.getString("bus_route"));
                            studentModelList.add(studentModel);
                        }
                        abscentRecyclerView.setAdapter(new AbscentRecyclerViewAdapter(getActivity(), studentModelList));
                        // An empty array, such as "[]", gives zero items, so the placeholder gets
                        // its image and its no-absentee texts.
                        if (abscentRecyclerView.getAdapter().getItemCount() > 0) {
                            no_data_placeholder.setVisibility(View.GONE);
                        } else {
                            no_data_placeholder.setVisibility(View.VISIBLE);
                            ImageView iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                            Glide.with(getContext()).load(R.mipmap.no_exam_results_placeholder).into(iv);
                            TextView textView = no_data_placeholder.findViewById(R.id.no_data_header);
                            textView.setText(getString(R.string.no_absentee));
                            TextView textView1 = no_data_placeholder.findViewById(R.id.no_data_footer);
                            textView1.setText(getString(R.string.nothing_in_your_absnt));
                        }
                        tempStudentModelList.addAll(studentModelList);
                    } catch (JSONException jSONException) {
                        jSONException.printStackTrace();
                    }
                } else {
                    // On failure the dialog changes type and shows the returned message as its
                    // title. No list or placeholder is changed.
                    sweetAlertDialog.changeAlertType(3);
                    sweetAlertDialog.setTitleText(message);
                }
            }
        });
    }

    private void prepareClassAdapter() {
        // Entries are "All" first, then each key of the authenticated section map in that map's
        // iteration order. Because "All" is always present, the spinner is never empty.
        ArrayAdapter<String> arrayAdapter = new SpinnerAdapter(getActivity()).spinnerAdapter();
        Map<String, List<String>> stringListMap = AppConstants.getAuthenticatedSection(getActivity());
        arrayAdapter.add("All");
        for (String name : stringListMap.keySet()) {
            arrayAdapter.add(name);
        }
        classSpinner.setAdapter(arrayAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvDate) {
            // The picker callback stores the new date, then reloads with the class that is still
            // selected.
            new Util().openDatePicker(getContext(), tvDate, selectedDate -> {
                this.selectedDate = selectedDate;
                requestStudent();
            });
        }
    }
}
