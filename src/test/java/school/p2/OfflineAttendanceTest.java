package school.p2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.quamevan.organisatiom.activity.teacherapp.services.SendOfflineAttendanceJobScheduler;
import com.google.android.gms.gcm.TaskParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static school.stub.Store.str;

/** J21 attendance taken without a connection waits in the offline queue and is sent later. */
public class OfflineAttendanceTest extends P2Test {

    private void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) d.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void offlineAttendanceIsQueuedAndResent() {
        signIn("teacher");
        open("Attendance");
        selectOnPage("spGrade", "Class 5");
        selectOnPage("spSection", "B");
        tapOnPage("filterApply");
        assertShows("3. Farhan Tamang");
        network(false);
        tap("check_all");
        tap("submit");
        tap("OK");
        String key = "5/B/" + LocalDate.now();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(d.app());
        assertTrue(prefs.getString("attendance_offline_Map", ""), prefs.getString("attendance_offline_Map", "").contains(key));
        assertTrue(prefs.contains("attendance_offline_worker_id"));
        assertNull(last("p2_attendance"));

        network(true);
        Robolectric.setupService(SendOfflineAttendanceJobScheduler.class)
                .onRunTask(new TaskParams(SendOfflineAttendanceJobScheduler.GCM_REPEAT_TAG, new Bundle()));
        waitFor("attendance sent", () -> last("p2_attendance") != null);
        assertEquals("B", str(last("p2_attendance"), "section"));
        assertEquals("1", str(row(last("p2_attendance"), "2006"), "status"));
        waitFor("queue emptied", () -> !prefs.getString("attendance_offline_Map", "").contains(key));
        assertFalse(prefs.contains(key));
    }
}
