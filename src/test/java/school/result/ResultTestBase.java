package school.result;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.home_menu.MenuUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import school.start.AppDriver;
import school.stub.SchoolServer;
import school.stub.Store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Drives the result, evaluation, routine and calendar jobs from the start: signs in through the
 * login (and, for the principal, the OTP screen), then opens a feature through the home menu's own
 * dispatch, as a tap on its tile does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ResultTestBase {
    protected AppDriver d;
    protected Store store;

    @Before
    public void start() {
        // Each test starts from the same server data, so rows that one test writes never reach the
        // next.
        store = SchoolServer.start().store();
        store.reset();
        // A new driver has no activity yet; the first signIn launches the app.
        d = new AppDriver();
    }

    /** The teacher has the routine code; the principal (two-factor) has every code. */
    protected void signIn(String user) {
        // The password is the user name followed by "123", so "teacher" signs in with
        // "teacher123".
        d.signIn(user, user + "123");
        if (user.equals("principal")) {
            await("OTPActivity");
            // The code is read from the store under "otp:principal" and typed into the ll_otp
            // group, one box after another.
            assertTrue("OTP screen", d.type("ll_otp", store.code("otp:principal")));
            d.tap("submit");
            d.tap("Trust");
        }
        await("Homepage");
    }

    /** The first sign-in of a run can answer after settle() has found the app quiet. */
    private void await(String screen) {
        // This gives up after 40 rounds without failing, so a screen that never comes shows up as
        // a failure in the next step.
        for (int i = 0; i < 40 && !d.current().getClass().getSimpleName().equals(screen); i++) {
            d.settle();
        }
    }

    /** Opens a home-menu entry by its English title, through MenuUtil's dispatch. */
    protected Activity open(String menuTitle) {
        // The current activity must be an AppCompatActivity, or this cast throws.
        new MenuUtil().menuClickRedirect(menuTitle, (AppCompatActivity) d.current());
        d.settle();
        return d.current();
    }

    protected void select(String spinnerId, int position) {
        // This waits up to 20 rounds for the spinner; if it never shows, the cast below is on null
        // and throws NullPointerException.
        for (int i = 0; i < 20 && d.find(spinnerId) == null; i++) {
            d.settle();
        }
        ((Spinner) d.find(spinnerId)).setSelection(position);
        d.settle();
    }

    protected List<JsonObject> rows(String collection, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.list(collection)) {
            // value must not be null; a row whose field is absent never matches.
            if (value.equals(Store.str(o, field))) out.add(o);
        }
        return out;
    }

    protected boolean shows(String text) {
        // This is a plain, case-sensitive substring of show(), which also lists id names, so a key
        // can match an id name as well as a text.
        return d.show().contains(text);
    }

    protected View view(String key) {
        View v = d.find(key);
        // On failure, the message carries the whole screen.
        assertNotNull(key + " not shown in\n" + d.show(), v);
        return v;
    }
}
