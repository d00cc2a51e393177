/*
 * Tests canteen meal attendance through the QR scanner: a known student code records a meal, an
 * unknown code asks for confirmation, and a scan made offline is uploaded later from the bottom
 * sheet. served looks up a user id in the stub store's meal_attendance collection. Each test signs
 * in as the principal, which goes through the OTP screen.
 */
package school.campus;

import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views.CanteenActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Canteen meal attendance by QR, and upload of the records scanned offline. */
public class CanteenJobsTest extends CampusTestBase {

    /**
     * True when any stored meal record has this user_id, read as a string.
     */
    private boolean served(String userId) {
        return store.list("meal_attendance").stream().anyMatch(m -> str(m, "user_id").equals(userId));
    }

    /** Opens the scanner and shows it a QR code. */
    private void scan(String code) {
        tap("btnScanQr");
        assertTrue(d.scan(code));
    }

    @Test
    public void aStudentsLunchIsRecordedByScanningTheirCode() {
        signIn("principal");
        assertTrue(open("Canteen Attendance") instanceof CanteenActivity);
        // Waiting for the meal name ensures the meal data has loaded before anything is scanned.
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
        // Cancelling the confirmation leaves meal_attendance empty.
        tap("Cancel");
        assertTrue(store.list("meal_attendance").isEmpty());
    }

    @Test
    public void recordsScannedOfflineAreUploadedLater() {
        signIn("principal");
        open("Canteen Attendance");
        assertShows("Lunch");
        d.network(false);
        scan("s2002");
        assertTrue(!served("2002"));
        // cross closes the scan result. The offline record stays on the device until it is
        // uploaded from the waiting-upload list.
        tap("cross");
        d.network(true);
        tap("llBottomSheet");
        tap("rbWaitingUpload");
        assertShows("Bina Karki");
        tap("btnUploadRecord");
        waitFor("offline record uploaded", () -> served("2002"));
    }
}
