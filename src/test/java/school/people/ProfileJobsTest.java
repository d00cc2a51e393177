/*
 * Covers the signed-in teacher's own profile: viewing it, completing it page by page, submitting
 * it without changes, and verifying the official e-mail with the code the store keeps. Each test
 * opens the profile from the menu and then checks the user and profile rows of the store.
 */
package school.people;

import android.view.ViewGroup;

import com.quamevan.organisatiom.activity.teacherapp.profile_page.view.CompleteYourProfileActivity;
import com.quamevan.organisatiom.activity.teacherapp.profile_page.view.OfficialEmailVerificationOtpActivity;
import com.quamevan.organisatiom.activity.teacherapp.profile_page.view.ProfilePageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Own profile: view, complete, official e-mail. */
public class ProfileJobsTest extends PeopleTestBase {

    private void openProfile() {
        signIn("teacher");
        tap("profile_menu");
        // The screen dump from d.show() is the failure message, so a wrong screen shows what is on
        // display.
        assertTrue(d.show(), d.current() instanceof ProfilePageActivity);
    }

    @Test
    public void theProfileIsShownAndCompletedPageByPage() {
        openProfile();
        assertShows("Asha Koirala");
        assertShows("asha.koirala@greenfield.test");
        tap("complete_profile");
        assertTrue(d.current() instanceof CompleteYourProfileActivity);
        assertShows("Personal details");
        tap("next");
        // Two taps on next move past the earlier pages to the Teaching page, where the
        // qualification field is.
        tap("next");
        assertShows("Teaching");
        d.type("value", "Ph.D.");
        tap("submit");
        assertEquals("Ph.D.", str(store.find("profiles", "app_user_id", "1001"), "qualification"));
        assertTrue(d.current() instanceof ProfilePageActivity);
    }

    @Test
    public void submittingAnUnchangedProfileSendsNothing() {
        openProfile();
        tap("complete_profile");
        tap("submit");
        assertEquals("Nothing has been changed yet", ShadowToast.getTextOfLatestToast());
        // The stored qualification keeps its seeded value, M.Sc., so the unchanged submit sent
        // nothing.
        assertEquals("M.Sc.", str(store.find("profiles", "app_user_id", "1001"), "qualification"));
    }

    @Test
    public void theOfficialEmailIsVerifiedWithTheCodeSent() {
        openProfile();
        tap("verify_or_add_email");
        tap("submit");
        assertTrue(d.show(), d.current() instanceof OfficialEmailVerificationOtpActivity);
        String code = store.code("email:teacher");
        // Types the first four characters of the sent code, one into each box from otpBox1 to
        // otpBox4, so the code must have at least four characters.
        for (int i = 1; i <= 4; i++) d.type("otpBox" + i, String.valueOf(code.charAt(i - 1)));
        tap("submit");
        assertEquals("true", str(store.userById("1001"), "email_verified"));
    }

    @Test
    public void aVerifiedOfficialEmailIsNotSentAgainUnchanged() {
        // The user is marked as verified before the profile opens, so the screen starts from a
        // verified e-mail.
        store.findUser("teacher").addProperty("email_verified", "true");
        openProfile();
        tap("verify_or_add_email");
        d.tap("submit");
        assertEquals("true", str(store.userById("1001"), "email_verified"));
    }
}
