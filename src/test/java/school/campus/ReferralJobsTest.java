/*
 * Tests referring a school from the menu's referral card, signed in as the transport user. The
 * referral list opens first, an empty form is refused, and a filled form is stored under the
 * user's code with Pending status.
 */
package school.campus;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.Referral.Activity.AddReferActivity;
import com.quamevan.organisatiom.activity.teacherapp.Referral.ReferralBaseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Refer a school: the referral card, the list and a new referral. */
public class ReferralJobsTest extends CampusTestBase {

    @Test
    public void aSchoolIsReferredFromTheMenusReferralCard() {
        signIn("transport");
        // The referral card is tapped by its text on the home menu rather than opened through
        // MenuUtil.
        tap("Refer a school to us and earn a reward");
        assertTrue(d.current() instanceof ReferralBaseActivity);
        assertShows("Hilltop Academy");
        tap("referNow");
        assertTrue(d.current() instanceof AddReferActivity);
        // Submitting with no fields filled gives the required-fields toast.
        tap("refer");
        assertEquals("Please enter the required fields", ShadowToast.getTextOfLatestToast());
        d.type("userContact", "9841000003");
        d.type("referredSchoolName", "Riverside School");
        d.type("referredAddress", "River Road 2");
        d.type("referredContactPersonName", "Anil Shah");
        d.type("referredPhoneNo", "061-555222");
        tap("refer");
        waitFor("referral stored", () -> "Riverside School".equals(str(last("referrals"), "referred_name")));
        JsonObject referral = last("referrals");
        // code holds the referring user's login name, transport here, and a new referral starts as
        // Pending.
        assertEquals("transport", str(referral, "code"));
        assertEquals("Pending", str(referral, "status_name"));
    }
}
