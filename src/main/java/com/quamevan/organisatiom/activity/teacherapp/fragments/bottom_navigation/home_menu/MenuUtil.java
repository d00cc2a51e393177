/*
 * Builds, refreshes and acts on the teacher home-screen menu, where each entry is a MenuModel
 * holding a display name, a drawable id and an access code. The two first-run methods fill the
 * caller's list from the access features AppConstants reports for the held context, mark the first
 * five entries, and pass the list as JSON to SaveMenuTask. SaveMenuTask writes that JSON to
 * default shared preferences under a key built from the username, off the calling thread.
 * updateImageResources and addMenu turn an access code back into its current name and icon for a
 * list the caller already holds. menuClickRedirect turns a tapped entry's display name into the
 * screen it opens. Labels come from the context chosen at construction, so the constructor used
 * decides their language and therefore which titles menuClickRedirect will recognise.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.home_menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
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
import com.quamevan.organisatiom.activity.teacherapp.activities.LeaveNote;
import com.quamevan.organisatiom.activity.teacherapp.activities.LunchAttendanceAbscents;
import com.quamevan.organisatiom.activity.teacherapp.activities.MobileGpsActivity;
import com.quamevan.organisatiom.activity.teacherapp.activities.Notification;
import com.quamevan.organisatiom.activity.teacherapp.activities.Routine;
import com.quamevan.organisatiom.activity.teacherapp.activities.Staff;
import com.quamevan.organisatiom.activity.teacherapp.activities.Students;
import com.quamevan.organisatiom.activity.teacherapp.activities.VideoActivity;
import com.quamevan.organisatiom.activity.teacherapp.activities.VisitorsList;
import com.quamevan.organisatiom.activity.teacherapp.activities.VisitorsRecord;
import com.quamevan.organisatiom.activity.teacherapp.assignment.AssignmentActivity;
import com.quamevan.organisatiom.activity.teacherapp.attendance_summary.AttendanceSummaryActivity;
import com.quamevan.organisatiom.activity.teacherapp.blog.BlogActivity;
import com.quamevan.organisatiom.activity.teacherapp.brunei.cca.Activity.CCABaseActivity;
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views.CanteenActivity;
import com.quamevan.organisatiom.activity.teacherapp.class_evaluation.ClassEvaluation;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.CoursePlanBaseActivity;
import com.quamevan.organisatiom.activity.teacherapp.courseplan.LessonPlanBaseActivity;
import com.quamevan.organisatiom.activity.teacherapp.dailyreport.activity.DailyReport;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.EClassRoomActivity;
import com.quamevan.organisatiom.activity.teacherapp.exam_ledger.ExamLedger;
import com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.GeneralEvaluationRemarks;
import com.quamevan.organisatiom.activity.teacherapp.genreral_evaluation.GeneralEvaluation;
import com.quamevan.organisatiom.activity.teacherapp.group_attendance.GroupAttendance;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.homework.activity.CheckHomeWork;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.HomeworkV2;
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view.IntegratedCurriculumActivity;
import com.quamevan.organisatiom.activity.teacherapp.inventory_request.migration_to_kotlin.view.InventoryRequestsActivity;
import com.quamevan.organisatiom.activity.teacherapp.manual_attendance.ManualAttendanceActivity;
import com.quamevan.organisatiom.activity.teacherapp.models.MenuModel;
import com.quamevan.organisatiom.activity.teacherapp.monitor_supervisor.MonitorStaffAppCompatActivity;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view.NewOnlineClassDashboardActivity;
import com.quamevan.organisatiom.activity.teacherapp.staff.activity.StaffLeaveNote;
import com.quamevan.organisatiom.activity.teacherapp.staff_meeting.StaffMeetingActivity;
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.view.StudentReceiverRecordList;
import com.quamevan.organisatiom.activity.teacherapp.students.AllStudentList;
import com.quamevan.organisatiom.activity.teacherapp.subject_specific_remarks.SubjectSpecificRemarksActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The only instance state is the context used for string lookups and feature checks. Every method
 * except menuClickRedirect reads it, so an instance keeps producing labels in one language until a
 * new instance is made.
 */
public class MenuUtil {

