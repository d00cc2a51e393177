/*
 * Holds SharedPreferences key names, request codes and other constants, plus static helpers that
 * read stored login and access data, derive the user's feature list and turn date strings into
 * display text. The helpers share the default SharedPreferences. returnJSONField,
 * getAuthenticationLevel, getAuthenticatedSection, getAccessGroup and getAccessSubjects parse the
 * JSON text saved under LOGIN_RESPONSE. getAccessFeatures reads ACCESS_LEVEL_DATA and writes
 * derived flags that the isStaff… readers and other callers see afterwards, so those readers
 * depend on it having run first. logOutUser blanks or removes much of this state. The date helpers
 * catch parse failures and return an empty, blank, null or zero value.
 */
package com.quamevan.organisatiom.activity.teacherapp.classes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import androidx.collection.ArrayMap;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.StudentProfile;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.models.StudentModel;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static. Many String fields further down are not final, so unlike the final
 * constants their values can be reassigned at run time.
 */
public class AppConstants {
    /**
     * Set during static initialization, which runs the first time a method of this class is
     * called, so AppController.getInstance() must already return a live instance by then. The
     * result is a relative path with a leading and trailing slash around the package name,
     * followed by ".temp/".
     */
    public final static String TEMP_FILES_PATH = "/" + AppController.getInstance().getPackageName() + "/.temp/";

    public static final String PROJECT_NUMBER = "YOUR_PROJECT_NUMBER";
    /**
     * From here on most strings are key names in the default SharedPreferences. DEVICE differs: it
     * holds a literal value and no method here uses it as a key.
     */
    public static final String USERNAME = "username";
    public static final String EMAIL = "email";
    public static final String USERCODE = "user_code";
    public static final String PASSWORD = "password";
    public static final String DEVICE = "android";
    /**
     * Holds the login response as JSON object text. The JSON readers below parse it, and
     * logOutUser sets it to "", after which each of them hits a JSONException and returns its
     * empty default.
     */
    public static final String LOGIN_RESPONSE = "login_response";
    /**
     * Read by returnJSONField as the user token. It is not taken from the login JSON.
     */
    public static final String DEVICE_ID = "device_id";
    public static final String USER_TOKEN = "user_token";
    public static final String GPS_USER = "gps_user_name";
    public static final String GPS_KEY = "gps_key_name";

    public static final String IS_LOGIN_FIRST_TIME = "is_login_first_time";
    public static final String WEEKLY_HOMEWORK_CONTENT = "weekly_homework_content";
    public static final String WEEKLY_PDR_CONTENT = "weekly_pdr_content";
    public static final String HOMEWORK_DATE_WISE = "date wise homework";

    public static final String DEFAULT_DATE_FORMAT = "default_date_format";

    public static final String DAILY_REPORT_CONTENT = "_dr_content_offline";


    /**
     * Attendance Constant Variables
     */
    public static final String ATTENDANCE_OFFLINE_MAP = "attendance_offline_Map";
    public static final String DAILY_REPORT_OFFLINE_MAP = "daily_report_offline_Map";
    public static final String HOMEWORK_OFFLINE_MAP = "homework_offline_Map_new";
    public static final String HOMEWORK_OFFLINE_REQ_V2 = "homework_offline_req";
    public static final String LUNCH_ATTENDANCE_OFFLINE_MAP = "attendance_offline_Map";
    public static final String ATTENDANCE_BUS_MAP = "attendance_offline_Map";
    public static final String ATTENDANCE_REMARK_SETTING = "attendance_remark_set";
    public static final String ATTENDANCE_SUBJECT_ENABLE = "attendance_subject_attendance";
    public static final String attendance_setting = "ATTENDANCE_TYPE_FORM_REQ";
    public static final String authentication_level = "authentication_level";
    public static final String ATTENDANCE_WORKER_ID = "attendance_offline_worker_id";
    public static final String HOMEWORK_WORKER_ID = "homework_offline_worker_id";
    public static final String LATE_ATTENDACNE_SETTING = "late_attendance_set";

    /**
     * Permission request codes. 83 and 123 differ, so one result callback can tell the two
     * requests apart.
     */
    public static final int MY_PERMISSIONS_REQUEST_ACCOUNTS = 83;
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    public static final String TAG_JSON_OBJ = "tag_json_obj";
    public static final String OFFLINE_REQUEST_STATUS = "offline_request_status_flag";

    /**
     * Not final, unlike most keys around it, so code can reassign it.
     */
    public static String STUDENT_DATA = "student_data";


    /**
     * Joins class and section with no separator: classes "5" and section "A" give "5A".
     */
    public static String studentKey(String classes, String section) {
        return classes + section;
    }


    /**
     * The "Lunch" prefix keeps lunch entries apart from studentKey entries for the same class and
     * section: "5" and "A" give "Lunch5A" rather than "5A".
     */
    public static String studentKeyForLunch(String classes, String section) {
        return "Lunch" + classes + section;
    }

