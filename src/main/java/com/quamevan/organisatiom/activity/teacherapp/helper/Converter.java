package com.quamevan.organisatiom.activity.teacherapp.helper;

import android.content.Context;

import com.alridex.veda.helper.nepali_calendar_helper.data.NepaliCalendarData;
import com.alridex.veda.helper.nepali_calendar_helper.data.NepaliCalendarDataResponse;
import com.quamevan.organisatiom.activity.teacherapp.models.DateModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Nepali (BS) calendar arithmetic on the server's year table. Each BS year gives its month
 * lengths and start_day_of_year, the day of the Gregorian year (BS year - 57) on which 1 Baisakh
 * falls. The months of all years form one list: pager position i is month i. Names and numbers
 * are given in Nepali script. Made without the table, only the text helpers work.
 */
public class Converter {

    /**
     * Milliseconds in a day. Dates here are built in UTC, where every day has exactly this length,
     * so dividing by it gives whole epoch days.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final String[] MONTHS = {"बैशाख", "जेठ", "असार", "साउन", "भदौ", "असोज",
            "कात्तिक", "मंसिर", "पुस", "माघ", "फागुन", "चैत"};
    private static final String[] ENGLISH_MONTHS = {"Apr/May", "May/Jun", "Jun/Jul", "Jul/Aug", "Aug/Sep", "Sep/Oct",
            "Oct/Nov", "Nov/Dec", "Dec/Jan", "Jan/Feb", "Feb/Mar", "Mar/Apr"};
    private static final String[] WEEK = {"आइतबार", "सोमबार", "मंगलबार", "बुधबार", "बिहिबार", "शुक्रबार", "शनिबार"};
    private static final String[] ENGLISH_WEEK = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    /** Per month: BS year, month index (0 = Baisakh), length, and first day as epoch day. */
    private final List<int[]> months = new ArrayList<>();
    private final List<Long> monthStarts = new ArrayList<>();

    public Converter() {
    }

    public Converter(Context context, NepaliCalendarDataResponse response) {
        if (response == null || response.getData() == null) return;
        for (NepaliCalendarData year : response.getData()) {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // Clearing drops the current time of day, so the millis fall on midnight and divide
            // exactly.
            calendar.clear();
            // The start day counts within Gregorian year BS year - 57; for BS 2081 that is 2024.
            calendar.set(Calendar.YEAR, year.getYear() - 57);
            calendar.set(Calendar.DAY_OF_YEAR, year.getStart_day_of_year());
            long start = calendar.getTimeInMillis() / DAY;
            for (int m = 0; m < year.getMonths().size(); m++) {
                int days = year.getMonths().get(m);
                months.add(new int[]{year.getYear(), m, days});
                // Each later month starts where the previous one ended, as a running sum.
                // getNepaliDate scans monthStarts in order, so the years must arrive sorted and
                // without gaps.
                monthStarts.add(start);
                start += days;
            }
        }
    }

