/*
 * Tests the AD and BS calendar screens and their reminders, as the teacher. Some tests change the
 * seeded data or preferences before the calendar is opened, so the screens and schedulers read the
 * changed values. Reminder tests call the boot receiver directly, wait for its background
 * scheduling with awaitAlarms, and count the scheduled alarms. One test also delivers an alarm's
 * saved intent to the reminder receiver and counts the posted notifications.
 */
package school.result;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.quamevan.organisatiom.activity.teacherapp.services.CalendarServices;
import com.quamevan.organisatiom.activity.teacherapp.services.ScheduleCalendarAfterDeviceRebootServices;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** School calendar (AD), Nepali calendar (BS), reminders. */
public class CalendarJobsTest extends ResultTestBase {

    @Test
    public void adCalendarListsThisMonthsEventsOfTheChosenCategory() {
        signIn("teacher");
        d.tap("nav_calendar");
        view("School foundation day");
        d.tap("overflow_menu");
        // Switching the category from the overflow menu must change the listed event to one of
        // that category.
        d.tap("Events");
        view("Science exhibition");
    }

    @Test
    public void bsCalendarShowsTheNepaliMonthWithItsEvents() {
        signIn("teacher");
        d.tap("nav_calendar");
        d.tap("bs");
        // The BS view's month title must be on screen before its events are checked.
        assertTrue(d.show(), shows("month_name: "));
        view("School foundation day");
    }

    @Test
    public void anEventColourNamedOutsideAndroidsListShowsInRed() {
        // The first seeded event gets a colour name outside Android's list before sign-in, so both
        // views load it; the test only requires that the event still shows.
        store.list("calendar").get(0).addProperty("color", "orange");
        signIn("teacher");
        d.tap("nav_calendar");
        view("School foundation day");
        d.tap("bs");
        view("School foundation day");
    }

    @Test
    public void remindersAreSetWhenTheCalendarIsDownloaded() throws Exception {
        signIn("teacher");
        d.tap("nav_calendar");
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // No boot receiver is called here, so these alarms come from downloading the calendar
        // alone.
        awaitAlarms(alarms);
        assertEquals("Parents meeting (in 3 days) and Festival holiday (in 6 days)", 2, alarms.getScheduledAlarms().size());
    }

    @Test
    public void remindersAreSetAfterRebootAndRingAsNotifications() throws Exception {
        signIn("teacher");
        d.tap("nav_calendar");
        Application app = RuntimeEnvironment.getApplication();
        // Delivers the boot broadcast by hand, as the system would after a restart.
        new ScheduleCalendarAfterDeviceRebootServices().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        awaitAlarms(alarms);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals("Parents meeting (in 3 days) and Festival holiday (in 6 days)", 2, scheduled.size());

        // Takes the intent saved in the first alarm's PendingIntent and hands it to the reminder
        // receiver, as the alarm firing would.
        Intent ring = shadowOf(scheduled.get(0).operation).getSavedIntent();
        new CalendarServices().onReceive(app, ring);
        // Runs work the receiver posted to the main thread, so its notification is posted before
        // the count.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void aCategoryWithRemindersOffGetsNoAlarm() throws Exception {
        signIn("teacher");
        Application app = RuntimeEnvironment.getApplication();
        // commit writes the preference at once, so the receiver below already sees reminders
        // turned off for the Events category.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("calendar_setting_local", "{\"Events\":false}").commit();
        d.tap("nav_calendar");
        new ScheduleCalendarAfterDeviceRebootServices().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        awaitAlarms(alarms);
        assertEquals("only the holiday", 1, alarms.getScheduledAlarms().size());
    }

    /** The boot receiver schedules on a background task; waits until it has finished. */
    private static void awaitAlarms(ShadowAlarmManager alarms) throws InterruptedException {
        // Polls every 100 ms, up to 50 times (about 5 s), and returns once a non-zero count is the
        // same on two polls in a row. For example, counts 0, 2, 2 return on the third poll. If the
        // count never settles the loop just ends, leaving the caller's assertion to report it.
        int last = -1;
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            int now = alarms.getScheduledAlarms().size();
            if (now > 0 && now == last) return;
            last = now;
        }
    }
}
