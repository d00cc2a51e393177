package school.onlineclass;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import school.start.AppDriver;
import school.stub.SchoolServer;
import school.stub.Store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Drives the online class, meeting and course plan jobs from the start as the principal (who has
 * every menu code): signs in through the login and the OTP screen, then opens a feature from the
 * home menu (its search, then the tile).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OnlineClassTestBase {
    protected AppDriver d;
    protected Store store;

    @Before
    public void start() {
        // A fresh store and app driver for each test, so records added by one test never reach
        // another.
        store = SchoolServer.start().store();
        store.reset();
        d = new AppDriver();
    }

    protected void signIn() {
        d.signIn("principal", "principal123");
        // The OTP is read from the code the store issued; the assertion fails if no OTP field is
        // shown.
        assertTrue("OTP screen", d.type("ll_otp", store.code("otp:principal")));
        d.tap("submit");
        d.tap("Trust");
    }

    /** Finds the home-menu tile with this English title through the menu's search and taps it. */
    protected Activity open(String menuTitle) {
        tap("ibSearchMenu");
        // all but the last letter, so that the search field itself does not match the title
        d.type("svSearchMenu", menuTitle.substring(0, menuTitle.length() - 1));
        tap(menuTitle);
        return d.current();
    }

    protected void assertShows(String text) {
        String shown = d.show();
        assertTrue("\"" + text + "\" not shown in\n" + shown, shown.contains(text));
    }

    protected void tap(String key) {
        // The screen is read before the tap, so a failure shows what was there when the tap
        // missed.
        String shown = d.show();
        assertTrue(key + " not shown in\n" + shown, d.tap(key));
    }

    /** Picks the spinner entry whose text is the given one, as a user's choice in its list does. */
    protected void choose(String spinnerId, String entry) {
        View v = d.find(spinnerId);
        assertTrue(spinnerId + " is no spinner", v instanceof Spinner);
        choose((Spinner) v, entry);
    }

    /** The same for a spinner inside one view, such as one page of a pager. */
    protected void choose(View page, String spinnerId, String entry) {
        int id = page.getResources().getIdentifier(spinnerId, "id", page.getContext().getPackageName());
        choose((Spinner) page.findViewById(id), entry);
    }

    /**
     * Selects the first entry whose shown text matches exactly, then settles so the app's
     * selection handling runs. A miss lists what was seen, e.g. "Class 7 not in [Class 5] [Class
     * 6]".
     */
    private void choose(Spinner spinner, String entry) {
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) {
            // Each entry's view is built from the adapter, so the text compared is the text a user
            // sees.
            String text = textOf(spinner.getAdapter().getView(i, null, spinner));
            if (entry.equals(text)) {
                spinner.setSelection(i);
                d.settle();
                return;
            }
            seen.append(" [").append(text).append(']');
        }
        throw new AssertionError(entry + " not in" + seen);
    }

    /**
     * Depth first, the first TextView found wins, even an empty one; a view without any TextView
     * gives null.
     */
    private static String textOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = textOf(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Scrolls to a row of a list and taps a view (by id name) in it: the tap goes to it or its nearest clickable parent in the row, as a finger's does. */
    protected void tapInRow(String listId, int row, String viewId) {
        RecyclerView list = (RecyclerView) d.find(listId);
        assertNotNull(listId + " not shown", list);
        // Scrolling and settling first lets the row get bound; a row with no holder makes the next
        // line throw.
        list.scrollToPosition(row);
        d.settle();
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        View v = item.findViewById(item.getResources().getIdentifier(viewId, "id", item.getContext().getPackageName()));
        while (!v.isClickable() && v != item) v = (View) v.getParent();
        if (v.isClickable()) v.performClick();
        d.settle();
    }

    /**
     * Throws on an empty list.
     */
    protected static JsonObject last(List<JsonObject> list) {
        return list.get(list.size() - 1);
    }
}
