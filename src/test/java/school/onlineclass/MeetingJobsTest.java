/*
 * Drives the teacher app's meeting flows against the meeting SDK. The staff meeting tests tap join
 * on rows of the meeting list and read the SDK's in-meeting service to see whether a meeting
 * connected. The class test performs the OAuth sign-in a browser would do, passes the redirect
 * back to the dashboard, waits for the token, and then starts and leaves a class while checking
 * the online_classes rows. After each test, any connected meeting is left, so the next test starts
 * from a disconnected SDK.
 */
package school.onlineclass;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.OnlineClassActivity;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.new_zoom.CodeChallengeHelper;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.util.AuthConstants;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.view.OnlineClassDashboardActivity;
import com.quamevan.organisatiom.activity.teacherapp.staff_meeting.StaffMeetingActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.ZoomSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** Classes through the meeting SDK after its OAuth sign-in, and joining a staff meeting. */
public class MeetingJobsTest extends OnlineClassTestBase {

    @After
    public void leaveAnyMeeting() {
        ZoomSDK sdk = ZoomSDK.getInstance();
        // Checks initialization first, so tests that never started the SDK skip this step; leaving
        // a connected meeting keeps one test's meeting from showing up in the next test's
        // connection checks.
        if (sdk.isInitialized() && sdk.getInMeetingService().isMeetingConnected()) {
            sdk.getInMeetingService().leaveCurrentMeeting(true);
            d.settle();
        }
    }

    @Test
    public void anOpenStaffMeetingIsJoined() {
        signIn();
        assertTrue(open("Staff Meeting") instanceof StaffMeetingActivity);
        assertShows("Monthly staff meeting");
        assertShows("Science department");
        tapInRow("rv_staff_meeting", 0, "btnJoinMeeting");
        InMeetingService meeting = ZoomSDK.getInstance().getInMeetingService();
        assertTrue(meeting.isMeetingConnected());
        // The connected meeting must be the one belonging to the first row of the list.
        assertEquals(8123456789L, meeting.getCurrentMeetingNumber());
    }

    @Test
    public void aStaffNotificationArrivingWhileTheMeetingsAreOpenIsShown() {
        signIn();
        open("Staff Meeting");
        // The broadcast is local to the app and carries the type, title and message extras; its
        // message text must then appear on the open screen.
        LocalBroadcastManager.getInstance(d.app()).sendBroadcast(new Intent("1000").putExtra("type", "11")
                .putExtra("title", "Staff meeting").putExtra("message", "Meet in the hall at 3 pm."));
        d.settle();
        assertShows("Meet in the hall at 3 pm.");
    }

    @Test
    public void aClosedStaffMeetingCannotBeJoined() {
        signIn();
        open("Staff Meeting");
        tapInRow("rv_staff_meeting", 2, "btnJoinMeeting");
        // Tapping join on the third row must leave the SDK with no connected meeting.
        assertFalse(ZoomSDK.getInstance().getInMeetingService().isMeetingConnected());
    }

    /** Plays the browser: opens the sign-in page the app asked for and follows it to the redirect. */
    private String signInPageRedirect() throws Exception {
        // Builds the PKCE S256 challenge: the SHA-256 of the app's ASCII code verifier, encoded as
        // URL-safe Base64 with no line wraps and no padding, so the server can match it against
        // the verifier sent later.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(CodeChallengeHelper.getVerifier().getBytes(StandardCharsets.US_ASCII));
        String challenge = Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        Uri page = Uri.parse("https://" + AuthConstants.WEB_DOMAIN + "/oauth/authorize").buildUpon()
                .appendQueryParameter("response_type", "code").appendQueryParameter("client_id", AuthConstants.CLIENT_ID)
                .appendQueryParameter("redirect_uri", AuthConstants.REDIRECT_URI).appendQueryParameter("code_challenge", challenge)
                .appendQueryParameter("code_challenge_method", "S256").build();
        HttpURLConnection c = (HttpURLConnection) new URL(page.toString()).openConnection();
        try (InputStream in = c.getInputStream()) {
            // Takes the first url= value, up to the next double quote, in the page body as the
            // redirect target; a page without one fails the test with the message below.
            Matcher m = Pattern.compile("url=([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue("no redirect on the sign-in page", m.find());
            return m.group(1);
        }
    }

    @Test
    public void aClassIsHeldThroughTheMeetingSdkAfterItsSignIn() throws Exception {
        signIn();
        // Nothing in the checkout opens the provider choice; it is started as the launcher would.
        d.app().startActivity(new Intent(d.app(), OnlineClassActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        d.settle();
        tap("zoomOnlineClass");
        assertTrue(ZoomSDK.getInstance().isInitialized());
        // The redirect Uri is delivered as a VIEW intent aimed straight at the dashboard, as a
        // browser would hand it to the app.
        d.app().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(signInPageRedirect()))
                .setClass(d.app(), OnlineClassDashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        d.settle();
        assertTrue(d.current() instanceof OnlineClassDashboardActivity);
        // the token exchange runs off the main thread
        for (int i = 0; i < 50 && PreferenceManager.getDefaultSharedPreferences(d.app()).getString("zak_token", "").isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertFalse(PreferenceManager.getDefaultSharedPreferences(d.app()).getString("zak_token", "").isEmpty());

        tap("rlStartClass");
        // Starting before any class is added only shows a toast asking for a class and section
        // first.
        assertEquals(d.app().getString(R.string.pls_add_cls_sec_before_starting_cls), ShadowToast.getTextOfLatestToast());
        tap("rlAddClass");
        choose("spGrade", "Class 5");
        choose("spSection", "A");
        choose("spSubject", "Science");
        tap("btnAddClass");
        tap("rlStartClass");
        // The number of the meeting that just connected must match the meeting_id in the newest
        // online_classes row.
        long number = ZoomSDK.getInstance().getInMeetingService().getCurrentMeetingNumber();
        JsonObject started = last(store.list("online_classes"));
        assertEquals(String.valueOf(number), str(started, "meeting_id"));
        assertEquals("Science", str(started, "subject_name"));
        assertEquals("1", str(started, "active"));

        ZoomSDK.getInstance().getInMeetingService().leaveCurrentMeeting(true);
        d.settle();
        // The row object read before leaving is checked again, so this relies on the store
        // changing that same object to inactive when the meeting ends.
        assertEquals("0", str(started, "active"));
    }
}
