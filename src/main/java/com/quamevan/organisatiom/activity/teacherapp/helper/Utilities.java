/*
 * Gathers unrelated helpers: a network check, date and time parsing and formatting, JSON-to-Map
 * conversion, opening the dialer, spinner checks that reject placeholder items, and filling
 * spinners with the stored academic years. Nearly all date helpers build their own
 * SimpleDateFormat and catch parse errors, returning an empty string, null or zero. The static
 * preferences field is set by each constructor and is read only by the instance method that loads
 * academic years. An instance must therefore exist before that method runs.
 */
package com.quamevan.organisatiom.activity.teacherapp.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utilities {

    private Context mContext;
    /**
     * Static and overwritten by every constructor, so all instances share the preferences of the
     * most recently used Context.
     */
    private static SharedPreferences prefs;
    private boolean developerMode = false;




    public Utilities(final Context context) {
        this.mContext = context;

        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * Returns true if any network the ConnectivityManager reports is in the CONNECTED state. A
     * missing manager or a null array gives false.
     */
    public boolean hasInternetConnection() {

        // Get Connectivity Manager
        ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connManager != null) {

            NetworkInfo[] info = connManager.getAllNetworkInfo();

            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    // Check if there is any connection
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                }

            }

        }
        // No Connection
        return false;
    }


    // Converts a yyyy-MM-dd date to "dd MMM, yyyy"
    public static String formatDateAttendance(String date) {
        String string_date = "";
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The input is parsed as local midnight and then re-read in local time, so the shown
        // day matches the input.
        f.setTimeZone(TimeZone.getDefault());
        Date d = null;
        try {
            d = f.parse(date);
            f.setTimeZone(TimeZone.getDefault());
            String output = f.format(d);
            String outputPattern = "dd MMM, yyyy";
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);

            Date date1 = f.parse(output);
            string_date = outputFormat.format(date1);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a parse failure the empty string is returned.
        return string_date;
    }


    // Converts an "EEE, MMM dd" date to "dd MMM, yyyy"
    public static String formatDateToString(String date) {
        String string_date = "";
        // The input has no year, so the current year is added before parsing, as the screens that
        // read these labels do; a Feb 29 is then kept in a leap year.
        SimpleDateFormat f = new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.getDefault());
        // Parsing and reading back in local time keeps the day, the same way as in
        // formatDateAttendance.
        f.setTimeZone(TimeZone.getDefault());
        Date d = null;
        try {
            d = f.parse(date + ", " + Calendar.getInstance().get(Calendar.YEAR));
            f.setTimeZone(TimeZone.getDefault());
            String output = f.format(d);
            String outputPattern = "dd MMM, yyyy";
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);

            Date date1 = f.parse(output);
            string_date = outputFormat.format(date1);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return string_date;
    }

    /**
     * Turns a 24-hour "H:mm:ss" time into a 12-hour display. "KK" runs from 0 to 11, so "13:05:00"
     * becomes "01:05 PM" and "00:30:00" becomes "00:30 AM", with the AM/PM markers of the default
     * locale. It returns "" if parsing fails.
     */
    public static String formatToGpsDetailTime(String date) {
        String output = "";
        try {
            SimpleDateFormat parseFormat = new SimpleDateFormat("H:mm:ss", Locale.getDefault());
            SimpleDateFormat displayFormat = new SimpleDateFormat("KK:mm a", Locale.getDefault());
            Date parseDate = null;
            parseDate = parseFormat.parse(date);
            output = displayFormat.format(parseDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }

    public static String getDateFromCalendar(Date date){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    /**
     * Compares calendar days only, ignoring the time of day, with the start day included and the
     * end day excluded. For example, with the start on day 360 of year Y and the end on day 5 of
     * Y+1, a test on day 3 of Y+1 passes through the third branch, while day 5 of Y+1 fails.
     */
    public static boolean isWithinRange(Date testDate, Date startDate, Date endDate) {
        Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        int startDay = c.get(Calendar.DAY_OF_YEAR);
        int startYear = c.get(Calendar.YEAR);
        c.setTime(endDate);
        int endDay = c.get(Calendar.DAY_OF_YEAR);
        int endYear = c.get(Calendar.YEAR);
        c.setTime(testDate);
        int testDay = c.get(Calendar.DAY_OF_YEAR);
        int testYear = c.get(Calendar.YEAR);
        // When start and end fall in the same year, a day must be both on or after the start and
        // before the end.
        if (testYear > startYear && testYear < endYear) {
            return true;
        } else if (testYear == startYear && testDay >= startDay && (testYear < endYear || testDay < endDay)) {
            return true;
        } else if (testYear == endYear && testYear > startYear && testDay < endDay) {
            return true;
        } else
            return false;
    }

    /**
     * Returns null when the string is not in yyyy-MM-dd form.
     */
    public static Date formatDate(String date) {
        Date newDate = null;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        try {
            newDate = f.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    public static String formatDateString(String date) {
        Date newDate = null;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        try {
            newDate = f.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure yields the text "null". Otherwise the result is Date.toString output,
        // not the input format.
        return String.valueOf(newDate);
    }

    /**
     * Gives the milliseconds from now until the event, with a past event clamped to 0. An event 90
     * seconds ahead yields 90000.
     */
    public static long calculateTimeRemainingForNotification(String eventDate,String eventTime){
        Date d1 = new Date();
        Date d2 = new Date();
        d2 = formatDateNew(eventDate + " " + eventTime);
        long other = printDifference(d1, d2);
        // in milliseconds
        long diff = 0;
        // d1 is fixed before both calls, so the second printDifference returns the same value as
        // the first.
        if (other >= 0) {
            diff = printDifference(d1, d2);
        } else {
            diff = 0;

        }

        return diff;
    }

    /**
     * 1 day = 24 * 60 * 60 * 1000 milliseconds
     * 1 hour = 60 * 60 * 1000 milliseconds
     * 1 minutes = 60 * 1000 milliseconds
     *
     * @param date1 start date
     * @param date2 end date
     * @return milliseconds from date1 to date2
     */
    private static long printDifference(Date date1, Date date2) {
        // in milliseconds
        return date2.getTime() - date1.getTime();
    }

    private static Date formatDateNew(String inputDate) {

        SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date dated = null;
        try {
            dated = formats.parse(inputDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dated;
    }

    /**
     * Reads the input as a UTC timestamp and shows it in the device time zone. For example,
     * 10:00:00 UTC becomes 03:30 with the pm marker on a device at UTC+5:30.
     */
    public static String convertTime(String date) {
        // This text is returned unchanged if parsing or formatting throws for any reason.
        String time = "0000-00-00 00:00:00";
        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        gmtFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date gpsUTCTime;
        try {
            gpsUTCTime = gmtFormat.parse(date);

            TimeZone tz = TimeZone.getDefault();
            SimpleDateFormat localformat = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.UK);
            localformat.setTimeZone(tz);

            time = localformat.format(gpsUTCTime);
        } catch (Exception e) {
        }
        return time;
    }

    /**
     * Only the layout is reformatted. Both formats use the device time zone, so the clock time is
     * not shifted.
     */
    public static String convertGpsTime(String date) {
        String string_date = "";

        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = f.parse(date);
            f = new SimpleDateFormat("dd MMM yyyy, hh:mm a");
            string_date = f.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return string_date;
    }

    /**
     * Compares at day precision by formatting today as yyyy-MM-dd and parsing both strings. Today
     * and any earlier day give true, and only a later day gives false.
     */
    public static boolean isPastDay(String toDate) {

        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String tpase = df.format(c);

        Date one = null;
        Date two = null;

        try {

            one = df.parse(toDate);
            two = df.parse(tpase);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return (one.after(two)) ? false : true;

    }

    // Current date without the time of day
    public static Date getCurrentDate() {
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date tpase = null;
        try {
            // The round trip through yyyy-MM-dd drops the time, leaving local midnight of the
            // current day.
            tpase = df.parse(df.format(c));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return tpase;
    }

    // Current date and time truncated to whole seconds
    public static Date getCurrentDateWithFormatOfConcat() throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        // The format-and-parse round trip drops the milliseconds.
        return sdf.parse(sdf.format(d));
    }

    // Today's date combined with the given HH:mm:ss time
    public static Date getCurrentDateWithConcat(String expireDate) throws ParseException {
        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = df.format(c) + " " + expireDate;
        // Returns null if the combined "yyyy-MM-dd HH:mm:ss" string does not parse, because
        // formatDateNew catches the error.
        return formatDateNew(strDate);
    }


    public static long getSecond(String datetime) {
        // "HH" is the 0-23 hour. The result is seconds until that time, and it is negative for
        // past times.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long diffTime = 0;
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(datetime));
            diffTime = cal.getTimeInMillis() - System.currentTimeMillis();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division truncates toward zero, so -1500 ms gives -1 second. A parse failure
        // leaves 0.
        return diffTime / 1000;
    }


    /**
     * Recursively turns nested JSONObjects into Maps and JSONArrays into Lists. Other values,
     * including JSONObject.NULL, are stored as returned by get.
     */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap();

        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);

            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    private static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    public static void callPhone(Context context, String phoneNumber) {
        Intent call = new Intent(Intent.ACTION_DIAL);
        call.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(call);
    }

    public boolean validationSpinner(Spinner spGrade, Spinner spSection) {
        // The class check is a case-sensitive substring match, so any grade label containing
        // "Class" is rejected. The section check needs an exact match to "Section", ignoring case.
        if (
                spGrade.getSelectedItem().toString().contains("Class") ||
                        spSection.getSelectedItem().toString().equalsIgnoreCase("Section")) {
            Util.CustomToast.show("Please select valid " + "Class and Section!", Util.CustomToast.WARNING);
            return false;
        }
        return true;
    }


    /**
     * It applies the same checks as the two-spinner version, plus rejecting the "Subject"
     * placeholder that SpinnerInit puts at position 0.
     */
    public boolean validationSpinner(Spinner spGrade, Spinner spSection, Spinner spSubject) {
        if (
                spGrade.getSelectedItem().toString().contains("Class") ||
                        spSection.getSelectedItem().toString().equalsIgnoreCase("Section") ||
                        spSubject.getSelectedItem().toString().equalsIgnoreCase("Subject")) {
            Util.CustomToast.show("Please select valid " + "Class,Section and Subject!", Util.CustomToast.WARNING);
            return false;
        }
        return true;
    }


    public boolean validationSpinnerGroup(Spinner sp) {
        if (sp.getSelectedItem().toString().equalsIgnoreCase("Group")) {
            Util.CustomToast.show("Please select valid Group!", Util.CustomToast.WARNING);
            return false;
        }
        return true;
    }

    /**
     * Fills the spinner with the same stored academic-year list as setEnglishDateSpinner.
     */
    public void setNepaliDateSpinner(Spinner sp) {
        ArrayAdapter<String> mAdapter = new SpinnerAdapter(mContext).spinnerAdapter();
        mAdapter.addAll(getActiveAcademicYear());
        sp.setAdapter(mAdapter);
    }

    public void setEnglishDateSpinner(Spinner sp) {
        ArrayAdapter<String> mAdapter = new SpinnerAdapter(mContext).spinnerAdapter();
        mAdapter.addAll(getActiveAcademicYear());
        sp.setAdapter(mAdapter);
    }

    private List<String> getActiveAcademicYear() {
        final Gson gson = new Gson();

        // Gson reads the stored JSON array into a raw ArrayList. If "active_year" is absent, the
        // "[]" default yields an empty list.
        return gson.fromJson(prefs.getString("active_year", "[]"),ArrayList.class);
    }
}
