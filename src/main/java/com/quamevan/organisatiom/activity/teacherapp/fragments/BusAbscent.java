/*
 * Shows the students marked absent from the bus for a chosen day, shift and route. Creating the
 * view starts a request for the route list. Only when that reply arrives are the route names and a
 * parallel id list filled and the date, route and shift spinners given adapters. A selection on
 * any of the three spinners checks the network and then requests the absent list for the current
 * values of all three. The reply is parsed into StudentModel objects, shown in the recycler view
 * and copied into a second list that filterData uses to narrow the rows by route name. Date labels
 * are built in English from the calendar and turned back into a year-month-day string for the
 * request.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.AbscentRecyclerViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.BusAbscentListRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.GetRouteList;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusAbscent extends Fragment implements AdapterView.OnItemSelectedListener {

    private RecyclerView abscentRecyclerView;
    private ImageView   noData;
    private Spinner     dateSpinner,shiftSpinner,busRouteSpinner;

    /**
     * studentModelList backs the adapter created for each absent-list reply; tempStudentModelList
     * holds a copy of the whole reply so filterData can rebuild the shown list from it.
     */
    private List<StudentModel> studentModelList,tempStudentModelList;

    /**
     * Parallel lists: spinnerBusRouteId has "All" at index 0 and then one id per route, while
     * spinnerBusRoutes holds only route names, so position p in the route spinner (which also
     * starts with "All") maps to spinnerBusRouteId.get(p).
     */
    private List<String>        spinnerBusRouteId, spinnerBusRoutes;

    /**
     * Shared loading dialog that the route reply either dismisses or turns into an error dialog.
     */
    private SweetAlertDialog sweetAlertDialogLoading;

    public BusAbscent() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        View view = View.inflate(getActivity(), R.layout.fragment_bus_abscent, null);

        // Views must be found before listeners are attached; the spinners get no adapters here,
        // because getRouteList builds them later inside its reply.
        initialiseLayout(view);
        initialiseListeners();
        getRouteList();
        prepareRecyclerView();
        return view;
    }

    private void initialiseLayout(View view) {
        abscentRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noData              = (ImageView) view.findViewById(R.id.no_data);
        dateSpinner         = (Spinner) view.findViewById(R.id.date_spinner);
        shiftSpinner        = (Spinner) view.findViewById(R.id.shift_spinner);
        busRouteSpinner     = (Spinner) view.findViewById(R.id.bus_route_spinner);
    }

    private void initialiseListeners() {
        dateSpinner.setOnItemSelectedListener(this);
        shiftSpinner.setOnItemSelectedListener(this);
        busRouteSpinner.setOnItemSelectedListener(this);
    }

    private void prepareRecyclerView() {
        abscentRecyclerView.setHasFixedSize(true);
        abscentRecyclerView.setClipToPadding(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        abscentRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getRouteList() {
        spinnerBusRoutes = new ArrayList<>();
        spinnerBusRouteId = new ArrayList<>();
        // "All" goes in first so that each id index matches the position of the same route in the
        // route spinner.
        spinnerBusRouteId.add("All");

        sweetAlertDialogLoading = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialogLoading.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialogLoading.setTitleText(getString(R.string.getting_bus_route));
        sweetAlertDialogLoading.setCanceledOnTouchOutside(false);
        sweetAlertDialogLoading.show();

        new GetRouteList(getActivity()).getRouteList(sweetAlertDialogLoading,new JSONResponseHolder() {
            @Override
            public void onResponse(String responseMessage, String response) {
                // The server signals success with the string "true"; any other value is treated as
                // a failure, and response then carries the message to show.
                if (responseMessage.equals("true")) {
                    try {
                        JSONArray main_array = new JSONArray(response);
                        for (int i = 0; i < main_array.length(); i++) {
                            JSONObject object = main_array.getJSONObject(i);
                            spinnerBusRoutes.add(object.getString("route_name"));
                            spinnerBusRouteId.add(object.getString("route_id"));
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    // The adapters are built only after the reply, so the route spinner already
                    // has every parsed name in it.
                    prepareDataAdapter();
                    prepareBusRouteAdapter();
                    prepareShiftAdapter();
                    sweetAlertDialogLoading.dismissWithAnimation();

                } else {
                    // On failure the progress dialog becomes an error dialog showing the server
                    // text and stays open until it is cancelled.
                    sweetAlertDialogLoading.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    sweetAlertDialogLoading.setTitleText(response);
                    sweetAlertDialogLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            sweetAlertDialogLoading.dismissWithAnimation();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int viewId = parent.getId();

        // All three spinners share this listener, so a change in any one of them re-queries with
        // the current values of all three.
        if(viewId == R.id.bus_route_spinner || viewId == R.id.date_spinner || viewId == R.id.shift_spinner) {
            requestStudent();
        }
    }

    private void filterData() {
        // With "All" selected the list is left as it is; otherwise only students whose route name
        // equals the selected name exactly are kept. For example, a reply of five students with
        // two on the chosen route leaves two rows.
        if(!busRouteSpinner.getSelectedItem().toString().equals("All")) {
            studentModelList.clear();
            String busRoute = busRouteSpinner.getSelectedItem().toString();
            for(StudentModel model : tempStudentModelList) {
                if(model.getBusRoute().equals(busRoute)) {
                    studentModelList.add(model);
                }
            }
            abscentRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void requestStudent() {
        // Without a network only a toast is shown, and the list keeps its last result.
        boolean isNetworkAvailable = new ConnectionManager(getActivity()).isNetworkAvailable();
        if(isNetworkAvailable) {
            getAbsenteeByClass();
        }
        else {
            Util.CustomToast.noInternetConnectionToast();
        }
    }

    private void getAbsenteeByClass() {
        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        pDialog.setTitleText(getString(R.string.getting_student_list));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();

        // The date label is converted to year-month-day, the route id is looked up by spinner
        // position (position 0 sends "All"), and the shift is sent as shown, "Morning" or
        // "Evening".
        new BusAbscentListRequest(getActivity()).requestAbsentList(pDialog,formatDate(dateSpinner.getSelectedItem().toString()),
                spinnerBusRouteId.get(busRouteSpinner.getSelectedItemPosition()),shiftSpinner.getSelectedItem().toString(),new JSONResponseHolder() {
            @Override
            public void onResponse(String responseMessage, String response) {
                if (responseMessage.equals("true")) {
                    // The dialog is dismissed before parsing, so a parse failure shows no message
                    // to the user.
                    pDialog.dismissWithAnimation();
                    // Fresh lists are created for each reply, so rows from an earlier request
                    // never mix with the new ones.
                    studentModelList = new ArrayList<>();
                    tempStudentModelList = new ArrayList<>();
                    try {
                        JSONArray main_array = new JSONArray(response);
                        for (int i = 0; i < main_array.length(); i++) {
                            StudentModel studentModel = new StudentModel();
                            JSONObject object = main_array.getJSONObject(i);
                            studentModel.setName(object.getString("name"));
                            studentModel.setImage(object.getString("image"));
                            studentModel.setClasses(object.getString("class"));
                            studentModel.setSection(object.getString("section"));
                            studentModel.setPhone(object.getString("phone"));
                            studentModel.setBusRoute(object.getString("bus_route"));
                            studentModelList.add(studentModel);
                        }

                        // A new adapter is set for every reply; the no-data image is shown only
                        // when it has zero rows.
                        abscentRecyclerView.setAdapter(new AbscentRecyclerViewAdapter(getActivity(), studentModelList));
                        if(abscentRecyclerView.getAdapter().getItemCount() > 0) {
                            noData.setVisibility(View.GONE);
                        }
                        else {
                            noData.setVisibility(View.VISIBLE);
                        }
                        // The copy is made only after the adapter is set, so a JSON error before
                        // this point leaves the copy empty and the previous adapter in place.
                        tempStudentModelList.addAll(studentModelList);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                else {
                    pDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                    pDialog.setTitleText(response);
                }
            }
        });
    }

    /**
     * Returns 32 labels, newest first: today, then 31 earlier days, because the loop runs for i
     * from 30 down to 0 and steps one day back before each read. Each label is a short day name, a
     * comma, a short month name, the day of the month without padding, a comma and the year.
     */
    private List<String> getDate() {
        Calendar cal   = Calendar.getInstance();
        String   date  = String.valueOf(cal.get(Calendar.DATE));
        String   day   = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
        String   month = String.valueOf(cal.get(Calendar.MONTH));
        String   year  = String.valueOf(cal.get(Calendar.YEAR));
        String   _day  = returnDay(day);
        String   _month= returnMonth(month);

        List<String> list = new ArrayList<>();
        list.add(_day +", "+ _month +" "+ date +", "+ year);
        for(int i = 30; i >= 0; i--) {
            // Subtracting from DAY_OF_YEAR lets Calendar roll back across month and year
            // boundaries.
            cal.add(Calendar.DAY_OF_YEAR, -1);
            date  = String.valueOf(cal.get(Calendar.DATE));
            day = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
            month = String.valueOf(cal.get(Calendar.MONTH));
            year  = String.valueOf(cal.get(Calendar.YEAR));
            _day   = returnDay(day);
            _month = returnMonth(month);
            list.add(_day +", "+ _month +" "+ date +", "+ year);
        }
        return list;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK numbers, where "1" is Sunday and "7" is Saturday, to English short
     * names; any other string is returned unchanged.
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
     * Calendar.MONTH is zero-based, so "0" becomes Jan and "11" becomes Dec; unmatched input is
     * returned unchanged.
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

    private void prepareDataAdapter() {
        // The SpinnerAdapter helper supplies an ArrayAdapter that is filled here; today comes
        // first, so it is the initial selection.
        ArrayAdapter<String> adapterCommitteeList = new SpinnerAdapter(getActivity()).spinnerAdapter();
        List<String> dates = getDate();
        for(String role : dates) {
            adapterCommitteeList.add(role);
        }
        dateSpinner.setAdapter(adapterCommitteeList);
    }

    private void prepareShiftAdapter() {
        ArrayAdapter<String> adapterCommitteeList = new SpinnerAdapter(getActivity()).spinnerAdapter();
        List<String> shift = new ArrayList<>();
        shift.add("Morning");
        shift.add("Evening");
        for(String role : shift) {
            adapterCommitteeList.add(role);
        }
        shiftSpinner.setAdapter(adapterCommitteeList);
    }

    private void prepareBusRouteAdapter() {
        ArrayAdapter<String> adapterCommitteeList = new SpinnerAdapter(getActivity()).spinnerAdapter();
        // "All" is added first to match index 0 of spinnerBusRouteId.
        adapterCommitteeList.add("All");
        for(String role : spinnerBusRoutes) {
            adapterCommitteeList.add(role);
        }
        busRouteSpinner.setAdapter(adapterCommitteeList);
    }

    /**
     * Parses a label made by getDate with the same English day and month names, then rebuilds it
     * as the year, a dash and the two-digit month and day; for example, a label for day 9 of March
     * gives the year followed by "-03-09". If the label fails to parse, the initial empty value is
     * returned.
     */
    private String formatDate(String date) {
        String formattedDate = "";
        try {
            Date initDate = new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.ENGLISH).parse(date);
            String formattedMonthDate = new SimpleDateFormat("MM-dd", Locale.ENGLISH).format(initDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(initDate);
            int year = cal.get(Calendar.YEAR);
            formattedDate = year +"-"+ formattedMonthDate;
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }


}
