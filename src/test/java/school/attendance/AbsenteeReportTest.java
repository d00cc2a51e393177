/*
 * Checks the attendance absentee screens and two date helpers in Utilities. Most tests seed
 * attendance rows for today and yesterday through seedAttendance, sign in, open Attendance and
 * switch tabs. They then apply the filters on the shown page and assert which student names are
 * shown or hidden. The last two tests call Utilities directly, without any screen.
 */
package school.attendance;

import com.quamevan.organisatiom.activity.teacherapp.attendance.report.view.StudentWiseDailyAttendanceReportActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;

import android.widget.Spinner;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Absentees of a date, absentees over a date range, the student-wise attendance report. */
public class AbsenteeReportTest extends AttendanceTestBase {
    /**
     * Relative to the current date, so the seeded rows line up with the dates the tests pick.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private static final LocalDate YESTERDAY = TODAY.minusDays(1);

    /** 5 A: Bina absent (sick) today and Chirag yesterday; 6 A: Hari absent today. */
    private void seed() {
        // In each list, status "0" marks the absent student; the extra sick_leave key on one entry
        // records the sick reason.
        seedAttendance("attendance", TODAY.toString(), "class", "5", "section", "A", "user_id", "1001",
                "[{\"student_id\":\"2001\",\"status\":\"1\",\"late\":\"1\"},{\"student_id\":\"2002\",\"status\":\"0\",\"late\":\"0\",\"sick_leave\":1},"
                        + "{\"student_id\":\"2003\",\"status\":\"1\",\"late\":\"0\"}]");
        seedAttendance("attendance", YESTERDAY.toString(), "class", "5", "section", "A", "user_id", "1001",
                "[{\"student_id\":\"2001\",\"status\":\"1\",\"late\":\"0\"},{\"student_id\":\"2002\",\"status\":\"1\",\"late\":\"0\"},"
                        + "{\"student_id\":\"2003\",\"status\":\"0\",\"late\":\"0\"}]");
        // A second class on the same day lets the class filter be checked.
        seedAttendance("attendance", TODAY.toString(), "class", "6", "section", "A", "user_id", "1001",
                "[{\"student_id\":\"2007\",\"status\":\"1\",\"late\":\"0\"},{\"student_id\":\"2008\",\"status\":\"0\",\"late\":\"0\"}]");
        signIn("teacher");
        open("Attendance");
    }

    /**
     * Without a class chosen, both classes' absentees show; after Class 6 is applied, only that
     * class's absentee remains.
     */
    @Test
    public void absenteesOfTheDayAreListedByClass() {
        seed();
        tap("Absent");
        assertShows("Bina Karki");
        assertShows("Hari Magar");
        selectOnPage("spGrade", "Class 6");
        tapOnPage("filterApply");
        assertShows("Hari Magar");
        assertHides("Bina Karki");
    }

    @Test
    public void aSubjectsAbsenteesOfferOnlyTheirBusRoutes() {
        // Today: Hari (6 A, Route 2) absent class-wise; Aarav (5 A, Route 1) missed Science.
        seedAttendance("attendance", TODAY.toString(), "class", "6", "section", "A", "user_id", "1007",
                "[{\"student_id\":\"2007\",\"status\":\"1\",\"late\":\"0\"},{\"student_id\":\"2008\",\"status\":\"0\",\"late\":\"0\"}]");
        seedAttendance("attendance", TODAY.toString(), "class", "5", "section", "A", "user_id", "1007", "subject", "Science",
                "[{\"student_id\":\"2001\",\"status\":\"0\",\"late\":\"0\"},{\"student_id\":\"2002\",\"status\":\"1\",\"late\":\"0\"}]");
        signIn("subjectteacher");
        open("Attendance");
        tap("Absent");
        assertShows("Hari Magar");
        selectOnPage("spGrade", "Class 5");
        selectOnPage("spSubject", "Science");
        tapOnPage("filterApply");
        assertShows("Aarav Shrestha");
        assertHides("Hari Magar");
        // Every entry of the route spinner is checked, so the route of the other class's absentee
        // must be gone once Science's list is shown.
        Spinner routes = (Spinner) onPage("busRouteSpinner");
        for (int i = 0; i < routes.getCount(); i++) {
            assertFalse("Route 2 offered for Science's absentees", "Route 2".equals(String.valueOf(routes.getItemAtPosition(i))));
        }
    }

    /**
     * The range opens on its first day's tab, which lists yesterday's absentee. Tapping today's
     * tab, labelled as day, short month and year in English, switches to today's list.
     */
    @Test
    public void absenteesOverARangeGetATabADay() {
        seed();
        tap("Absent by date range");
        selectOnPage("spGrade", "Class 5");
        pickDate("tv_from_date", YESTERDAY);
        pickDate("tv_to_date", TODAY);
        assertShows("1. Chirag Thapa, 5-A");
        tap(TODAY.format(DateTimeFormatter.ofPattern("d MMM, yyyy", Locale.ENGLISH)));
        assertShows("1. Bina Karki, 5-A");
    }

    @Test
    public void aStudentsDailyAttendanceOpensFromTheReport() {
        seed();
        tap("Daily student report");
        selectOnPage("spGrade", "Class 5");
        selectOnPage("spSection", "A");
        pickDate("spFromDate", YESTERDAY);
        tapOnPage("filterApply");
        assertShows("Chirag Thapa");
        tapOnPage("Chirag Thapa");
        assertTrue(d.show(), d.current() instanceof StudentWiseDailyAttendanceReportActivity);
        // Two seeded days for 5 A give two operating days.
        assertShows("Total operating days: 2");
    }

    /**
     * The label is written in the device locale and has no year; formatDateToString must return
     * the same day in the current year, with an English month name.
     */
    @Test
    public void aWeekdayMonthDayDateIsWrittenOutInTheCurrentYear() {
        String label = TODAY.format(DateTimeFormatter.ofPattern("EEE, MMM dd", Locale.getDefault()));
        assertEquals(TODAY.format(DateTimeFormatter.ofPattern("dd MMM, yyyy", Locale.ENGLISH)), Utilities.formatDateToString(label));
    }

    /**
     * Dates are parsed from year-month-day text: one inside the range, one after its end and one
     * before its start.
     */
    @Test
    public void aDateIsInARangeWithinOneYearOnlyFromItsStartToItsEnd() {
        Date start = Utilities.formatDate("2024-12-01");
        Date end = Utilities.formatDate("2024-12-10");
        assertTrue(Utilities.isWithinRange(Utilities.formatDate("2024-12-05"), start, end));
        assertFalse(Utilities.isWithinRange(Utilities.formatDate("2024-12-20"), start, end));
        assertFalse(Utilities.isWithinRange(Utilities.formatDate("2024-11-05"), start, end));
    }
}
