/*
 * Tests group attendance: taking it for a chosen group and subject, and listing a group's
 * absentees once a record exists for today. Results are read back from the stub store's
 * group_attendance collection. One record is seeded so that the absentee view has something to
 * show.
 */
package school.attendance;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.group_attendance.GroupAttendance;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Group attendance and its absentees. */
public class GroupAttendanceTest extends AttendanceTestBase {
    private static final String TODAY = LocalDate.now().toString();

    @Test
    public void attendanceOfAGroupIsTaken() {
        signIn("coordinator");
        assertTrue(d.show(), open("Group Attendance") instanceof GroupAttendance);
        selectOnPage("group", "Science Club");
        selectOnPage("subject", "Science");
        assertShows("4. Esha Gurung");
        // Taps are scoped to a row so that each tick lands on that student's checkbox. The second
        // student stays unticked and is stored with status 0.
        tapInRow("1. Aarav Shrestha", "check_individual");
        tapInRow("4. Esha Gurung", "check_individual");
        tapOnPage("submit");
        assertEquals("Group attendance recorded.", toast());
        JsonObject a = last("group_attendance");
        // The group is stored by its id, 1, not by its name.
        assertEquals("1", str(a, "group"));
        assertEquals("Science", str(a, "subject"));
        assertEquals(TODAY, str(a, "date"));
        assertEquals("1", str(row(a, "2001"), "status"));
        assertEquals("0", str(row(a, "2002"), "status"));
    }

    @Test
    public void absenteesOfAGroupAreListedOnceTaken() {
        // Group 2 in English has one student present and one absent, so only the absent student
        // should appear in the list.
        seedAttendance("group_attendance", TODAY, "group", "2", "subject", "English",
                "[{\"student_id\":\"2003\",\"status\":\"1\",\"late\":\"0\"},{\"student_id\":\"2007\",\"status\":\"0\",\"late\":\"0\"}]");
        signIn("coordinator");
        open("Group Attendance");
        tap("Absentee");
        selectOnPage("subject", "English");
        selectOnPage("group", "Science Club");
        // Science Club has no record for English today, which produces this toast instead of a
        // list.
        assertEquals("Attendance has not been taken for this group on this date.", toast());
        selectOnPage("group", "Football Team");
        // The absentee list loads in the background, so the test settles until it appears. The
        // present student must not be in it.
        waitFor("Gita Adhikari listed", () -> pageShows("1. Gita Adhikari"));
        assertTrue(!pageShows("1. Chirag Thapa"));
    }
}
