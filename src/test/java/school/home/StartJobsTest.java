/*
 * Covers the path from launch to the home page: the login form, password reset, two-factor
 * sign-in, the settings saved after sign-in, the home tabs and the menu, plus log out, account
 * switching and password change. Each test resets the SchoolServer store and builds a fresh
 * AppDriver, then drives the app by taps and typing. Results are checked on screen through show
 * and find, in the app's default shared preferences through prefs, and in the server's store,
 * where one-time codes, sessions and passwords can be read directly.
 */
package school.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;

import com.quamevan.organisatiom.activity.teacherapp.activities.EventDetail;
import com.quamevan.organisatiom.activity.teacherapp.activities.FullImage;
import com.quamevan.organisatiom.activity.teacherapp.activities.Homepage;
import com.quamevan.organisatiom.activity.teacherapp.activities.MainActivity;
import com.quamevan.organisatiom.activity.teacherapp.activities.WebActivity;
import com.quamevan.organisatiom.activity.teacherapp.models.LoginAccountModel;
import com.quamevan.organisatiom.activity.teacherapp.otp.OTPActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import school.start.AppDriver;
import school.stub.Reply;
import school.stub.SchoolServer;
import school.stub.Store;

/** The start: login, two-factor, the settings download, the home page and its menu. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Created anew in setUp, so no screen state carries over between tests.
     */
    private AppDriver driver;

    @Before
    public void setUp() {
        // The store is reset before the driver exists, so every test starts against the same
        // seeded users and records.
        SchoolServer.start().store().reset();
        driver = new AppDriver();
    }

    /**
     * Reads the app's default preferences, where the tests find the username, access rights, login
     * response, public key, saved accounts and menu layout.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(driver.app());
    }

    @Test
    public void launchShowsTheLoginForm() {
        driver.launch();
        assertTrue(driver.current() instanceof MainActivity);
        assertNotNull(driver.find("username"));
        assertNotNull(driver.find("password"));
        assertNotNull(driver.find("login"));
        // The privacy policy link on the login form opens in a WebActivity.
        driver.tap("tv_privacy_policy");
        assertTrue(driver.current() instanceof WebActivity);
    }

    @Test
    public void forgotPasswordSetsTheNewOneWithTheMailedCode() {
        driver.launch();
        driver.tap("forgot_password");
        driver.type("username", "teacher");
        driver.tap("next");
        // The screen must name the teacher's mail address before the second next is tapped.
        assertTrue(driver.show(), driver.show().contains("asha@greenfield.test"));
        driver.tap("next");
        // The code is read straight from the store under the reset:teacher key.
        driver.type("otp_code", SchoolServer.start().store().code("reset:teacher"));
        driver.type("new_password", "fresh123");
        driver.type("confirm_password", "fresh123");
        driver.tap("change_password");
        // The reset counts only if the server now holds the new password for the teacher.
        assertEquals("fresh123", SchoolServer.start().store().findUser("teacher").get("password").getAsString());
    }

    @Test
    public void signInDownloadsSettingsAndShowsTheAccountsMenu() {
        driver.signIn("teacher", "teacher123");
        assertTrue(driver.current() instanceof Homepage);
        assertEquals("teacher", prefs().getString("username", ""));
        // Access rights come down with the settings and are kept as text; the teacher's include
        // daily_attendance.
        assertTrue(prefs().getString("access_level_data", "").contains("daily_attendance"));
        String shown = driver.show();
        assertTrue(shown, shown.contains("Attendance"));
        // The menu follows those rights: Attendance is offered, Staff Meeting is not.
        assertFalse(shown, shown.contains("Staff Meeting"));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        driver.launch();
        // Tapping login with both fields empty shows the empty-field error; the wrong password
        // then keeps the user on the login form with the server's message.
        driver.tap("login");
        assertTrue(driver.show().contains("This shouldn't be empty"));
        driver.signIn("teacher", "wrong");
        assertTrue(driver.current() instanceof MainActivity);
        assertTrue(driver.show().contains("Incorrect password."));
    }

    @Test
    public void twoFactorAccountGoesThroughTheCodeScreen() {
        // This account needs a second factor, so sign-in stops at the code screen instead of the
        // home page.
        driver.signIn("principal", "principal123");
        assertTrue(driver.current() instanceof OTPActivity);
        // The one-time code is taken from the store under otp:principal.
        driver.type("ll_otp", SchoolServer.start().store().code("otp:principal"));
        driver.tap("submit");
        driver.tap("Trust");
        assertTrue(driver.current() instanceof Homepage);
        assertEquals("principal", prefs().getString("username", ""));
    }

    @Test
    public void aMenuTileOpensItsFeature() {
        driver.signIn("teacher", "teacher123");
        driver.tap("Attendance");
        assertEquals("AttendanceAbscents", driver.current().getClass().getSimpleName());
    }

    @Test
    public void logOutReturnsToTheLoginForm() {
        driver.signIn("teacher", "teacher123");
        // The public_key kept in preferences names the server session that sign-in created.
        String key = prefs().getString("public_key", "");
        assertNotNull(SchoolServer.start().store().session(key));
        driver.tap("Log out");
        assertTrue(driver.current() instanceof MainActivity);
        assertEquals("", prefs().getString("login_response", ""));
        assertNotNull(driver.find("login"));
        // Log out must clear the stored login response and also end the session on the server, so
        // the old key finds nothing.
        assertNull("the old Public-key is refused", SchoolServer.start().store().session(key));
    }

    @Test
    public void logOutDropsTheStoredAccessRights() {
        driver.signIn("teacher", "teacher123");
        assertTrue(prefs().contains("access_level_data"));
        driver.tap("Log out");
        assertTrue(driver.current() instanceof MainActivity);
        // Access rights must be removed from preferences, not left behind for whoever signs in
        // next.
        assertFalse(prefs().contains("access_level_data"));
    }

    @Test
    public void offersTabListsTheSchoolsOffers() {
        driver.signIn("teacher", "teacher123");
        driver.tap("nav_offer");
        driver.tap("iv_offer");
        assertTrue(driver.current() instanceof WebActivity);
        // The tapped image opens the first offer in the store; its link is sent with an app_id
        // query appended.
        String link = SchoolServer.start().store().list("offers").get(0).get("link").getAsString();
        assertTrue(driver.current().getIntent().getStringExtra("web_link").startsWith(link + "?app_id="));
    }

    @Test
    public void homeTabShowsTheSchoolsTimelineAndKeepsItWhenTheRequestFails() {
        Store store = SchoolServer.start().store();
        // Seeds an event with distinct posting, start and end dates and a current notification, so
        // the home timeline has both kinds.
        store.add("events", Reply.obj("title", "Science Week", "description", "Projects in the hall.", "date", "2024-05-01 08:00:00",
                "start_date", "2024-05-02 09:00:00", "end_date", "2024-05-03 15:00:00", "image", ""));
        store.add("notifications", Reply.obj("type", "general", "header", "Exams", "message", "Exams start on Monday.",
                "date", Store.now(), "image", "", "notify_parents", "0"));
        driver.signIn("teacher", "teacher123");
        driver.tap("nav_home");
        assertNotNull(driver.find("Exams"));
        driver.tap("Science Week");
        assertTrue(driver.current() instanceof EventDetail);
        // The event detail receives the start date, not the posting date.
        assertEquals("2024-05-02 09:00:00", driver.current().getIntent().getStringExtra("eventStartDate"));
        driver.back();
        driver.tap("firstImage");
        assertTrue(driver.current() instanceof FullImage);
        // The first timeline image opens full screen with a caption list equal to the seeded
        // captions, in order.
        assertEquals(Arrays.asList("Relay race", "Prize giving"), driver.current().getIntent().getSerializableExtra("imageCaptionList"));
        driver.back();
        // Emptying events on the server and going offline means a refresh cannot load them, so
        // seeing Science Week after switching tabs proves the earlier timeline was kept.
        store.list("events").clear();
        driver.network(false);
        driver.tap("nav_menu");
        driver.tap("nav_home");
        assertNotNull(driver.find("Science Week"));
        driver.network(true);
    }

    @Test
    public void addAccountThenQuickReLoginFromRecentAccounts() {
        driver.signIn("teacher", "teacher123");
        driver.tap("Switch account");
        driver.tap("Add account");
        // After confirming Add account, the login form opens while the teacher stays in the recent
        // logins list.
        driver.tap("OK");
        assertTrue(driver.current() instanceof MainActivity);
        driver.tap("tvRecentLogin");
        // Picking the saved teacher signs in without typing the password again.
        driver.tap("teacher");
        assertTrue(driver.current() instanceof Homepage);
        assertEquals("teacher", prefs().getString("username", ""));
    }

    @Test
    public void aSavedPasswordIsNotKeptUnderTheKeyThatShipsWithTheApp() {
        driver.signIn("teacher", "teacher123");
        // Reads the password of the first saved account from the multiple_users JSON in
        // preferences.
        String saved = new Gson().fromJson(prefs().getString("multiple_users", ""), LoginAccountModel[].class)[0].getUserPassword();
        String read;
        try {
            // Decrypting it with the fixed key string must not give back the plain password; a
            // GeneralSecurityException counts as unreadable and leaves read empty.
            read = com.scottyab.aescrypt.AESCrypt.decrypt("saved-account-key-v2", saved);
        } catch (GeneralSecurityException e) {
            read = "";
        }
        assertNotEquals("teacher123", read);
    }

    @Test
    public void switchAccountSignsInTheOtherSavedAccount() {
        driver.signIn("teacher", "teacher123");
        driver.tap("Switch account");
        driver.tap("Add account");
        driver.tap("OK");
        // With a second saved account signed in, the switch list still offers the teacher.
        driver.signIn("coordinator", "coordinator123");
        assertEquals("coordinator", prefs().getString("username", ""));
        driver.tap("Switch account");
        driver.tap("teacher");
        driver.tap("OK");
        assertTrue(driver.current() instanceof Homepage);
        assertEquals("teacher", prefs().getString("username", ""));
    }

    @Test
    public void changePasswordThenSignInWithTheNewOne() {
        driver.signIn("teacher", "teacher123");
        driver.tap("Change password");
        driver.type("password", "fresh123");
        driver.type("confirm_password", "fresh123");
        // The new password is checked on the server before logging out and signing in with it.
        driver.tap("change_password");
        assertEquals("fresh123", SchoolServer.start().store().findUser("teacher").get("password").getAsString());
        driver.tap("Log out");
        driver.signIn("teacher", "fresh123");
        assertTrue(driver.current() instanceof Homepage);
    }

    @Test
    public void editFavouritesMovesATileToMoreAndSavesIt() {
        driver.signIn("teacher", "teacher123");
        driver.tap("iv_et_favourite");
        driver.tap("Students");
        // The favourites counter reads 4 once Students is moved, and closing saves the layout
        // under homeMenu followed by the username.
        assertEquals("4", ((TextView) driver.find("tv_favouriteCount")).getText().toString());
        driver.tap("close");
        assertTrue(prefs().getString("homeMenuteacher", "").contains("Students"));
    }

    @Test
    public void menuSearchFindsAFeatureByName() {
        driver.signIn("teacher", "teacher123");
        driver.tap("ibSearchMenu");
        // Search matches part of a name, so Home finds Homework.
        driver.type("svSearchMenu", "Home");
        assertTrue(driver.show().contains("Homework"));
    }

    @Test
    public void closingFavouritesUnchangedKeepsTheMenu() {
        driver.signIn("teacher", "teacher123");
        driver.tap("iv_et_favourite");
        driver.tap("close");
        driver.tap("nav_offer");
        driver.tap("nav_menu");
        // Closing the editor with no change and switching tabs must still leave Attendance in the
        // menu.
        assertTrue(driver.show(), driver.show().contains("text_view: Attendance"));
    }
}
