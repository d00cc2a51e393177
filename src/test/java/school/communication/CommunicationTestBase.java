package school.communication;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.activities.Homepage;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import school.start.AppDriver;
import school.stub.SchoolServer;
import school.stub.Store;

import static org.junit.Assert.assertTrue;

/**
 * Drives the communication jobs from the start: signs in (the principal through the OTP screen),
 * then taps a feature's tile on the home menu. The screen is tall, so that a list shows all of its
 * few rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public abstract class CommunicationTestBase {
    protected AppDriver d;
    protected Store store;

    @Before
    public void start() {
        // Every test starts from the reset stub store and a fresh driver, so records added by one
        // test never reach another.
        store = SchoolServer.start().store();
        store.reset();
        d = new AppDriver();
    }

    /** The teacher has notifications, students, leave notes and gallery; the principal everything. */
    protected void signIn(String user) {
        // Passwords are the user name plus 123, for example teacher gives teacher123.
        d.signIn(user, user + "123");
        if (user.equals("principal")) {
            // The OTP comes from the store under otp:principal; type fails when the OTP field is
            // not on screen.
            assertTrue("OTP screen", d.type("ll_otp", store.code("otp:principal")));
            d.tap("submit");
            d.tap("Trust");
        }
        // A cold first run can outlast one settle; the home page is where every job starts.
        for (int i = 0; i < 5 && !(d.current() instanceof Homepage); i++) {
            d.settle();
        }
        assertTrue("signed in", d.current() instanceof Homepage);
    }

    /** Taps the home page's menu tile of that title. */
    protected Activity open(String menuTitle) {
        assertTrue("menu tile " + menuTitle, d.tap(menuTitle));
        // Returns the activity on top after the tap, so callers can check its type.
        return d.current();
    }

    protected boolean shows(String text) {
        return d.show().contains(text);
    }

    protected JsonObject last(String collection) {
        List<JsonObject> items = store.list(collection);
        // An empty collection makes this throw, so call it only after something has been stored.
        return items.get(items.size() - 1);
    }

    protected String str(JsonObject o, String field) {
        return Store.str(o, field);
    }
}
