/*
 * Checks the manual attendance screen, where the days each student attended in an exam term are
 * typed into a row field and submitted to the stubbed store's manual_attendance list. Every test
 * goes through openClass, which picks year, term, class and section and waits for the roster
 * before anything is typed. The tests cover a normal submit, a value larger than the term allows,
 * that refusal after the list has been scrolled, and a field cleared before submit.
 */
package school.attendance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.manual_attendance.ManualAttendanceActivity;

import org.junit.Test;

import school.stub.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Days attended in an exam term, entered by hand. */
public class ManualAttendanceTest extends AttendanceTestBase {

    /**
     * Leaves the screen on class 5 A for the First Terminal of 2081. The check on the third roll
     * entry confirms that the roster loaded.
     */
    private void openClass() {
        signIn("coordinator");
        assertTrue(d.show(), open("Manual Attendance") instanceof ManualAttendanceActivity);
        select("date1", "2081");
        select("exam_type1", "First Terminal");
        select("grade", "Class 5");
        select("section", "A");
        tap("submit");
        assertShows("3. Chirag Thapa");
    }

    @Test
    public void attendedDaysAreSubmitted() {
        openClass();
        // 84 is within the term, so it is saved as student 2001's attendance.
        d.type("theory_marks", "84");
        tap("action_submit");
        assertEquals("Attendance updated.", toast());
        JsonObject saved = store.find("manual_attendance", "student_id", "2001");
        assertEquals("84", str(saved, "attendance"));
    }

    @Test
    public void moreDaysThanTheTermHasAreRefused() {
        openClass();
        // 120 exceeds the term's days, so the warning toast shows on typing and the later submit
        // must store nothing.
        d.type("theory_marks", "120");
        assertEquals(text(R.string.larger_than_opt_days), toast());
        tap("action_submit");
        assertNull(last("manual_attendance"));
    }

    @Test
    public void moreDaysStayRefusedAfterScrollingShowsOtherRows() {
        // Adds fifty students to 5 A (roll numbers 10 to 59, ids 2910 to 2959) so the list is long
        // enough for scrolling to take the typed row off screen.
        for (int i = 10; i < 60; i++) {
            store.add("students", Reply.obj("id", "29" + i, "name", "Zara " + i, "class", "5", "section", "A", "class_roll_no", String.valueOf(i)));
        }
        openClass();
        d.type("theory_marks", "120");
        // Walks up the view parents from the field to its enclosing RecyclerView, then scrolls to
        // the last row before submitting.
        View v = d.find("theory_marks");
        while (!(v instanceof RecyclerView)) v = (View) v.getParent();
        ((RecyclerView) v).scrollToPosition(((RecyclerView) v).getAdapter().getItemCount() - 1);
        d.settle();
        tap("action_submit");
        assertNull(last("manual_attendance"));
    }

    @Test
    public void aClearedFieldSendsNoDays() {
        openClass();
        d.type("theory_marks", "84");
        // Clearing the field after typing 84 must save an empty attendance for 2001, not the
        // earlier 84.
        d.type("theory_marks", "");
        tap("action_submit");
        assertEquals("", str(store.find("manual_attendance", "student_id", "2001"), "attendance"));
    }
}
