/*
 * Tests the notifications screen tab by tab as the teacher, and sending to staff from the
 * principal's staff screen. Edits and sends are read back from the stub store's notifications and
 * staff_messages collections. Each offline test opens a tab online first, then reopens it with the
 * network off and restores the network in finally. The last test scrolls a sent list that was
 * reopened offline and checks that its cached copy in shared preferences holds every message
 * exactly once.
 */
package school.communication;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.activities.Notification;
import com.quamevan.organisatiom.activity.teacherapp.activities.Staff;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Notifications sent to students, the staff tabs, a notification to staff. */
public class NotificationJobsTest extends CommunicationTestBase {

    @Test
    public void generalTabListsAndEditsTheSchoolsNotifications() {
        signIn("teacher");
        assertTrue(open("Notifications") instanceof Notification);
        assertTrue(d.show(), shows("Parents meeting"));
        d.tap("Science fair");
        d.tap("edit_icon");
        d.type("title", "Science fair moved");
        // Camera is chosen as the photo source, and d.pick then supplies a PNG file as the photo
        // taken.
        d.tap("editPhoto");
        d.tap("Camera");
        assertTrue(d.pick(new File("src/test/resources/files/leaf.png")));
        d.tap("submit");
        assertEquals("Science fair moved", str(store.find("notifications", "id", "2"), "header"));
        String image = str(store.find("notifications", "id", "2"), "image");
        // The stored image is a new upload under the stub's /school/s3/files/ path ending in .jpg,
        // even though a PNG was picked.
        assertTrue("the photo taken replaces the attachment: " + image, image.contains("/school/s3/files/") && image.endsWith(".jpg"));
    }

    @Test
    public void emptyTitleIsRefusedWhenEditing() {
        signIn("teacher");
        open("Notifications");
        d.tap("Science fair");
        d.tap("edit_icon");
        // An empty title blocks the submit, so the stored header stays unchanged.
        d.type("title", "");
        d.tap("submit");
        assertEquals("Science fair", str(store.find("notifications", "id", "2"), "header"));
    }

    @Test
    public void customTabShowsWhoReceivedEachNotification() {
        signIn("teacher");
        open("Notifications");
        d.tap("Custom");
        assertTrue(d.show(), shows("Library book"));
        assertTrue(shows("Uniform"));
    }

    @Test
    public void remarksTabListsRemarks() {
        signIn("teacher");
        open("Notifications");
        d.tap("Remarks");
        assertTrue(d.show(), shows("Good work"));
    }

    @Test
    public void schoolTabListsNotificationsToStaff() {
        signIn("teacher");
        open("Notifications");
        d.tap("School");
        assertTrue(d.show(), shows("Staff meeting"));
    }

    @Test
    public void receivedAndSentTabsListStaffMessages() {
        signIn("teacher");
        open("Notifications");
        d.tap("Received");
        assertTrue(d.show(), shows("Lab keys"));
        d.tap("Sent");
        // Received lists messages sent to the teacher, and Sent lists the ones the teacher sent.
        assertTrue(d.show(), shows("I will be late tomorrow."));
    }

    @Test
    public void myRemarksTabListsRemarksSentByMe() {
        signIn("teacher");
        open("Notifications");
        d.tap("My Remarks");
        assertTrue(d.show(), shows("Homework was not complete."));
    }

    @Test
    public void sendsANotificationToATickedStaff() {
        signIn("principal");
        assertTrue(open("Staff") instanceof Staff);
        d.type("notification_title", "Sports day");
        d.type("notification_message", "Please help at the stalls.");
        // Only the first check_individual box is ticked, so the stored message's to array has one
        // recipient.
        d.tap("check_individual");
        d.tap("send");
        JsonObject sent = last("staff_messages");
        assertEquals("Sports day", str(sent, "header"));
        assertEquals(1, sent.getAsJsonArray("to").size());
    }

    @Test
    public void aFilteredCustomListEndsAtItsLastPage() {
        signIn("teacher");
        open("Notifications");
        d.tap("Custom");
        // Sort then ok with no filter chosen must finish loading: the progress text disappears
        // once the last page is reached.
        d.tap("Sort");
        d.tap("ok");
        assertTrue(d.show(), shows("Library book"));
        assertFalse("still getting the list", shows("Getting notification list"));
        // A second filter in the same visit starts from an empty list, not from the first one's.
        d.tap("Sort");
        d.tap("send_by");
        d.tap("Asha Koirala");
        d.tap("classes");
        // A sender and class 5 are chosen, and the count of 2 must include only this filter's
        // results.
        d.tap("5");
        d.tap("ok");
        assertTrue(d.show(), shows("notification_count: 2"));
    }

    @Test
    public void aSchoolNotificationOpensReadOnly() {
        signIn("teacher");
        open("Notifications");
        d.tap("School");
        d.tap("Staff meeting");
        // A school notification shows only a Done button, with no submit button and no image
        // picker.
        assertTrue(d.show(), shows("done: Done"));
        assertFalse(shows("Submit"));
        assertFalse(shows("Choose image"));
    }

    @Test
    public void remarksSavedOnlineAreShownOffline() {
        signIn("teacher");
        open("Notifications");
        d.tap("Remarks");
        assertTrue(d.show(), shows("Good work"));
        d.back();
        // Going back and reopening the screen with the network off means the tab must show what
        // the online visit loaded.
        d.network(false);
        try {
            open("Notifications");
            d.tap("Remarks");
            assertTrue(d.show(), shows("Good work"));
        } finally {
            d.network(true);
        }
    }

    @Test
    public void customNotificationsSavedOnlineAreShownOffline() {
        signIn("teacher");
        open("Notifications");
        d.tap("Custom");
        assertTrue(d.show(), shows("Library book"));
        d.back();
        d.network(false);
        try {
            open("Notifications");
            d.tap("Custom");
            assertTrue(d.show(), shows("Library book"));
        } finally {
            d.network(true);
        }
    }

    @Test
    public void scrollingSentMessagesShownOfflineLoadsTheNextPage() throws Exception {
        // Fifty extra messages from 1001 to 1002 make the sent list longer than one page. Together
        // with the one already in the store, that makes 51 sent messages.
        for (int i = 1; i <= 50; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("sender_id", "1001");
            JsonArray to = new JsonArray();
            to.add("1002");
            m.add("to", to);
            m.addProperty("header", "Duty " + i);
            m.addProperty("message", "Gate duty.");
            m.addProperty("image", "");
            m.addProperty("date", "2024-05-01 08:00:00");
            m.add("seen", new JsonObject());
            store.add("staff_messages", m);
        }
        signIn("teacher");
        open("Notifications");
        // The online visit loads the Sent tab first; the offline reopen then shows it without a
        // connection.
        d.tap("Sent");
        d.back();
        d.network(false);
        try {
            open("Notifications");
            d.tap("Sent");
        } finally {
            d.network(true);
        }
        // The network is back on when the list is scrolled to its end, so the next page can be
        // requested and added to the cached list.
        RecyclerView list = (RecyclerView) d.find("notification_list");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        d.settle();
        JSONObject cached = new JSONObject(PreferenceManager.getDefaultSharedPreferences(d.app())
                .getString("staff_own_sent_notification_list", "{}"));
        // The cached message array must hold all 51 messages, with no page appended twice.
        assertEquals("the 51 sent messages, none twice", 51, cached.getJSONArray("message").length());
    }
}