    /**
     * Builds a JSONModel from stored preferences and always returns a model, never null. Fields
     * that could not be read are left at whatever JSONModel sets by default.
     */
    public static JSONModel returnJSONField(Context context) {
        JSONModel model = new JSONModel();
        // With a null context no preferences are read, and the model comes back untouched.
        if (context != null) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            JSONObject jsonObj = null;
            try {
                // When LOGIN_RESPONSE is missing or "", this constructor throws a JSONException
                // before any setter runs, so the model stays empty.
                jsonObj = new JSONObject(sharedPref.getString(LOGIN_RESPONSE, ""));
                // The token is set before the JSON fields are read. If a later key is missing, the
                // token survives even though the remaining fields do not.
                model.setUserToken(sharedPref.getString(DEVICE_ID, ""));
                // getString throws for an absent key. That ends the block, so every field after
                // the first missing one stays unset.
                model.setAppId(jsonObj.getString("app_id"));
                model.setAppUserId(jsonObj.getString("app_user_id"));
                model.setHeader(jsonObj.getString("public_key"));
                model.setAuthenticationlevel(jsonObj.getString("authentication_level"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    /**
     * Activity request codes. REQUEST_IMAGE_CAPTURE, REQUEST_GALLERY_IMAGE and REQUEST_PDF_FILES
     * use 1 to 3, and the two above use 124 and 125, so all five values are distinct.
     */
    public static final int REQUEST_CODE_GET_IMAGE_FILE = 124;
    public static final int REQUEST_IMAGE_DELETE = 125;
    public final static int REQUEST_IMAGE_CAPTURE = 1;
    public final static int REQUEST_GALLERY_IMAGE = 2;
    public final static int REQUEST_PDF_FILES = 3;


    /**
     * Turns the stored access list into the feature codes the app shows, and writes several
     * derived boolean flags to preferences as a side effect. Because of those writes,
     * isStaffFeatureRestriction, isStaffFeatureHalfRestriction, isStaffAssignedEnable and the
     * leave-reason and student-detail keys reflect the most recent call.
     */
    public static List<String> getAccessFeatures(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        List<String> all_access_feature = new ArrayList<>();
        // The app id comes from the application context, not from the context passed in, and it
        // drives the exclusions further down.
        String appId = returnJSONField(AppController.getInstance().getApplicationContext()).getAppId();
        // Falls back to "[]" when the key is absent, for example after logOutUser removes it. The
        // parsed list is then empty, every contains check is false, and the staff section reaches
        // its final else.
        String jsonData = sharedPref.getString(ACCESS_LEVEL_DATA, "[]");
        Gson gson = new GsonBuilder().create();
        List<String> access_jon_level = gson.fromJson(jsonData, new TypeToken<List<String>>() {
        }.getType());


        // Mirrors the raw server list directly into a boolean, so the flag is rewritten on every
        // call.
        if (access_jon_level.contains("reason_for_leave_attendance"))
            sharedPref.edit().putBoolean(USER_HAS_LEAVE_REASON_PERMISSION, true).apply();
        else
            sharedPref.edit().putBoolean(USER_HAS_LEAVE_REASON_PERMISSION, false).apply();

        // STUDENT_DETAIL_PRIVACY becomes true only when the raw list holds
        // "notification-to-students"; otherwise it is set to false.
        if (access_jon_level.contains("notification-to-students")) {
            sharedPref.edit().putBoolean(STUDENT_DETAIL_PRIVACY, true).apply();
        } else {
            sharedPref.edit().putBoolean(STUDENT_DETAIL_PRIVACY, false).apply();
        }

        // Keeps only codes listed in menuAccessCode, so the output follows that array's order, not
        // the server's order. Raw codes outside the array, such as "all_staffs" or "eatery_menu",
        // are dropped here and matter only through the later checks on access_jon_level.
        for (String a : menuAccessCode) {
            if (access_jon_level.contains(a)) {
                // When the app id is "376", "homework" and "my_visitor_list" are skipped even if
                // granted. For example, a raw list ["homework", "pdr"] yields ["pdr"], and
                // "homework_check" is then not appended below.
                if (!("376".equals(appId) && a.equals("homework")))
                    if (!("376".equals(appId) && a.equals("my_visitor_list"))) {
                        all_access_feature.add(a);
                    }
            }
        }
        // Appended after filtering, so it follows whenever "homework" survived the filter.
        if (all_access_feature.contains("homework"))
            all_access_feature.add("homework_check");
        // "eatery" is derived from the raw code "eatery_menu", which is not in menuAccessCode and
        // so never passes the filter itself.
        if (access_jon_level.contains("eatery_menu"))
            all_access_feature.add("eatery");
        // isClientLogin reads "auth_level", which sign-in stores with the settings.
        if (!all_access_feature.contains("all_students")) {
            // menuAccessCode has no "all_students", so the list cannot contain it yet and this
            // branch always runs. As a result, "all_students" ends up in the list exactly when
            // isClientLogin is true.
            if (isClientLogin(context))
                all_access_feature.add("all_students");
            else
                all_access_feature.remove("all_students");
        }

        // When both absent-note codes are granted, the view-only one wins and "absent_note" is
        // removed.
        if (all_access_feature.contains("absent_note_view_only"))
            all_access_feature.remove("absent_note");
        // staff_view and staff are checked on the filtered list, while all_staffs is checked on
        // the raw list because it is not in menuAccessCode.
        Boolean isStaffFeatureRestriction = all_access_feature.contains("staff_view");
        Boolean isStaffFeatureHalfRestriction = all_access_feature.contains("staff");
        Boolean isStaffAssignedEnable = access_jon_level.contains("all_staffs");
        // The branches are checked in order, so the first match wins. All three codes: no
        // restriction, no half restriction, menu visible. staff plus staff_view: half restriction
        // only, menu visible. all_staffs plus staff_view: full restriction, menu hidden. staff
        // plus all_staffs: no restriction, menu visible. staff_view alone: full restriction, menu
        // hidden. staff alone: no restriction, menu visible. In each of these branches "staff" is
        // added to the list.
        if (isStaffAssignedEnable && isStaffFeatureHalfRestriction && isStaffFeatureRestriction) {
            all_access_feature.add("staff");
            sharedPref.edit().putBoolean("isStaffFeatureRestriction", false).apply();
            sharedPref.edit().putBoolean("isStaffFeatureHalfRestriction", false).apply();
            sharedPref.edit().putBoolean("isStaffMenuVisible", true).apply();
        } else if (isStaffFeatureHalfRestriction && isStaffFeatureRestriction) {
            sharedPref.edit().putBoolean("isStaffFeatureRestriction", false).apply();
            sharedPref.edit().putBoolean("isStaffFeatureHalfRestriction", true).apply();
            sharedPref.edit().putBoolean("isStaffMenuVisible", true).apply();
            all_access_feature.add("staff");
        } else if (isStaffAssignedEnable && isStaffFeatureRestriction) {
            sharedPref.edit().putBoolean("isStaffFeatureRestriction", true).apply();
            sharedPref.edit().putBoolean("isStaffFeatureHalfRestriction", false).apply();
            sharedPref.edit().putBoolean("isStaffMenuVisible", false).apply();
            all_access_feature.add("staff");
        } else if (isStaffFeatureHalfRestriction && isStaffAssignedEnable) {
            sharedPref.edit().putBoolean("isStaffFeatureRestriction", false).apply();
            sharedPref.edit().putBoolean("isStaffFeatureHalfRestriction", false).apply();
            sharedPref.edit().putBoolean("isStaffMenuVisible", true).apply();
            all_access_feature.add("staff");

        } else if (isStaffFeatureRestriction) {
            sharedPref.edit().putBoolean("isStaffFeatureRestriction", true).apply();
            sharedPref.edit().putBoolean("isStaffFeatureHalfRestriction", false).apply();
            sharedPref.edit().putBoolean("isStaffMenuVisible", false).apply();
            all_access_feature.add("staff");

        } else if (isStaffFeatureHalfRestriction) {
            sharedPref.edit().putBoolean("isStaffFeatureRestriction", false).apply();
            sharedPref.edit().putBoolean("isStaffFeatureHalfRestriction", false).apply();
            sharedPref.edit().putBoolean("isStaffMenuVisible", true).apply();
            all_access_feature.add("staff");
        }else if (isStaffAssignedEnable) {
            sharedPref.edit().putBoolean("isStaffMenuVisible", false).apply();
        } else {
            sharedPref.edit().putBoolean("isStaffMenuVisible", false).apply();
        }

        return all_access_feature;
    }

    /**
     * Returns false until getAccessFeatures has written the key at least once.
     */
    public static Boolean isStaffFeatureRestriction(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getBoolean("isStaffFeatureRestriction", false);
    }

    public static Boolean isStaffFeatureHalfRestriction(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getBoolean("isStaffFeatureHalfRestriction", false);
    }


    /**
     * Reads the "isStaffMenuVisible" key written by getAccessFeatures, not a key named after this
     * method.
     */
    public static Boolean isStaffAssignedEnable(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getBoolean("isStaffMenuVisible", false);
    }

    /**
     * Rebuilds the whole feature list on every call, rewriting all the derived preference flags,
     * just to test for "monitor".
     */
    public static boolean hasDashboardAccess() {
        return getAccessFeatures(AppController.getInstance().getApplicationContext()).contains("monitor");
    }


    /**
     * The filter list for getAccessFeatures; its order sets the order of the returned features. It
     * is package-private and not final, so code in this package can replace or change it.
     */
    static String[] menuAccessCode = {"staff_leavenote", "my_visitor_list", "daily_attendance", "pdr", "notification-to-students", "res_alerts",
            "student-group", "staff", "absent_note", "absent_note_view_only", "routine", "visitors_record", "result", "result_specific_remarks", "result_selective_remarks",
            "cas", "bus_tracking", "bus_attendance", "gps_location", "lunch_attendance", "videos", "complain_feedback", "res_album", "downloads", "absent_note_staff", "general_evaluation",
            "monitor", "online_class", "monitor_supervisor", "group_attendance", "class_evaluation", "summary", "homework", "homework_check", "blog", "use_staff_meeting",
            "canteen_attendance", "add_assignment", "subject_specific_remarks", "student_detail", "exam_ledger", "staff_view", "e_classroom_exam",
            "e_classroom", "manual_attendance", "course_plans" , "remark-attendance","student_receiver_record",
            "note","lesson_plans","assignment","cca_attendance","student_profile_detail","result_ge_specific_remarks","inventory_request",
            "integrated_curriculum"};

    public static final String USERNAME_SCHOOL_NAME = "user_school";
    public static final String USERNAME_SCHOOL_LOGO = "user_school_logo";
    public static final String LOGO = "logo";
    public static final String STAFF_LIST = "staff_list";
    public static final String ZAK_TOKEN = "zak_token";
    public static final String GENERAL_NOTIFICATION_LIST = "general_notification_list";
    public static final String CUSTOM_NOTIFICATION_LIST = "custom_notification_list";
    public static final String REMARKS_NOTIFICATION_LIST = "remarks_notification_list";
    public static final String STAFF_NOTIFICATION_LIST = "staff_notification_list";
    public static final String GALLERY_RESPONSE = "gallery_response";
    /**
     * Holds a JSON array of access code strings that getAccessFeatures parses with Gson.
     * logOutUser removes it outright, unlike the keys it blanks.
     */
    public static final String ACCESS_LEVEL_DATA = "access_level_data";
    public static final String All_ACCESS_SUBJECT = "all_access_subject";
    public static final String STAFF_OWN_NOTIFICATION_LIST = "staff_own_notification_list";
    public static final String STAFF_OWN_SENT_NOTIFICATION_LIST = "staff_own_sent_notification_list";
    public static final String STAFF_REMARKS_LIST = "staff_remarks_list";
    public static final String DEFAULT_CALENDAR = "default_calendar_l";
    public static final String CALENDAR_RESPONSE = "calendar_response";

    public static final String NEPALI_CALENDAR_YEAR_MONTH_DATE_RESPONSE = "nepali_calendar_response";

    public static String DEVICE_TOKEN = "device_token";

    public static final String MY_ROUTINE = "my_routine";
    public static final String EXAM_ROUTINE = "exam_routine";
    public static final String LEAVE_NOTE_LIST = "leave_note_list";
    public static final String IS_MAIN_ACTIVITY = "is_main_activity";
    public static final String ALARM_DATA = "alartm_data";
    public static final String APP_USER_ID = "app_user_id";
    public static final String LOCATION_SERVICE_RUNNING_STATUS = "service_status";
    public static final String GPS_REMINDER_ID = "gps_reminder";
    public static final String LAST_UPDATE_API_CALLED_DATE = "last_updated_date";
    public static final String FEEDBACK_LIST = "feedback_list";
    public static final String COMPLAIN_LIST = "complain_list";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String CALENDAR_SETTING_RESPONSE = "calendar_setting_response";
    public static final String WEB_LINK = "web_link";
    public static final String LOCALE = "locale";

    public static final String MULTIPLE_USERS = "multiple_users";
    public static final String OTP_LENGTH = "otp_length";
    public static final String OTP_TOKEN = "otp_token";

    public static final String CASType = "cas_type";
    public static final String ICType = "is_type";
    public static final String GeneralEvaluationType = "ge_type";

    /**
     * Written only by getAccessFeatures, from the raw code "notification-to-students".
     */
    public static final String STUDENT_DETAIL_PRIVACY = "show_student_detail_option";

    /**
     * Written only by getAccessFeatures, from the raw code "reason_for_leave_attendance".
     */
    public static final String USER_HAS_LEAVE_REASON_PERMISSION = "show_leave_reason_option";

    public static final String GPS_REMINDER = "gps_reminder";
    public static final String UPDATE_API_RESPONSE = "update_api_response";

    public static final String NO_OF_DAYS = "no_of_days";
    public static final String OPEN_QR_SCANNER = "open_qr_scanner";
    public static final String GPS_ROUTE = "gps_route";
    public static final String GPS_REPEATING_ROUTE = "gps_repeating_route";
    public static final String ROUTE_LIST = "route_list";


    public static final String SORT_SELECTED = "sort_selected";
    public static final String WEEK_START_INDEX = "week_start_index";

    public static final String TIMELINE_RESPONSE = "timeline_response";

    public static String CHAT_USER_OR_GROUP_NAME = "chat_name";
    public static String CHAT_USER_IMAGE = "chat_user_image";
    public static String CHAT_USER_ID = "chat_user_id";
    public static String CHAT_USER_STATUS = "chat_user_status";
    public static String CHAT_TYPE = "chat_type";
    public static String CHAT_ID = "chat_id";

    public static String IS_CHAT_FIRST_TIME_FOR_USER = "is_chat_first_time_for_user";

    public static final String RECEIVER_INFO = "receiver_information";

    public static final String LATEST_SEEN_NOTIFICATION_ID = "latest_seen_notification_id";
    public static final String UNSEEN_SUGGESTION_ID = "unseen_notification_id";
    public static final String UNSEEN_SUGGESTION_REPLY_ID = "unseen_suggestion_reply_id";
    public static final String UNSEEN_FEEDBACK_ID = "unseen_feedback_id";
    public static final String UNSEEN_FEEDBACK_REPLY_ID = "unseen_feedback_reply_id";
    public static final String FIRST_NOTIFICATION = "first_notification";

    public static final String REQUIRED_JSON_FOR_SPINNER_FACULTY = "required_json_for_spinner_faculty";

    public static final String REQUIRED_JSON_FOR_SPINNER_CLASS = "required_json_for_spinner_class";

    public static final String REFERRAL_DENIED_USER_LIST = "referralDeniedUserList";
    public static final String REFERRAL_KEY = "api_key";

    public static String MESSAGE_ID = "message_id";

    public static String CHAT_LAST_MESSAGE_SENDER_ID = "CHAT_SENDER_ID";

    public static final int MAX_IMAGE = 8;

    public static final String HOLIDAYS = "holidays";
    public static final String ACTIVE_ACADEMIC_YEARS = "active_year";

    public static final String REMARKS_EXAM = "remarks_exam";
    public static final String REMARKS_GRADE = "remarks_grade";
    public static final String REMARKS_SUBJECT = "remarks_subject";
    public static final String REMARKS_SECTION = "remarks_section";
    public static final String REMARKS_YEAR = "remarks_year";

    public static final String ADMIN_ACCESS_SUBJECT = "admin_access_subject";
    public static final String ADMIN_ACCESS_PERIOD = "admin_access_period";
    public static final String ADMIN_ACCESS_SECTION = "admin_access_section";


    public static String MESSAGE_SEEN = "message_seen";

    public static String HAS_ONBOARDED_EATERY = "has_onboarded_to_eatery";

    public static String IS_BALANCE_HIDDEN = "is_balance_hidden";
    public static String HAS_OFFICIAL_EMAIL = "has_official_email";
    public static String OFFICIAL_EMAIL = "official_email";

    public static final String PUBLIC_KEY = "public_key";

    public static String IS_OFFICIAL_EMAIL_VERIFIED = "is_official_email_verified";

    public static String ADD_UPDATE = "add_update";
    public static String VERIFY = "verify";

    public static final String VEDA_HOME_RESPONSE = "veda_home_response";
    public static final String VEDA_GALLERY_RESPONSE = "veda_gallery_response";

    public static final String YOUTUBE_URL = "https://www.school-vendor.example/school/json/videos/";
    public static final String YOUTUBE_ENDPOINT = "/json/videos/";
    public static final String CLASS_ROUTINE = "class_routine";

    public static final String USE_FACULTY_BATCH = "use_faculty_batch";


    public static final String SHOW_REFERRAL_DIALOG = "show_referral_dialog";
    public static final String SHOW_REFERRAL_FROM_API = "show_referral_from_api";

    public static final String referralUrl = "https://school-vendor.example/school/referral-veda-page.html?v=1";

    public static final String CALENDAR_SETTING_LOCAL = "calendar_setting_local";

    public static final String WEB_HEADER = "web_header";

    public static final String homeMenu = "homeMenu";

    public static final String defaultOnlineClass = "defaultOnlineClass";
    public static final String isLectureBasedAttendance = "isLectureBasedAttendance";


    public static final String GROUP_NOTIFICATION = "group_notifications";

    public static final String setupTeamUrl = "setupTeamUrl";
    public static final String teamMeetingId = "teamMeetingId";
    public static final String downloadedSet = "downloadedSet";
    public static final String assetsToDownload = "assetsToDownload";

    /**
     * On Android N and later, compact mode is requested explicitly. Older versions only offer the
     * one-argument form, which is why the version check is needed.
     */
    public static Spanned fromHtml(String source) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(source);
        }

    }

    /**
     * Clears cached session data by writing empty strings, which keeps the keys present.
     * ACCESS_LEVEL_DATA and the access and refresh tokens are removed; keys not listed here
     * survive logout.
     * Always returns true.
     */
    public static boolean logOutUser(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        // This batch writes "" or true rather than removing keys, so the keys stay present with
        // blank values. Readers that parse LOGIN_RESPONSE then fail and fall back to defaults.
        editor.putString(LOGIN_RESPONSE, "");
        editor.putBoolean(IS_LOGIN_FIRST_TIME, true);
        editor.putString(WEEKLY_HOMEWORK_CONTENT, "");
        editor.putString(WEEKLY_PDR_CONTENT, "");
        editor.putString(GENERAL_NOTIFICATION_LIST, "");
        editor.putString(CUSTOM_NOTIFICATION_LIST, "");
        editor.putString(STAFF_NOTIFICATION_LIST, "");
        editor.putString(GALLERY_RESPONSE, "");
        editor.putString(STAFF_OWN_NOTIFICATION_LIST, "");
        editor.putString(STAFF_OWN_SENT_NOTIFICATION_LIST, "");
        editor.putString(USER_TOKEN, "");
        editor.putString(STAFF_LIST, "");
        editor.putString(GPS_USER, "");
        editor.putString(GPS_KEY, "");
        // These three keys are removed rather than blanked. Readers therefore see their own
        // defaults, such as "[]" for ACCESS_LEVEL_DATA in getAccessFeatures.
        editor.remove(ACCESS_TOKEN);
        editor.remove(REFRESH_TOKEN);
        editor.remove(ACCESS_LEVEL_DATA);
        // apply updates the in-memory preferences at once and writes them to disk asynchronously.
        editor.apply();
        try {
            // GPS_KEY was set to "" in the batch above and is now removed outright, so hasGpsKeys
            // returns false after logout.
            editor.remove(GPS_KEY);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns how long ago a GMT "yyyy-MM-dd HH:mm:ss" timestamp was, in the largest non-zero
     * whole unit among days, hours, minutes and seconds. A timestamp now or in the future, an
     * unparseable string and null (which makes parse throw a NullPointerException that is caught)
     * all give "".
     */
    public static String calculateDifferenceBetweenTime(String unformatDate) {

        String calculatedDate = "";

        try {
            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // The input is read as GMT, so the Date holds the correct instant no matter which zone
            // the device uses.
            utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = utcFormat.parse(unformatDate);

            // Formatting in the local zone and parsing back in the same zone gives the same
            // instant. The difference below is therefore not affected by this step.
            utcFormat.setTimeZone(TimeZone.getDefault());
            String formattedDateTime = utcFormat.format(date);
            Date dateTimeLocalFormat = utcFormat.parse(formattedDateTime);

            Date date2 = new Date();

            // Each unit is cut down from the one before by integer division. For example,
            // 5,400,000 ms gives 5400 s, 90 min, 1 hour and 0 days, so the result is "1 hour ago".
            long diff = date2.getTime() - dateTimeLocalFormat.getTime();
            long seconds = diff / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;

            // before is false when the two instants are equal or the timestamp is later, and
            // calculatedDate then stays "".
            if (dateTimeLocalFormat.before(date2)) {
                // Comparing the string form with "0" is the same as testing the number for zero. 2
                // days and 3 hours gives "2 days ago", and the hours are dropped.
                if (!String.valueOf(days).equals("0")) {
                    calculatedDate = days + " days ago";

                } else {
                    if (!String.valueOf(hours).equals("0")) {
                        calculatedDate = hours + " hour ago";

                    } else {
                        if (!String.valueOf(minutes).equals("0")) {
                            calculatedDate = minutes + " minute ago";
                        } else {
                            calculatedDate = seconds + " second ago";
                        }
                    }

                }
            }

        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }


        return calculatedDate;
    }


    /**
     * Returns the current local time as "yyyy-MM-dd HH:mm:ss" with two-digit fields. It returns ""
     * only if the reparse below fails.
     */
    public static String getCurrentTime() {
        String dateAndTime = "";
        Calendar c = Calendar.getInstance();
        String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        // Calendar months start at zero, so one is added to get the calendar month number.
        String month = String.valueOf(c.get(Calendar.MONTH) + 1);
        String year = String.valueOf(c.get(Calendar.YEAR));
        String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(c.get(Calendar.MINUTE));
        String second = String.valueOf(c.get(Calendar.SECOND));

        // String.valueOf gives no zero padding, so month 3 and minute 7 appear as "3" and "7".
        // fromatDate then parses and reformats the string to pad them to "03" and "07".
        dateAndTime = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
        dateAndTime = fromatDate(dateAndTime);


        return dateAndTime;
    }

    private static String fromatDate(String date) {
        String formattedDate = "";
        // Parsing accepts one- or two-digit numeric fields here, so unpadded input from
        // getCurrentTime parses. The second format then writes every field padded.
        SimpleDateFormat dateFormatOld = new SimpleDateFormat("yyyy-MM-d HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            Date dateTime = dateFormatOld.parse(date);
            formattedDate = dateFormat.format(dateTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;

    }

    /**
     * Converts a GMT "yyyy-MM-dd HH:mm:ss" string to the device's zone and returns only the local
     * date as "dd MMM yyyy". The local date can differ from the GMT date near midnight. Returns ""
     * if the first parse fails.
     */
    public static String changeGmtDateToCurrentTimeZone(String gmtDateString) {
        String dateAndTime = "";
        DateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The zone is set before parsing, so the string is read as GMT. Switching to the default
        // zone then makes the format step produce local time.
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
        Date dateTime = null;
        try {
            dateTime = gmtFormat.parse(gmtDateString);
            gmtFormat.setTimeZone(TimeZone.getDefault());
            dateAndTime = gmtFormat.format(dateTime);

            Date date1;
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

            try {
                // Reparses the local text with the same format and default zone. If this inner
                // step failed, the full local date-time string from the line above would be
                // returned instead.
                date1 = gmtFormat.parse(dateAndTime);
                dateAndTime = dateFormat.format(date1);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateAndTime;
    }

    /**
     * Takes "yyyy-MM-dd" and returns the full month name. Returns a single space, not "", when
     * parsing fails.
     */
    public static String getMonth(String date) {
        String month;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date inputDate = inputFormat.parse(date);
            month = (String) android.text.format.DateFormat.format("MMMM", inputDate);

        } catch (ParseException e) {
            e.printStackTrace();
            month = " ";
        }
        return month;

    }


    /**
     * Takes "yyyy-MM-dd" and returns the four-digit year, or "" on a parse failure.
     */
    public static String getYear(String date) {
        String year;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date inputDate = inputFormat.parse(date);
            year = (String) android.text.format.DateFormat.format("yyyy", inputDate);

        } catch (ParseException e) {
            e.printStackTrace();
            year = "";
        }
        return year;

    }

    /**
     * Same as getYear but reads "dd/MM/yyyy" input.
     */
    public static String getYear2(String date) {
        String year;
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        try {
            Date inputDate = inputFormat.parse(date);
            year = (String) android.text.format.DateFormat.format("yyyy", inputDate);

        } catch (ParseException e) {
            e.printStackTrace();
            year = "";
        }
        return year;

    }

    /**
     * Same as getMonth but reads "dd/MM/yyyy" input. It returns "" on failure, where getMonth
     * returns a space.
     */
    public static String getMonth2(String date) {
        String month;
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        try {
            Date inputDate = inputFormat.parse(date);
            month = (String) android.text.format.DateFormat.format("MMMM", inputDate);

        } catch (ParseException e) {
            e.printStackTrace();
            month = "";
        }
        return month;

    }

    /**
     * Takes "yyyy-MM-dd" and returns the two-digit day of the month, or a single space on failure.
     */
    public static String getDayInt(String date) {
        String day;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date inputDate = inputFormat.parse(date);
            day = (String) android.text.format.DateFormat.format("dd", inputDate);

        } catch (ParseException e) {
            e.printStackTrace();
            day = " ";
        }
        return day;

    }


    /**
     * Takes "yyyy-MM-dd" and returns the short weekday name from the "EEE" pattern, or a single
     * space on failure.
     */
    public static String getDayString(String date) {
        String day;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date inputDate = inputFormat.parse(date);
            day = (String) android.text.format.DateFormat.format("EEE", inputDate);

        } catch (ParseException e) {
            e.printStackTrace();
            day = " ";

        }
        return day;

    }


    /**
     * Rewrites a "dd/MM/yyyy" string as "yyyy-MM-dd" by parsing into a Calendar and formatting its
     * time.
     */
    public static String convertDate2(String date) {

        String formattedDate = "";
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        Calendar c = Calendar.getInstance();

        try {
            //Setting the date to the given date
            c.setTime(sdf1.parse(date));
            formattedDate = sdf2.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            // Unlike most helpers here, a parse failure gives null, so callers must handle null.
            formattedDate = null;
        }
        return formattedDate;
    }

    /**
     * @param date
     * @return duration difference from current date time and passed date time
     */
    public static String duration(String date) {
        // Works like calculateDifferenceBetweenTime, except that gaps longer than 30 days are
        // shown in months or years. A future timestamp, an unparseable string or null gives "".
        String calculatedDate = "";

        try {
            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date dated = utcFormat.parse(date);

            utcFormat.setTimeZone(TimeZone.getDefault());
            String formattedDate = utcFormat.format(dated);
            Date timestamp = utcFormat.parse(formattedDate);

            Date date2 = new Date();

            long diff = date2.getTime() - timestamp.getTime();
            long seconds = diff / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;

            if (timestamp.before(date2)) {
                if (!String.valueOf(days).equals("0")) {
                    calculatedDate = days + " days ago";
                    // Months are counted as 30 days and years as 365. For example, 45 days gives
                    // 45/30 = 1, so "1 month ago"; 400 days gives 400/365 = 1, so "1 years ago".
                    // Exactly 30 days stays "30 days ago".
                    if (days > 30) {
                        if (days > 365) {
                            calculatedDate = (days / 365) + " years ago";

                        } else {
                            calculatedDate = (days / 30) + " month ago";
                        }

                    }

                } else {
                    if (!String.valueOf(hours).equals("0")) {
                        calculatedDate = hours + " hour ago";

                    } else {
                        if (!String.valueOf(minutes).equals("0")) {
                            calculatedDate = minutes + " minute ago";
                        } else {
                            calculatedDate = seconds + " second ago";
                        }
                    }

                }
            }

        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }

        return calculatedDate;
    }


    /**
     * Returns "dd MMM, yyyy" from a "yyyy-MM-dd hh:mm:ss" string, or "" when parsing fails, since
     * the buffer is then still empty.
     */
    public static String getDate(String date) {
        Date inputDate;
        // The hour field uses hh, the 12-hour form. It only needs to parse, because the output
        // shows only day, month and year.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        StringBuffer betterDate = new StringBuffer();
        try {
            inputDate = inputFormat.parse(date);
            String dayInt = (String) android.text.format.DateFormat.format("dd", inputDate);
            String monthInt = (String) android.text.format.DateFormat.format("MMM", inputDate);
            String yearInt = (String) android.text.format.DateFormat.format("yyyy", inputDate);
            betterDate.append(dayInt);
            betterDate.append(" ");
            betterDate.append(monthInt);
            betterDate.append(", ");
            betterDate.append(yearInt);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(betterDate);

    }

    /**
     * Keeps the time part of a date-time string in "KK:mm aa" form, with hours 0 to 11 and an
     * AM/PM marker. Returns null when parsing fails.
     */
    public static String getTime(String date) {
        String formatDate;
        SimpleDateFormat inputFormat = new SimpleDateFormat("KK:mm aa", Locale.ENGLISH);

        try {
            // substring(10) skips the first ten characters, the length of a "yyyy-MM-dd" date. An
            // input shorter than ten characters throws StringIndexOutOfBoundsException, which this
            // catch does not handle.
            Date parsedDate = inputFormat.parse(date.substring(10));
            formatDate = inputFormat.format(parsedDate);

        } catch (ParseException e) {
            e.printStackTrace();
            formatDate = null;
        }
        return formatDate;

    }


    /**
     * Returns the two-digit day and short month name separated by two spaces, or "" on a parse
     * failure.
     */
    public static String getDayAndMonth(String date) {
        Date inputDate;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        StringBuffer betterDate = new StringBuffer();
        try {
            inputDate = inputFormat.parse(date);
            String dayInt = (String) android.text.format.DateFormat.format("dd", inputDate);
            String monthInt = (String) android.text.format.DateFormat.format("MMM", inputDate);
            betterDate.append(dayInt);
            betterDate.append("  ");
            betterDate.append(monthInt);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(betterDate);

    }

    /**
     * Returns its argument unchanged.
     */
    public static String busRoutes(String route){
        return route;
    }

    /**
     * Returns the epoch milliseconds for 06:00 on the given "yyyy-MM-dd" day in the device's
     * default zone, or 0 if parsing fails.
     */
    public static long getMillisecond(String date) {
        SimpleDateFormat dateFormatOld = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.ENGLISH);
        try {
            Date dateTime = dateFormatOld.parse(date);
            String dateFormatTime = dateFormatOld.format(dateTime);
            // The date is reformatted and joined with "06:00 AM". The parse below reads only as
            // far as the "hh:mm" pattern and ignores the trailing " AM".
            String newDate = new StringBuffer().append(dateFormatTime).append(" ").append("06:00 AM").toString();
            // With no AM/PM field in the pattern, hh "06" is taken as morning, so the result is 6
            // o'clock and not 18.
            Date dateAndTime = dateFormat.parse(newDate);
            return dateAndTime.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * True only when GPS_KEY holds a non-empty string. A missing key, as after logOutUser, counts
     * as empty.
     */
    public static boolean hasGpsKeys(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return !sharedPref.getString(GPS_KEY, "").isEmpty();
    }
    /**
     * Both formats use the device's default zone, so the time is shown as written with no zone
     * conversion. For example, "… 14:05:00" gives "2:05 PM" in an English locale. Returns "" on a
     * parse failure.
     */
    public static String convertTimestampToTime(String timestamp) {
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat localFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());

        try {
            Date utcDate = utcFormat.parse(timestamp);
            return localFormat.format(utcDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Configures and shows the given progress dialog with the "getting data" title; touching
     * outside it does not dismiss it. The caller owns the dialog and must dismiss it.
     */
    public static void loading(SweetAlertDialog pDialog, Context context) {
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        pDialog.setTitleText(context.getString(R.string.getting_data));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
    }

    /**
     * Case-insensitive, so "Client" and "CLIENT" also match. Returns false when "auth_level" is
     * absent; getAuthenticationLevel is the method here that writes it.
     */
    public static boolean isClientLogin(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String authenticationLevel = sharedPref.getString("auth_level", "");
        return authenticationLevel.equalsIgnoreCase("client");

    }

    /**
     * Reads authentication_level from the stored login JSON and returns it, or "" if the JSON or
     * the field is missing.
     */
    public static String getAuthenticationLevel(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        JSONObject jObj = null;
        String authentication_level = "";
        try {
            jObj = new JSONObject(sharedPref.getString(LOGIN_RESPONSE, ""));
            authentication_level = jObj.getString("authentication_level");
            // Caches the level under "auth_level" for isClientLogin. The write happens only on
            // success, so a failed parse leaves any earlier cached value in place.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("auth_level", authentication_level).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return authentication_level;

    }

    /**
     * Maps each class name in access_class_section to its list of sections. The LinkedHashMap
     * keeps the response order.
     */
    public static Map<String, List<String>> getAuthenticatedSection(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        Map<String, List<String>> map = new LinkedHashMap<>();
        List<String> list;
        try {
            JSONObject accessObj = new JSONObject(sharedPref.getString(LOGIN_RESPONSE, ""));
            // getString returns a nested array as its JSON text, so this works whether the field
            // holds a real array or a string that encodes one.
            JSONArray jsonArray = new JSONArray(accessObj.getString("access_class_section"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String className = jsonObject.getString("class");

                // Sections are read the same way as the outer array. A missing "class" or
                // "section" ends the loop, leaving only the classes already added.
                JSONArray section = new JSONArray(jsonObject.getString("section"));
                list = new ArrayList<>();
                for (int j = 0; j < section.length(); j++) {
                    list.add(section.getString(j));


                }
                // A class name that appears twice keeps only its later section list.
                map.put(className, list);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Maps group id to group name from access_group. ArrayMap does not keep insertion order.
     */
    public static Map<String, String> getAccessGroup(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        Map<String, String> map = new ArrayMap<>();
        try {
            JSONObject accessObj = new JSONObject(sharedPref.getString(LOGIN_RESPONSE, ""));
            JSONArray jsonArray = new JSONArray(accessObj.getString("access_group"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Entries without "id" are skipped. An entry with "id" but no "name" throws, which
                // stops the loop and returns the groups read so far.
                if (jsonObject.has("id")) {
                    String name = jsonObject.getString("name");
                    map.put(jsonObject.getString("id"), name);
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }


    /**
     * Returns the access_subjects strings in order. The list is empty when the login JSON is
     * missing, and partial if an element fails to read.
     */
    public static List<String> getAccessSubjects(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        List<String> list = new ArrayList<>();
        try {
            JSONObject accessObj = new JSONObject(sharedPref.getString(LOGIN_RESPONSE, ""));
            JSONArray section = new JSONArray(accessObj.getString("access_subjects"));
            for (int j = 0; j < section.length(); j++) {
                list.add(section.getString(j));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Opens StudentProfile for the given student through the passed context. The flag extra is the
     * string "1", not a boolean.
     */
    public static void openStudentDetailView(Context context, StudentModel studentModel) {
        Intent intent = new Intent(context, StudentProfile.class);
        intent.putExtra("student_model", studentModel);
        intent.putExtra("show_only_student_info", "1");
        context.startActivity(intent);
    }

}
