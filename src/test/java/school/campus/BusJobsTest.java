/*
 * Exercises the transport screens against the stubbed store. The tests cover bus attendance by
 * route with a QR scan and hand ticks, the day's bus absentees, notifying a route's parents from
 * the bus location screen, and bus positions from the GPS provider or the school's own GPS server.
 * They also cover the phone sharing its own position and the cancelling of scheduled GPS
 * notifications on logout. Results are read back from the bus_attendance, notifications and
 * gps_devices lists, or from toasts and on-screen text. The position shown depends on the
 * signed-in user: principal and transport see different coordinates.
 */
package school.campus;

import android.app.NotificationManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.activities.BusAttendanceAbscents;
import com.quamevan.organisatiom.activity.teacherapp.activities.BusLocations;
import com.quamevan.organisatiom.activity.teacherapp.activities.MobileGpsActivity;
import com.quamevan.organisatiom.activity.teacherapp.live_bus_tracking.send_bus_notification.SendBusNotification;
import com.quamevan.organisatiom.activity.teacherapp.services.AddGpsNotification;
import com.quamevan.organisatiom.activity.teacherapp.services.worker.AddGpsNotificationWorkManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static school.stub.Store.str;

/** Bus attendance, bus absentees, bus notification, bus locations, phone as GPS. */
public class BusJobsTest extends CampusTestBase {

    @Test
    public void busAttendanceIsTakenForARouteAndShift() {
        signIn("principal");
        assertTrue(open("Bus Attendance") instanceof BusAttendanceAbscents);
        // Picking a route selects today and the morning shift and loads the riders.
        select("bus_routes", "Route 1");
        assertShows("Aarav Shrestha");
        assertShows("Chirag Thapa");
        // Aarav shows his QR code; Chirag is ticked by hand.
        tap("qr_scanner");
        // s2001 is the code for student 2001, whose record is later checked for status 1.
        assertTrue(d.scan("s2001"));
        // The scan alone counts the student and lets the list be sent.
        assertTrue(d.find("submit").isEnabled());
        // Chirag is 2003, whose saved mark is checked below.
        tap("2. Chirag Thapa");
        tap("submit");
        // Six Route 1 riders are saved. The scanned 2001 and the hand-ticked 2003 have status 1,
        // and the others, such as 2005, have status 0.
        assertShows("Bus attendance saved for 6 students.");
        JsonObject mark = store.find("bus_attendance", "student_id", "2003");
        // Route 1 is stored as bus_route 1, with today's date and the Morning shift as filled in
        // on selection.
        assertEquals("1", str(mark, "bus_route"));
        assertEquals(LocalDate.now().toString(), str(mark, "date"));
        assertEquals("Morning", str(mark, "shift"));
        assertEquals("1", str(mark, "status"));
        assertEquals("1", str(store.find("bus_attendance", "student_id", "2001"), "status"));
        assertEquals("0", str(store.find("bus_attendance", "student_id", "2005"), "status"));
    }

    @Test
    public void aRouteWithoutRidersSaysSo() {
        signIn("principal");
        open("Bus Attendance");
        // Route 3 has no riders in the seeded store.
        select("bus_routes", "Route 3");
        assertShows("No students ride this route.");
    }

    @Test
    public void absenteesOfTheDayAreListed() {
        signIn("principal");
        // The record is added after sign-in but before the screen opens. It marks 2004 (Diya)
        // absent on Route 2 this morning, so the Absent tab lists her.
        store.add("bus_attendance", record("bus_route", "2", "date", LocalDate.now().toString(),
                "shift", "Morning", "student_id", "2004", "status", "0"));
        open("Bus Attendance");
        tap("Absent");
        assertShows("Diya Rai");
    }

