/*
 * Tests the older homework screen, started by class name, against the stub store's "homework"
 * list, which is cleared before each test. The tests give homework per subject, list seeded
 * homework by date and by range, and check how a multi-section choice is handled. When a single
 * section is picked after it, exactly one homework must be stored, for that section only.
 */
package school.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.start.AppDriver;
import school.stub.Store;

/** Give homework on the older screen; homework by date and by range. */
@RunWith(RobolectricTestRunner.class)
public class LegacyHomeworkTest {

    @Before
    public void setUp() {
        // The store is shared across tests, so clearing it keeps the count check at the end of the
        // last test exact.
        HomeworkData.store().reset();
    }

    @Test
    public void givesHomeworkPerSubject() {
        AppDriver d = HomeworkDriver.signIn("teacher", "teacher123");
        HomeworkDriver.screen(d, "activities.HomeworkActivity");
        HomeworkDriver.pick(d, "grade", "5");
        HomeworkDriver.pick(d, "section", "A");
        d.tap("homework_content");
        // The tap on homework_content opens the entry and this types the text into it; only then
        // do "ok" and "submit" have something to save.
        d.type("homework_content", "Learn the poem");
        d.tap("ok");
        d.tap("submit");
        assertNotNull(HomeworkData.storedHomework("Learn the poem"));
    }

    @Test
    public void listsHomeworkByDateAndRange() {
        // Seeds homework given today by the seed teacher, so both the date list and the range list
        // have a row to show.
        HomeworkData.homework("5", "A", "Science", "Plants", "Read chapter 3");
        AppDriver d = HomeworkDriver.signIn("teacher", "teacher123");
        HomeworkDriver.screen(d, "activities.HomeworkActivity");
        d.tap("By date");
        assertTrue(d.show(), d.show().contains("Read chapter 3"));
        d.tap("Date range");
        HomeworkDriver.pick(d, "classSpinner", "5");
        d.tap("tv_from_date");
        d.tap("OK");
        d.tap("tv_to_date");
        d.tap("OK");
        assertTrue(d.show(), d.show().contains("Read chapter 3"));
    }

    @Test
    public void aSectionPickedAfterSeveralSectionsGetsTheHomeworkAlone() {
        AppDriver d = HomeworkDriver.signIn("teacher", "teacher123");
        HomeworkDriver.screen(d, "activities.HomeworkActivity");
        HomeworkDriver.pick(d, "grade", "5");
        // "Select Multiple" opens the multi-section choice, where B is ticked and confirmed before
        // A is picked alone.
        HomeworkDriver.pick(d, "section", "Select Multiple");
        d.tap("B");
        d.tap("btn_done");
        HomeworkDriver.pick(d, "section", "A");
        d.tap("homework_content");
        d.type("homework_content", "Learn the poem");
        d.tap("ok");
        d.tap("submit");
        HomeworkDriver.later(d);
        // Exactly one stored homework with this text proves section B was not also sent a copy.
        assertEquals(1, HomeworkData.store().list("homework").stream()
                .filter(h -> "Learn the poem".equals(Store.str(h, "homework"))).count());
        assertEquals("A", HomeworkData.storedHomework("Learn the poem").get("section").getAsString());
    }
}
