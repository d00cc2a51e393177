package school.people;

import android.app.Activity;

import com.quamevan.organisatiom.activity.teacherapp.activities.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import school.start.AppDriver;
import school.stub.SchoolServer;
import school.stub.Store;

import static org.junit.Assert.assertTrue;

/**
 * Drives the student, staff, profile and ticket jobs from the start: signs in through the login
 * (and, for the principal, the OTP screen), then opens a feature through the home menu's search or
 * the home page's toolbar menu.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PeopleTestBase {
    protected AppDriver d;
    protected Store store;

    @Before
    public void start() {
        store = SchoolServer.start().store();
        store.reset();
        d = new AppDriver();
    }

    /** The teacher has no two-factor; the principal has every menu code and answers the OTP. */
    protected void signIn(String user) {
        // The password is the user name plus "123", e.g. "teacher" gives "teacher123".
        d.signIn(user, user + "123");
        // Waits until the login screen has been left, so the OTP field is looked for on the screen
        // that follows.
        waitFor(() -> !(d.current() instanceof MainActivity));
        if (user.equals("principal")) {
            assertTrue("OTP screen", d.type("ll_otp", store.code("otp:principal")));
            d.tap("submit");
            d.tap("Trust");
        }
    }

    /** Finds the home-menu tile with this English title through the menu's search and taps it. */
    protected Activity open(String menuTitle) {
        tap("ibSearchMenu");
        d.type("svSearchMenu", menuTitle.substring(0, menuTitle.length() - 1));
        tap(menuTitle);
        return d.current();
    }

    /**
     * Settles until the condition holds, as a user waits on a slow reply (one settle ends when the
     * app is quiet, which a first TLS connection can outlast).
     */
    protected boolean waitFor(BooleanSupplier ok) {
        // At most 10 settles; the final check is returned so the caller can assert on it.
        for (int i = 0; i < 10 && !ok.getAsBoolean(); i++) d.settle();
        return ok.getAsBoolean();
    }

    /** The text is on screen, or comes into view when the lists are scrolled. */
    protected void assertShows(String text) {
        assertTrue("\"" + text + "\" not shown in\n" + d.show(), waitFor(() -> d.show().contains(text) || d.find(text) != null));
    }

    /** Taps a view or menu item that must be there. */
    protected void tap(String key) {
        // Waits only when the first tap misses, so a view already shown is tapped at once.
        if (!d.tap(key)) {
            waitFor(() -> d.find(key) != null);
            assertTrue(key + " not shown in\n" + d.show(), d.tap(key));
        }
    }
}