    @Test
    public void aRoutesParentsAreNotified() {
        signIn("principal");
        assertTrue(open("Bus Location") instanceof BusLocations);
        tap("send_notification");
        assertTrue(d.current() instanceof SendBusNotification);
        assertShows("Aarav Shrestha");
        // check_all selects every listed student, so the sent notification's users include 2001.
        tap("check_all");
        tap("submit");
        d.type("title", "Bus late");
        d.type("message", "Route 1 is ten minutes late.");
        tap("send_notification");
        JsonObject sent = last("notifications");
        // The entered title is stored as header.
        assertEquals("Bus late", str(sent, "header"));
        assertTrue(sent.get("users").toString().contains("2001"));
    }

    @Test
    public void busPositionsComeFromTheGpsProvider() {
        signIn("principal");
        open("Bus Location");
        // One bus has a position, and another has none and shows the no-location text.
        assertShows("27.7172, 85.324");
        assertShows("No location yet");
    }

    @Test
    public void theSchoolsOwnGpsServerIsUsedWhenItHasAnAccount() {
        // Signed in as transport, the bus shows a different position, taken from the school's own
        // GPS server.
        signIn("transport");
        open("Bus Location");
        assertShows("27.6915, 85.342");
    }

    @Test
    public void thePhoneSharesItsPositionForTheChosenRoute() {
        signIn("principal");
        assertTrue(open("Mobile Tracker") instanceof MobileGpsActivity);
        // Tapping start before a route is chosen only toasts a request to pick one.
        tap("start_sharing");
        assertEquals("Select the bus route", ShadowToast.getTextOfLatestToast());

        select("route_spinner", "Route 2");
        // With Route 2 chosen, the fix is expected on gps_devices record 502 as latitude 27.7041.
        tap("start_sharing");
        // AppDriver runs the started LocationUpdateService, which posts the device's last fix.
        waitFor("the fix is posted", () -> "27.7041".equals(str(store.find("gps_devices", "id", "502"), "latitude")));
    }

    @Test
    public void theMobileTrackerTileStartsAndStopsSharing() {
        signIn("principal");
        // The tracker is reached from its home tile rather than through open. The test checks the
        // message shown when sharing turns on and the one shown when it turns off.
        tap("Mobile Tracker");
        assertTrue(d.current() instanceof MobileGpsActivity);
        select("route_spinner", "Route 2");
        tap("start_sharing");
        assertShows("This phone is sharing its location as the bus GPS.");
        waitFor("the fix is posted", () -> "27.7041".equals(str(store.find("gps_devices", "id", "502"), "latitude")));
        tap("stop_sharing");
        assertShows("Location sharing is off.");
    }

    @Test
    public void sendingBeforeTheStudentsLoadAsksForAStudent() {
        signIn("transport");
        open("Bus Location");
        // With the network off the students never load. The loop taps through up to three confirm
        // prompts if they appear, and submitting with nobody chosen must toast a request for a
        // student.
        d.network(false);
        tap("send_notification");
        assertTrue(d.current() instanceof SendBusNotification);
        for (int i = 0; i < 3 && d.find("confirm_button") != null; i++) tap("confirm_button");
        tap("submit");
        assertEquals("Select a student", ShadowToast.getTextOfLatestToast());
        d.network(true);
    }

    @Test
    public void loggingOutCancelsTheScheduledGpsTask() {
        signIn("transport");
        // The time one minute ahead, in the yyyy-MM-dd HH:mm:ss form passed to
        // scheduleNotification.
        String inAMinute = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis() + 60000));
        AddGpsNotification.scheduleNotification("Bus GPS", "Location sharing starts.", inAMinute, true);
        tap("Log out");
        // Idling the main looper for two minutes carries the clock past the scheduled minute, so
        // after logout the notification manager must hold no notification.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        d.settle();
        assertEquals(0, shadowOf(d.app().getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void loggingOutCancelsTheGpsTaskTheWorkerScheduled() {
        signIn("transport");
        String inAMinute = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis() + 60000));
        // The same check, with the task scheduled through AddGpsNotificationWorkManager.
        AddGpsNotificationWorkManager.scheduleNotification("Bus GPS", "Location sharing starts.", inAMinute, true);
        tap("Log out");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        d.settle();
        assertEquals(0, shadowOf(d.app().getSystemService(NotificationManager.class)).size());
    }
}
