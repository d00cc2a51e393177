/*
 * Tests that attendance submitted with the network off is kept in shared preferences instead of
 * reaching the server, and is sent once the network returns. The queue is a preferences string
 * that holds a class/section/date key, with a worker id stored beside it. The screen shows an
 * Offline records menu entry while anything is waiting.
 */
package school.attendance;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Attendance taken without a connection waits in the offline queue and is sent when the network is back. */
public class OfflineAttendanceTest extends AttendanceTestBase {

    @Test
    public void offlineAttendanceIsQueuedAndResent() {
        signIn("teacher");
        open("Attendance");
        selectOnPage("spGrade", "Class 5");
        selectOnPage("spSection", "B");
        tapOnPage("filterApply");
        assertShows("3. Farhan Tamang");
        d.network(false);
        tap("check_all");
        tap("submit");
        // OK dismisses the dialog that follows the offline submit.
        tap("OK");
        // The queue key is class/section/date, for example 5/B/ followed by today's ISO date.
        String key = "5/B/" + LocalDate.now();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(d.app());
        assertTrue(prefs.getString("attendance_offline_Map", ""), prefs.getString("attendance_offline_Map", "").contains(key));
        assertTrue(prefs.contains("attendance_offline_worker_id"));
        // Nothing reached the stub server while offline.
        assertNull(last("attendance"));
        assertTrue(d.show().contains("menu: Offline records"));

        // With the network back on, the queued work can run; waitFor settles repeatedly until the
        // record arrives.
        d.network(true);
        waitFor("attendance sent", () -> last("attendance") != null);
        assertEquals("B", str(last("attendance"), "section"));
        assertEquals("1", str(row(last("attendance"), "2006"), "status"));
        waitFor("queue emptied", () -> !prefs.getString("attendance_offline_Map", "").contains(key));
        // Once sent, the key must not remain as a preference of its own either.
        assertFalse(prefs.contains(key));
        // The sent broadcast hides the screen's offline badge.
        waitFor("badge hidden", () -> !d.show().contains("menu: Offline records"));
    }
}
