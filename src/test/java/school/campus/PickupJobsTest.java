/*
 * Tests student pick-up records: the list and its count, the detail of one pick-up, and adding a
 * pick-up. A pick-up can be added either for a listed guardian or for someone else whose details
 * are typed in. Each add starts from the scan button and finds the student by username. The result
 * is checked in the stub store's pickups collection, which holds two records at the start.
 */
package school.campus;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.view.AddReceiverInformationActivity;
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.view.ReceiverInfoActivity;
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.view.StudentReceiverRecordList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Student pick-up records: list, detail, add. */
public class PickupJobsTest extends CampusTestBase {

    @Test
    public void pickUpsAreListedAndShownInDetail() {
        signIn("principal");
        assertTrue(open("Pick-up Record") instanceof StudentReceiverRecordList);
        // The store starts with two pick-ups, so the count reads 2.
        assertShows("Pick-ups recorded: 2");
        tap("Bina Karki");
        assertTrue(d.current() instanceof ReceiverInfoActivity);
        assertShows("Sita Karki");
        assertShows("Mother");
    }

    @Test
    public void aParentPickingUpIsRecorded() {
        signIn("principal");
        open("Pick-up Record");
        tap("scanQRFAB");
        // Pressing find with an empty username is refused with a toast before any lookup.
        tap("find_student");
        assertEquals("Please enter the student's username", ShadowToast.getTextOfLatestToast());
        d.type("student_username", "s2001");
        tap("find_student");
        // Choosing a listed guardian records the pick-up at once. The count grows from 2 to 3, and
        // the stored name is that guardian's.
        tap("Father: Ram Shrestha");
        waitFor("pick-up stored", () -> store.list("pickups").size() == 3);
        JsonObject pickup = last("pickups");
        assertEquals("2001", str(pickup, "student_id"));
        assertEquals("Ram Shrestha", str(pickup, "name"));
        assertShows("Pick-ups recorded: 3");
    }

    @Test
    public void someoneElseIsRecordedWithTheirDetails() {
        signIn("principal");
        open("Pick-up Record");
        tap("scanQRFAB");
        d.type("student_username", "s2004");
        tap("find_student");
        // Someone else opens a separate form. An empty submit is refused until a name, relation
        // and contact number are typed.
        tap("Someone else");
        assertTrue(d.current() instanceof AddReceiverInformationActivity);
        tap("submit");
        assertEquals("Please enter the name, relation and contact number", ShadowToast.getTextOfLatestToast());
        d.type("name", "Kamal Rai");
        d.type("relation", "Uncle");
        d.type("contactNumber", "9812000004");
        tap("submit");
        waitFor("pick-up stored", () -> "Kamal Rai".equals(str(last("pickups"), "name")));
        // student_id comes from the username that was looked up: 2004 for s2004.
        assertEquals("2004", str(last("pickups"), "student_id"));
    }
}
