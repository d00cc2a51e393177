/*
 * Checks that homework submitted while the device is offline is held in the offline list instead
 * of reaching the server store, and is uploaded once the network returns. The first test fills the
 * filter and form through the driver, cuts the network, submits, and then polls after restoring
 * it. The second test edits existing homework offline and checks that the offline records control
 * leaves the user on the same screen. Both start from a reset homework store.
 */
package school.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;

import com.quamevan.organisatiom.activity.teacherapp.homework.util.OfflineHomeworkUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.start.AppDriver;

/**
 * Homework given without a connection is kept in the offline queue, and its upload job sends
 * it when the network is back.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineHomeworkTest {

    @Before
    public void setUp() {
        // Clears the server-side homework data so each test's counts and lookups see only what it
        // creates.
        HomeworkData.store().reset();
    }

    @Test
    public void offlineHomeworkIsQueuedAndSentWhenTheNetworkIsBack() {
        AppDriver d = HomeworkDriver.signIn("teacher", "teacher123");
        HomeworkDriver.open(d, "Homework");
        d.tap("filterLayout");
        HomeworkDriver.pick(d, "spGrade", "Class 5");
        HomeworkDriver.pick(d, "spSection", "B");
        HomeworkDriver.pick(d, "spSubject", "Science");
        d.tap("filterApply");
        d.type("etHomeworkTitle", "Magnets");
        d.type("etHomeworkContent", "Bring a magnet");

        // The network is cut only after the form is filled, so the filter's lists have already
        // loaded.
        d.network(false);
        d.tap("submit");
        HomeworkDriver.later(d);
        d.tap("OK");
        assertEquals(1, OfflineHomeworkUtil.getOfflineHomeworkListV2().size());
        assertEquals("Bring a magnet", OfflineHomeworkUtil.getOfflineHomeworkListV2().get(0).getHomework_description());
        // The server store stays empty, so the homework exists only in the offline list at this
        // point.
        assertTrue(HomeworkData.store().list("homework").isEmpty());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(d.app()).contains("homework_offline_worker_id"));

        d.network(true);
        // Polls up to ten times, stopping as soon as the homework reaches the store, so a slow
        // upload still gets several chances before the assertion below.
        for (int i = 0; i < 10 && HomeworkData.storedHomework("Bring a magnet") == null; i++) {
            HomeworkDriver.later(d);
        }
        // The section picked in the filter, B, must survive the offline round trip into the stored
        // record.
        assertEquals("B", HomeworkData.storedHomework("Bring a magnet").get("section").getAsString());
        // A successful upload also removes the homework from the offline list.
        assertTrue(OfflineHomeworkUtil.getOfflineHomeworkListV2().isEmpty());
    }

    @Test
    public void theOfflineRecordsCounterOfGivenHomeworkOpensNoEmptyUpdateScreen() {
        // Seeds one homework for Class 5 A so the given-homework list has a Plants row to edit.
        HomeworkData.homework("5", "A", "Science", "Plants", "Read chapter 3");
        AppDriver d = HomeworkDriver.signIn("teacher", "teacher123");
        HomeworkDriver.open(d, "Homework");
        d.tap("Homework given");
        d.network(false);
        // The finally block turns the network back on even if an assertion fails, so later tests
        // do not start offline.
        try {
            d.tap("Plants");
            d.type("etHomeworkContent", "Read chapter 4");
            d.tap("submit");
            d.tap("OK");
            assertEquals(1, OfflineHomeworkUtil.getOfflineHomeworkListV2().size());
            // Compares the simple class name, so only the screen type is checked, not its state.
            assertEquals("HomeworkV2", d.current().getClass().getSimpleName());

            // With one record queued, the offline records control must leave the user on the same
            // screen after everything settles.
            d.tap("Offline records");
            d.settle();
            assertEquals("HomeworkV2", d.current().getClass().getSimpleName());
        } finally {
            d.network(true);
        }
    }
}
