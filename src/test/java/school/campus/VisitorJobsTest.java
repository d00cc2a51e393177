/*
 * Covers the visitor record form and the visitor list. The form tests check in an "Others" visitor
 * and a student's parent and refuse a visitor with no name. The list tests filter by student name.
 * Saved visits are read back from the stubbed store's visitors list. One test runs the list
 * adapter's filter on a worker thread and checks that the list is told of the change on the main
 * thread.
 */
package school.campus;

import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.activities.VisitorsList;
import com.quamevan.organisatiom.activity.teacherapp.activities.VisitorsRecord;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Record a visitor, and the visitor list. */
public class VisitorJobsTest extends CampusTestBase {

    /** The form's staff spinner is filled from the staff list cached by an earlier visit. */
    private Object openVisitorsRecord() {
        // The first visit only fetches the staff list. Backing out and opening again gives a form
        // built from the cache, which is returned for type checks.
        open("Visitor's Record");
        d.back();
        return open("Visitor's Record");
    }

    @Test
    public void anotherVisitorIsCheckedIn() {
        signIn("principal");
        assertTrue(openVisitorsRecord() instanceof VisitorsRecord);
        // Others lets the visitor's name be typed; such a visit is stored with visitor_type
        // others.
        tap("Others");
        d.type("parents_name", "Plumber");
        d.type("phone", "9851000123");
        d.type("remarks", "Fixing the lab tap.");
        tap("check_in");
        assertShows("Visitor checked in.");
        JsonObject visit = last("visitors");
        assertEquals("Plumber", str(visit, "visitor_name"));
        assertEquals("others", str(visit, "visitor_type"));
    }

    @Test
    public void aVisitorWithoutANameIsRefused() {
        signIn("principal");
        openVisitorsRecord();
        // The count taken before check-in is compared after, so any added visit fails the test.
        int before = store.list("visitors").size();
        tap("Others");
        tap("check_in");
        assertShows("Please enter the visitor's name.");
        assertEquals(before, store.list("visitors").size());
    }

    @Test
    public void aParentsVisitIsFoundByTheStudentsName() {
        signIn("principal");
        openVisitorsRecord();
        // Finds Bina by name, then picks her Mother (stored as visitor_name Sita Karki) and staff
        // member Asha Koirala.
        d.type("searchET", "Bina");
        tap("search_student");
        assertShows("Bina Karki  5-A");
        tap("student_name");
        tap("Mother");
        tap("1. Asha Koirala");
        tap("check_in");
        assertShows("Visitor checked in.");
        JsonObject visit = last("visitors");
        assertEquals("Sita Karki", str(visit, "visitor_name"));
        assertEquals("Bina Karki", str(visit, "student_name"));
        assertEquals("Asha Koirala", str(visit, "staff_name"));
    }

    @Test
    public void visitsAreListedByDayAndFoundByStudent() {
        signIn("principal");
        assertTrue(open("Visitor List") instanceof VisitorsList);
        assertShows("Ram Shrestha");
        assertShows("Book supplier");
        // Searching Aarav keeps Ram Shrestha's visit and hides the book supplier's.
        d.type("search", "Aarav");
        assertShows("Ram Shrestha");
        assertFalse(d.show().contains("Book supplier"));
    }

    @Test
    public void clearingTheSearchListsEveryVisitAgainFromTheMainThread() {
        signIn("principal");
        open("Visitor List");
        d.type("search", "Aarav");
        // The observer sets offMain to true on the first onChanged that runs off the main looper;
        // compareAndSet from false keeps it true after that.
        ExpandableListAdapter adapter = ((ExpandableListView) d.find("visitor_list")).getExpandableListAdapter();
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
        // The full list must show the book supplier again before the thread flag is checked.
        assertShows("Book supplier");
        assertFalse("the list was told of the change off the main thread", offMain.get());
    }

    @Test
    public void aNewUsersFirstCheckInNamesTheStaffVisited() {
        // Opens the form once only, without the cached-staff visit, and still expects Asha Koirala
        // as the staff member visited.
        signIn("principal");
        open("Visitor's Record");
        tap("Others");
        d.type("parents_name", "Electrician");
        tap("check_in");
        assertShows("Visitor checked in.");
        assertEquals("Asha Koirala", str(last("visitors"), "staff_name"));
    }
}
