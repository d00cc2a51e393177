/*
 * Drives the teacher and principal screens for student and staff leave notes through the base
 * class's helpers, then checks what the screen shows and what the store recorded. Answers are read
 * back from the leave_notes and staff_leave_notes records by id, so the tests rely on the seeded
 * notes with ids 2 and 1. Passing d.show() as the assertion message puts the screen's text into
 * any failure report.
 */
package school.communication;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.activities.LeaveNote;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.staff.activity.StaffLeaveNote;

import org.json.JSONArray;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Student leave notes and staff leave notes. */
public class LeaveNoteJobsTest extends CommunicationTestBase {

    @Test
    public void acceptingAStudentLeaveNote() {
        signIn("teacher");
        assertTrue(open("Student Leave Note") instanceof LeaveNote);
        assertTrue(d.show(), shows("Diya Rai"));
        d.tap("Respond");
        d.tap("Accept");
        d.tap("Yes");
        // The accept lands on note 2 in the store as the status Accepted.
        assertEquals("Accepted", str(store.find("leave_notes", "id", "2"), "approved_status"));
    }

    @Test
    public void answeredNotesStayAnsweredWhenTheirRowsAreBoundAgain() {
        signIn("teacher");
        open("Student Leave Note");
        d.tap("Respond");
        d.tap("Accept");
        d.tap("Yes");
        // The first note no longer offers Respond, so this tap answers the next pending note.
        d.tap("Respond");
        d.tap("Decline");
        d.type("remarksEditText", "Exams that day");
        d.tap("decline");
        d.tap("Yes");
        // Rebind every row, as loading the next page does.
        ((RecyclerView) d.find("leave_note_list")).getAdapter().notifyDataSetChanged();
        d.settle();
        // With both answers made, a rebound row must not offer Respond again and must keep the
        // decline status and its remarks.
        assertFalse(d.show(), shows("Respond"));
        assertTrue(shows("Declined"));
        assertTrue(shows("Exams that day"));
    }

    @Test
    public void decliningNeedsRemarks() {
        signIn("teacher");
        open("Student Leave Note");
        d.tap("Respond");
        d.tap("Decline");
        // Declining with an empty remarks field must leave note 2 unanswered, so its status stays
        // empty.
        d.tap("decline");
        assertEquals("", str(store.find("leave_notes", "id", "2"), "approved_status"));
        d.type("remarksEditText", "Exams that day");
        d.tap("decline");
        d.tap("Yes");
        assertEquals("Declined", str(store.find("leave_notes", "id", "2"), "approved_status"));
        assertEquals("Exams that day", str(store.find("leave_notes", "id", "2"), "remarks"));
    }

    @Test
    public void principalApprovesAStaffLeaveNote() {
        signIn("principal");
        assertTrue(open("Staff Leave Note") instanceof StaffLeaveNote);
        assertTrue(d.show(), shows("Sick leave"));
        d.tap("approve");
        d.tap("Yes");
        assertEquals("Accepted", str(store.find("staff_leave_notes", "id", "1"), "approved_status"));
    }

    @Test
    public void teacherSeesOwnLeaveNotesWithStatus() {
        signIn("teacher");
        open("Staff Leave Note");
        // The My Leave Notes tab lists the signed-in teacher's own staff notes along with each
        // one's status.
        d.tap("My Leave Notes");
        assertTrue(d.show(), shows("Moving house."));
        assertTrue(shows("Accepted"));
    }

    @Test
    public void scrollingNotesShownOfflineLoadsTheNextPage() throws Exception {
        // Adds 50 extra pending notes for student 2001, enough that the list has a further page to
        // load.
        for (int i = 1; i <= 50; i++) {
            JsonObject note = new JsonObject();
            note.addProperty("student_id", "2001");
            note.addProperty("cause", "Trip " + i);
            note.addProperty("detail", "School trip.");
            note.addProperty("absent_from", "2024-05-01");
            note.addProperty("absent_to", "2024-05-01");
            note.addProperty("approved_status", "");
            note.addProperty("remarks", "");
            note.add("images", new JsonArray());
            store.add("leave_notes", note);
        }
        // The expected count takes only notes whose student_id matches a student record, for
        // example the 50 added here plus any seeded notes of known students.
        int total = 0;
        for (JsonObject note : store.list("leave_notes")) {
            if (store.find("students", "id", str(note, "student_id")) != null) total++;
        }
        // Opening once online and then again offline makes the second list come from what was
        // saved earlier.
        signIn("teacher");
        open("Student Leave Note");
        d.back();
        d.network(false);
        assertTrue(open("Student Leave Note") instanceof LeaveNote);
        // The network returns before the scroll, so the next page can be fetched from the server.
        d.network(true);
        RecyclerView list = (RecyclerView) d.find("leave_note_list");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        d.settle();
        // After the next page arrives, the JSON saved under LEAVE_NOTE_LIST must hold every note
        // counted above, not just the first page.
        JSONArray cached = new JSONArray(PreferenceManager.getDefaultSharedPreferences(d.app())
                .getString(AppConstants.LEAVE_NOTE_LIST, "[]"));
        assertEquals(total, cached.length());
    }
}
