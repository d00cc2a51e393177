/*
 * A home screen fragment that shows a three-column grid of menu tiles and opens an activity for
 * the tapped tile by matching the tile's title text against fixed strings, in English or
 * Devanagari. onCreateView inflates the layout and calls initialiseView, which sets up the
 * RecyclerView through setupMenu and makes the host activity's toolbar visible. The same
 * title-to-activity table appears twice: in the adapter callback built by setupMenu, and in
 * onItemClick, which serves a GridView listener registered by initialiseListeners. A new or
 * renamed menu entry therefore has to be changed in both switches for both paths to behave the
 * same. filterSchool chooses between two activities using the stored app id and access features.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.Album;
import com.quamevan.organisatiom.activity.teacherapp.activities.AttendanceAbscents;
import com.quamevan.organisatiom.activity.teacherapp.activities.BusAttendanceAbscents;
import com.quamevan.organisatiom.activity.teacherapp.activities.BusLocations;
import com.quamevan.organisatiom.activity.teacherapp.activities.CasResult;
import com.quamevan.organisatiom.activity.teacherapp.activities.ComplainFeedback;
import com.quamevan.organisatiom.activity.teacherapp.activities.Downloads;
import com.quamevan.organisatiom.activity.teacherapp.activities.ExamRemarks;
import com.quamevan.organisatiom.activity.teacherapp.activities.GroupNotification;
import com.quamevan.organisatiom.activity.teacherapp.activities.HomeworkActivity;
import com.quamevan.organisatiom.activity.teacherapp.activities.LeaveNote;
import com.quamevan.organisatiom.activity.teacherapp.activities.LunchAttendanceAbscents;
import com.quamevan.organisatiom.activity.teacherapp.activities.MobileGpsActivity;
import com.quamevan.organisatiom.activity.teacherapp.activities.Notification;
import com.quamevan.organisatiom.activity.teacherapp.activities.Result;
import com.quamevan.organisatiom.activity.teacherapp.activities.Routine;
import com.quamevan.organisatiom.activity.teacherapp.activities.Staff;
import com.quamevan.organisatiom.activity.teacherapp.activities.Students;
import com.quamevan.organisatiom.activity.teacherapp.activities.VideoActivity;
import com.quamevan.organisatiom.activity.teacherapp.activities.VisitorsList;
import com.quamevan.organisatiom.activity.teacherapp.activities.VisitorsRecord;
import com.quamevan.organisatiom.activity.teacherapp.adapters.MenuRecycleViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.dailyreport.activity.DailyReport;
import com.quamevan.organisatiom.activity.teacherapp.homework.activity.CheckHomeWork;
import com.quamevan.organisatiom.activity.teacherapp.meridian.Pdr;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.staff.activity.StaffLeaveNote;

import java.util.ArrayList;

/**
 * Marked deprecated, so any code that uses this fragment gets a compiler deprecation warning.
 */
