/*
 * Tests the attendance summary: per-class entries for today, the detail screen that lists one
 * class's absentees, and a progress dialog that must close when its request fails. Attendance for
 * one class is seeded so that the others read as not taken.
 */
package school.attendance;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.attendance_summary.AttendanceSummaryActivity;
import com.quamevan.organisatiom.activity.teacherapp.attendance_summary.AttendanceSummaryDetail;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertTrue;

/** Attendance summary of the teacher's classes for a date, and the absentees of one. */
public class SummaryTest extends AttendanceTestBase {

    @Test
    public void theSummaryCountsEachClassAndOpensItsAbsentees() {
        // Three rows for class 5 A: one present and two absent, so the detail lists the two
        // absentees and hides the present student.
        seedAttendance("attendance", LocalDate.now().toString(), "class", "5", "section", "A", "user_id", "1001",
                "[{\"student_id\":\"2001\",\"status\":\"1\",\"late\":\"0\"},{\"student_id\":\"2002\",\"status\":\"0\",\"late\":\"0\"},"
                        + "{\"student_id\":\"2003\",\"status\":\"0\",\"late\":\"0\"}]");
        signIn("teacher");
        assertTrue(d.show(), open("Attendance Summary") instanceof AttendanceSummaryActivity);
        assertShows(text(R.string.cls) + "5, A");
        assertShows(text(R.string.cls) + "6, A");
        // Class 5 B has no record today, so its entry reports attendance not taken. back returns
        // to the summary.
        tap(text(R.string.cls) + "5, B");
        assertShows(text(R.string.att_not_taken));
        d.back();
        tap(text(R.string.cls) + "5, A");
        assertTrue(d.show(), d.current() instanceof AttendanceSummaryDetail);
        assertShows("Bina Karki");
        assertShows("Chirag Thapa");
        assertHides("Aarav Shrestha");
    }

    @Test
    public void aFailedSummaryRequestClosesItsProgressDialog() {
        signIn("teacher");
        open("Attendance Summary");
        assertShows(text(R.string.cls) + "5, A");
        // With the network off, choosing a date sends a request that fails.
        d.network(false);
        try {
            tap("date_picker");
            // d.date must find a date picker on screen to set the date.
            assertTrue("no date picker", d.date(LocalDate.now()));
            tap("OK");
            d.back();
            assertHides(text(R.string.getting_attendance_summary_detail));
        } finally {
            d.network(true);
        }
    }
}
