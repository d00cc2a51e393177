package school.p8;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.SupportTicketBaseActivity;
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.activity.SupportTicketDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** J105 support tickets: open one, list them, see one's detail. */
public class TicketJobsTest extends P8Test {

    private void openTickets() {
        signIn("teacher");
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
        List<JsonObject> tickets = store.list("p8_support_tickets");
        assertTrue(waitFor(() -> tickets.size() == 3));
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
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        assertEquals(2, store.list("p8_support_tickets").size());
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
}
