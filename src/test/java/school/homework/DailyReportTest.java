/*
 * Tests the daily report screens against the stub server's "daily_reports" list, which each test
 * clears first. The helper report seeds one class 5, section A report for today, and storedChapter
 * reads back the first row of the first stored report. Tests sign in as the principal through
 * HomeworkDriver, then reach a screen by menu title, or by class name for the legacy one. They
 * pick spinner labels and assert on the saved chapter or the visible text.
 */
package school.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import school.start.AppDriver;
import school.stub.Reply;

/** Add a daily report, read reports by date and by range, the legacy report screen. */
@RunWith(RobolectricTestRunner.class)
public class DailyReportTest {

    @Before
    public void setUp() {
        // The store comes from a shared stub server, so it is cleared to keep reports from an
        // earlier test out of this one.
        HomeworkData.store().reset();
    }

    private static void report(String chapter) {
        // One subject row with a chapter is enough for both the "By date" and "Date range" lists
        // to show the report.
        JsonArray rows = new JsonArray();
        rows.add(Reply.obj("subject", "English", "homework", "Read aloud", "chapter", chapter, "class_activity", "Group work",
                "learning_achievement", "Adds fractions", "comment", ""));
        HomeworkData.store().add("daily_reports", Reply.obj("user_id", "1002", "class", "5", "section", "A", "date", HomeworkData.TODAY, "homework", rows));
    }

    private static String storedChapter() {
        // Reads only the first report's first row, so each test must leave exactly one report for
        // the check to mean anything.
        JsonObject r = HomeworkData.store().list("daily_reports").get(0);
        return r.getAsJsonArray("homework").get(0).getAsJsonObject().get("chapter").getAsString();
    }

    @Test
    public void addReportNeedsAChapterThenSavesIt() {
        AppDriver d = HomeworkDriver.signIn("principal", "principal123");
        HomeworkDriver.open(d, "Daily Report");
        HomeworkDriver.pick(d, "spGrade", "Class 5");
        HomeworkDriver.pick(d, "spSection", "A");
        // Submitting before any chapter is entered must give the toast and save nothing.
        d.tap("submit");
        assertEquals("Please add a chapter for at least one subject.", ShadowToast.getTextOfLatestToast());
        assertTrue(HomeworkData.store().list("daily_reports").isEmpty());

        d.tap("homework_content");
        d.type("chapter", "Fractions");
        d.tap("ok");
        // Lets the app's delayed posted work run; without it the submit below may run before the
        // typed chapter reaches the form.
        HomeworkDriver.later(d);
        d.tap("submit");
        assertEquals("Fractions", storedChapter());
    }

    @Test
    public void reportsAreListedByDateAndRange() {
        report("Fractions");
        AppDriver d = HomeworkDriver.signIn("principal", "principal123");
        HomeworkDriver.open(d, "Daily Report");
        d.tap("By date");
        assertTrue(d.show(), d.show().contains("Fractions"));
        d.tap("Date range");
        // This spinner labels classes as plain "5", unlike spGrade's "Class 5", so pick needs the
        // exact shown text.
        HomeworkDriver.pick(d, "classSpinner", "5");
        // Each date field is accepted with the dialog's OK as it opens; the seeded report is dated
        // today.
        d.tap("tv_from_date");
        d.tap("OK");
        d.tap("tv_to_date");
        d.tap("OK");
        assertTrue(d.show(), d.show().contains("Fractions"));
    }

    @Test
    public void legacyReportScreenLoadsAndSavesTheReport() {
        report("Fractions");
        AppDriver d = HomeworkDriver.signIn("principal", "principal123");
        // The legacy screen is not in the home menu, so it is started by its class name.
        HomeworkDriver.screen(d, "meridian.Pdr");
        HomeworkDriver.pick(d, "grade", "5");
        HomeworkDriver.pick(d, "section", "A");
        // The date must equal the seeded report's date, HomeworkData.TODAY, for the report to
        // load.
        HomeworkDriver.pick(d, "date", HomeworkData.TODAY);
        assertTrue(d.show(), d.show().contains("Fractions"));
        d.tap("Fractions");
        d.type("chapter", "Decimals");
        d.tap("ok");
        d.tap("submit");
        assertEquals("Decimals", storedChapter());
    }

    @Test
    public void anotherSectionShowsItsOwnReport() {
        AppDriver d = HomeworkDriver.signIn("principal", "principal123");
        HomeworkDriver.open(d, "Daily Report");
        HomeworkDriver.pick(d, "spGrade", "Class 5");
        HomeworkDriver.pick(d, "spSection", "A");
        d.tap("homework_content");
        d.type("chapter", "Fractions");
        d.tap("ok");
        assertTrue(d.show(), d.show().contains("Fractions"));

        JsonArray rows = new JsonArray();
        rows.add(Reply.obj("subject", "English", "homework", "", "chapter", "Decimals", "class_activity", "",
                "learning_achievement", "", "comment", ""));
        // Section B's report is added after the screen is open, so only picking B below can bring
        // it in.
        HomeworkData.store().add("daily_reports", Reply.obj("user_id", "1002", "class", "5", "section", "B", "date", HomeworkData.TODAY, "homework", rows));
        HomeworkDriver.pick(d, "spSection", "B");
        assertTrue(d.show(), d.show().contains("Decimals"));
        // The chapter typed for section A must not carry over to section B's view.
        assertFalse(d.show().contains("Fractions"));
    }
}
