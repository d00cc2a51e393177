/*
 * Covers attendance for users whose profile asks for leave reasons: taking attendance with a
 * chosen leave type, then the absentee tab filtered by class, subject and bus route. Helpers seed
 * data and open the screen. leaveBeforeTheAbsenteesCome holds a server route until the screen is
 * destroyed, to check that late replies are dropped. Each route override is removed with
 * server.stop in finally.
 */
package school.attendance;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.AttendanceAbscents;

import org.junit.Test;

import java.time.LocalDate;

import school.stub.Reply;
import school.stub.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Attendance with leave reasons (users with "reason_for_leave_attendance"), and its absentees. */
public class BruneiAttendanceTest extends AttendanceTestBase {

    /**
     * Marks the first student present and the second absent on personal leave, and leaves the
     * third unmarked. The stored row must give status 1, the perl flag, and status 0 for the
     * unmarked student.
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
        // A second submit, on what the first one opens, is needed before the success message
        // appears.
        tap("btnSubmit");
        assertShows("Attendance added successfully.");
        JsonObject a = last("attendance");
        assertEquals("1", str(row(a, "2001"), "status"));
        assertEquals("1", str(row(a, "2002"), "perl"));
        assertEquals("0", str(row(a, "2003"), "status"));
    }

    @Test
    public void absenteesAreListedForAllClassesOrOne() {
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

    /**
     * Leaving the tab for the daily tab and coming back must reload the list while the class
     * filter keeps working.
     */
    @Test
    public void absenteesLoadAgainWhenTheTabComesBack() {
        seedAttendance("attendance", LocalDate.now().toString(), "class", "6", "section", "A", "user_id", "1002",
                "[{\"student_id\":\"2009\",\"status\":\"0\",\"late\":\"0\"}]");
        signIn("warden");
        open("Attendance");
        tap("Absent");
        tap(text(R.string.daily_stud));
        tap("Absent");
        assertShows("Isha Basnet");
        selectOnPage("classSpinner", "5");
        assertHides("Isha Basnet");
    }

    /** Subject-wise absentees of Class 5 A, where Aarav (Route 1) and Bina (Route 2) missed English. */
    private void showSubjectAbsentees(String subject) {
        // Set on the stored user before sign-in, so the signed-in profile carries it.
        store.findUser("warden").addProperty("attendance_type", 2);
        seedAttendance("attendance", LocalDate.now().toString(), "class", "5", "section", "A", "subject", "English",
                "user_id", "1005", "[{\"student_id\":\"2001\",\"status\":\"0\",\"late\":\"0\"},"
                        + "{\"student_id\":\"2002\",\"status\":\"0\",\"late\":\"0\"}]");
        signIn("warden");
        open("Attendance");
        tap("Absent");
        selectOnPage("spGrade", "Class 5");
        selectOnPage("spSubject", subject);
        tapOnPage("filterApply");
        assertShows("Bina Karki");
    }

    @Test
    public void allSubjectAbsenteesAreFilteredByBusRoute() {
        showSubjectAbsentees("All");
        selectOnPage("busRouteSpinner", "Route 1");
        assertShows("Aarav Shrestha");
        assertHides("Bina Karki");
        // Choosing the spinner's placeholder label clears the route filter again.
        selectOnPage("busRouteSpinner", "Bus Route");
        assertShows("Bina Karki");
    }

    @Test
    public void oneSubjectsAbsenteesAreFilteredByBusRoute() {
        showSubjectAbsentees("English");
        selectOnPage("busRouteSpinner", "Route 1");
        assertShows("Aarav Shrestha");
        assertHides("Bina Karki");
    }

    /** Opens the filter, picks another subject there, and cancels instead of applying it. */
    private void pickASubjectAndCancel(String subject) {
        tapOnPage("filterLayout");
        selectOnPage("spSubject", subject);
        tapOnPage("cancel");
    }

    /**
     * Picking All in the filter and then cancelling must leave English applied, so the route
     * filter still works on English's list.
     */
    @Test
    public void oneSubjectsAbsenteesAreFilteredByBusRouteAfterAllWasPickedButNotApplied() {
        showSubjectAbsentees("English");
        pickASubjectAndCancel("All");
        selectOnPage("busRouteSpinner", "Route 1");
        assertShows("Aarav Shrestha");
        assertHides("Bina Karki");
    }

    /**
     * The reverse case: English is picked and cancelled while All stays applied.
     */
    @Test
    public void allSubjectAbsenteesAreFilteredByBusRouteAfterOneWasPickedButNotApplied() {
        showSubjectAbsentees("All");
        pickASubjectAndCancel("English");
        selectOnPage("busRouteSpinner", "Route 1");
        assertShows("Aarav Shrestha");
        assertHides("Bina Karki");
    }

    /**
     * Serves the absentee path with nobody absent only once the screen is gone; the loading
     * dialog of the request that load sends is closed with back, then the screen is left.
     */
    private void leaveBeforeTheAbsenteesCome(String path, Runnable load) {
        // Captured before load runs, so the server thread checks this exact activity.
        Activity attendance = d.current();
        boolean[] answered = {false};
        SchoolServer server = SchoolServer.start();
        // Each reply blocks for up to 2400 rounds of 50 ms, that is 120 seconds.
        server.on("/school/guruAppJson/" + path, req -> {
            for (int i = 0; i < 2400 && !attendance.isDestroyed(); i++) {
                Thread.sleep(50);
            }
            answered[0] = attendance.isDestroyed();
            return Reply.message("true", "[]");
        });
        try {
            load.run();
            d.back();
            d.back();
            // True only if the reply waited for destruction rather than the 120-second cap.
            assertTrue(answered[0]);
            assertFalse(d.current() instanceof AttendanceAbscents);
        } finally {
            // the next test gets a server with every route as it was
            server.stop();
        }
    }

    @Test
    public void absenteesThatArriveAfterTheScreenIsLeftAreDropped() {
        signIn("warden");
        open("Attendance");
        tap("Absent");
        // Changing the class sends the absentee request.
        leaveBeforeTheAbsenteesCome("absentee", () -> selectOnPage("classSpinner", "5"));
    }

    @Test
    public void allSubjectAbsenteesThatArriveAfterTheScreenIsLeftAreDropped() {
        showSubjectAbsentees("All");
        // With All subjects, a new date is sent to subjectWiseAbsentee; with one subject, as in
        // the next test, it goes to absentee.
        leaveBeforeTheAbsenteesCome("subjectWiseAbsentee", () -> pickDate("tvDate", LocalDate.now().minusDays(1)));
    }

    @Test
    public void oneSubjectsAbsenteesThatArriveAfterTheScreenIsLeftAreDropped() {
        showSubjectAbsentees("English");
        leaveBeforeTheAbsenteesCome("absentee", () -> pickDate("tvDate", LocalDate.now().minusDays(1)));
    }
}
