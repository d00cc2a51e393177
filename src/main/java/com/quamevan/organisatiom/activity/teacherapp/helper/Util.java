/*
 * Collects the app's shared UI, date, spinner, notification, file and logout helpers, all reading
 * the application context from singletons so they can be called without an Activity. Dates travel
 * in server form ("yyyy-MM-dd", "HH:mm:ss") and are shown in display form ("d MMM, y", "hh:mm a").
 * The picker methods read the current display text, convert it back to server form, and fall back
 * to now when conversion returns "". Several methods call Locale.setDefault(Locale.ENGLISH), which
 * changes how every later default-locale formatter in the process reads and writes month names and
 * AM/PM markers. CustomToast shares the static toast field, and logout cleanup shares the default
 * SharedPreferences keys that other helpers here also read.
 */
package com.quamevan.organisatiom.activity.teacherapp.helper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.util.IOUtils;
import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.MainActivity;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.access_level.AccessGrade;
import com.quamevan.organisatiom.activity.teacherapp.helper.access_level.AccessSection;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.DateSelectedListener;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.TimeSelectedListener;
import com.quamevan.organisatiom.activity.teacherapp.models.LoginAccountModel;
import com.quamevan.organisatiom.activity.teacherapp.services.AddGpsNotification;
import com.quamevan.organisatiom.activity.teacherapp.services.AlarmService;
import com.quamevan.organisatiom.activity.teacherapp.services.LocationUpdateService;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no instance fields, so the instance methods need no setup and can be reached with
 * a throwaway new Util(), as getDeadLine does.
 */
