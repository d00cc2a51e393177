package school.p3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.preference.PreferenceManager;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.quamevan.organisatiom.activity.teacherapp.homework.util.OfflineHomeworkUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import school.start.AppDriver;

/**
 * J36: homework given without a connection is kept in the offline queue and its upload job is
 * scheduled (the job itself sends through P2's offline requests).
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineHomeworkTest {

    @Before
    public void setUp() {
        P3Data.store().reset();
        Context context = RuntimeEnvironment.getApplication();
        try {
            WorkManager.getInstance(context);
        } catch (IllegalStateException notYet) {
            WorkManager.initialize(context, new Configuration.Builder().build());
        }
    }

    @Test
    public void offlineHomeworkIsQueuedForLater() {
        AppDriver d = P3Driver.signIn("teacher", "teacher123");
        P3Driver.open(d, "Homework");
        d.tap("filterLayout");
        P3Driver.pick(d, "spGrade", "Class 5");
        P3Driver.pick(d, "spSection", "B");
        P3Driver.pick(d, "spSubject", "Science");
        d.tap("filterApply");
        d.type("etHomeworkTitle", "Magnets");
        d.type("etHomeworkContent", "Bring a magnet");

        ConnectivityManager cm = (ConnectivityManager) d.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        d.tap("submit");
        P3Driver.later(d);
        d.tap("OK");
        assertEquals(1, OfflineHomeworkUtil.getOfflineHomeworkListV2().size());
        assertEquals("Bring a magnet", OfflineHomeworkUtil.getOfflineHomeworkListV2().get(0).getHomework_description());
        assertTrue(P3Data.store().list("homework").isEmpty());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(d.app()).contains("homework_offline_worker_id"));
    }
}
