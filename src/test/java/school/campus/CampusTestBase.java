package school.campus;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.home_menu.MenuUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.BooleanSupplier;

import school.start.AppDriver;
import school.stub.SchoolServer;
import school.stub.Store;

import static org.junit.Assert.assertTrue;

/**
 * Drives the campus jobs from the start: signs in (the principal through the OTP screen), then
 * opens a feature as its home-menu tile does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public abstract class CampusTestBase {
    protected AppDriver d;
    protected Store store;

    @Before
    public void start() {
        // Spinners tell their listener after layout, as on a device, not inside setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Resetting before each test keeps records added by earlier tests out of this test's
        // assertions.
        store = SchoolServer.start().store();
        store.reset();
        d = new AppDriver();
    }

    /** The principal has every menu code and answers the OTP; "transport" has the school's GPS account. */
    protected void signIn(String user) {
        // Every password is the user name followed by "123", for example "teacher123".
        d.signIn(user, user + "123");
        if (user.equals("principal")) {
            waitFor("OTP screen", () -> d.find("ll_otp") != null);
            // The OTP is read from the stub store under "otp:principal".
            d.type("ll_otp", store.code("otp:principal"));
            d.tap("submit");
            d.tap("Trust");
        }
    }

    /** Opens a home-menu entry by its English title, as a tap on its tile does. */
    protected Activity open(String menuTitle) {
        // Calls the same redirect the tile uses. The cast fails unless the current screen is an
        // AppCompatActivity.
        new MenuUtil().menuClickRedirect(menuTitle, (AppCompatActivity) d.current());
        d.settle();
        return d.current();
    }

    /** Picks the spinner item with this text, as choosing it from the drop-down does. */
    protected void select(String spinnerId, String item) {
        View v = d.find(spinnerId);
        assertTrue(spinnerId + " is not a shown spinner", v instanceof Spinner);
        Spinner spinner = (Spinner) v;
        for (int i = 0; i < spinner.getCount(); i++) {
            // The row view is built so the text a user sees can be matched. The item's toString is
            // matched too, for rows that are not a plain TextView.
            View row = spinner.getAdapter().getView(i, null, spinner);
            String shown = row instanceof TextView ? ((TextView) row).getText().toString() : "";
            if (item.equals(shown) || item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                // The listener fires after layout, not inside setSelection, so the settle is
                // needed before the caller reads the screen.
                spinner.setSelection(i);
                d.settle();
                return;
            }
        }
        throw new AssertionError(item + " is not in " + spinnerId);
    }

    /** Settles until the condition holds (background database and network work included). */
    protected void waitFor(String what, BooleanSupplier condition) {
        // At most 20 settles. The final check then fails with the message if the condition still
        // does not hold.
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            d.settle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    protected void assertShows(String text) {
        // The failure message carries the whole screen text, to show what was there instead.
        waitFor("\"" + text + "\" not shown in\n" + d.show(), () -> d.show().contains(text));
    }

    /** Taps a view or menu item that must be there. */
    protected void tap(String key) {
        // The screen text is captured before the tap, so the failure message shows what was on
        // screen.
        String shown = d.show();
        assertTrue(key + " not shown in\n" + shown, d.tap(key));
    }

    /** A JSON object of name/value string pairs. */
    protected static JsonObject record(String... kv) {
        JsonObject o = new JsonObject();
        // Arguments go name, value, name, value. An odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    protected JsonObject last(String collection) {
        List<JsonObject> items = store.list(collection);
        // Returns null rather than throwing when the collection is empty, so tests can assertNull
        // on it.
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }
}
