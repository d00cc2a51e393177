/*
 * Checks the attendance screens each seeded account gets. Each test signs in, opens Attendance for
 * a class, and acts on the current tab page. It then checks either which controls are shown or
 * what the stub store recorded. Stored items are read with last(collection), and each student's
 * entry with row(item, studentId).
 */
package school.attendance;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static school.stub.Store.str;

/**
 * The attendance variants that each account's settings give (the seed's accounts, README):
 * daily attendance with late marking (coordinator) and by lecture (lecturer), subject-wise with
 * the daily report (subjectteacher), and an account without its own settings taking the school's.
 */
public class AttendanceSettingsTest extends AttendanceTestBase {

    /**
     * Signs in with the user name plus "123", opens Attendance from the home menu, and picks grade
     * and section on the shown page, in that order.
     */
    private void openClass(String user, String grade, String section) {
        signIn(user);
        open("Attendance");
        selectOnPage("spGrade", grade);
        selectOnPage("spSection", section);
    }

    @Test
    public void aLateStudentIsMarkedLate() {
        openClass("coordinator", "Class 5", "A");
        tapOnPage("filterApply");
        assertShows("3. Chirag Thapa");
        // Ticks the late box in the first student's row. The asserts then expect row 2001 to be
        // stored as both late ("1") and present ("1"). Row 2003 was left untouched and is stored
        // absent ("0").
        tapInRow("1. Aarav Shrestha", "check_late_attendance");
        tap("2. Bina Karki");
        tap("submit");
        tap("btnSubmit");
        assertShows("Attendance added successfully.");
        JsonObject a = last("attendance");
        assertEquals("1", str(row(a, "2001"), "late"));
        assertEquals("1", str(row(a, "2001"), "status"));
        assertEquals("0", str(row(a, "2002"), "late"));
        assertEquals("0", str(row(a, "2003"), "status"));
    }

    @Test
    public void attendanceIsTakenForALectureOfAGroup() {
        openClass("lecturer", "Class 5", "A");
        selectOnPage("spLectureGroup", "Group A1");
        selectOnPage("spLecture", "Practical");
        selectOnPage("spPeriod", "2");
        tapOnPage("filterApply");
        assertShows("3. Chirag Thapa");
        tap("check_all");
        tap("submit");
        assertShows("Attendance added successfully.");
        JsonObject a = last("attendance");
        // The chosen group, lecture type and period are posted as codes, not as their shown texts.
        // "Group A1" is stored as group_id "1" and "Practical" as lecture_type "2".
        assertEquals("1", str(a, "group_id"));
        assertEquals("2", str(a, "lecture_type"));
        assertEquals("2", str(a, "period"));
        assertEquals("1", str(row(a, "2003"), "status"));
    }

    @Test
    public void aDailyReportSavedOfflineFillsTheReportAgain() {
        openClass("subjectteacher", "Class 5", "B");
        selectOnPage("spSubject", "Science");
        tapOnPage("filterApply");
        assertShows("1. Diya Rai");
        tap("check_all");
        tap("submit");
        assertShows("Attendance added successfully.");
        assertEquals("Science", str(last("attendance"), "subject"));
        tap("confirm_button");
        // Removing the active network makes the daily report save locally. The saved-offline text
        // appears, and reopening the report refills the chapter with "Magnets". The daily_reports
        // collection stays empty, so last returns null.
        ConnectivityManager cm = (ConnectivityManager) d.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        tap("submit_pdr");
        d.type("chapter", "Magnets");
        tap("ok");
        assertShows(text(R.string.daily_rep_saved_off));
        tap("confirm_button");
        tap("submit_pdr");
        assertEquals("Magnets", ((TextView) d.find("chapter")).getText().toString());
        assertNull(last("daily_reports"));
    }

    @Test
    public void anAccountWithoutItsOwnSettingsTakesTheSchools() {
        openClass("teacher", "Class 5", "A");
        // Prints the screen dump on failure. None of the program, lecture or subject spinners may
        // appear for an account that takes the school's settings.
        assertFalse(d.show(), pageShows("spProgram") || pageShows("spLecture") || pageShows("spSubject"));
        tapOnPage("filterApply");
        assertShows("3. Chirag Thapa");
        // The school's settings give neither late marking nor the daily report button.
        assertFalse(d.show(), pageShows("check_late_attendance") || pageShows("submit_pdr"));
    }
}