    /**
     * Supplies string resources and the access-feature list. The no-argument constructor swaps it
     * for a locale-wrapped context.
     */
    private Context context;
    /**
     * Default preferences of the context, read at construction; the no-argument constructor takes
     * the chosen language from them.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Uses the caller's context unchanged, so labels follow whatever configuration that context
     * already carries; no stored locale is applied on this path.
     */
    public MenuUtil(Context context){
        this.context=context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
    /**
     * Builds from the application context held by AppController, so the instance keeps no
     * reference to an activity.
     */
    public MenuUtil(){
        this.context  = AppController.getInstance().getApplicationContext();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to "en" when no "locale" key is stored, so labels resolve through the English
        // locale until a language has been saved.
        String locale = sharedPreferences.getString("locale", "en");
        // The wrapped context resolves strings in the stored language. sharedPreferences stays
        // bound to the unwrapped context, which reads the same default preferences.
        Context wrappedContext = LocaleHelper.setLocale(context, locale);
        // Replacing the field makes every later lookup on this instance return text in the stored
        // language. That text is what menuClickRedirect later receives as a title.
        context=wrappedContext;

    }


    /**
     * Static and holds no state, so it can be called without creating a MenuUtil.
     */
    public static class LocaleHelper {

        /**
         * Returns a new context whose resources use the given language; the context passed in is
         * not changed.
         */
        public static Context setLocale(Context context, String languageCode) {
            // The code is used as given, so a stored value such as "en" becomes a language-only
            // locale with no country part.
            Locale locale = new Locale(languageCode);
            // Locale.setDefault changes the JVM-wide default. Formatting that relies on the
            // default locale anywhere in the process switches as well, not only lookups through
            // the returned context.
            Locale.setDefault(locale);

            // A fresh Configuration with only the locale set serves as the override passed to
            // createConfigurationContext.
            Configuration config = new Configuration();
            config.setLocale(locale);

            // createConfigurationContext makes a separate context whose Resources pick strings for
            // this locale; the configuration of the base context is left as it was.
            return context.createConfigurationContext(config);
        }
    }


    /**
     * Rebuilds the caller's list from the granted features, marks the first five as favourites and
     * saves it. Unlike configureMenuForFirstRun, it lists reading materials right after
     * assignments and staff meeting before manual attendance. It also has no entries for
     * general-evaluation remarks, inventory requests, pick-up records, canteen attendance,
     * integrated curriculum or venue booking.
     */
    public void configureMenuForFirstRunV2(List<MenuModel> menuModelList) {
        // Clearing first leaves the caller's list holding only the entries built here. The caller
        // sees the result through the same list object, since nothing is returned.
        menuModelList.clear();

        // Each check calls AppConstants.getAccessFeatures again instead of reusing one result. The
        // order of these checks is the menu order, so notification-to-students, when granted,
        // always lands at index 0 and is a favourite.
        if(AppConstants.getAccessFeatures(context).contains("notification-to-students")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.menu_student), R.drawable.ic_menu_student, "notification-to-students"));
        }
        if(AppConstants.getAccessFeatures(context).contains("add_assignment")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.assignments), R.drawable.ic_menu_assignment,"add_assignment"));
        }
        // Reading materials come third here when the two features before it are granted; in
        // configureMenuForFirstRun they come after daily attendance, which changes which entries
        // fall inside the first five.
        if(AppConstants.getAccessFeatures(context).contains("note")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.reading_materials), R.drawable.ic_menu_reading_material, "note"));
        }
        if(AppConstants.getAccessFeatures(context).contains("online_class")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.online_class), R.drawable.ic_menu_online_class, "online_class"));
        }
        if(AppConstants.getAccessFeatures(context).contains("res_alerts")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.menu_notification), R.drawable.ic_menu_notifications, "res_alerts"));
        }
        if(AppConstants.getAccessFeatures(context).contains("daily_attendance")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.menu_attendance), R.drawable.ic_menu_attendance, "daily_attendance"));
        }
        if(AppConstants.getAccessFeatures(context).contains("homework")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.menu_homework), R.drawable.ic_menu_homework, "homework"));
        }
        if(AppConstants.getAccessFeatures(context).contains("routine")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.routine), R.drawable.ic_menu_routine, "routine"));
        }
        if(AppConstants.getAccessFeatures(context).contains("homework_check")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.homework_toolbar_check), R.drawable.ic_menu_check_homework, "homework_check"));
        }
        if(AppConstants.getAccessFeatures(context).contains("pdr")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.dr_full), R.drawable.ic_menu_daily_report, "pdr"));
        }
        if(AppConstants.getAccessFeatures(context).contains("student-group")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.studentsgroup), R.drawable.ic_menu_students_group, "student-group"));
        }
        if(AppConstants.getAccessFeatures(context).contains("result_selective_remarks")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.selective_remarks), R.drawable.ic_menu_selective_remarks, "result_selective_remarks"));
        }
        if(AppConstants.getAccessFeatures(context).contains("result_specific_remarks")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.exam_remarks), R.drawable.ic_menu_exam_remarks, "result_specific_remarks"));
        }
        if(AppConstants.getAccessFeatures(context).contains("cas")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.cas), R.drawable.ic_menu_cas, "cas"));
        }
        if(AppConstants.getAccessFeatures(context).contains("staff_leavenote")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.menu_staff_leave_note), R.drawable.ic_menu_staff_leave_note, "staff_leavenote"));
        }
        if(AppConstants.getAccessFeatures(context).contains("my_visitor_list")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.visitor_list), R.drawable.ic_menu_visitor_list, "my_visitor_list"));
        }
        if(AppConstants.getAccessFeatures(context).contains("videos")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.videos), R.drawable.ic_menu_videos, "videos"));
        }
        if(AppConstants.getAccessFeatures(context).contains("staff")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.menu_staff), R.drawable.ic_menu_staff, "staff"));
        }
        // Exactly one leave-note entry is added when either code is granted. With both absent_note
        // and absent_note_view_only granted, absent_note wins; the view-only code is used only
        // when it is the one granted.
        if(AppConstants.getAccessFeatures(context).contains("absent_note")||AppConstants.getAccessFeatures(context).contains("absent_note_view_only")) {
            if (AppConstants.getAccessFeatures(context).contains("absent_note")){
                menuModelList.add(new MenuModel(context.getResources().getString(R.string.menu_leave_note), R.drawable.ic_menu_student_leave_note, "absent_note"));
            }else{
                menuModelList.add(new MenuModel(context.getResources().getString(R.string.menu_leave_note), R.drawable.ic_menu_student_leave_note, "absent_note_view_only"));

            }
        }
        if(AppConstants.getAccessFeatures(context).contains("visitors_record")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.visitors_record), R.drawable.ic_menu_vistors_record, "visitors_record"));
        }
        if(AppConstants.getAccessFeatures(context).contains("result")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.results), R.drawable.ic_menu_results, "result"));
        }
        // The GPS tracker entry needs the bus_tracking feature and hasGpsKeys returning false.
        // When keys are present, it is left out even though the feature is granted.
        if(AppConstants.getAccessFeatures(context).contains("bus_tracking")) {
            if (!AppConstants.hasGpsKeys(context)){
                menuModelList.add(new MenuModel(context.getResources().getString(R.string.gps_tracker), R.drawable.bus_tracking, "bus_tracking"));
            }
        }
        if(AppConstants.getAccessFeatures(context).contains("bus_attendance")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.bus_attendance), R.drawable.ic_menu_bus_attendance, "bus_attendance"));
        }
        // gps_location is a separate feature from bus_tracking and is added without any hasGpsKeys
        // check.
        if(AppConstants.getAccessFeatures(context).contains("gps_location")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.bus_location), R.drawable.ic_menu_bus_location, "gps_location"));
        }
        if(AppConstants.getAccessFeatures(context).contains("lunch_attendance")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.lunch_attendance), R.drawable.ic_menu_lunch_record, "lunch_attendance"));
        }
        if(AppConstants.getAccessFeatures(context).contains("complain_feedback")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.complaint), R.drawable.ic_menu_suggestions, "complain_feedback"));
        }
        if(AppConstants.getAccessFeatures(context).contains("res_album")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.menu_gallery), R.drawable.ic_menu_gallery, "res_album"));
        }
        if(AppConstants.getAccessFeatures(context).contains("downloads")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.downloads), R.drawable.ic_menu_downloads, "downloads"));
        }
        if(AppConstants.getAccessFeatures(context).contains("general_evaluation")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.general_evaluation), R.drawable.ic_general_evaluation, "general_evaluation"));
        }
        if(AppConstants.getAccessFeatures(context).contains("class_evaluation")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.class_evaluation), R.drawable.ic_menu_class_evaluation, "class_evaluation"));
        }
        if(AppConstants.getAccessFeatures(context).contains("summary")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.attendance_summary), R.drawable.ic_menu_attendance_summary, "summary"));
        }
        if(AppConstants.getAccessFeatures(context).contains("group_attendance")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.group_attendance), R.drawable.ic_menu_group_attendance, "group_attendance"));
        }
        if(AppConstants.getAccessFeatures(context).contains("monitor_supervisor")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.monitor_supervisor), R.drawable.ic_menu_monitor_supervisior, "monitor_supervisor"));
        }
        if(AppConstants.getAccessFeatures(context).contains("all_students")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.all_students), R.drawable.ic_menu_all_students, "all_students"));
        }
        if(AppConstants.getAccessFeatures(context).contains("exam_ledger")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.exam_ledger), R.drawable.ic_menu_exam_ledger, "exam_ledger"));
        }
        if(AppConstants.getAccessFeatures(context).contains("subject_specific_remarks")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.subject_specific_remarks), R.drawable.ic_menu_subject_specific_remarks, "subject_specific_remarks"));
        }
        if(AppConstants.getAccessFeatures(context).contains("e_classroom")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.e_classroom), R.drawable.ic_e_classroom, "e_classroom"));
        }
        // In this version staff meeting comes before manual attendance, and it reuses the
        // online-class icon.
        if(AppConstants.getAccessFeatures(context).contains("use_staff_meeting")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.staff_meeting), R.drawable.ic_online_class, "use_staff_meeting"));
        }
        if(AppConstants.getAccessFeatures(context).contains("manual_attendance")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.manual_attendance), R.drawable.ic_manual_attendance, "manual_attendance"));
        }
        // The feature is checked as "blog" but the entry is stored with access code "blogs".
        // updateImageResources accepts both spellings when refreshing.
        if(AppConstants.getAccessFeatures(context).contains("blog")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.blog), R.drawable.ic_menu_blog, "blogs"));
        }
        if(AppConstants.getAccessFeatures(context).contains("course_plans")) {
            // Course plan and lesson plan both reuse the blog icon; only their labels and codes
            // tell them apart.
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.course_plan), R.drawable.ic_menu_blog, "course_plans"));
        }
        if(AppConstants.getAccessFeatures(context).contains("lesson_plans")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.lesson_plan), R.drawable.ic_menu_blog, "lesson_plans"));
        }

        // Flags entries by position after all additions: indices 0 to 4 become favourites and the
        // rest do not. With 8 entries, 0-4 are true and 5-7 false; with 3 entries, all three are
        // true.
        for (int i=0;i<menuModelList.size();i++){
            if (i<5)
                menuModelList.get(i).setFavourite(true);
            else
                menuModelList.get(i).setFavourite(false);
        }

        // The list becomes a JSON string on this thread before the task starts, so later changes
        // the caller makes to the list do not reach the saved copy. The preference write happens
        // after this method has returned.
        new SaveMenuTask().execute(new Gson().toJson(menuModelList));
    }


    /**
     * Same flow as configureMenuForFirstRunV2, but the access features are read once and the wider
     * feature set is covered, ending with inventory, staff meeting, pick-up record, canteen,
     * integrated curriculum and venue entries.
     */
    public void configureMenuForFirstRun(List<MenuModel> menuModelList) {
        menuModelList.clear();
        // Read once and reused by every check below, so all entries are decided against the same
        // feature list.
        List<String> accessFeatures = AppConstants.getAccessFeatures(context);

        // The if order below is the menu order. For example, with notification-to-students,
        // add_assignment, online_class, res_alerts, daily_attendance and note all granted, reading
        // materials is sixth and so is not a favourite.
        if(accessFeatures.contains("notification-to-students")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.menu_student), R.drawable.ic_menu_student, "notification-to-students"));
        }
        if(accessFeatures.contains("add_assignment")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.assignments), R.drawable.ic_menu_assignment,"add_assignment"));
        }
        if(accessFeatures.contains("online_class")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.online_class), R.drawable.ic_menu_online_class, "online_class"));
        }
        if(accessFeatures.contains("res_alerts")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.menu_notification), R.drawable.ic_menu_notifications, "res_alerts"));
        }
        if(accessFeatures.contains("daily_attendance")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.menu_attendance), R.drawable.ic_menu_attendance, "daily_attendance"));
        }
        if(accessFeatures.contains("note")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.reading_materials), R.drawable.ic_menu_reading_material, "note"));
        }
        if(accessFeatures.contains("homework")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.menu_homework), R.drawable.ic_menu_homework, "homework"));
        }
        if(accessFeatures.contains("routine")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.routine), R.drawable.ic_menu_routine, "routine"));
        }
        if(accessFeatures.contains("homework_check")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.homework_toolbar_check), R.drawable.ic_menu_check_homework, "homework_check"));
        }
        if(accessFeatures.contains("pdr")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.dr_full), R.drawable.ic_menu_daily_report, "pdr"));
        }
        if(accessFeatures.contains("student-group")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.studentsgroup), R.drawable.ic_menu_students_group, "student-group"));
        }
        if(accessFeatures.contains("result_selective_remarks")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.selective_remarks), R.drawable.ic_menu_selective_remarks, "result_selective_remarks"));
        }
        if(accessFeatures.contains("result_specific_remarks")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.exam_remarks), R.drawable.ic_menu_exam_remarks, "result_specific_remarks"));
        }
        if(accessFeatures.contains("cas")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.cas), R.drawable.ic_menu_cas, "cas"));
        }
        if(accessFeatures.contains("staff_leavenote")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.menu_staff_leave_note), R.drawable.ic_menu_staff_leave_note, "staff_leavenote"));
        }
        if(accessFeatures.contains("my_visitor_list")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.visitor_list), R.drawable.ic_menu_visitor_list, "my_visitor_list"));
        }
        if(accessFeatures.contains("videos")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.videos), R.drawable.ic_menu_videos, "videos"));
        }
        if(accessFeatures.contains("staff")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.menu_staff), R.drawable.ic_menu_staff, "staff"));
        }
        // As in V2, a single leave-note entry is added, preferring the full absent_note code over
        // the view-only one.
        if(accessFeatures.contains("absent_note")||accessFeatures.contains("absent_note_view_only")) {
            if (accessFeatures.contains("absent_note")){
                menuModelList.add(new MenuModel(context.getResources().getString(R.string.menu_leave_note), R.drawable.ic_menu_student_leave_note, "absent_note"));
            }else{
                menuModelList.add(new MenuModel(context.getResources().getString(R.string.menu_leave_note), R.drawable.ic_menu_student_leave_note, "absent_note_view_only"));

            }
        }
        if(accessFeatures.contains("visitors_record")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.visitors_record), R.drawable.ic_menu_vistors_record, "visitors_record"));
        }
        if(accessFeatures.contains("result")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.results), R.drawable.ic_menu_results, "result"));
        }
        // Hidden whenever hasGpsKeys returns true, even with bus_tracking granted.
        if(accessFeatures.contains("bus_tracking")) {
            if (!AppConstants.hasGpsKeys(context)){
                menuModelList.add(new MenuModel(context.getResources().getString(R.string.gps_tracker), R.drawable.bus_tracking, "bus_tracking"));

            }
        }
        if(accessFeatures.contains("bus_attendance")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.bus_attendance), R.drawable.ic_menu_bus_attendance, "bus_attendance"));
        }
        if(accessFeatures.contains("gps_location")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.bus_location), R.drawable.ic_menu_bus_location, "gps_location"));
        }
        if(accessFeatures.contains("lunch_attendance")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.lunch_attendance), R.drawable.ic_menu_lunch_record, "lunch_attendance"));
        }
        if(accessFeatures.contains("complain_feedback")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.complaint), R.drawable.ic_menu_suggestions, "complain_feedback"));
        }
        if(accessFeatures.contains("res_album")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.menu_gallery), R.drawable.ic_menu_gallery, "res_album"));
        }
        if(accessFeatures.contains("downloads")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.downloads), R.drawable.ic_menu_downloads, "downloads"));
        }
        if(accessFeatures.contains("general_evaluation")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.general_evaluation), R.drawable.ic_general_evaluation, "general_evaluation"));
        }
        // context.getString resolves the same localized text as the getResources().getString calls
        // used for the other entries.
        if (accessFeatures.contains("result_ge_specific_remarks")) {
            menuModelList.add(new MenuModel(context.getString(R.string.general_evaluation_specific_remarks), R.drawable.ic_menu_general_evaluation_remarks, "result_ge_specific_remarks"));
        }
        if(accessFeatures.contains("class_evaluation")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.class_evaluation), R.drawable.ic_menu_class_evaluation, "class_evaluation"));
        }
        if(accessFeatures.contains("summary")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.attendance_summary), R.drawable.ic_menu_attendance_summary, "summary"));
        }
        if(accessFeatures.contains("group_attendance")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.group_attendance), R.drawable.ic_menu_group_attendance, "group_attendance"));
        }
        if(accessFeatures.contains("monitor_supervisor")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.monitor_supervisor), R.drawable.ic_menu_monitor_supervisior, "monitor_supervisor"));
        }
        if(accessFeatures.contains("all_students")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.all_students), R.drawable.ic_menu_all_students, "all_students"));
        }
        if(accessFeatures.contains("exam_ledger")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.exam_ledger), R.drawable.ic_menu_exam_ledger, "exam_ledger"));
        }
        if(accessFeatures.contains("subject_specific_remarks")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.subject_specific_remarks), R.drawable.ic_menu_subject_specific_remarks, "subject_specific_remarks"));
        }
        if(accessFeatures.contains("e_classroom")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.e_classroom), R.drawable.ic_e_classroom, "e_classroom"));
        }
        if(accessFeatures.contains("manual_attendance")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.manual_attendance), R.drawable.ic_manual_attendance, "manual_attendance"));
        }
        // Stored as "blogs" although the feature is named "blog", matching V2 and addMenu.
        if(accessFeatures.contains("blog")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.blog), R.drawable.ic_menu_blog, "blogs"));
        }
        if(accessFeatures.contains("course_plans")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.course_plan), R.drawable.ic_menu_blog, "course_plans"));
        }
        if(accessFeatures.contains("lesson_plans")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.lesson_plan), R.drawable.ic_menu_blog, "lesson_plans"));
        }
        // This and the entries after it have no counterpart in configureMenuForFirstRunV2.
        if(accessFeatures.contains("inventory_request")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.inventory_request), R.drawable.inventory, "inventory_request"));
        }
        if(accessFeatures.contains("use_staff_meeting")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.staff_meeting), R.drawable.ic_online_class, "use_staff_meeting"));
        }
        // The receiver-record feature is shown under the pick_up_record label.
        if(accessFeatures.contains("student_receiver_record")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.pick_up_record), R.drawable.ic_student_receiver, "student_receiver_record"));
        }
        if(accessFeatures.contains("canteen_attendance")) {
            menuModelList.add(new MenuModel(context.getResources().getString(R.string.canteen_attendance), R.drawable.canteen, "canteen_attendance"));
        }
        // Integrated curriculum and venue booking use fixed English labels instead of string
        // resources. They read the same in every locale, and menuClickRedirect matches them by
        // these exact strings.
        if(accessFeatures.contains("integrated_curriculum")) {
            menuModelList.add(new MenuModel("Integrated Curriculum", R.drawable.learning, "integrated_curriculum"));
        }
        if(accessFeatures.contains("venue")) {
            // Venue booking reuses the canteen icon, and menuClickRedirect opens CanteenActivity
            // for it as it does for canteen attendance.
            menuModelList.add(new MenuModel("Venue Booking", R.drawable.canteen, "venue"));
        }

        // Same positional rule as in V2: the first five granted entries in the order above become
        // favourites and the rest do not.
        for (int i=0;i<menuModelList.size();i++){
            if (i<5)
                menuModelList.get(i).setFavourite(true);
            else
                menuModelList.get(i).setFavourite(false);
        }

        // Serialised before the background task runs, so the saved JSON reflects the list as it
        // stands at this point.
        new SaveMenuTask().execute(new Gson().toJson(menuModelList));
    }



    /**
     * Rewrites the name and icon of each entry from its access code using this instance's context,
     * then returns the same list object. Entries are changed in place; none are added, removed or
     * reordered, and fields other than name and icon are not touched.
     */
    public List<MenuModel> updateImageResources(List<MenuModel> savedMenuList) {

        for (MenuModel menu : savedMenuList) {
            // A null access code would make the switch on a String throw NullPointerException, so
            // every entry passed in needs a code. A null list fails at the loop for the same
            // reason.
            String access_code = menu.getAccess_code();
            // Codes with no matching case keep the name and icon they already had. Drawable ids
            // are generated at build time, and stored names keep the language used when they were
            // saved, so rewriting both keeps entries in step with the running app and the current
            // locale.
            switch (access_code) {
                case "notification-to-students":
                    menu.setmName(context.getResources().getString(R.string.menu_student));
                    menu.setImgId(R.drawable.ic_menu_student);
                    break;
                case "result_ge_specific_remarks":
                    menu.setmName(context.getString(R.string.general_evaluation_specific_remarks));
                    menu.setImgId(R.drawable.ic_menu_general_evaluation_remarks);
                    break;
                case "subject_specific_remarks":
                    menu.setmName(context.getResources().getString(R.string.subject_specific_remarks));
                    menu.setImgId(R.drawable.ic_menu_subject_specific_remarks);
                    break;
                case "summary":
                    menu.setmName(context.getResources().getString(R.string.attendance_summary));
                    menu.setImgId(R.drawable.ic_menu_attendance_summary);
                    break;
                // Both leave-note codes share one label and icon. The code itself is not changed,
                // so a view-only entry stays view-only.
                case "absent_note":
                case "absent_note_view_only":
                    menu.setmName(context.getResources().getString(R.string.menu_leave_note));
                    menu.setImgId(R.drawable.ic_menu_student_leave_note);
                    break;
                case "bus_attendance":
                    menu.setmName(context.getResources().getString(R.string.bus_attendance));
                    menu.setImgId(R.drawable.ic_menu_bus_attendance);
                    break;
                case "student_receiver_record":
                    menu.setmName(context.getResources().getString(R.string.pick_up_record));
                    menu.setImgId(R.drawable.ic_student_receiver);
                    break;
                case "complain_feedback":
                    menu.setmName(context.getResources().getString(R.string.complaint));
                    menu.setImgId(R.drawable.ic_menu_suggestions);
                    break;
                case "use_staff_meeting":
                    menu.setmName(context.getResources().getString(R.string.staff_meeting));
                    menu.setImgId(R.drawable.ic_online_class);
                    break;
                case "inventory_request":
                    menu.setmName(context.getResources().getString(R.string.inventory_request));
                    menu.setImgId(R.drawable.inventory);
                    break;
                case "daily_attendance":
                    menu.setmName(context.getResources().getString(R.string.menu_attendance));
                    menu.setImgId(R.drawable.ic_menu_attendance);
                    break;
                case "lesson_plans":
                    menu.setmName(context.getResources().getString(R.string.lesson_plan));
                    menu.setImgId(R.drawable.ic_menu_blog);
                    break;
                case "group_attendance":
                    menu.setmName(context.getResources().getString(R.string.group_attendance));
                    menu.setImgId(R.drawable.ic_menu_group_attendance);
                    break;
                case "class_evaluation":
                    menu.setmName(context.getResources().getString(R.string.class_evaluation));
                    menu.setImgId(R.drawable.ic_menu_class_evaluation);
                    break;
                case "result":
                    menu.setmName(context.getResources().getString(R.string.results));
                    menu.setImgId(R.drawable.ic_menu_results);
                    break;
                // A few cases set the icon before the name. Each case sets both fields, so the
                // order of the two setters does not matter.
                case "videos":
                    menu.setImgId(R.drawable.ic_menu_videos);
                    menu.setmName(context.getResources().getString(R.string.videos));
                    break;
                case "visitors_record":
                    menu.setmName(context.getResources().getString(R.string.visitors_record));
                    menu.setImgId(R.drawable.ic_menu_vistors_record);
                    break;
                // Fixed English label, the same text the first-run method gives this entry.
                case "integrated_curriculum":
                    menu.setmName("Integrated Curriculum");
                    menu.setImgId(R.drawable.learning);
                    break;
                case "general_evaluation":
                    menu.setmName(context.getResources().getString(R.string.general_evaluation));
                    menu.setImgId(R.drawable.ic_general_evaluation);
                    break;
                case "manual_attendance":
                    menu.setmName(context.getResources().getString(R.string.manual_attendance));
                    menu.setImgId(R.drawable.ic_manual_attendance);
                    break;
                case "cas":
                    menu.setmName(context.getResources().getString(R.string.cas));
                    menu.setImgId(R.drawable.ic_menu_cas);
                    break;
                case "pdr":
                    menu.setmName(context.getResources().getString(R.string.dr_full));
                    menu.setImgId(R.drawable.ic_menu_daily_report);
                    break;
                // Both spellings are accepted because the first-run methods and addMenu store the
                // blog entry as "blogs".
                case "blog":
                case "blogs":
                    menu.setmName(context.getResources().getString(R.string.blog));
                    menu.setImgId(R.drawable.ic_menu_blog);
                    break;
                case "note":
                    menu.setmName(context.getResources().getString(R.string.reading_materials));
                    menu.setImgId(R.drawable.ic_menu_reading_material);
                    break;
                case "staff":
                    menu.setmName(context.getResources().getString(R.string.menu_staff));
                    menu.setImgId(R.drawable.ic_menu_staff);
                    break;
                // Fixed English label with the canteen icon, as in configureMenuForFirstRun.
                case "venue":
                    menu.setmName("Venue Booking");
                    menu.setImgId(R.drawable.canteen);
                    break;
                case "staff_leavenote":
                    menu.setImgId(R.drawable.ic_menu_staff_leave_note);
                    menu.setmName(context.getResources().getString(R.string.menu_staff_leave_note));
                    break;
                case "student-group":
                    menu.setmName(context.getResources().getString(R.string.studentsgroup));
                    menu.setImgId(R.drawable.ic_menu_students_group);
                    break;
                case "exam_ledger":
                    menu.setmName(context.getResources().getString(R.string.exam_ledger));
                    menu.setImgId(R.drawable.ic_menu_exam_ledger);
                    break;
                case "my_visitor_list":
                    menu.setImgId(R.drawable.ic_menu_visitor_list);
                    menu.setmName(context.getResources().getString(R.string.visitor_list));
                    break;
                // The refresh does not consult hasGpsKeys; a bus_tracking entry already in the
                // list stays and only gets its label and icon renewed.
                case "bus_tracking":
                    menu.setmName(context.getResources().getString(R.string.gps_tracker));
                    menu.setImgId(R.drawable.bus_tracking);
                    break;
                case "homework_check":
                    menu.setmName(context.getResources().getString(R.string.homework_toolbar_check));
                    menu.setImgId(R.drawable.ic_menu_check_homework);
                    break;
                // cca_attendance is handled here and in addMenu, though neither first-run method
                // creates it.
                case "cca_attendance":
                    menu.setmName(context.getResources().getString(R.string.cca_attendance_title));
                    menu.setImgId(R.drawable.cca_attendance_logo);
                    break;
                case "result_specific_remarks":
                    menu.setmName(context.getResources().getString(R.string.exam_remarks));
                    menu.setImgId(R.drawable.ic_menu_exam_remarks);
                    break;
                case "res_alerts":
                    menu.setmName(context.getResources().getString(R.string.menu_notification));
                    menu.setImgId(R.drawable.ic_menu_notifications);
                    break;
                case "all_students":
                    menu.setmName(context.getResources().getString(R.string.all_students));
                    menu.setImgId(R.drawable.ic_menu_all_students);
                    break;
                case "add_assignment":
                    menu.setmName(context.getResources().getString(R.string.assignments));
                    menu.setImgId(R.drawable.ic_menu_assignment);
                    break;
                case "downloads":
                    menu.setmName(context.getResources().getString(R.string.downloads));
                    menu.setImgId(R.drawable.ic_menu_downloads);
                    break;
                case "routine":
                    menu.setmName(context.getResources().getString(R.string.routine));
                    menu.setImgId(R.drawable.ic_menu_routine);
                    break;
                case "lunch_attendance":
                    menu.setmName(context.getResources().getString(R.string.lunch_attendance));
                    menu.setImgId(R.drawable.ic_menu_lunch_record);
                    break;
                case "online_class":
                    menu.setmName(context.getResources().getString(R.string.online_class));
                    menu.setImgId(R.drawable.ic_menu_online_class);
                    break;
                case "e_classroom":
                    menu.setmName(context.getResources().getString(R.string.e_classroom));
                    menu.setImgId(R.drawable.ic_e_classroom);
                    break;
                case "course_plans":
                    menu.setmName(context.getResources().getString(R.string.course_plan));
                    menu.setImgId(R.drawable.ic_menu_blog);
                    break;
                case "res_album":
                    menu.setmName(context.getResources().getString(R.string.menu_gallery));
                    menu.setImgId(R.drawable.ic_menu_gallery);
                    break;
                case "canteen_attendance":
                    menu.setmName(context.getResources().getString(R.string.canteen_attendance));
                    menu.setImgId(R.drawable.canteen);
                    break;
                case "gps_location":
                    menu.setmName(context.getResources().getString(R.string.bus_location));
                    menu.setImgId(R.drawable.ic_menu_bus_location);
                    break;
                case "result_selective_remarks":
                    menu.setmName(context.getResources().getString(R.string.selective_remarks));
                    menu.setImgId(R.drawable.ic_menu_selective_remarks);
                    break;
                case "monitor_supervisor":
                    menu.setmName(context.getResources().getString(R.string.monitor_supervisor));
                    menu.setImgId(R.drawable.ic_menu_monitor_supervisior);
                    break;
                case "homework":
                    menu.setmName(context.getResources().getString(R.string.menu_homework));
                    menu.setImgId(R.drawable.ic_menu_homework);
                    break;
            }

        }
        return savedMenuList;
    }

    /**
     * Appends at most one entry for access_code, built from this instance's context, and returns
     * the list. Callers must keep the returned reference, because a null list is replaced by a new
     * one.
     */
    public List<MenuModel>  addMenu(List<MenuModel> savedMenuList, String access_code, boolean checked) {
        // A null list becomes a fresh ArrayList. For example, addMenu(null, "cas", false) returns
        // a new one-element list holding the CAS entry.
        if (savedMenuList == null) {
            savedMenuList = new ArrayList<>();
        }
        // An unknown code matches no case and adds nothing. Nothing checks whether the code is
        // already present, so adding the same code twice yields two entries.
        switch (access_code) {
            case "notification-to-students":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.menu_student), R.drawable.ic_menu_student, access_code));
                break;
            case "result_ge_specific_remarks":
                savedMenuList.add(new MenuModel(context.getString(R.string.general_evaluation_specific_remarks), R.drawable.ic_menu_general_evaluation_remarks, access_code));
                break;
            case "subject_specific_remarks":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.subject_specific_remarks), R.drawable.ic_menu_subject_specific_remarks, access_code));
                break;
            case "summary":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.attendance_summary), R.drawable.ic_menu_attendance_summary, access_code));
                break;
            // The stored code follows the granted features, not the argument. absent_note is
            // preferred, and view-only is used when only that is granted; if neither is granted,
            // nothing is added. Asking for absent_note while only absent_note_view_only is granted
            // adds a view-only entry.
            case "absent_note":
            case "absent_note_view_only":
                if (AppConstants.getAccessFeatures(context).contains("absent_note")) {
                    savedMenuList.add(new MenuModel(context.getResources().getString(R.string.menu_leave_note), R.drawable.ic_menu_student_leave_note, "absent_note"));
                } else if (AppConstants.getAccessFeatures(context).contains("absent_note_view_only")) {
                    savedMenuList.add(new MenuModel(context.getResources().getString(R.string.menu_leave_note), R.drawable.ic_menu_student_leave_note, "absent_note_view_only"));
                }
                break;
            case "bus_attendance":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.bus_attendance), R.drawable.ic_menu_bus_attendance, access_code));
                break;
            case "student_receiver_record":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.pick_up_record), R.drawable.ic_student_receiver, access_code));
                break;
            case "complain_feedback":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.complaint), R.drawable.ic_menu_suggestions, access_code));
                break;
            case "use_staff_meeting":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.staff_meeting), R.drawable.ic_online_class, access_code));
                break;
            case "inventory_request":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.inventory_request), R.drawable.inventory, access_code));
                break;
            // For this code and for videos, staff_leavenote, my_visitor_list and gps_location,
            // checked selects the four-argument MenuModel constructor with true. For every other
            // code, checked is ignored.
            case "daily_attendance":
                if (checked)
                    savedMenuList.add(new MenuModel(context.getResources().getString(R.string.menu_attendance), R.drawable.ic_menu_attendance, true, access_code));
                else
                    savedMenuList.add(new MenuModel(context.getResources().getString(R.string.menu_attendance), R.drawable.ic_menu_attendance, access_code));

                break;
            case "lesson_plans":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.lesson_plan), R.drawable.ic_menu_blog, access_code));
                break;
            case "group_attendance":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.group_attendance), R.drawable.ic_menu_group_attendance, access_code));
                break;
            case "class_evaluation":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.class_evaluation), R.drawable.ic_menu_class_evaluation, access_code));
                break;
            case "result":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.results), R.drawable.ic_menu_results, access_code));
                break;
            case "videos":
                if (checked)
                    savedMenuList.add(new MenuModel(context.getResources().getString(R.string.videos), R.drawable.ic_menu_videos, true, access_code));
                else
                    savedMenuList.add(new MenuModel(context.getResources().getString(R.string.videos), R.drawable.ic_menu_videos, access_code));
                break;
            case "visitors_record":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.visitors_record), R.drawable.ic_menu_vistors_record, access_code));
                break;
            // Fixed English label, so it matches the "Integrated Curriculum" case in
            // menuClickRedirect in any locale.
            case "integrated_curriculum":
                savedMenuList.add(new MenuModel("Integrated Curriculum", R.drawable.learning, access_code));
                break;
            case "homework":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.menu_homework), R.drawable.ic_menu_homework, access_code));
                break;
            case "general_evaluation":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.general_evaluation), R.drawable.ic_general_evaluation, access_code));
                break;
            case "manual_attendance":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.manual_attendance), R.drawable.ic_manual_attendance, access_code));
                break;
            case "cas":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.cas), R.drawable.ic_menu_cas, access_code));
                break;
            case "pdr":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.dr_full), R.drawable.ic_menu_daily_report, access_code));
                break;
            // A request for "blog" is stored as "blogs", the same code the first-run methods use.
            case "blog":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.blog), R.drawable.ic_menu_blog, "blogs"));
                break;
            case "note":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.reading_materials), R.drawable.ic_menu_reading_material, access_code));
                break;
            case "staff":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.menu_staff), R.drawable.ic_menu_staff, access_code));
                break;
            // Fixed English label with the canteen icon, as the first-run method builds it.
            case "venue":
                savedMenuList.add(new MenuModel("Venue Booking", R.drawable.canteen, access_code));
                break;
            case "staff_leavenote":
                if (checked)
                    savedMenuList.add(new MenuModel(context.getResources().getString(R.string.menu_staff_leave_note), R.drawable.ic_menu_staff_leave_note, true, access_code));
                else
                    savedMenuList.add(new MenuModel(context.getResources().getString(R.string.menu_staff_leave_note), R.drawable.ic_menu_staff_leave_note, access_code));
                break;
            case "student-group":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.studentsgroup), R.drawable.ic_menu_students_group, access_code));
                break;
            case "exam_ledger":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.exam_ledger), R.drawable.ic_menu_exam_ledger, access_code));
                break;
            case "my_visitor_list":
                if (checked)
                    savedMenuList.add(new MenuModel(context.getResources().getString(R.string.visitor_list), R.drawable.ic_menu_visitor_list, true, access_code));
                else
                    savedMenuList.add(new MenuModel(context.getResources().getString(R.string.visitor_list), R.drawable.ic_menu_visitor_list, access_code));
                break;
            // Skipped when hasGpsKeys returns true, as in the first-run methods, so the list can
            // come back unchanged.
            case "bus_tracking":
                if (!AppConstants.hasGpsKeys(context)) {
                    savedMenuList.add(new MenuModel(context.getResources().getString(R.string.gps_tracker), R.drawable.bus_tracking, access_code));
                }
                break;
            case "homework_check":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.homework_toolbar_check), R.drawable.ic_menu_check_homework, access_code));
                break;
            case "cca_attendance":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.cca_attendance_title), R.drawable.cca_attendance_logo, access_code));
                break;
            case "result_specific_remarks":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.exam_remarks), R.drawable.ic_menu_exam_remarks, access_code));
                break;
            case "res_alerts":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.menu_notification), R.drawable.ic_menu_notifications, access_code));
                break;
            case "all_students":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.all_students), R.drawable.ic_menu_attendance, access_code));
                break;
            case "add_assignment":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.assignments), R.drawable.ic_menu_assignment, access_code));
                break;
            case "downloads":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.downloads), R.drawable.ic_menu_downloads, access_code));
                break;
            case "routine":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.routine), R.drawable.ic_menu_routine, access_code));
                break;
            case "lunch_attendance":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.lunch_attendance), R.drawable.ic_menu_lunch_record, access_code));
                break;
            case "online_class":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.online_class), R.drawable.ic_menu_online_class, access_code));
                break;
            case "e_classroom":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.e_classroom), R.drawable.ic_e_classroom, access_code));
                break;
            case "course_plans":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.course_plan), R.drawable.ic_menu_blog, access_code));
                break;
            case "res_album":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.menu_gallery), R.drawable.ic_menu_gallery, access_code));
                break;
            case "canteen_attendance":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.canteen_attendance), R.drawable.canteen, access_code));
                break;
            case "gps_location":
                if (checked)
                    savedMenuList.add(new MenuModel(context.getResources().getString(R.string.bus_location), R.drawable.ic_menu_bus_location, true, access_code));
                else
                    savedMenuList.add(new MenuModel(context.getResources().getString(R.string.bus_location), R.drawable.ic_menu_bus_location, access_code));
                break;
            case "result_selective_remarks":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.selective_remarks), R.drawable.ic_menu_selective_remarks, access_code));
                break;
            case "monitor_supervisor":
                savedMenuList.add(new MenuModel(context.getResources().getString(R.string.monitor_supervisor), R.drawable.ic_menu_monitor_supervisior, access_code));
                break;
        }
        return savedMenuList;
    }


    // Menu titles arrive in English or Nepali depending on the active locale
    public void menuClickRedirect(String mName, AppCompatActivity activity) {
        // Dispatches on the displayed title, not the access code, so a title must equal one of
        // these labels exactly. A title with no case, such as reworded resource text, opens
        // nothing. Each case starts its screen from the given activity and does not finish that
        // activity.
        switch (mName) {
            case "\u0928\u0924\u093f\u091c\u093e":
            case "Results":
                activity.startActivity(new Intent(activity, com.quamevan.organisatiom.activity.teacherapp.activities.Result.class));
                break;
            case "\u0938\u0941\u091d\u093e\u0935":
            case "Suggestions":
                activity.startActivity(new Intent(activity, ComplainFeedback.class));
                break;
            // Lesson Plan, E-Classroom, Pick-up Record, Staff Meeting, Course Plan and a few
            // others below have only an English case. Under another locale they match only if
            // their resource text is this exact English string.
            case "Lesson Plan":
                activity.startActivity(new Intent(activity, LessonPlanBaseActivity.class));
                break;
            case "\u0921\u093e\u0909\u0928\u0932\u094b\u0921\u0939\u0930\u0942":
            case "Downloads":
                activity.startActivity(new Intent(activity, Downloads.class));
                break;
            case "E-Classroom":
                activity.startActivity(new Intent(activity, EClassRoomActivity.class));
                break;
            case "\u092a\u0930\u0940\u0915\u094d\u0937\u093e \u091f\u093f\u092a\u094d\u092a\u0923\u0940\u0939\u0930\u0942":
            case "Exam Remarks":
                // ExamRemarks serves both remark screens. isSelective false here and true for
                // Selective Remarks tells it which one was opened.
                activity.startActivity(new Intent(activity, ExamRemarks.class).putExtra("isSelective", false));
                break;
            case "\u0915\u0930\u094d\u092e\u091a\u093e\u0930\u0940 \u092c\u093f\u0926\u093e\u0915\u094b \u0938\u0942\u091a\u0928\u093e":
            case "Staff Leave Note":
                activity.startActivity(new Intent(activity, StaffLeaveNote.class));
                break;
            case "CAS And Rubrics":
            case "\u0938\u0940 \u090f \u090f\u0938":
                activity.startActivity(new Intent(activity, CasResult.class));
                break;
            case "\u0935\u093f\u0926\u094d\u092f\u093e\u0930\u094d\u0925\u0940":
            case "Students":
                activity.startActivity(new Intent(activity, Students.class));
                break;
            case "Videos":
            case "\u092d\u093f\u0921\u093f\u092f\u094b\u0939\u0930\u0942":
                activity.startActivity(new Intent(activity, VideoActivity.class));
                break;
            case "\u0909\u092a\u0938\u094d\u0925\u093f\u0924\u0940":
            case "Attendance":
                activity.startActivity(new Intent(activity, AttendanceAbscents.class));
                break;
            case "\u092e\u094d\u092f\u093e\u0928\u0941\u0905\u0932 \u0909\u092a\u0938\u094d\u0925\u093f\u0924\u093f":
            case "Manual Attendance":
                activity.startActivity(new Intent(activity, ManualAttendanceActivity.class));
                break;
            case "Student Leave Note":
            case "\u0935\u093f\u0926\u094d\u092f\u093e\u0930\u094d\u0925\u0940 \u092c\u093f\u0926\u093e\u0915\u094b \u0938\u0941\u091a\u0928\u093e":
                activity.startActivity(new Intent(activity, LeaveNote.class));
                break;
            case "\u092a\u0930\u0940\u0915\u094d\u0937\u093e \u0928\u0947\u0924\u0943\u0924\u094d\u0935":
            case "Exam Ledger":
                activity.startActivity(new Intent(activity, ExamLedger.class));
                break;
            case "\u0905\u0938\u093e\u0907\u0928\u092e\u0947\u0928\u094d\u091f\u0939\u0930\u0942":
            case "Assignment":
                // AssignmentActivity also serves Reading Materials; notesAssignmentType "A" here
                // and "N" there tells it which of the two it was opened for.
                Intent assignmentIntent = new Intent(activity, AssignmentActivity.class);
                assignmentIntent.putExtra("notesAssignmentType", "A");
                activity.startActivity(assignmentIntent);
                break;
            case "\u0935\u093f\u0937\u092f \u0935\u093f\u0936\u0947\u0937 \u091f\u093f\u092a\u094d\u092a\u0923\u0940":
            case "Subject Specific Remarks":
                activity.startActivity(new Intent(activity, SubjectSpecificRemarksActivity.class));
                break;
            case "\u091a\u092f\u0928\u093e\u0924\u094d\u092e\u0915 \u091f\u093f\u092a\u094d\u092a\u0923\u0940\u0939\u0930\u0942":
            case "Selective Remarks":
                activity.startActivity(new Intent(activity, ExamRemarks.class).putExtra("isSelective", true));
                break;
            case "\u0938\u093e\u092e\u093e\u0928\u094d\u092f \u092e\u0942\u0932\u094d\u092f\u093e\u0902\u0915\u0928":
            case "General Evaluation":
                activity.startActivity(new Intent(activity, GeneralEvaluation.class));
                break;
            // Venue Booking and Canteen Attendance both open CanteenActivity.
            case "Venue Booking":
                activity.startActivity(new Intent(activity, CanteenActivity.class));
                break;
            case "Canteen Attendance":
                activity.startActivity(new Intent(activity, CanteenActivity.class));
                break;
            // Three titles, Routine, Timetable and one Nepali label, lead to the same Routine
            // screen.
            case "Routine":
            case "\u0924\u093e\u0932\u093f\u0915\u093e":
            case "Timetable":
                activity.startActivity(new Intent(activity, Routine.class));
                break;
            case "Monitor Supervisor":
            case "\u0938\u0941\u092a\u0930\u093f\u0935\u0947\u0915\u094d\u0937\u0915 \u0928\u093f\u0917\u0930\u093e\u0928\u0940":
                activity.startActivity(new Intent(activity, MonitorStaffAppCompatActivity.class));
                break;
            case "Bus Location":
            case "\u092c\u0938 \u0938\u094d\u0925\u093e\u0928":
                activity.startActivity(new Intent(activity, BusLocations.class));
                break;
            case "All Students":
            case "\u0938\u092c\u0948 \u0935\u093f\u0926\u094d\u092f\u093e\u0930\u094d\u0925\u0940\u0939\u0930\u0942":
                activity.startActivity(new Intent(activity, AllStudentList.class));
                break;
            case "\u0915\u0930\u094d\u092e\u091a\u093e\u0930\u0940":
            case "Staff":
                // The from extra with value "homepage" tells Staff where it was opened from.
                Intent staffIntent= new Intent(activity, Staff.class);
                staffIntent.putExtra("from","homepage");
                activity.startActivity(staffIntent);
                break;
            case "\u0915\u0915\u094d\u0937\u093e \u092e\u0942\u0932\u094d\u092f\u093e\u0902\u0915\u0928":
            case "Class Evaluation":
                activity.startActivity(new Intent(activity, ClassEvaluation.class));
                break;
            case "\u0909\u092a\u0938\u094d\u0925\u093f\u0924\u093f \u0930\u0947\u0915\u0930\u094d\u0921":
            case "Attendance Summary":
                activity.startActivity(new Intent(activity, AttendanceSummaryActivity.class));
                break;
            case "Homework":
            case "\u0917\u0943\u0939\u0915\u093e\u0930\u094d\u092f":
                activity.startActivity(new Intent(activity, HomeworkV2.class));
                break;
            case "\u0938\u092e\u0942\u0939 \u0909\u092a\u0938\u094d\u0925\u093f\u0924\u093f":
            case "Group Attendance":
                activity.startActivity(new Intent(activity, GroupAttendance.class));
                break;
            case "Pick-up Record":
                activity.startActivity(new Intent(activity, StudentReceiverRecordList.class));
                break;
            case "Online Class":
            case "\u0905\u0928\u0932\u093e\u0907\u0928 \u0915\u0915\u094d\u0937\u093e":
                activity.startActivity(new Intent(activity, NewOnlineClassDashboardActivity.class));
                break;
            case "\u0938\u093e\u092e\u0917\u094d\u0930\u0940":
            case "Reading Materials":
                Intent intent = new Intent(activity, AssignmentActivity.class);
                intent.putExtra("notesAssignmentType", "N");
                activity.startActivity(intent);
                break;
            case "Lunch Attendance":
            case "\u092d\u094b\u091c\u0928 \u0939\u093e\u091c\u093f\u0930\u0940":
                activity.startActivity(new Intent(activity, LunchAttendanceAbscents.class));
                break;
            case "Visitor List":
            case "\u0906\u0917\u0928\u094d\u0924\u0941\u0915 \u0938\u0942\u091a\u0940":
                activity.startActivity(new Intent(activity, VisitorsList.class));
                break;
            // English-only case, while the first-run method builds this entry's label from a
            // string resource; under a non-English locale it matches only if that resource holds
            // this exact text.
            case "General Evaluation Specific Remarks":
                activity.startActivity(new Intent(activity, GeneralEvaluationRemarks.class));
                break;
            case "Blog":
            case "\u092c\u094d\u0932\u0917":
                activity.startActivity(new Intent(activity, BlogActivity.class));
                break;
            case "CCA Attendance":
                activity.startActivity(new Intent(activity, CCABaseActivity.class));
                break;
            case "\u092e\u094b\u092c\u093e\u0907\u0932 \u091f\u094d\u0930\u092f\u093e\u0915\u0930":
            case "Mobile Tracker":
                activity.startActivity(new Intent(activity, MobileGpsActivity.class));
                break;
            case "\u0921\u0940.\u0906\u0930.":
            case "Daily Report":
                activity.startActivity(new Intent(activity, DailyReport.class));
                break;
            case "\u0917\u0943\u0939\u0915\u093e\u0930\u094d\u092f \u091c\u093e\u0901\u091a \u0917\u0930\u094d\u0928\u0941\u0939\u094b\u0938\u094d":
            case "Check Homework":
                activity.startActivity(new Intent(activity, CheckHomeWork.class));
                break;
            case "Integrated Curriculum":
                activity.startActivity(new Intent(activity, IntegratedCurriculumActivity.class));
                break;
            case "\u0906\u0917\u0928\u094d\u0924\u0941\u0915\u0915\u094b \u0930\u0947\u0915\u0930\u094d\u0921":
            case "Visitor's Record":
                activity.startActivity(new Intent(activity, VisitorsRecord.class));
                break;
            case "Bus Attendance":
            case "\u092c\u0938 \u0939\u093e\u091c\u093f\u0930\u0940":
                activity.startActivity(new Intent(activity, BusAttendanceAbscents.class));
                break;
            case "Staff Meeting":
                activity.startActivity(new Intent(activity, StaffMeetingActivity.class));
                break;
            case "\u0917\u094d\u092f\u093e\u0932\u0930\u0940":
            case "Gallery":
                activity.startActivity(new Intent(activity, Album.class));
                break;
            case "Student Groups":
            case "\u0935\u093f\u0926\u094d\u092f\u093e\u0930\u094d\u0925\u0940 \u0938\u092e\u0942\u0939":
                activity.startActivity(new Intent(activity, GroupNotification.class));
                break;
            case "Course Plan":
                activity.startActivity(new Intent(activity, CoursePlanBaseActivity.class));
                break;
            case "\u0938\u0942\u091a\u0928\u093e\u0939\u0930\u0942":
            case "Notifications":
                activity.startActivity(new Intent(activity, Notification.class));
                break;
            case "Inventory Request":
                activity.startActivity(new Intent(activity, InventoryRequestsActivity.class));
                break;
        }
    }


    /**
     * Writes the menu JSON passed as the first argument to default shared preferences on a
     * background thread. It is a static nested class with no link to a MenuUtil, so it gets its
     * context from MyApplication.
     */
    public static class SaveMenuTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            // These overrides only delegate to AsyncTask; no progress is published and no UI work
            // is done before or after the write.
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... data) {
            // Uses MyApplication's application context, so the write does not depend on the
            // MenuUtil instance or activity that started the task.
            SharedPreferences ss = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
            SharedPreferences.Editor editor = ss.edit();
            // The key is "homeMenu" followed by the stored username, so each username on the
            // device keeps its own menu; for example, a user "t01" is saved under "homeMenut01".
            String username = ss.getString("username", "");
            // Only data[0] is written. Extra arguments are ignored, and starting the task with no
            // argument would throw ArrayIndexOutOfBoundsException.
            editor.putString("homeMenu"+username, data[0]);
            // apply updates the in-memory preferences at once and writes to disk later, so readers
            // of these preferences see the new menu immediately, without waiting for the file.
            editor.apply();
            // The returned empty string is handed to onPostExecute, which passes it on to super
            // and does nothing else with it.
            return "";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String param) {
            super.onPostExecute(param);
        }
    }
}
