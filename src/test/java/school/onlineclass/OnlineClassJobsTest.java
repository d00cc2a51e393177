/*
 * Covers the dashboard of the newer online-class flow: starting a class from the routine, ending
 * one already running, switching and adding meeting accounts, the attendance report, and keeping
 * the tool sheet open across recreation. Tests seed the shared store, sign in, open the Online
 * Class screen, and then check the store rows and the activity now on top. heldToday seeds a class
 * for today that the running-class and report tests build on.
 */
package school.onlineclass;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.helper.OnlineToolConfigurationBottomSheet;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view.AccountListActivity;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view.MeetConfigurationActivity;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view.NewOnlineClassDashboardActivity;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view.ReportActivity;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.view.ZoomAbsentList;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import school.stub.Reply;
import school.stub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Start a class, end a running one, online-tool accounts, the report. */
public class OnlineClassJobsTest extends OnlineClassTestBase {

    /**
     * Adds a class held today to online_classes with the given meeting id and active flag, then
     * copies the id the store assigned into online_class_id as a number; for example, an assigned
     * id of "4" becomes online_class_id 4, which attendance rows use as their link. A missing or
     * non-numeric id makes Long.parseLong throw.
     */
    private JsonObject heldToday(String meetingId, String active) {
        LocalDateTime now = LocalDateTime.now();
        JsonObject c = store.add("online_classes", Reply.obj("meeting_id", meetingId, "meeting_password", "", "meeting_url",
                "https://zoom.us/j/" + meetingId, "subject_name", "Science", "class", "5", "section_name", "A", "group_id", "",
                "type", "class", "type_platform", "1", "teacher", "Bikash Sharma", "teacher_id", "1002",
                "date", LocalDate.now().toString(), "started_date", now.format(Store.DATE_TIME), "started_time", "08:00 AM",
                "end_date", "", "end_time", "", "duration", "", "continued_class", "0", "active", active, "has_ended", false));
        c.addProperty("online_class_id", Long.parseLong(str(c, "id")));
        return c;
    }

    @Test
    public void aClassStartsForThePeriodRunningNowOnTheDefaultAccount() {
        // Clearing the routine first leaves this single entry as the only period; its 00:00 to
        // 23:59 span makes it the running period at any time of day the test runs.
        store.list("online_class_routine").clear();
        store.add("online_class_routine", Reply.obj("app_user_id", "1002", "subject", "Math", "start", "00:00", "end", "23:59",
                "display_name", "Class 6 B", "classes", JsonParser.parseString("[{\"class\":\"6\",\"section\":\"B\"}]")));
        signIn();
        assertTrue(open("Online Class") instanceof NewOnlineClassDashboardActivity);
        assertShows("Zoom is the default tool");
        assertShows("Science room");
        assertShows("Classes for Math");
        assertShows("Section: B");
        tap("startClassBtn");
        JsonObject started = last(store.list("online_classes"));
        assertEquals("Math", str(started, "subject_name"));
        assertEquals("6", str(started, "class"));
        assertEquals("B", str(started, "section_name"));
        // The routine entry carries no meeting id, so the id in the started row must come from the
        // account marked as default.
        assertEquals("5550001111", str(started, "meeting_id"));
        assertEquals("1", str(started, "active"));
    }

    @Test
    public void aRunningClassIsOfferedAndCanBeEnded() {
        JsonObject running = heldToday("7770001111", "1");
        signIn();
        open("Online Class");
        assertShows("Class: 5");
        tap("endClassBtn");
        // The seeded row itself is checked, so ending the class must set its active flag to "0" in
        // place.
        assertEquals("0", str(running, "active"));
        assertEquals("Class ended", ShadowToast.getTextOfLatestToast());
        assertTrue(d.current() instanceof NewOnlineClassDashboardActivity);
    }

    @Test
    public void anotherAccountBecomesTheDefault() {
        signIn();
        open("Online Class");
        tap("change_tool_tv");
        tap("llMeet");
        assertTrue(d.current() instanceof AccountListActivity);
        tap("English room");
        tap("setActiveBtn");
        assertTrue(d.current() instanceof NewOnlineClassDashboardActivity);
        assertShows("Meet is the default tool");
        // After the switch exactly these two accounts swap flags: id 2 becomes active and id 1
        // inactive.
        assertEquals("1", str(store.find("accounts", "id", "2"), "active"));
        assertEquals("0", str(store.find("accounts", "id", "1"), "active"));
    }

    @Test
    public void anAccountIsAddedOnceItHasATitleAndLink() {
        signIn();
        open("Online Class");
        tap("change_tool_tv");
        tap("llMeet");
        tap("Add");
        assertTrue(d.current() instanceof MeetConfigurationActivity);
        int before = store.list("accounts").size();
        tap("submitBtn");
        // Submitting the empty form shows the title error; the count taken before it also proves
        // this first submit added nothing.
        assertShows("(error: Title is required)");
        d.type("titleEt", "Maths room");
        d.type("meetingUrlEt", "https://meet.google.com/mat-hsro-omx");
        tap("submitBtn");
        assertEquals(before + 1, store.list("accounts").size());
        assertEquals("Maths room", str(last(store.list("accounts")), "title"));
        assertTrue(d.current() instanceof AccountListActivity);
        assertShows("Maths room");
    }

    @Test
    public void theReportShowsTodaysClassAndWhoAttended() {
        JsonObject held = heldToday("7770002222", "0");
        // One attendance row for the held class, linked through the online_class_id that heldToday
        // set.
        store.add("online_attendance", Reply.obj("online_class_id", str(held, "online_class_id"), "student_id", "2001"));
        signIn();
        open("Online Class");
        tap("reportCl");
        assertTrue(d.current() instanceof ReportActivity);
        choose("spGrade", "Class 5");
        choose("spSection", "A");
        choose("spSubject", "Science");
        assertShows("Bikash Sharma");
        // Opens the absent list from the second row of the report.
        tapInRow("rvOnlineReports", 1, "tvMainView");
        assertTrue(d.current() instanceof ZoomAbsentList);
        // Present (1) counts the single attendance row added above.
        assertShows("Present (1)");
        assertShows("Absent (2)");
    }

    @Test
    public void theToolSheetStaysOpenWhenTheDeviceIsRotated() throws Exception {
        signIn();
        open("Online Class");
        tap("change_tool_tv");
        assertShows("Google Meet");
        // the dashboard is recreated as on a rotation, with the sheet restored from its saved state
        Field stack = d.getClass().getDeclaredField("stack");
        stack.setAccessible(true);
        List<ActivityController<?>> controllers = (List<ActivityController<?>>) stack.get(d);
        controllers.get(controllers.size() - 1).recreate();
        d.settle();
        assertTrue(d.current() instanceof NewOnlineClassDashboardActivity);
        // the restored sheet's window was added below the new dashboard's, so it is looked up in
        // the dashboard's fragments rather than through the top window
        Dialog sheet = null;
        for (Fragment f : ((AppCompatActivity) d.current()).getSupportFragmentManager().getFragments()) {
            // If more than one sheet fragment exists, the last one found is used; if none exists,
            // sheet stays null and the assertion below fails with its message.
            if (f instanceof OnlineToolConfigurationBottomSheet) sheet = ((DialogFragment) f).getDialog();
        }
        assertTrue("the tool sheet is shown again", sheet != null && sheet.isShowing());
        // Clicking the Meet option on the restored sheet must still open the account list, so the
        // restored sheet has to act for the new dashboard.
        sheet.findViewById(R.id.llMeet).performClick();
        d.settle();
        assertTrue(d.current() instanceof AccountListActivity);
    }
}
