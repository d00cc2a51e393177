package school.people;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.activities.Staff;
import com.quamevan.organisatiom.activity.teacherapp.activities.StaffProfile;
import com.quamevan.organisatiom.activity.teacherapp.monitor_supervisor.MonitorStaffAppCompatActivity;
import com.quamevan.organisatiom.activity.teacherapp.monitor_supervisor.SuperviseDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Staff directory, sending to staff and the staff profile (with its photo); monitor supervisors. */
public class StaffJobsTest extends PeopleTestBase {

    /**
     * Ticking one staff member and sending must store one message addressed to that member's id
     * alone.
     */
    @Test
    public void staffAreListedByPositionAndNotifiedWhenTicked() {
        signIn("principal");
        assertTrue(open("Staff") instanceof Staff);
        assertShows("Teacher");
        assertShows("Principal");
        tap("check_individual");
        d.type("notification_title", "Lab keys");
        d.type("notification_message", "Collect them today.");
        tap("send");
        List<JsonObject> messages = store.list("staff_messages");
        // The newest stored message is the last element, so earlier messages in the store don't
        // matter.
        JsonObject sent = messages.get(messages.size() - 1);
        assertEquals("Lab keys", str(sent, "header"));
        // The recipient list is compared as serialized JSON, so it must hold exactly the one id
        // "1001".
        assertEquals("[\"1001\"]", sent.get("to").toString());
    }

    @Test
    public void aNotificationWithoutATitleOrStaffIsNotSent() {
        signIn("principal");
        open("Staff");
        // The count is taken first so the final check works whatever the store already holds.
        int before = store.list("staff_messages").size();
        d.type("notification_message", "No title here.");
        tap("send");
        assertShows("Please enter a title");
        d.type("notification_title", "Title");
        tap("send");
        // A missing title is shown on screen, but a missing recipient comes only as a toast.
        assertEquals("Please select at least one staff member", ShadowToast.getTextOfLatestToast());
        assertEquals(before, store.list("staff_messages").size());
    }

    @Test
    public void theStaffProfileShowsDetailsAndWork() {
        signIn("principal");
        open("Staff");
        tap("Asha Koirala");
        assertTrue(d.current() instanceof StaffProfile);
        assertShows("Name: Asha Koirala");
        tap("staff_profile_picture");
        tap("openGalleryTV");
        assertTrue(d.pick(new File("src/test/resources/files/leaf.png")));
        // The upload finishes in the background, so the test polls until the stored image path
        // points into the uploaded files.
        assertTrue(waitFor(() -> str(store.findUser("teacher"), "image").contains("/school/s3/files/")));
        tap("Parents Visit");
        assertShows("Talked about science marks.");
        tap("Notifications Received");
        assertShows("Lab keys");
    }

    @Test
    public void supervisorsAndTheStaffTheyWatchAreListed() {
        signIn("principal");
        assertTrue(open("Monitor Supervisor") instanceof MonitorStaffAppCompatActivity);
        tap("Bikash Sharma");
        assertTrue(d.current() instanceof SuperviseDetailActivity);
        assertShows("Asha Koirala");
    }
}
