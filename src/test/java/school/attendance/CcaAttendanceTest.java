/*
 * Drives the co-curricular attendance screen against the stubbed school store. A coordinator picks
 * a group, marks students and submits, and the test reads the saved group_attendance record back
 * from the store. The absentee tab is then checked for who it lists for a group and date, for an
 * empty group list, and for an answer that arrives after the screen has been recreated. Store
 * lists are seeded or cleared before sign-in so the screen reads the changed data when it loads.
 */
package school.attendance;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.brunei.cca.Activity.CCABaseActivity;

import org.junit.Test;

import java.time.LocalDate;

import school.stub.Reply;
import school.stub.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Attendance of a co-curricular group, with leave reasons, and its absentees. */
public class CcaAttendanceTest extends AttendanceTestBase {

    @Test
    public void ccaAttendanceIsTakenAndItsAbsenteesListed() {
        signIn("coordinator");
        // The first argument of assertTrue is only the message reported on failure.
        assertTrue(d.show(), open("CCA Attendance") instanceof CCABaseActivity);
        selectOnPage("classGroup", "Music");
        assertShows("Kabita Pandey");
        // Aarav, Gita and Kabita are ticked present and Diya absent, so the absentee tab later in
        // this test should list Diya alone.
        tapInRow("Aarav Shrestha", "presentCB");
        tapInRow("Gita Adhikari", "presentCB");
        tapInRow("Kabita Pandey", "presentCB");
        tapInRow("Diya Rai", "absentCB");
        // perlLeave is tapped after Diya's absent tick, and the saved record expects perl 1 on her
        // row, 2004.
        tap("perlLeave");
        tapOnPage("submit");
        assertEquals(text(R.string.att_recorded), toast());
        // Group 11 is the Music group chosen above, and rows are looked up by student id: 2004 is
        // Diya and 2007 is Gita, whose present tick is stored as status 1.
        JsonObject a = last("group_attendance");
        assertEquals("11", str(a, "group"));
        assertEquals("1", str(row(a, "2004"), "perl"));
        assertEquals("1", str(row(a, "2007"), "status"));

        // The absentee tab reads back what was just submitted for Music and today: Diya must
        // appear, and Gita, ticked present, must not.
        tap(text(R.string.absentee));
        selectOnPage("classGroupAbsentee", "Music");
        pickDate("datePickerForAttendanceAbsentee", LocalDate.now());
        // The test waits until Diya's name shows rather than checking once.
        waitFor("Diya Rai listed", () -> pageShows("Diya Rai"));
        assertTrue(!pageShows("Gita Adhikari"));
    }

    @Test
    public void absenteesOfADayWithoutAbsenceReplaceThoseListed() {
        // Seeds today's Music record (group 11) with 2004 absent (status 0) and 2001 present, so
        // today's absentee list holds Diya only.
        seedAttendance("group_attendance", LocalDate.now().toString(), "group", "11",
                "[{\"student_id\":\"2004\",\"status\":\"0\"},{\"student_id\":\"2001\",\"status\":\"1\"}]");
        signIn("coordinator");
        open("CCA Attendance");
        tap(text(R.string.absentee));
        selectOnPage("classGroupAbsentee", "Music");
        pickDate("datePickerForAttendanceAbsentee", LocalDate.now());
        waitFor("Diya Rai listed", () -> pageShows("Diya Rai"));
        // Yesterday has no record, so picking it must clear Diya rather than leave the earlier
        // day's rows in place.
        pickDate("datePickerForAttendanceAbsentee", LocalDate.now().minusDays(1));
        assertTrue(d.show(), !pageShows("Diya Rai"));
    }

    @Test
    public void pickingAnAbsenteeDateWithNoGroupsLoadsNothing() {
        // With the cca list emptied there is no group to pick, and choosing a date must not leave
        // the loading text on screen.
        store.list("cca").clear();
        signIn("coordinator");
        open("CCA Attendance");
        tap(text(R.string.absentee));
        pickDate("datePickerForAttendanceAbsentee", LocalDate.now());
        assertTrue(d.show(), !d.show().contains(text(R.string.loading)));
    }

    @Test
    public void aGroupWithoutStudentsSaysSo() {
        signIn("coordinator");
        open("CCA Attendance");
        // Drama has no enrolled students in the seeded store, so selecting it gives the
        // no-students toast.
        selectOnPage("classGroup", "Drama");
        assertEquals(text(R.string.no_stud_enrolled_for_this_group), toast());
    }

    @Test
    public void submittingWithNoGroupsSendsNothing() {
        store.list("cca").clear();
        signIn("coordinator");
        open("CCA Attendance");
        // The count taken before submit is compared after, so any added group_attendance record
        // fails the test.
        int before = store.list("group_attendance").size();
        tapOnPage("submit");
        assertEquals(before, store.list("group_attendance").size());
    }

    @Test
    public void absenteesThatArriveAfterTheScreenTurnedAreDropped() {
        signIn("coordinator");
        Activity cca = open("CCA Attendance");
        tap(text(R.string.absentee));
        boolean[] answered = {false};
        // The server started here overrides the group-absentee route for this test only.
        SchoolServer server = SchoolServer.start();
        // Drama's answer comes only once the screen that asked is gone.
        server.on("/school/guruAppJson/getStudentsOfGroupAttendance", req -> {
            // Polls every 50 ms for up to 2400 turns (2400 × 50 ms = 120 s) until the activity is
            // destroyed.
            for (int i = 0; i < 2400 && !cca.isDestroyed(); i++) {
                Thread.sleep(50);
            }
            // answered is true only if the wait ended because the screen was destroyed, not
            // because the two minutes ran out.
            answered[0] = cca.isDestroyed();
            // The late reply is a failure, and the test then expects the recreated screen to still
            // be a CCABaseActivity.
            return Reply.fail("No students are enrolled in this group.");
        });
        try {
            selectOnPage("classGroupAbsentee", "Drama");
            // the loading dialog cannot be closed, but the device can be turned: the screen is made again
            cca.recreate();
            d.settle();
            assertTrue(answered[0]);
            assertTrue(d.current() instanceof CCABaseActivity);
        } finally {
            // the next test gets a server with every route as it was
            server.stop();
        }
    }
}
