/*
 * Checks, through the signed-in app, that notifications go only to ticked students or group
 * members and only with a title and message. Each test drives the screens with the base class's
 * driver, then reads the stub store's "notifications" list. It compares that list's size before
 * and after, or inspects its last entry. The last test checks that a student row opens a profile
 * rather than a homework field.
 */
package school.communication;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.activities.GroupNotification;
import com.quamevan.organisatiom.activity.teacherapp.activities.StudentProfile;
import com.quamevan.organisatiom.activity.teacherapp.activities.Students;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Notification to chosen students, and to students of a group. */
public class StudentNotificationJobsTest extends CommunicationTestBase {

    @Test
    public void sendsANotificationToTheTickedStudent() {
        signIn("teacher");
        assertTrue(open("Students") instanceof Students);
        assertTrue(d.show(), shows("Aarav Shrestha"));
        // Counting first lets each test check that a step added nothing, whatever the store held
        // after reset.
        int before = store.list("notifications").size();
        d.tap("send");
        // Tapping send with no student ticked must not add an entry, so the count stays at the
        // size read above.
        assertEquals("nothing ticked, nothing sent", before, store.list("notifications").size());
        d.tap("check_individual");
        d.tap("send");
        d.type("title", "Field trip");
        d.type("message", "Bring a packed lunch.");
        d.tap("send_notification");
        JsonObject sent = last("notifications");
        assertEquals("Field trip", str(sent, "header"));
        assertEquals("custom", str(sent, "type"));
        // The recipients are stored as a JSON array of id strings; here only the one ticked row's
        // id, "2001", is expected.
        assertEquals("[\"2001\"]", sent.get("users").toString());
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        signIn("teacher");
        open("Students");
        int before = store.list("notifications").size();
        d.tap("check_individual");
        d.tap("send");
        d.type("title", "Field trip");
        // Only the title was typed, so with no message the count must stay unchanged.
        d.tap("send_notification");
        assertEquals(before, store.list("notifications").size());
    }

    @Test
    public void sendsANotificationToAStudentOfAGroup() {
        signIn("principal");
        assertTrue(open("Student Groups") instanceof GroupNotification);
        assertTrue(d.show(), shows("Class"));
        d.tap("check_individual");
        d.tap("send");
        d.type("title", "Club meeting");
        d.type("message", "Meet in the lab at 2 pm.");
        d.tap("send_notification");
        JsonObject sent = last("notifications");
        assertEquals("Club meeting", str(sent, "header"));
        // Ticking one member of the group must give exactly one recipient.
        assertEquals(1, sent.getAsJsonArray("users").size());
    }

    @Test
    public void aStudentsNameOpensTheProfile() {
        signIn("teacher");
        open("Students");
        assertFalse("no homework field in the rows", shows("homework_content"));
        // The row's label carries a "1. " position prefix before the name, so the tap must use
        // that full text.
        d.tap("1. Aarav Shrestha");
        assertTrue(d.current() instanceof StudentProfile);
    }
}
