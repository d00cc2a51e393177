package school.attendance;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quamevan.organisatiom.activity.teacherapp.activities.Homepage;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.home_menu.MenuUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import school.start.AppDriver;
import school.stub.SchoolServer;
import school.stub.Store;

import static org.junit.Assert.assertTrue;

/**
 * Drives the attendance jobs from the start: signs in (teacher, or the seed's coordinator and
 * warden, who need no OTP), then opens a feature as its home-menu tile does. A tall screen shows
 * whole class lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public abstract class AttendanceTestBase {
    protected AppDriver d;
    protected Store store;

    @Before
    public void start() {
        store = SchoolServer.start().store();
        store.reset();
        d = new AppDriver();
    }

    protected void signIn(String user) {
        // Each seeded password is the user name followed by "123", as in "coordinator123".
        d.signIn(user, user + "123");
        // Only accounts that reach the home page without an OTP can sign in this way.
        waitFor("home page after signing in", () -> d.current() instanceof Homepage);
    }

    /** Opens a home-menu entry by its English title, as a tap on its tile does. */
    protected Activity open(String menuTitle) {
        new MenuUtil().menuClickRedirect(menuTitle, (AppCompatActivity) d.current());
        d.settle();
        return d.current();
    }

    /** Picks the spinner item with this text, as choosing it from the drop-down does. */
    protected void select(String spinnerId, String item) {
        select(d.find(spinnerId), spinnerId, item);
    }

    private void select(View v, String spinnerId, String item) {
        assertTrue(spinnerId + " is not a shown spinner in\n" + d.show(), v instanceof Spinner);
        Spinner spinner = (Spinner) v;
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) {
            View row = spinner.getAdapter().getView(i, null, spinner);
            // A spinner row is either a TextView itself or a layout holding android.R.id.text1. A
            // row with neither compares as "".
            TextView text = row instanceof TextView ? (TextView) row : row.findViewById(android.R.id.text1);
            String shown = text == null ? "" : text.getText().toString();
            // An item matches by its shown text or by the item's own string value.
            if (item.equals(shown) || item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                d.settle();
                return;
            }
            items.append(" [").append(shown).append(']');
        }
        throw new AssertionError(item + " is not in " + spinnerId + ":" + items);
    }

    protected void waitFor(String what, BooleanSupplier condition) {
        // This settles at most 20 times, then asserts once more.
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            d.settle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    protected void assertShows(String text) {
        // The message is built before waiting, so a failure shows the screen as it was when the
        // wait began.
        waitFor("\"" + text + "\" not shown in\n" + d.show(), () -> d.show().contains(text));
    }

    protected void assertHides(String text) {
        // This check does not wait: it tests the screen as it is now.
        assertTrue("\"" + text + "\" shown in\n" + d.show(), !d.show().contains(text));
    }

    /** Taps a view or menu item that must be there. */
    protected void tap(String key) {
        String shown = d.show();
        assertTrue(key + " not shown in\n" + shown, d.tap(key));
    }

    /**
     * The page a tab host shows now: its pager keeps the neighbouring pages attached beside it,
     * with the same ids, so their views are looked up on the shown page only.
     */
    protected View page() {
        // The view tree is walked breadth-first from the decor view, and the first ViewPager found
        // is used. Its adapter must be a FragmentPagerAdapter, and requireView fails if that page
        // has no view.
        List<View> views = new ArrayList<>();
        views.add(d.current().getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof ViewPager) {
                ViewPager pager = (ViewPager) v;
                return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).requireView();
            }
            if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) views.add(((ViewGroup) v).getChildAt(c));
            }
        }
        throw new AssertionError("no tab page in\n" + d.show());
    }

    /** A shown view of the current page by id name or text. */
    protected View onPage(String key) {
        List<View> views = new ArrayList<>();
        views.add(page());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            // Invisible and gone views are skipped along with everything under them.
            if (v.getVisibility() != View.VISIBLE) continue;
            // Views without a positive id have no resource name to look up.
            String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : null;
            // A match is an exact id name or exact full text. The first match in breadth-first
            // order wins.
            if (key.equals(id) || v instanceof TextView && key.equals(((TextView) v).getText().toString())) return v;
            if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) views.add(((ViewGroup) v).getChildAt(c));
            }
        }
        throw new AssertionError(key + " not on the page in\n" + d.show());
    }

    /** Whether a shown view of the current page has this text. */
    protected boolean pageShows(String text) {
        // A missing view turns into false instead of failing the test.
        try {
            onPage(text);
            return true;
        } catch (AssertionError notThere) {
            return false;
        }
    }

    /** Taps a view of the current page, or the nearest parent that listens. */
    protected void tapOnPage(String key) {
        View v = onPage(key);
        // This climbs from a label to the nearest parent that listens or is checkable, such as a
        // clickable row. It stops at the top of the tree.
        while (!(v.hasOnClickListeners() || v instanceof Checkable) && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        d.settle();
    }

    /** Taps the view with this id name in the list row that shows rowText. */
    protected void tapInRow(String rowText, String idName) {
        View v = onPage(rowText);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        View target = v.findViewById(v.getResources().getIdentifier(idName, "id", d.app().getPackageName()));
        assertTrue(idName + " not in the row of " + rowText, target != null);
        target.performClick();
        d.settle();
    }

    protected void selectOnPage(String spinnerId, String item) {
        select(onPage(spinnerId), spinnerId, item);
    }

    /** Taps a date field of the current page, sets the date picker it opens and confirms. */
    protected void pickDate(String key, LocalDate date) {
        tapOnPage(key);
        // d.date reports false when tapping the field opened no picker.
        assertTrue("no date picker after tapping " + key, d.date(date));
        tap("OK");
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String text(int id) {
        return d.app().getString(id);
    }

    protected JsonObject last(String collection) {
        List<JsonObject> items = store.list(collection);
        // Unlike the assignment base, an empty collection gives null here instead of throwing.
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    /** The stored rows of an attendance item. */
    protected static JsonArray rows(JsonObject attendance) {
        // The rows are stored as a JSON string, not an array, so they are parsed on each call.
        return JsonParser.parseString(Store.str(attendance, "attendance")).getAsJsonArray();
    }

    /** A student's row in stored attendance, or null. */
    protected static JsonObject row(JsonObject attendance, String studentId) {
        for (int i = 0; i < rows(attendance).size(); i++) {
            JsonObject r = rows(attendance).get(i).getAsJsonObject();
            if (studentId.equals(Store.str(r, "student_id"))) return r;
        }
        return null;
    }

    /** Attendance as the app posts it, stored for a class/section (or group) on a date. */
    protected void seedAttendance(String collection, String date, String... kvAndRows) {
        JsonObject item = new JsonObject();
        item.addProperty("date", date);
        // Defaults come first so every omitted field is present as "". Pairs given later overwrite
        // them.
        item.addProperty("subject", "");
        for (String f : new String[]{"period", "lecture_type", "group_id"}) item.addProperty(f, "");
        // Every argument but the last is a key–value pair, and the last is the rows. With
        // ("class","5","section","A",rows), the length is 5 and i takes 0 and 2.
        for (int i = 0; i < kvAndRows.length - 1; i += 2) item.addProperty(kvAndRows[i], kvAndRows[i + 1]);
        item.addProperty("attendance", kvAndRows[kvAndRows.length - 1]);
        store.add(collection, item);
    }
}
