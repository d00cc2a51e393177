/*
 * Tests inventory requests. The list shows the stub store's requests, and an empty form is refused
 * with a toast. A filled form is stored with its title in header and the submitting user's id in
 * app_user_id.
 */
package school.campus;

import com.quamevan.organisatiom.activity.teacherapp.inventory_request.migration_to_kotlin.view.InventoryRequestsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Inventory requests: list and add. */
public class InventoryJobsTest extends CampusTestBase {

    @Test
    public void requestsAreListedAndAdded() {
        signIn("principal");
        assertTrue(open("Inventory Request") instanceof InventoryRequestsActivity);
        assertShows("Whiteboard markers");
        assertShows("Projector bulb");
        tap("makeRequest");
        // An empty submit stores nothing; the toast is read through Robolectric's ShadowToast.
        tap("submit");
        assertEquals("PLease fill all the fields.", ShadowToast.getTextOfLatestToast());
        d.type("title", "Chalk");
        d.type("description", "Ten boxes of white chalk.");
        tap("submit");
        // The typed title is stored in the header field of the request.
        waitFor("request stored", () -> "Chalk".equals(str(last("inventory_requests"), "header")));
        assertEquals("1002", str(last("inventory_requests"), "app_user_id"));
    }
}
