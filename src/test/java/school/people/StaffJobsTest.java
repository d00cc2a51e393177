/*
 * Robolectric tests that drive the staff screens as the principal. They cover the staff list,
 * sending a notification to ticked staff, clearing the list's search, the staff profile with its
 * photo and tabs, and monitor supervisors. Each test first calls signIn("principal"), then opens a
 * home tile by its label and works the screen through tap and type helpers. Results are checked
 * both on screen with assertShows and in the store's collections.
 */
package school.people;

import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.activities.Staff;
import com.quamevan.organisatiom.activity.teacherapp.activities.StaffProfile;
import com.quamevan.organisatiom.activity.teacherapp.monitor_supervisor.MonitorStaffAppCompatActivity;
import com.quamevan.organisatiom.activity.teacherapp.monitor_supervisor.SuperviseDetailActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Staff directory, sending to staff and the staff profile (with its photo); monitor supervisors. */
public class StaffJobsTest extends PeopleTestBase {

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
        // The last entry of staff_messages is taken as the message just sent, so this relies on a
        // send appending to the end of that list.
        JsonObject sent = messages.get(messages.size() - 1);
        assertEquals("Lab keys", str(sent, "header"));
        // The recipients are compared as JSON text, so they must be exactly one string id, "1001",
        // the member ticked through check_individual; a numeric 1001 would give [1001] and fail.
        assertEquals("[\"1001\"]", sent.get("to").toString());
    }

    @Test
    public void aNotificationWithoutATitleOrStaffIsNotSent() {
        signIn("principal");
        open("Staff");
        // The count is taken first so the final assertion can show that neither refused send added
        // a message.
        int before = store.list("staff_messages").size();
        d.type("notification_message", "No title here.");
        tap("send");
        // With no title, the refusal is shown on the screen; only once a title is given does the
        // missing staff selection come up, as a toast.
        assertShows("Please enter a title");
        d.type("notification_title", "Title");
        tap("send");
        assertEquals("Please select at least one staff member", ShadowToast.getTextOfLatestToast());
        assertEquals(before, store.list("staff_messages").size());
    }

    @Test
    public void clearingTheSearchListsEveryPositionAgainFromTheMainThread() {
        signIn("principal");
        open("Staff");
        d.type("search", "Asha");
        ExpandableListAdapter adapter = ((ExpandableListView) d.find("staff_list")).getExpandableListAdapter();
        // An AtomicBoolean is used because onChanged may run on another thread.
        // compareAndSet(false, …) lets it only go from false to true, so once any off-main
        // notification is seen, later main-thread calls cannot clear it.
        AtomicBoolean offMain = new AtomicBoolean();
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                offMain.compareAndSet(false, Looper.myLooper() != Looper.getMainLooper());
            }
        });
        // The cleared field filters on "", on the filter's worker thread as on Android (Robolectric's
        // shadow would filter on the caller's thread).
        Shadow.directlyOn(((Filterable) adapter).getFilter(), Filter.class, "filter",
                ClassParameter.from(CharSequence.class, ""), ClassParameter.from(Filter.FilterListener.class, null));
        // Bikash Sharma was hidden by the "Asha" search, so seeing him again shows the empty
        // filter restored every position.
        assertShows("Bikash Sharma");
        assertFalse("the list was told of the change off the main thread", offMain.get());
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
        // The upload from the profile of Asha Koirala is expected to land on the store user found
        // by "teacher", whose image must come to hold an uploaded file path.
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