@Deprecated
public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Assigned in initialiseView; setupMenu reads it, so that assignment must come first.
     */
    private RecyclerView rv_menu;
    /**
     * Read only by initialiseListeners, so it must refer to a GridView before that call, or
     * setOnItemClickListener hits a null reference.
     */
    private GridView gridView;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one has to
     * stay.
     */
    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Wiring runs before the view is returned, so the menu and toolbar are ready before the
        // fragment is shown.
        initialiseView(view);
        return view;
    }

    /**
     * Finds the menu RecyclerView, fills it, and then shows the host activity's toolbar. This
     * relies on the activity layout containing a Toolbar with id toolbar; otherwise findViewById
     * returns null and the setVisibility call throws.
     */
    private void initialiseView(View view) {
        rv_menu = view.findViewById(R.id.rv_menu);
        // Must follow the findViewById above, because setupMenu uses rv_menu straight away.
        setupMenu();
        ((Toolbar) (getActivity().findViewById(R.id.toolbar))).setVisibility(View.VISIBLE);
    }

    private void setupMenu() {
        // Three spans, vertical scrolling, and no reversed layout, so tiles fill left to right and
        // then top to bottom.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every tile takes one of the three spans, so each row holds three tiles. For
                // example, seven tiles are laid out as rows of 3, 3 and 1.
                return 1;
            }
        });
        rv_menu.setLayoutManager(gridLayoutManager);
        // The callback gets a tile's title and index but routes on the title alone. A title that
        // matches no case falls out of the switch, and nothing opens.
        rv_menu.setAdapter(new MenuRecycleViewAdapter(new ArrayList<>(), (menuTitle, index) -> {
            //open activities
            switch (menuTitle) {
                // Paired labels fall through to one shared startActivity, so a tile opens the same
                // screen whichever language its title is in.
                case "सूचनाहरू":
                case "Notifications":
                    startActivity(new Intent(getActivity(), Notification.class));
                    break;
                case "गृहकार्य":
                case "Homework":
                    startActivity(new Intent(getActivity(), HomeworkActivity.class));
                    break;
                // This entry has only an English label, so only the exact text "Check Homework"
                // opens CheckHomeWork.
                case "Check Homework":
                    startActivity(new Intent(getActivity(), CheckHomeWork.class));
                    break;
                case "Videos":
                    startActivity(new Intent(getActivity(), VideoActivity.class));
                    break;
                case "Routine":
                case "तालिका":
                    startActivity(new Intent(getActivity(), Routine.class));
                    break;
                case "Results":
                    startActivity(new Intent(getActivity(), Result.class));
                    break;
                case "Exam Remarks":
                    // Two tiles share ExamRemarks and are told apart only by the isSelective
                    // extra: false here and true for "Selective Remarks".
                    startActivity(new Intent(getActivity(), ExamRemarks.class).putExtra("isSelective", false));
                    break;
                case "Selective Remarks":
                    startActivity(new Intent(getActivity(), ExamRemarks.class).putExtra("isSelective", true));
                    break;
                case "Bus Attendance":
                case "बस हाजिरी":
                    startActivity(new Intent(getActivity(), BusAttendanceAbscents.class));
                    break;
                case "Suggestions":
                case "सुझाव":
                    startActivity(new Intent(getActivity(), ComplainFeedback.class));
                    break;
                case "Leave Note":
                case "बिदाको सुचना":
                    startActivity(new Intent(getActivity(), LeaveNote.class));
                    break;
                case "Daily Report":
                case "डी.आर.":
                    startActivity(new Intent(getActivity(), DailyReport.class));
                    break;
                case "Downloads":
                    startActivity(new Intent(getActivity(), Downloads.class));
                    break;
                case "Student Groups":
                case "विद्यार्थी समूह":
                    startActivity(new Intent(getActivity(), GroupNotification.class));
                    break;
                case "Students":
                case "विद्यार्थी":
                    startActivity(new Intent(getActivity(), Students.class));
                    break;
                case "Staff":
                case "कर्मचारी":
                    // Staff is the only target given an extra in this switch, "from" set to
                    // "homepage", which that activity can read to know where it was opened from.
                    Intent i = new Intent(getActivity(), Staff.class);
                    i.putExtra("from", "homepage");
                    startActivity(i);
                    break;
                case "Attendance":
                case "उपस्थिती":
                    startActivity(new Intent(getActivity(), AttendanceAbscents.class));
                    break;
                case "Bus Tracking":
                    startActivity(new Intent(getActivity(), BusLocations.class));
                    break;
                case "Lunch Record":
                case "भोजन हाजिरी":
                    startActivity(new Intent(getActivity(), LunchAttendanceAbscents.class));
                    break;
                case "Staff Leave Note":
                    startActivity(new Intent(getActivity(), StaffLeaveNote.class));
                    break;
                case "Gallery":
                case "ग्यालरी":
                    startActivity(new Intent(getActivity(), Album.class));
                    break;
                case "Visitor's Record":
                    startActivity(new Intent(getActivity(), VisitorsRecord.class));
                    break;
                case "Visitor's List":
                    startActivity(new Intent(getActivity(), VisitorsList.class));
                    break;
                case "Mobile Tracker":
                    startActivity(new Intent(getActivity(), MobileGpsActivity.class));
                    break;
                case "CAS":
                    startActivity(new Intent(getActivity(), CasResult.class));
                    break;
            }
        }));
    }

    private void setAdapter() {

    }

    /**
     * Registers this fragment as the grid's click listener, so taps on GridView items reach
     * onItemClick.
     */
    private void initialiseListeners() {
        gridView.setOnItemClickListener(this);
    }

    /**
     * Routes a GridView tap by reading the label from the tapped item's R.id.text_view. Each item
     * layout therefore needs a TextView with that id, or findViewById returns null and getText
     * throws.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView textView = view.findViewById(R.id.text_view);
        String menuTitle = textView.getText().toString();
        //open activities
        switch (menuTitle) {
            case "सूचनाहरू":
            case "Notifications":
                startActivity(new Intent(getActivity(), Notification.class));
                break;
            case "गृहकार्य":
            case "Homework":
                startActivity(new Intent(getActivity(), HomeworkActivity.class));
                break;
            case "Check Homework":
                startActivity(new Intent(getActivity(), CheckHomeWork.class));
                break;
            case "Videos":
                startActivity(new Intent(getActivity(), VideoActivity.class));
                break;
            case "Routine":
            case "तालिका":
                startActivity(new Intent(getActivity(), Routine.class));
                break;
            case "Results":
                startActivity(new Intent(getActivity(), Result.class));
                break;
            case "Exam Remarks":
                startActivity(new Intent(getActivity(), ExamRemarks.class).putExtra("isSelective", false));
                break;
            case "Selective Remarks":
                startActivity(new Intent(getActivity(), ExamRemarks.class).putExtra("isSelective", true));
                break;
            case "Bus Attendance":
            case "बस हाजिरी":
                startActivity(new Intent(getActivity(), BusAttendanceAbscents.class));
                break;
            case "Suggestions":
            case "सुझाव":
                startActivity(new Intent(getActivity(), ComplainFeedback.class));
                break;
            case "Leave Note":
            case "बिदाको सुचना":
                startActivity(new Intent(getActivity(), LeaveNote.class));
                break;
            case "Daily Report":
            case "डी.आर.":
                // Unlike the adapter path, this branch rewrites the tapped tile's label to
                // R.string.dr_full before launching DailyReport. A later tap on the same tile is
                // then routed by whatever text that resource holds.
                textView.setText(R.string.dr_full);
                startActivity(new Intent(getActivity(), DailyReport.class));
                break;
            case "Downloads":
                startActivity(new Intent(getActivity(), Downloads.class));
                break;
            case "Student Groups":
            case "विद्यार्थी समूह":
                startActivity(new Intent(getActivity(), GroupNotification.class));
                break;
            case "Students":
            case "विद्यार्थी":
                startActivity(new Intent(getActivity(), Students.class));
                break;
            case "Staff":
            case "कर्मचारी":
                Intent i = new Intent(getActivity(), Staff.class);
                i.putExtra("from", "homepage");
                startActivity(i);
                break;
            case "Attendance":
            case "उपस्थिती":
                startActivity(new Intent(getActivity(), AttendanceAbscents.class));
                break;
            case "Bus Tracking":
                startActivity(new Intent(getActivity(), BusLocations.class));
                break;
            case "Lunch Record":
            case "भोजन हाजिरी":
                startActivity(new Intent(getActivity(), LunchAttendanceAbscents.class));
                break;
            case "Staff Leave Note":
                startActivity(new Intent(getActivity(), StaffLeaveNote.class));
                break;
            case "Gallery":
            case "ग्यालरी":
                startActivity(new Intent(getActivity(), Album.class));
                break;
            case "Visitor's Record":
                startActivity(new Intent(getActivity(), VisitorsRecord.class));
                break;
            case "Visitor's List":
                startActivity(new Intent(getActivity(), VisitorsList.class));
                break;
            case "Mobile Tracker":
                startActivity(new Intent(getActivity(), MobileGpsActivity.class));
                break;
            case "CAS":
                startActivity(new Intent(getActivity(), CasResult.class));
                break;
        }
    }

    /**
     * Reads the stored JSONModel and does nothing when the app id is null or the access features
     * do not contain "homework". When both checks pass, app id "116" sets the given label to
     * R.string.dr and opens Pdr, while any other id, for example "42", opens HomeworkActivity.
     */
    private void filterSchool(TextView textView) {
        JSONModel model = AppConstants.returnJSONField(getActivity());
        if (model.getAppId() != null) {
            // Both getActivity() calls in this method assume the fragment is attached, because
            // AppConstants is handed the activity as its context.
            boolean filterHomework = AppConstants.getAccessFeatures(getActivity()).contains("homework");
            if (filterHomework) {

                // The app id is compared as a String, so only the exact text "116" takes the first
                // branch. A value such as " 116" or "0116" goes to default.
                switch (model.getAppId()) {
                    // PDR
                    case "116":
                        textView.setText(R.string.dr);
                        startActivity(new Intent(getActivity(), Pdr.class));
                        break;
                    // As the last branch, default needs no break.
                    default:
                        startActivity(new Intent(getActivity(), HomeworkActivity.class));
                }
            }
        }
    }
}
