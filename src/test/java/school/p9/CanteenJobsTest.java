package school.p9;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views.CanteenActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static school.stub.Store.str;

/** J113 canteen meal attendance by QR, J114 upload of the records scanned offline. */
public class CanteenJobsTest extends P9Test {

    private boolean served(String userId) {
        return store.list("p9_meal_attendance").stream().anyMatch(m -> str(m, "user_id").equals(userId));
    }

    /** Types the code into the scanner and lets it decode, as showing a QR code to the camera does. */
    private void scan(String code) {
        tap("btnScanQr");
        d.type("Code", code);
        tap("Use code");
    }

    @Test
    public void aStudentsLunchIsRecordedByScanningTheirCode() {
        signIn("principal");
        assertTrue(open("Canteen Attendance") instanceof CanteenActivity);
        assertShows("Lunch");
        scan("s2001");
        waitFor("meal recorded", () -> served("2001"));
    }

    @Test
    public void anUnknownCodeNeedsConfirmation() {
        signIn("principal");
        open("Canteen Attendance");
        assertShows("Lunch");
        scan("guest01");
        assertShows("Student is not in a meal plan");
        tap("Cancel");
        assertTrue(store.list("p9_meal_attendance").isEmpty());
    }

    @Test
    public void recordsScannedOfflineAreUploadedLater() {
        signIn("principal");
        open("Canteen Attendance");
        assertShows("Lunch");
        ConnectivityManager cm = (ConnectivityManager) d.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = cm.getAllNetworks();
        NetworkInfo[] infos = new NetworkInfo[networks.length];
        for (int i = 0; i < networks.length; i++) {
            infos[i] = cm.getNetworkInfo(networks[i]);
        }
        NetworkInfo active = cm.getActiveNetworkInfo();
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        scan("s2002");
        assertTrue(!served("2002"));
        tap("cross");
        for (int i = 0; i < networks.length; i++) {
            shadowOf(cm).addNetwork(networks[i], infos[i]);
        }
        shadowOf(cm).setActiveNetworkInfo(active);
        tap("llBottomSheet");
        tap("rbWaitingUpload");
        assertShows("Bina Karki");
        tap("btnUploadRecord");
        waitFor("offline record uploaded", () -> served("2002"));
    }
}
