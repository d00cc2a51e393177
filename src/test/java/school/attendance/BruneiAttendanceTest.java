package school.attendance;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.activities.AttendanceAbscents;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Attendance with leave reasons (users with "reason_for_leave_attendance"), and its absentees. */
public class BruneiAttendanceTest extends AttendanceTestBase {

    /**
     * Bina is marked absent and then given Personal Leave, so her stored row (2002) is expected to
     * carry "perl" as "1".
     */
    @Test
    public void anAbsenceIsTakenWithItsLeaveReason() {
        signIn("warden");
        assertTrue(d.show(), open("Attendance") instanceof AttendanceAbscents);
        selectOnPage("spGrade", "Class 5");
        selectOnPage("spSection", "A");
        tapOnPage("filterApply");
        assertShows("3. Chirag Thapa");
        tapInRow("1. Aarav Shrestha", "presentRL");
        tapInRow("2. Bina Karki", "absentRL");
        tap("Personal Leave(PL)");
        tap("submit");
        tap("btnSubmit");
        assertShows("Attendance added successfully.");
        JsonObject a = last("attendance");
        assertEquals("1", str(row(a, "2001"), "status"));
        assertEquals("1", str(row(a, "2002"), "perl"));
        // Chirag is never tapped and is expected to be stored with status "0".
        assertEquals("0", str(row(a, "2003"), "status"));
    }

    @Test
    public void absenteesAreListedForAllClassesOrOne() {
        // Only 2004 in class 5 B and 2009 in class 6 A have status "0". Both absentees show before
        // filtering, and only the class 5 one (Diya Rai) shows after class 5 is chosen.
        seedAttendance("attendance", LocalDate.now().toString(), "class", "5", "section", "B", "user_id", "1005",
                "[{\"student_id\":\"2004\",\"status\":\"0\",\"late\":\"0\",\"sl\":\"1\"},{\"student_id\":\"2005\",\"status\":\"1\",\"late\":\"0\"}]");
        seedAttendance("attendance", LocalDate.now().toString(), "class", "6", "section", "A", "user_id", "1002",
                "[{\"student_id\":\"2009\",\"status\":\"0\",\"late\":\"0\"}]");
        signIn("warden");
        open("Attendance");
        tap("Absent");
        assertShows("Diya Rai");
        assertShows("Isha Basnet");
        selectOnPage("classSpinner", "5");
        assertShows("Diya Rai");
        assertHides("Isha Basnet");
    }
}
