/*
 * Tests support tickets as the teacher, who signs in without the OTP screen, from the home page's
 * toolbar entry. The stub store starts with two tickets, so a third one appears only after a
 * successful submit. A rejected submit leaves the count at two. The tests open, list, filter and
 * view tickets, including a detail screen whose load fails and a resubmit after a failed file
 * upload.
 */
package school.people;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.SupportTicketBaseActivity;
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.activity.SupportTicketDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Support tickets: open one, list them, see one's detail. */
public class TicketJobsTest extends PeopleTestBase {

    private void openTickets() {
        signIn("teacher");
        // The ticket screens are reached from the toolbar menu item rather than the home-menu
        // search.
        tap("support_ticket_menu");
        assertTrue(d.show(), d.current() instanceof SupportTicketBaseActivity);
    }

    @Test
    public void aTicketIsOpenedListedAndShown() {
        openTickets();
        d.type("Title", "Printer jam");
        d.type("description", "The staff room printer jams.");
        d.type("email", "asha@greenfield.example");
        d.type("phone", "9841000001");
        tap("submit_ticket");
        List<JsonObject> tickets = store.list("support_tickets");
        // waitFor settles up to ten times until the submitted ticket makes the count three: two
        // seeded plus this one.
        assertTrue(waitFor(() -> tickets.size() == 3));
        // Index 2 is the new ticket, after the two seeded ones.
        assertEquals("Printer jam", str(tickets.get(2), "title"));
        tap("My tickets");
        assertShows("Printer jam");
        assertShows("Homework photo does not upload");
        tap("Homework photo does not upload");
        assertTrue(d.current() instanceof SupportTicketDetailActivity);
        assertShows("TKT-0001");
        assertShows("Resolution in progress");
    }

    @Test
    public void aTicketWithoutTitleIsNotOpened() {
        openTickets();
        d.type("description", "No title.");
        tap("submit_ticket");
        // With no title the form is rejected by the toast, and the store keeps its two seeded
        // tickets.
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        assertEquals(2, store.list("support_tickets").size());
    }

    @Test
    public void theFilterNarrowsTheListByStatus() {
        openTickets();
        tap("My tickets");
        assertShows("Homework photo does not upload");
        tap("ticket_filter");
        ((android.widget.Spinner) d.find("ticketStatusSpinner")).setSelection(3);
        tap("apply_filter");
        assertShows("How do I add a second account?");
        assertTrue(!d.show().contains("Homework photo does not upload"));
    }

    @Test
    public void aTicketsSectionsTakeTapsWhenItsDetailDoesNotLoad() {
        openTickets();
        tap("My tickets");
        assertShows("Homework photo does not upload");
        // With the network off the detail request fails, so the taps below check the sections
        // still respond with no detail loaded.
        d.network(false);
        tap("Homework photo does not upload");
        assertTrue(d.current() instanceof SupportTicketDetailActivity);
        tap("assignee_history_arrow_Rl");
        tap("remarks_arrow_Rl");
        tap("attachment_arrow_Rl");
        assertTrue(d.current() instanceof SupportTicketDetailActivity);
        // Turns the network back on only after the checks pass.
        d.network(true);
    }

    @Test
    public void aTicketIsSentAgainAfterItsFileFailedToUpload() {
        openTickets();
        d.type("Title", "Projector broken");
        d.type("description", "The projector in room 4 does not start.");
        d.type("email", "asha@greenfield.example");
        d.type("phone", "9841000001");
        tap("Add file");
        tap("llimage");
        // Supplies the local PNG as the file chosen in the picker.
        assertTrue(d.pick(new File("src/test/resources/files/leaf.png")));
        // The upload fails with the network off, which must show "Upload error" and leave the
        // ticket unsent.
        d.network(false);
        tap("submit_ticket");
        assertEquals("Upload error", ShadowToast.getTextOfLatestToast());
        d.network(true);
        tap("submit_ticket");
        List<JsonObject> tickets = store.list("support_tickets");
        // The second submit, with the network on, must add the ticket as the third entry.
        assertTrue(waitFor(() -> tickets.size() == 3));
        assertEquals("Projector broken", str(tickets.get(2), "title"));
    }
}
