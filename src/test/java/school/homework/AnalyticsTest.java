/*
 * Checks the analytics tab's homework figures, its homework given and not given lists and the
 * staff analytics screen, all signed in as the teacher. Each test starts from a reset homework
 * store holding one Science homework for class 5-A given today, and the figures below are worked
 * from that single record. Date pickers move the range to yesterday to show that today's homework
 * then drops out of the counts.
 */
package school.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import school.start.AppDriver;

/** School analytics, homework given / not given, staff analytics. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Before
    public void setUp() {
        HomeworkData.store().reset();
        HomeworkData.homework("5", "A", "Science", "Plants", "Read about plants");
    }

    @Test
    public void dashboardShowsTodaysTotals() {
        AppDriver d = HomeworkDriver.signIn("teacher", "teacher123");
        d.tap("nav_analytics");
        String shown = d.show();
        // The shown text must mention Students and the figure 12.
        assertTrue(shown, shown.contains("Students") && shown.contains("12"));
        // the staff teach 5 class-section-subjects, one of which got homework today
        assertEquals("Given:1(20.00%)", ((TextView) d.find("givenPercentageStat")).getText().toString());
        d.tap("date");
        assertTrue(d.date(LocalDate.now().minusDays(1)));
        d.tap("OK");
        // Yesterday has no homework, so 0 of the same 5 gives 0.00%.
        assertEquals("Given:0(0.00%)", ((TextView) d.find("givenPercentageStat")).getText().toString());
    }

    @Test
    public void homeworkForAllSectionsCountsForEachSection() {
        AppDriver d = HomeworkDriver.signIn("teacher", "teacher123");
        HomeworkDriver.open(d, "Homework");
        d.tap("filterLayout");
        HomeworkDriver.pick(d, "spGrade", "Class 5");
        HomeworkDriver.pick(d, "spSection", "All");
        HomeworkDriver.pick(d, "spSubject", "Science");
        d.tap("filterApply");
        d.type("etHomeworkTitle", "Plants");
        d.type("etHomeworkContent", "Read chapter 3");
        d.tap("submit");
        HomeworkDriver.later(d);
        d.back();
        // Back on the analytics tab the figure is worked as 2 of 5: 2 / 5 = 40.00%.
        d.tap("nav_analytics");
        // 5-A had Science homework already; 5-B gets it from "All"
        assertEquals("Given:2(40.00%)", ((TextView) d.find("givenPercentageStat")).getText().toString());
    }

    @Test
    public void homeworkAnalysisListsGivenAndNotGiven() {
        AppDriver d = HomeworkDriver.signIn("teacher", "teacher123");
        d.tap("nav_analytics");
        d.tap("homeworkButton");
        assertTrue(d.show(), d.show().contains("Read about plants"));
        // The not given list names subjects without homework today, English among them.
        d.tap("Homework not given");
        assertTrue(d.show(), d.show().contains("English"));
    }

    @Test
    public void aNotificationArrivingWhileTheHomeworkAnalysisIsOpenIsShown() {
        AppDriver d = HomeworkDriver.signIn("teacher", "teacher123");
        d.tap("nav_analytics");
        d.tap("homeworkButton");
        // A local broadcast with action 1000 carries a title and a message; the open analysis
        // screen must show the message.
        LocalBroadcastManager.getInstance(d.app()).sendBroadcast(new Intent("1000")
                .putExtra("title", "Staff meeting").putExtra("message", "Meet in the hall at 3 pm."));
        d.settle();
        assertTrue(d.show(), d.show().contains("Meet in the hall at 3 pm."));
    }

    @Test
    public void homeworkGivenDateCanBePickedWhileItsListsCouldNotLoad() {
        AppDriver d = HomeworkDriver.signIn("teacher", "teacher123");
        d.tap("nav_analytics");
        // Offline, the analysis lists cannot load, yet the date can still be changed and the staff
        // spinner stays on screen.
        d.network(false);
        d.tap("homeworkButton");
        d.tap("tvDate");
        assertTrue(d.date(LocalDate.now().minusDays(1)));
        d.tap("OK");
        assertTrue(d.show(), d.find("spStaff") != null);
        d.network(true);
    }

    @Test
    public void staffAnalyticsCountsHomeworkAndOpensDetail() {
        AppDriver d = HomeworkDriver.signIn("teacher", "teacher123");
        d.tap("nav_analytics");
        d.tap("staffButton");
        assertEquals("StaffAnalyticsActivity", d.current().getClass().getSimpleName());
        d.tap("Asha Koirala");
        String dialog = d.show();
        // The detail dialog for that staff member reports one homework given.
        assertTrue(dialog, dialog.contains("Homework Given") && dialog.contains("1"));
        d.back();
        // Back on the list, the homework given column reads 1 for today's homework.
        assertEquals("1", ((TextView) d.find("tvHG")).getText().toString());
        d.tap("tvTo");
        assertTrue(d.date(LocalDate.now().minusDays(1)));
        d.tap("OK");
        assertEquals("homework of today is out of the range", "0", ((TextView) d.find("tvHG")).getText().toString());
    }
}
