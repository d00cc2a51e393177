package school.p4;

import com.quamevan.organisatiom.activity.teacherapp.activities.LeaveNote;
import com.quamevan.organisatiom.activity.teacherapp.staff.activity.StaffLeaveNote;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J53 student leave notes, J54 staff leave notes. */
public class LeaveNoteJobsTest extends P4Test {

    @Test
    public void acceptingAStudentLeaveNote() {
        signIn("teacher");
        assertTrue(open("Student Leave Note") instanceof LeaveNote);
        assertTrue(d.show(), shows("Diya Rai"));
        d.tap("Respond");
        d.tap("Accept");
        d.tap("Yes");
        assertEquals("Accepted", str(store.find("p4_leave_notes", "id", "2"), "approved_status"));
    }

    @Test
    public void decliningNeedsRemarks() {
        signIn("teacher");
        open("Student Leave Note");
        d.tap("Respond");
        d.tap("Decline");
        d.tap("decline");
        assertEquals("", str(store.find("p4_leave_notes", "id", "2"), "approved_status"));
        d.type("remarksEditText", "Exams that day");
        d.tap("decline");
        d.tap("Yes");
        assertEquals("Declined", str(store.find("p4_leave_notes", "id", "2"), "approved_status"));
        assertEquals("Exams that day", str(store.find("p4_leave_notes", "id", "2"), "remarks"));
    }

    @Test
    public void principalApprovesAStaffLeaveNote() {
        signIn("principal");
        assertTrue(open("Staff Leave Note") instanceof StaffLeaveNote);
        assertTrue(d.show(), shows("Sick leave"));
        d.tap("approve");
        d.tap("Yes");
        assertEquals("Accepted", str(store.find("p4_staff_leave_notes", "id", "1"), "approved_status"));
    }

    @Test
    public void teacherSeesOwnLeaveNotesWithStatus() {
        signIn("teacher");
        open("Staff Leave Note");
        d.tap("My Leave Notes");
        assertTrue(d.show(), shows("Moving house."));
        assertTrue(shows("Accepted"));
    }
}
