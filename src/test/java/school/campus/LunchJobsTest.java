/*
 * Tests lunch attendance for a class and section, the lunch absentee list, and how the screen
 * behaves offline and when the absentee answer arrives after the screen is left. Results are read
 * back from the stubbed store's lunch_attendance list. Store changes are made before sign-in so
 * the screen loads them. The late-answer test replaces one server route inside a try block and
 * stops it in finally.
 */
package school.campus;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.activities.LunchAttendanceAbscents;

import org.junit.Test;

import java.time.LocalDate;

import school.stub.Reply;
import school.stub.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Lunch attendance and lunch absentees. */
public class LunchJobsTest extends CampusTestBase {

    @Test
    public void lunchAttendanceIsTakenForAClass() {
        signIn("principal");
        assertTrue(open("Lunch Attendance") instanceof LunchAttendanceAbscents);
        select("spGrade", "Class 5");
        select("spSection", "B");
        assertShows("Diya Rai");
        // Diya shows her QR code; Esha is ticked by hand.
        tap("qr_scanner");
        // s2004 is the code for student 2004, who is saved with status 1.
        assertTrue(d.scan("s2004"));
        // The scan alone counts the student and lets the list be sent.
        assertTrue(d.find("submit").isEnabled());
        tap("2. Esha Gurung");
        tap("submit");
        // Three students of 5 B are saved: 2004 with status 1 and 2006 with status 0. The newest
        // record carries class 5, section B and today's date.
        assertShows("Lunch attendance saved for 3 students.");
        assertEquals("1", str(store.find("lunch_attendance", "student_id", "2004"), "status"));
        assertEquals("0", str(store.find("lunch_attendance", "student_id", "2006"), "status"));
        JsonObject mark = last("lunch_attendance");
        assertEquals("5", str(mark, "class"));
        assertEquals("B", str(mark, "section"));
        assertEquals(LocalDate.now().toString(), str(mark, "date"));
    }

    @Test
    public void aClassWithoutStudentsSaysSo() {
        // Removes every class 6 B student so the roster for that class and section comes back
        // empty.
        store.list("students").removeIf(s -> str(s, "class").equals("6") && str(s, "section").equals("B"));
        signIn("principal");
        open("Lunch Attendance");
        select("spGrade", "Class 6");
        select("spSection", "B");
        assertShows("No students in this class and section.");
    }

    @Test
    public void todaysLunchAbsenteesAreListed() {
        // Today's 6 A records mark 2008 absent and 2007 present, so the class 6 list shows Hari
        // Magar and not Gita Adhikari.
        store.add("lunch_attendance", record("class", "6", "section", "A", "date", LocalDate.now().toString(),
                "student_id", "2008", "status", "0"));
        store.add("lunch_attendance", record("class", "6", "section", "A", "date", LocalDate.now().toString(),
                "student_id", "2007", "status", "1"));
        signIn("principal");
        open("Lunch Attendance");
        tap("Absent");
        select("classSpinner", "6");
        assertShows("Hari Magar");
        assertTrue(!d.show().contains("Gita Adhikari"));
    }

    @Test
    public void offlineWithoutASavedListTheLoadingDialogCloses() {
        signIn("principal");
        open("Lunch Attendance");
        // Offline, with no list saved for 6 B, the loading text must be gone after the section is
        // picked.
        d.network(false);
        try {
            select("spGrade", "Class 6");
            select("spSection", "B");
            assertTrue(d.show(), !d.show().contains("Getting student list"));
        } finally {
            // The network is turned back on even when the check fails, so later tests run online.
            d.network(true);
        }
    }

    @Test
    public void lunchAbsenteesThatArriveAfterTheScreenIsLeftAreDropped() {
        signIn("principal");
        Activity lunch = open("Lunch Attendance");
        tap("Absent");
        boolean[] answered = {false};
        // The test-local server's LunchAbsentee handler polls every 50 ms, up to 2400 times (about
        // two minutes), until the lunch activity is destroyed.
        SchoolServer server = SchoolServer.start();
        // The next list, with nobody absent, comes only once the user has left the screen.
        server.on("/school/guruAppJson/LunchAbsentee", req -> {
            for (int i = 0; i < 2400 && !lunch.isDestroyed(); i++) {
                Thread.sleep(50);
            }
            answered[0] = lunch.isDestroyed();
            // The reply is an empty absentee list. answered is true only if the reply was sent
            // after the screen was destroyed.
            return Reply.message("true", "[]");
        });
        try {
            select("classSpinner", "6");
            // back closes the loading dialog, then the screen
            d.back();
            d.back();
            assertTrue(answered[0]);
            // The late answer must find the screen gone, and the current activity must not be the
            // lunch screen.
            assertFalse(d.current() instanceof LunchAttendanceAbscents);
        } finally {
            // the next test gets a server with every route as it was
            server.stop();
        }
    }
}