    private static long epochDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis() / DAY;
    }

    private static Calendar fromEpochDay(long epochDay) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(epochDay * DAY);
        return calendar;
    }

    private static String toNepaliDigits(int number) {
        StringBuilder digits = new StringBuilder();
        for (char c : String.valueOf(number).toCharArray()) {
            // Devanagari digits are contiguous from '०', so each ASCII digit maps by offset: 2081
            // becomes २०८१. Only numbers of 0 or more map correctly.
            digits.append((char) ('०' + (c - '0')));
        }
        return digits.toString();
    }

    public int getCalendarSize() {
        return months.size();
    }

    public int getNumberOfDaysInSpecificMonth(int position) {
        // Throws IndexOutOfBoundsException outside 0 to getCalendarSize() - 1. getTitle checks the
        // range instead.
        return months.get(position)[2];
    }

    /**
     * Weekday of the month's first day: 1 for Sunday to 7 for Saturday.
     */
    public int getStartOfWeekInSpecificMonth(int position) {
        // Read in UTC to match how monthStarts were built. A local zone could shift the result to
        // the previous day.
        return fromEpochDay(monthStarts.get(position)).get(Calendar.DAY_OF_WEEK);
    }

    /**
     * "Month Year" of the page, for example "बैशाख २०८१"; "" outside the table.
     */
    public String getTitle(int position) {
        if (position < 0 || position >= months.size()) return "";
        int[] month = months.get(position);
        return getNepaliMonthByIndex(month[1] + 1) + " " + getEnglishEquivalentNepaliYear(month[0]);
    }

    /**
     * The BS date of a Gregorian date (month from 1), clamped to the table's range.
     */
    public DateModel getNepaliDate(int year, int month, int day) {
        // Without a table, the result is year 0, month 0, day 0.
        if (months.isEmpty()) return new DateModel(0, 0, 0);
        long target = epochDay(year, month, day);
        int position = 0;
        // Finds the last month that starts on or before the target. A date before the first month
        // stays at position 0.
        while (position < months.size() - 1 && monthStarts.get(position + 1) <= target) {
            position++;
        }
        int[] bsMonth = months.get(position);
        // Clamps the day into the month. A date 3 days before the table gives -3, which clamps to
        // 0, so day 1. A date past the end gives the last month's last day.
        long dayOfMonth = Math.max(0, Math.min(target - monthStarts.get(position), bsMonth[2] - 1));
        // The month is 0-based here (0 = Baisakh), unlike getNepaliMonthByIndex, which takes 1 to
        // 12.
        return new DateModel(bsMonth[0], bsMonth[1], (int) dayOfMonth + 1);
    }

    public DateModel getCurrentNepaliDate() {
        // Today's date in the device's zone is looked up as a UTC date, so the BS day changes at
        // local midnight.
        Calendar today = Calendar.getInstance();
        return getNepaliDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The page of Baisakh of the current BS year, so the pager can step forward to this month.
     */
    public int getCurrentYearIndex(int englishYear) {
        int bsYear = getCurrentNepaliDate().getYear();
        // Returns the first page of the current BS year. Page 0 is the fallback when that year is
        // not in the table.
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i)[0] == bsYear) return i;
        }
        return 0;
    }

    /**
     * Gregorian year in which each page's month starts.
     */
    public Map<Integer, Integer> initialisePositionForEnglishYearToChange() {
        Map<Integer, Integer> years = new HashMap<>();
        for (int i = 0; i < months.size(); i++) {
            // Read in UTC so a month starting at midnight is not shifted into the previous year.
            years.put(i, fromEpochDay(monthStarts.get(i)).get(Calendar.YEAR));
        }
        return years;
    }

    public String[] getNepaliEquivalentEnglishMonthList() {
        // Indexed like MONTHS, with 0 = Baisakh. The same array is returned on every call.
        return ENGLISH_MONTHS;
    }

    /**
     * Month name for 1 (Baisakh) to 12 (Chaitra).
     */
    public String getNepaliMonthByIndex(int index) {
        return index >= 1 && index <= 12 ? MONTHS[index - 1] : "";
    }

    public String getEnglishEquivalentNepaliYear(int year) {
        return toNepaliDigits(year);
    }

    /**
     * The day number in Nepali digits; "" below 1, for the grid's empty cells.
     */
    public String getEnglishEquivalentNepaliDay(int day) {
        return day < 1 ? "" : toNepaliDigits(day);
    }

    /**
     * Nepali weekday for an English one such as "Sun" or "Sunday".
     */
    public String getEnglishEquivalentNepaliWeek(String day) {
        for (int i = 0; i < ENGLISH_WEEK.length; i++) {
            // Matches by prefix, so "Sun" and "Sunday" both work. Anything else, including null,
            // is returned unchanged.
            if (day != null && day.trim().startsWith(ENGLISH_WEEK[i])) return WEEK[i];
        }
        return day;
    }
}