public class Util {
    /**
     * Holds the last toast shown by CustomToast.show so the next call can cancel it. A new message
     * then replaces the old one instead of queuing behind it.
     */
    static Toast toast;
    /**
     * These calls only ask the runtime to finalize and collect; the runtime decides whether and
     * when anything is reclaimed.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
    /**
     * Returns false at the first permission that is not granted and true only when every one is
     * granted. An empty array therefore returns true.
     */
    public static boolean checkPermissions(Context context, String permission[]) {
        for (String str : permission) {
            if (ActivityCompat.checkSelfPermission(context, str) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    /**
     * Accepts only http, https or ftp schemes, then one or more dot-ended labels of letters,
     * digits or hyphens, then a final 2 to 6 letter label, an optional port of 1 to 4 digits and
     * an optional part starting with "/". Numeric IP hosts, single-label hosts, five-digit ports
     * and a query with no "/" before it do not match.
     */
    private static final String URL_REGEX =
            "^(https?|ftp)://(([a-zA-Z0-9\\-]+\\.)+[a-zA-Z]{2,6})(:[0-9]{1,4})?(/.*)?$";
    private static final Pattern URL_PATTERN = Pattern.compile(URL_REGEX);

    /**
     * Null or empty input fails before any matching. A string must pass the regex and then
     * construct a java.net.URL without throwing, and any exception from that step gives false.
     */
    public static boolean isValidURL(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        if (!URL_PATTERN.matcher(url).matches()) {
            return false;
        }
        try {
            // Using URL class to further validate the URL
            new URL(url);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    // Class to show toast
    public enum CustomToast {
        /**
         * Each constant picks a Toasty style in show; only WARNING_LONG uses Toast.LENGTH_LONG,
         * and the others are short.
         */
        ERROR,
        WARNING,
        SUCCESS,
        INFO,
        WARNING_LONG;
        /**
         * Every branch cancels the previously stored toast, builds the styled toast with its icon
         * (the final true), stores it in the shared field and shows it. Passing a null type makes
         * the switch throw a NullPointerException.
         */
        public static void show(String message, CustomToast type){
            Context context = MyApplication.getInstance().getApplicationContext();


            switch (type){
                case ERROR:
                    if(toast != null){
                        toast.cancel();
                    }
                    toast = Toasty.error(context, message, Toast.LENGTH_SHORT, true);
                    toast.show();
                    break;
                case INFO:
                    if(toast != null){
                        toast.cancel();
                    }
                    toast = Toasty.info(context, message, Toast.LENGTH_SHORT, true);
                    toast.show();
                    break;
                case WARNING:
                    if(toast != null){
                        toast.cancel();
                    }
                    toast = Toasty.warning(context, message, Toast.LENGTH_SHORT, true);
                    toast.show();
                    break;
                case WARNING_LONG:
                    if(toast != null){
                        toast.cancel();
                    }
                    toast = Toasty.warning(context, message, Toast.LENGTH_LONG, true);
                    toast.show();
                    break;
                case SUCCESS:
                    if(toast != null){
                        toast.cancel();
                    }
                    toast = Toasty.success(context, message, Toast.LENGTH_SHORT, true);
                    toast.show();
                    break;
            }
        }

        /**
         * This helper and the three below it show fixed string resources. They never touch the
         * shared toast field, so show does not cancel them and they do not cancel a toast from
         * show.
         */
        public static void noInternetConnectionToast(){
            Context context = MyApplication.getInstance().getApplicationContext();
            Toasty.error(context,context.getResources().getString(R.string.noInternetConnection)
                    , Toast.LENGTH_SHORT, true).show();
        }
        public static void somethingWentWrongToast(){
            Context context = MyApplication.getInstance().getApplicationContext();
            Toasty.error(context,context.getResources().getString(R.string.something_went_wrong)
                    , Toast.LENGTH_SHORT, true).show();
        }
        public static void parsingErrorToast(){
            Context context = MyApplication.getInstance().getApplicationContext();
            Toasty.error(context,context.getResources().getString(R.string.parsing_error)
                    , Toast.LENGTH_SHORT, true).show();
        }
        /**
         * Unlike the other fixed-message helpers, this one uses the warning style rather than the
         * error style.
         */
        public static void networkErrorToast(){
            Context context = MyApplication.getInstance().getApplicationContext();
            Toasty.warning(context,context.getResources().getString(R.string.network_error)
                    , Toast.LENGTH_SHORT, true).show();
        }
    }

    // Glide Load Image
    public static void loadImage(final Context context, String imgUrl, ImageView imageView) {
        // The image is center-cropped to the view, and the same placeholder drawable shows while
        // loading and when loading fails. dontAnimate makes the result appear without a
        // transition.
        Glide.with(context).load(imgUrl).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_placeholder).
                error(R.mipmap.ic_placeholder))
                .dontAnimate()
                .into(imageView);
    }

    // Permission dialog
    public static void openPermissionAlert(Context context, String msg) {
        // The dialog can be dismissed by back or an outside tap, which does nothing. Only the "Ok"
        // button opens the app's settings page, where the user can grant the permission by hand.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setPositiveButton("Ok", (dialogInterface, i) -> openFileSettingForPermission(context));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    // Permission Open Settings
    public static void openFileSettingForPermission(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:" URI with this app's package name and no fragment, which is how the
        // app details settings screen is told which app to open.
        Uri uri = Uri.fromParts("package", context.getPackageName(), (String) null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Parses server form and returns display form in English, or "" when parsing fails. For
     * example, month 03 and day 05 give "5 Mar, " followed by the year. The pickers treat "" as
     * "no usable date".
     */
    public String formatDateForDisplay(String inputDate) {
        Date parsed = null;
        String outputDate = "";

        // The single "d" accepts a day of one or two digits. Because parse(String) stops at the
        // end of the pattern, trailing text such as a time part is ignored. The default lenient
        // mode rolls out-of-range fields over, so month 13 becomes January of the next year.
        SimpleDateFormat df_input = new SimpleDateFormat("yyyy-MM-d", java.util.Locale.ENGLISH);
        SimpleDateFormat df_output = new SimpleDateFormat("d MMM, y", java.util.Locale.ENGLISH);

        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Reverses formatDateForDisplay, turning "5 Mar, " plus a year into a zero-padded
     * "yyyy-MM-dd". Text that does not match, such as a prompt label left in a TextView, gives "",
     * and openDatePicker uses that to fall back to today.
     */
    public String formatDateForServer(String inputDate) {
        Date parsed = null;
        String outputDate = "";

        SimpleDateFormat df_input = new SimpleDateFormat("d MMM, y", java.util.Locale.ENGLISH);
        SimpleDateFormat df_output = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH);

        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Uses the same patterns as formatDateForDisplay. Since trailing text is ignored, a
     * "yyyy-MM-dd HH:mm:ss" value yields only its date, and the time is dropped.
     */
    public String formatDateTimeForDisplay(String inputDate) {
        Date parsed = null;
        String outputDate = "";

        SimpleDateFormat df_input = new SimpleDateFormat("yyyy-MM-d", java.util.Locale.ENGLISH);
        SimpleDateFormat df_output = new SimpleDateFormat("d MMM, y", java.util.Locale.ENGLISH);

        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Shows today in display form on the view and returns it in server form. It first sets the
     * process default locale to English, which then applies to every later default-locale
     * formatter.
     */
    public String setCurrentDate(TextView date) {
        Calendar c = Calendar.getInstance();

        Locale.setDefault(Locale.ENGLISH);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        date.setText(formatDateForDisplay(df.format(c.getTime())));

        return df.format(c.getTime());
    }

    /**
     * Formats now as "HH:mm:ss", parses it back and shows it as "hh:mm a", using the default
     * locale's AM/PM marker. For 14:05:09 the view shows "02:05 PM" and the method returns
     * "14:05:09".
     */
    public String setCurrentTime(TextView time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        String currentTime = format.format(new Date());
        Date parsed = null;
        try {
            parsed = format.parse(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat format2 = new SimpleDateFormat("hh:mm a");
        time.setText(format2.format(parsed));
        return currentTime;
    }


    /**
     * Expects "yyyy-MM-dd HH:mm:ss". It shows the 12-hour time on the view and returns the 24-hour
     * "HH:mm:ss". On a parse failure the view is left unchanged and the method returns "".
     */
    public String extractTimeFromDate(TextView time, String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parsed = format.parse(date);
            SimpleDateFormat format2 = new SimpleDateFormat("HH:mm:ss");
            String time2 = format2.format(parsed);
            SimpleDateFormat format3 = new SimpleDateFormat("hh:mm a");
            time.setText(format3.format(parsed));
            return time2;
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the time portion of a full timestamp as "HH:mm:ss" without touching any view.
     */
    public String extractTimeFromDateWithoutTextView(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

        Date parsed = null;
        try {
            parsed = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat format2 = new SimpleDateFormat("HH:mm:ss");
        String time2 = format2.format(parsed);
        SimpleDateFormat format3 = new SimpleDateFormat("hh:mm a");
        format3.format(parsed);
        return time2;
    }


    /**
     * Returns the "yyyy-MM-dd" date portion of a full timestamp.
     */
    public String extractDateFromTime(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

        Date parsed = null;
        try {
            parsed = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
        return format2.format(parsed);
    }

    /**
     * Converts a 12-hour time to 24-hour form, so "02:05 PM" becomes "14:05:00". Unparsable input
     * returns "", and openTimePicker treats that as a signal to use the current time. The AM/PM
     * marker is matched against the default locale's strings.
     */
    public String AMPMTo24HourTime(String inputTime) {
        SimpleDateFormat input = new SimpleDateFormat("hh:mm a");
        SimpleDateFormat output = new SimpleDateFormat("HH:mm:ss");
        Date date = null;
        String formattedTime = "";
        try {
            date = input.parse(inputTime);
            formattedTime = output.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedTime;
    }

    /**
     * Converts a 24-hour time to 12-hour form, so "14:05:00" becomes "02:05 PM". Unparsable input
     * returns "".
     */
    public String Hour24ToAMPMTime(String inputTime) {
        SimpleDateFormat input = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat output = new SimpleDateFormat("hh:mm a");
        Date date = null;
        String formattedTime = "";
        try {
            date = input.parse(inputTime);
            formattedTime = output.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedTime;
    }


    /**
     * Reads the input as wall-clock time in the fixed GMT+5:45 offset, then formats it in the
     * device's zone as "dd MMM, hh:mm a", without a year. On a device at GMT+5:30, an input time
     * of 10:00:00 is 04:15 UTC and displays as 09:45 AM. A parse failure returns "".
     */
    public static String convertIntoDateAndTime(String dateString) {
        String result = "";
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        format1.setTimeZone(TimeZone.getTimeZone("GMT+5:45"));
        Date date;
        try {
            date = format1.parse(dateString);
            SimpleDateFormat format2 = new SimpleDateFormat("dd MMM, hh:mm a", java.util.Locale.getDefault());
            result = format2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Works like setCurrentDate but uses the date seven days before today; Calendar.add borrows
     * across month and year boundaries. It also sets the process default locale to English.
     */
    public String setWeekLateDate(TextView date) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -7);
        Locale.setDefault(Locale.ENGLISH);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        date.setText(formatDateForDisplay(df.format(c.getTime())));
        return df.format(c.getTime());
    }

    /**
     * Appends the saved "username" to the key so each logged-in user gets separate preference
     * entries. If no username is stored, the key comes back unchanged.
     */
    public static String generateUserSpecificKey(String key) {
        Context ctx = AppController.getInstance().getApplicationContext();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        return key + pref.getString("username", "");
    }

    /**
     * Returns everything from the last "." in the full URI string, including the dot, so a path
     * ending in "photo.jpg" gives ".jpg". If the only dot is earlier in the URI, the result is the
     * rest of the string from that dot. A URI with no dot at all gives ".abc".
     */
    public static String checkFileType(Uri filePath) {
        String path = filePath.toString();
        if (path.contains(".")) {
            return path.substring(path.lastIndexOf("."));
        } else {
            return ".abc";
        }
    }

    /**
     * Asks the content resolver for the URI's MIME type and maps it to an extension. When either
     * step yields null, string concatenation turns the result into "." followed by the text null.
     */
    public static String getFileTypeFromUri(Uri uri, Context context) {
        ContentResolver cR = context.getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getExtensionFromMimeType(cR.getType(uri));
        Log.d("File type", "Homework file type : " + type);
        return "." + type;
    }


    /**
     * selectedDate must be "yyyy-MM-dd" and selectedDays an integer string; anything else throws
     * NumberFormatException or ArrayIndexOutOfBoundsException. The month is stored 1-based in the
     * string, hence the minus 1. Adding to DAY_OF_YEAR rolls into the next month or year, so day
     * 30 of January plus 5 gives 4 Feb. The result is in display form.
     */
    public static String getDeadLine(String selectedDate, String selectedDays) {
        Calendar c = Calendar.getInstance();
        Locale.setDefault(Locale.ENGLISH);
        String[] arrOfStr = selectedDate.split("-");
        c.set(Calendar.YEAR, Integer.parseInt(arrOfStr[0]));
        c.set(Calendar.MONTH, Integer.parseInt(arrOfStr[1]) - 1);
        c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(arrOfStr[2]));

        // Logs the parsed start date before the days are added, so it can be checked against the
        // input.
        showDebug(c.getTime().toString());

        c.add(Calendar.DAY_OF_YEAR, Integer.parseInt(selectedDays));
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        return new Util().formatDateForDisplay(df.format(c.getTime()));
    }

    /**
     * Seeds the dialog from the view's current 12-hour text converted to "HH:mm:ss". If that text
     * cannot be parsed, the view is filled with now and that value is used. The false argument
     * opens the dialog in 12-hour mode.
     */
    public void openTimePicker(Context context,final TextView tvTime, final TimeSelectedListener timeSelectedListener){

        final Calendar mcurrentTime = Calendar.getInstance();
        String input = AMPMTo24HourTime(tvTime.getText().toString());
        Log.e("conversion", input);
        if(input.isEmpty()){
            input = setCurrentTime(tvTime);
        }
        String[] arrOfStr = input.split(":");

        TimePickerDialog mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                mcurrentTime.set(Calendar.HOUR_OF_DAY, selectedHour);
                mcurrentTime.set(Calendar.MINUTE, selectedMinute);

                Log.e("selected", selectedHour+"-"+selectedMinute);

                // Maps the 0 to 23 hour onto a 12-hour clock: 0 becomes 12 AM, 1 to 11 stay AM, 12
                // stays 12 PM, and 13 to 23 drop by 12 and become PM, so 15 becomes 3 PM.
                int hour;
                String am_pm;
                if (selectedHour > 12) {
                    hour = selectedHour - 12;
                    am_pm = "PM";
                } else if (selectedHour == 0) {
                    hour = selectedHour + 12;
                    am_pm = "AM";
                } else if (selectedHour == 12) {
                    hour = selectedHour;
                    am_pm = "PM";
                } else {
                    hour = selectedHour;
                    am_pm = "AM";
                }

                // The view gets an unpadded hour and a minute padded to two digits, so 9:05 shows
                // as "9:05 AM".
                String time = "";
                if (selectedMinute < 10) {
                    time = hour + ":" + "0" + selectedMinute + " " + am_pm;
                } else {
                    time = hour + ":" + selectedMinute + " " + am_pm;
                }

                tvTime.setText(time);
                // The listener gets the raw 24-hour values with no padding and ":00" seconds, so
                // 9:05 is passed as "9:5:00" and 15:30 as "15:30:00".
                timeSelectedListener.OnTimeSelected(selectedHour+":"+selectedMinute+":00");
            }
        }, Integer.parseInt(arrOfStr[0]), Integer.parseInt(arrOfStr[1]), false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();

    }

    /**
     * The dialog opens on the date shown in the view, or on today when that text is not in display
     * form. It passes the selection to the listener in server form and then rewrites the view in
     * display form.
     */
    public void openDatePicker(Context context,final TextView tvDate, final DateSelectedListener dateSelectedListener){
        final Calendar myCalendar = Calendar.getInstance();
        Locale.setDefault(Locale.ENGLISH);

        String input = formatDateForServer(tvDate.getText().toString());
        if(input.isEmpty()){
            input = setCurrentDate(tvDate);
        }
        String[] arrOfStr = input.split("-");
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                dateSelectedListener.OnDateSelected(format.format(myCalendar.getTime()));
                tvDate.setText(formatDateForDisplay(format.format(myCalendar.getTime())));
            }
        };
        Calendar tempCal = Calendar.getInstance();
        tempCal.add(Calendar.DATE, -30);
        Date dateAgo = tempCal.getTime();
        // DatePickerDialog months are 0-based while the string's month is 1-based, so one is
        // subtracted here. onDateSet receives the 0-based month back, and it goes straight into
        // Calendar.MONTH.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, date, Integer.parseInt(arrOfStr[0]), Integer.parseInt(arrOfStr[1])-1, Integer.parseInt(arrOfStr[2]));
        // Caps the picker at the current moment, so future days cannot be chosen and earlier days
        // stay open.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


    /**
     * Works the same as openDatePicker, but the latest selectable day comes from the caller's
     * maxDate rather than from now.
     */
    public void openDatePickerTVWithMaxDateValidation(Context context,Calendar maxDate,final TextView tvDate, final DateSelectedListener dateSelectedListener){
        final Calendar myCalendar = Calendar.getInstance();
        Locale.setDefault(Locale.ENGLISH);

        String input = formatDateForServer(tvDate.getText().toString());
        if(input.isEmpty()){
            input = setCurrentDate(tvDate);
        }
        String[] arrOfStr = input.split("-");
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                dateSelectedListener.OnDateSelected(format.format(myCalendar.getTime()));
                tvDate.setText(formatDateForDisplay(format.format(myCalendar.getTime())));
            }
        };
        Calendar tempCal = Calendar.getInstance();
        tempCal.add(Calendar.DATE, -30);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, date, Integer.parseInt(arrOfStr[0]), Integer.parseInt(arrOfStr[1])-1, Integer.parseInt(arrOfStr[2]));
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Position 0 is the "Section" prompt, and position n > 0 is section n-1 of the accessible
     * list. A null list is treated as empty. When any section exists, the first real one is
     * preselected; otherwise the prompt stays selected.
     */
    public ArrayAdapter<String> prepareSectionAdapter(Spinner section, String selectedClass){

        List<AccessSection> mapList = new UserUtil().getAccessibleSections(selectedClass);


        Context context = MyApplication.getInstance().getAppContext();
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(context);
        ArrayAdapter<String> adapter = spinnerAdapter.spinnerAdapter();

        adapter.add("Section");

        boolean hasSection = false;
        if(mapList != null){
            for (AccessSection map : mapList) {
                adapter.add(map.getSectionName());
                hasSection = true;
            }
        }


        section.setAdapter(adapter);

        if(hasSection){
            section.setSelection(1);
        }
        return adapter;

    }


    /**
     * Builds the same prompt-then-sections layout from the attendance-specific section list and
     * preselects the first section. It returns nothing, so callers must read items from the
     * spinner itself.
     */
    public void prepareSectionAdapterForAttendance(Spinner section, String selectedClass){

        List<AccessSection> mapList = new UserUtil().getAccessibleSectionsForAttendance(selectedClass);


        Context context = MyApplication.getInstance().getAppContext();
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(context);
        ArrayAdapter<String> adapter = spinnerAdapter.spinnerAdapter();

        adapter.add("Section");

        boolean hasSection = false;
        if(mapList != null){
            for (AccessSection map : mapList) {
                adapter.add(map.getSectionName());
                hasSection = true;
            }
        }


        section.setAdapter(adapter);

        if(hasSection){
            section.setSelection(1);
        }
    }
    /**
     * When the section list is non-null, even if empty, "Select Multiple" and then "Multiple
     * Selected" are appended after the sections. This adapter comes from
     * spinnerAdapterIgnoreLastItem rather than spinnerAdapter.
     */
    public ArrayAdapter<String> prepareSectionAdapterWithSelectMultiple(Spinner section, String selectedClass){

        List<AccessSection> mapList = new UserUtil().getAccessibleSections(selectedClass);


        Context context = MyApplication.getInstance().getAppContext();
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(context);
        ArrayAdapter<String> adapter = spinnerAdapter.spinnerAdapterIgnoreLastItem();

        adapter.add("Section");

        boolean hasSection = false;
        if(mapList != null){
            for (AccessSection map : mapList) {
                adapter.add(map.getSectionName());
                hasSection = true;
            }

            adapter.add("Select Multiple");
            adapter.add("Multiple Selected");
        }


        section.setAdapter(adapter);

        if(hasSection){
            section.setSelection(1);
        }
        return adapter;

    }


    /**
     * A class of "All", in any case, loads every section; any other class loads only the
     * accessible ones. selectedClass must be non-null.
     */
    public ArrayAdapter<String> prepareSectionAdapterWithALL(Spinner section, String selectedClass){

        List<AccessSection> mapList = new ArrayList<>();
        if(selectedClass.equalsIgnoreCase("All")){
            mapList = new UserUtil().getAllSection();
        }else{
            mapList = new UserUtil().getAccessibleSections(selectedClass);

        }


        Context context = MyApplication.getInstance().getAppContext();
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(context);
        ArrayAdapter<String> adapter = spinnerAdapter.spinnerAdapter();

        // With "Section" at 0 and "All" at 1, section n sits at position n+2. The setSelection(1)
        // below therefore picks "All" rather than the first section, and only when at least one
        // section exists.
        adapter.add("Section");
        adapter.add("All");

        boolean hasSection = false;
        if(mapList != null){
            for (AccessSection map : mapList) {
                adapter.add(map.getSectionName());
                hasSection = true;
            }
        }


        section.setAdapter(adapter);

        if(hasSection){
            section.setSelection(1);
        }
        return adapter;

    }

    /**
     * Position 0 is the "Class" prompt, and grade n sits at position n+1. Unlike the section
     * lists, the grade list is iterated without a null check, so getAccessibleGrades must return a
     * list.
     */
    public ArrayAdapter<String> prepareGradeSpinnerAdapter(Spinner gradeSpinner){
        final SpinnerAdapter gradeAdapter = new SpinnerAdapter(MyApplication.getInstance().getAppContext());
        ArrayAdapter<String> adapter = gradeAdapter.spinnerAdapter();

        List<AccessGrade> accessibleGrades = new UserUtil().getAccessibleGrades();

        adapter.add("Class");

        Boolean isVisible = false;

        for (AccessGrade accessibleGrade : accessibleGrades) {
            adapter.add(accessibleGrade.getGradeName());
            isVisible = true;
        }


        gradeSpinner.setAdapter(adapter);

        if(isVisible){
            gradeSpinner.setSelection(1);
        }
        return adapter;
    }
    /**
     * Same as prepareGradeSpinnerAdapter, but selects the first grade without animation.
     */
    public ArrayAdapter<String> prepareGradeSpinnerAdapterV2(Spinner gradeSpinner){
        final SpinnerAdapter gradeAdapter = new SpinnerAdapter(MyApplication.getInstance().getAppContext());
        ArrayAdapter<String> adapter = gradeAdapter.spinnerAdapter();

        List<AccessGrade> accessibleGrades = new UserUtil().getAccessibleGrades();

        adapter.add("Class");

        Boolean isVisible = false;

        for (AccessGrade accessibleGrade : accessibleGrades) {
            adapter.add(accessibleGrade.getGradeName());
            isVisible = true;
        }


        gradeSpinner.setAdapter(adapter);

        if(isVisible){
            gradeSpinner.setSelection(1,false);
        }
        return adapter;
    }



    /**
     * Position 0 is "All", with no prompt, and grade n sits at position n+1. No selection is set,
     * so the spinner starts on "All".
     */
    public void prepareGradeSpinnerAdapterWithALlSelector(Spinner gradeSpinner){
        final SpinnerAdapter gradeAdapter = new SpinnerAdapter(MyApplication.getInstance().getAppContext());
        ArrayAdapter<String> adapter = gradeAdapter.spinnerAdapter();

        List<AccessGrade> accessibleGrades = new UserUtil().getAccessibleGrades();

        adapter.add("All");

        Boolean isVisible = false;

        for (AccessGrade accessibleGrade : accessibleGrades) {
            adapter.add(accessibleGrade.getGradeName());
            isVisible = true;
        }


        gradeSpinner.setAdapter(adapter);
    }

    /**
     * Position 0 is the "Subject" prompt, and subject n sits at position n+1. When any subject
     * exists, the first is preselected.
     */
    public ArrayAdapter<String> prepareSubjectSpinner(Spinner subjectSpinner){


        final SpinnerAdapter subjectAdapter = new SpinnerAdapter(MyApplication.getInstance().getAppContext());
        ArrayAdapter<String> adapter = subjectAdapter.spinnerAdapter();


        List<String> subjects = AppConstants.getAccessSubjects(MyApplication.getInstance().getAppContext());


        adapter.add("Subject");

        boolean isVisible = false;

        for (String subject : subjects) {
            adapter.add(subject);
            isVisible = true;
        }

        subjectSpinner.setAdapter(adapter);

        if(isVisible){
            subjectSpinner.setSelection(1);
        }
        return adapter;
    }


    /**
     * Builds the period list from the stored login response, not from AppConstants.
     */
    public ArrayAdapter<String> prepareAllPeriodsSpinner(Spinner subjectSpinner){


        final SpinnerAdapter subjectAdapter = new SpinnerAdapter(MyApplication.getInstance().getAppContext());
        ArrayAdapter<String> adapter = subjectAdapter.spinnerAdapter();


        List<String> subjects = new ArrayList<>();


        Context ctx = MyApplication.getInstance().getAppContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        try {
            // A missing preference gives "", which is not valid JSON, so the catch leaves the list
            // empty and only "Period" is shown. Android's getString turns a nested array into its
            // JSON text, so the reparse below works whether access_periods is stored as an array
            // or as a string.
            JSONObject loginResponse = new JSONObject(prefs.getString("login_response",""));
            JSONArray periodsArray = new JSONArray(loginResponse.getString("access_periods"));
            for(int i=0;i<periodsArray.length();i++){
                subjects.add(periodsArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // List.remove(Object) drops only the first lowercase "period" entry, so the capitalised
        // prompt inserted next is not shown twice.
        if(subjects.contains("period")){
            subjects.remove("period");
        }

        subjects.add(0,"Period");

        adapter.addAll(subjects);

        subjectSpinner.setAdapter(adapter);

        // The size is always at least 1 after inserting "Period", so index 1 is selected only
        // when at least one real period exists.
        if(subjects.size() > 1){
            subjectSpinner.setSelection(1);
        }
        return adapter;
    }

    /**
     * Position 0 is "All", and subject n sits at position n+1. Selecting index 0 keeps "All"
     * chosen even when subjects exist.
     */
    public ArrayAdapter<String> prepareSubjectSpinnerWithAll(Spinner subjectSpinner){


        final SpinnerAdapter subjectAdapter = new SpinnerAdapter(MyApplication.getInstance().getAppContext());
        ArrayAdapter<String> adapter = subjectAdapter.spinnerAdapter();


        List<String> subjects = AppConstants.getAccessSubjects(MyApplication.getInstance().getAppContext());


        adapter.add("All");

        boolean isVisible = false;

        for (String subject : subjects) {
            adapter.add(subject);
            isVisible = true;
        }

        subjectSpinner.setAdapter(adapter);

        if(isVisible){
            subjectSpinner.setSelection(0);
        }
        return adapter;
    }



    /**
     * Adds only the map's values as items, with no prompt. Item positions follow the entrySet
     * iteration order at this call, so a caller mapping a position back to a key must walk the
     * returned map in that same order.
     */
    public static Map<String,String> prepareGroupSpinner(Spinner groupSpinner){


        final SpinnerAdapter subjectAdapter = new SpinnerAdapter(MyApplication.getInstance().getAppContext());
        ArrayAdapter<String> adapter = subjectAdapter.spinnerAdapter();


        Map<String,String> mGroups = AppConstants.getAccessGroup(MyApplication.getInstance().getAppContext());


        for (Map.Entry<String, String> entry : mGroups.entrySet()) {
            adapter.add(entry.getValue());
        }


        groupSpinner.setAdapter(adapter);

        return mGroups;
    }


    /**
     * The leading "All" shifts every group by one, so group entry n in iteration order sits at
     * position n+1.
     */
    public static Map<String,String> prepareGroupSpinnerWithAll(Spinner groupSpinner){


        final SpinnerAdapter subjectAdapter = new SpinnerAdapter(MyApplication.getInstance().getAppContext());
        ArrayAdapter<String> adapter = subjectAdapter.spinnerAdapter();


        Map<String,String> mGroups = AppConstants.getAccessGroup(MyApplication.getInstance().getAppContext());


        adapter.add("All");
        boolean isVisible = false;
        for (Map.Entry<String, String> entry : mGroups.entrySet()) {
            adapter.add(entry.getValue());
            isVisible = true;
        }

        groupSpinner.setAdapter(adapter);
        if(isVisible){
            groupSpinner.setSelection(0);
        }

        return mGroups;
    }

    /**
     * Items are 1 to 31, so position p means p+1 days.
     */
    public ArrayAdapter<String> prepareDueDaysSpinner(Spinner dueDaysSpiner){


        final SpinnerAdapter dueDayAdapter = new SpinnerAdapter(MyApplication.getInstance().getAppContext());
        ArrayAdapter<String> adapter = dueDayAdapter.spinnerAdapter();

        for (int i=1;i<=31;i++){
            adapter.add(String.valueOf(i));
        }
        dueDaysSpiner.setAdapter(adapter);
        return adapter;
    }

    /**
     * Items are 0 to 31, so the position equals the number of days.
     */
    public ArrayAdapter<String> prepareDueDaysSpinnerWith0(Spinner dueDaysSpiner){


        final SpinnerAdapter dueDayAdapter = new SpinnerAdapter(MyApplication.getInstance().getAppContext());
        ArrayAdapter<String> adapter = dueDayAdapter.spinnerAdapter();

        for (int i=0;i<=31;i++){
            adapter.add(String.valueOf(i));
        }
        dueDaysSpiner.setAdapter(adapter);
        return adapter;
    }

    /**
     * On API 26 and above, the channel is created or refreshed before each notify. The id is the
     * current time truncated to int, so each call usually adds a separate notification.
     */
    public void showLocalNotification(String title, String message) {

        Context context = MyApplication.getInstance().getApplicationContext();

        Intent mainIntent = new Intent(context, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent, so all
        // notifications open MainActivity with the extras of the latest intent.
        PendingIntent pendingIntent = getPendingIntent(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        int notificationId = (int) System.currentTimeMillis();

        final String channelId = "MY_CHANNEL_ID_ALARM";
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Recreating a channel with an existing id only updates its name and description;
            // importance and sound stay as first created.
            NotificationChannel mChannel = new NotificationChannel(channelId, "veda", NotificationManager.IMPORTANCE_HIGH);

            // On this branch setAutoCancel(false) keeps the notification after it is tapped, while
            // the pre-API 26 branch dismisses it on tap.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_push_veda)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(false)
                    .setSound(soundUri)
                    .setPriority(android.app.Notification.PRIORITY_MAX)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
            notificationManager.notify(notificationId, mBuilder.build());

        } else {
            // Below API 26 the channel id passed to the builder is ignored, and PRIORITY_MAX
            // together with the sound set the alert behaviour.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_push_veda)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setPriority(android.app.Notification.PRIORITY_MAX)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, mBuilder.build());
        }

    }

    private PendingIntent getPendingIntent(Context context, int requestCode, Intent intent, int flags) {
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there. Older versions receive the caller's flags unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(context, requestCode, intent, flags | PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getActivity(context, requestCode, intent, flags);
        }
    }

    public static void showDebug(String message) {
        // Logs at error level under one fixed tag, so these messages survive log filters set to
        // errors only.
        Log.e("VEDA-GURU", message);
    }

    /**
     * Copies content URIs into app files and clears the temporary image directory that createFile
     * fills.
     */
    public static class VedaFileUtils {
        /**
         * If the resolver returns no stream, the method returns before the destination file is
         * created. Any IOException is logged and swallowed, so the caller gets no signal of
         * failure.
         */
        public static void copy(Context context, Uri srcUri, File dstFile) {
            try {
                InputStream inputStream = context.getContentResolver().openInputStream(srcUri);
                if (inputStream == null) return;
                OutputStream outputStream = new FileOutputStream(dstFile);
                IOUtils.copyStream(inputStream, outputStream);
                inputStream.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * The path is built by string concatenation, so TEMP_FILES_PATH must supply the separators
         * both before the folder name and before the file name. A random UUID name stops copies
         * from overwriting each other.
         */
        public static File createFile(String fileExtension, Uri uri) {
            Context context = MyApplication.getInstance().getAppContext();
            String file = new ContextWrapper(context).getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    + AppConstants.TEMP_FILES_PATH;
            String filename = UUID.randomUUID() + fileExtension;

            File fileChk = new File(file);
            if (!fileChk.exists()) {
                // Returns null when the directory cannot be created, and the same happens below
                // when the resolver gives no stream. An IOException during the copy is only
                // logged, and the File is still returned.
                if (!fileChk.mkdirs())
                    return null;
            }

            File pictureFile = new File(file + filename);
            try {
                InputStream inputStream = AppController.getInstance().getContentResolver().openInputStream(uri);
                if (inputStream == null)
                    return null;
                OutputStream outputStream = new FileOutputStream(pictureFile);
                IOUtils.copyStream(inputStream, outputStream);
                inputStream.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return pictureFile;
        }

        /**
         * Deletes only the direct children of the temp directory, and a non-empty subdirectory is
         * left in place without error. When the directory does not exist, nothing happens.
         */
        public static void deleteTempFiles() {
            Context context = MyApplication.getInstance().getAppContext();
            String directoryFromPath = new ContextWrapper(context).getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    + AppConstants.TEMP_FILES_PATH;
            File file = new File(directoryFromPath);

            if (file.isDirectory()) {
                try {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File file1 : files) {
                            file1.delete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Records the names in the temp directory, then deletes those entries. It also removes
         * temp-directory entries whose names match files under DCIM/Doodle in the app's Pictures
         * directory. Finally, it asks the media scanner to rescan each recorded path so the media
         * index can drop the deleted images.
         */
        public static void clearDoodleEditedImage(Context context) {
            File externalFilesDir = new ContextWrapper(MyApplication.getInstance().getAppContext())
                    .getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            String directoryFromPath = externalFilesDir + AppConstants.TEMP_FILES_PATH;
            File file = new File(directoryFromPath);
            ArrayList<String> fileList = new ArrayList<>();

            if (file.exists() && file.isDirectory()) {
                String[] fileNames = file.list();
                for (int i = 0; i < fileNames.length; i++) {
                    try {
                        fileList.add(fileNames[i]);
                        new File(file, fileNames[i]).delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                File parentDirFromPath = new File(externalFilesDir, "DCIM");
                File file2 = new File(parentDirFromPath, "Doodle");
                if (file2.exists() && file2.isDirectory()) {
                    for (String child : file2.list()) {
                        try {
                            new File(file, child).delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                for (String name : fileList) {
                    String path = directoryFromPath + name;
                    String[] imagesMimeType = {"image/jpeg", "image/png", "image/jpg"};
                    // The scan completion callback is empty; the scan runs asynchronously and
                    // nothing waits on it.
                    MediaScannerConnection.scanFile(context, new String[]{path}, imagesMimeType,
                            (path1, uri) -> {
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Works from the shared external storage root instead of the app's own directory. Names in
         * the temp directory are recorded but not deleted; only the file at pathStr is deleted,
         * and only when the temp directory exists. The Doodle matching and media rescan then
         * follow as in clearDoodleEditedImage.
         */
        public static void clearDoodleEditedImageV2(Context context, String pathStr) {
            String directoryFromPath = Environment.getExternalStorageDirectory() + AppConstants.TEMP_FILES_PATH;
            File file = new File(directoryFromPath);
            ArrayList<String> fileList = new ArrayList<>();

            if (file.exists() && file.isDirectory()) {
                String[] fileNames = file.list();
                for (int i = 0; i < fileNames.length; i++) {
                    try {
                        fileList.add(fileNames[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    new File(pathStr).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                File parentDirFromPath = new File(Environment.getExternalStorageDirectory(), "DCIM");
                File file2 = new File(parentDirFromPath, "Doodle");
                if (file2.exists() && file2.isDirectory()) {
                    for (String child : file2.list()) {
                        try {
                            new File(file, child).delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                for (String name : fileList) {
                    String path = Environment.getExternalStorageDirectory() + AppConstants.TEMP_FILES_PATH + name;
                    String[] imagesMimeType = {"image/jpeg", "image/png", "image/jpg"};
                    MediaScannerConnection.scanFile(context, new String[]{path}, imagesMimeType,
                            (path1, uri) -> {
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void logOutUser(Activity activity, String message) {
        // Does nothing unless AppConstants.logOutUser reports success. Alarms and the location
        // service are stopped before preferences are touched.
        if (AppConstants.logOutUser(activity)) {
            Context context = MyApplication.getInstance().getApplicationContext();
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

            AddGpsNotification.cancelAllAlarms(activity);
            activity.stopService(new Intent(activity, LocationUpdateService.class));

            ArrayList<LoginAccountModel> loginAccountModels = new ArrayList<>();

            // Any exception in this block skips the remaining cleanup steps, but the restart of
            // MainActivity below still runs.
            try {
                // The username is read before any removal because it is the key used to find this
                // user's entry in the saved accounts list.
                String oldName = pref.getString("username", "");

                // Remove last update date
                pref.edit().remove("last_updated_date").apply();
                pref.edit().remove("update_api_response").apply();

                // Remove the logged-out user from the saved accounts list
                String mMultipleUserListJSON = pref.getString("multiple_users", "");
                // If "multiple_users" is missing, fromJson on "" returns null, which is treated
                // as an empty list so the rest of the cleanup still runs.
                LoginAccountModel[] loginAccountModelsArr = new Gson().fromJson(mMultipleUserListJSON, LoginAccountModel[].class);
                List<LoginAccountModel> list = loginAccountModelsArr == null ? new ArrayList<>() : Arrays.asList(loginAccountModelsArr);

                // Arrays.asList returns a fixed-size list whose iterator cannot remove, so it is
                // copied into an ArrayList before the loop removes entries.
                loginAccountModels = new ArrayList<>(list);
                Iterator<LoginAccountModel> iterTemp = loginAccountModels.iterator();
                while (iterTemp.hasNext()) {
                    LoginAccountModel s = iterTemp.next();
                    // Every saved account whose username matches, ignoring case, is removed, not
                    // just the first.
                    if (s.getLoginUsername().equalsIgnoreCase(oldName)) {
                        iterTemp.remove();
                    }
                }

                pref.edit().putString("multiple_users", new Gson().toJson(loginAccountModels)).apply();


                // Each stored calendar entry is handed to AlarmService with "_cancel_alarm",
                // unless the app id equals "139". The app id is looked up again on every
                // iteration. A missing preference defaults to "[]", so the loop does not run.
                JSONArray nArray = new JSONArray(pref.getString("calendar_setting_response", "[]"));
                for (int i = 0; i < nArray.length(); i++) {
                    if (!AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppId().equals("139")) {
                        new AlarmService().execute("_cancel_alarm", nArray.getString(i));
                    }
                }


                if (pref.contains("homeMenu")){
                    pref.edit().remove("homeMenu").apply();
                }

                // Removes any queued offline requests and worker ids so they are not replayed
                // under the next user.
                removeOfflineSavedData(pref);

            } catch (Exception e) {
                e.printStackTrace();
            }


            Intent intent = new Intent(activity, MainActivity.class);

            if (!message.equalsIgnoreCase(""))
                intent.putExtra("log_out_message", message);

            // NEW_TASK with CLEAR_TASK drops the whole back stack, so pressing back cannot return
            // to screens from the logged-out session. The log-out message extra is attached only
            // when it is non-empty.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Collects every removal in one editor and commits them together with a single apply. Keys
     * that are absent are skipped.
     */
    private static void removeOfflineSavedData(SharedPreferences pref) {
        String[] list = {
                "homework_offline_req",
                "daily_report_offline_Map",
                "attendance_offline_Map",
                "attendance_offline_Map",
                "homework_offline_Map_new",
                "homework_offline_req",
                "homework_offline_worker_id",
                "attendance_offline_worker_id"
        };

        int size = list.length;
        SharedPreferences.Editor edit = pref.edit();
        for (int i = 0; i < size; i++) {
            String str = list[i];
            if (pref.contains(str)) {
                edit.remove(str);
            }
        }
        edit.apply();
    }

    /**
     * Parses both "hh:mm a" times, moves them onto today's date and returns true only when now is
     * strictly after the start and strictly before the end. For 09:00 AM to 05:00 PM, 1 PM gives
     * true, and exactly 09:00:00.000 gives false. Because both times land on the same day, a
     * window whose end is earlier than its start, such as 10:00 PM to 06:00 AM, always gives
     * false. A parse failure also gives false.
     */
    public static Boolean isTimeActive(String timeStart, String timeEnd) {

        // The AM/PM marker is matched in the default locale, which setCurrentDate and the pickers
        // set to English.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        Calendar calendar = Calendar.getInstance();

        try {

            Date dateStart = sdf.parse(timeStart);
            Date dateEnd = sdf.parse(timeEnd);

            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(dateStart);
            calendarStart.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            calendarStart.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            calendarStart.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));

            Calendar calendarEnd = Calendar.getInstance();
            calendarEnd.setTime(dateEnd);
            calendarEnd.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            calendarEnd.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            calendarEnd.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));

            Date today = calendar.getTime();

            return today.after(calendarStart.getTime()) && today.before(calendarEnd.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
