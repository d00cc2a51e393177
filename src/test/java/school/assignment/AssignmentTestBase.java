package school.assignment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.home_menu.MenuUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import school.start.AppDriver;
import school.stub.SchoolServer;
import school.stub.Store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Drives the assignment and e-classroom jobs from the start: the teacher (assignments) or the
 * principal (e-classroom, after the OTP screen) signs in, then a feature opens through the home
 * menu's dispatch. Views inside a tab are reached through that tab's fragment, since a pager keeps
 * its neighbours alive. A tall screen keeps every row of the short lists on it; real graphics let
 * the image editor's files be decoded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AssignmentTestBase {
    protected AppDriver d;
    protected Store store;

    @Before
    public void start() {
        store = SchoolServer.start().store();
        store.reset();
        // as in a new process: no images left from a check dialog that an earlier test kept open
        com.quamevan.organisatiom.activity.teacherapp.assignment.check.SubmittedAssignmentFullImage.annotatedSubmittedImages.clear();
        d = new AppDriver();
    }

    protected void signInTeacher() {
        d.signIn("teacher", "teacher123");
    }

    protected void signInPrincipal() {
        d.signIn("principal", "principal123");
        waitFor("the OTP screen", () -> d.find("ll_otp") != null);
        d.type("ll_otp", store.code("otp:principal"));
        d.tap("submit");
        d.tap("Trust");
    }

    /** Makes the top screen again from its saved state, as turning the device does. */
    @SuppressWarnings("unchecked")
    protected void rotate() throws Exception {
        java.lang.reflect.Field stack = d.getClass().getDeclaredField("stack");
        stack.setAccessible(true);
        List<org.robolectric.android.controller.ActivityController<?>> controllers = (List<org.robolectric.android.controller.ActivityController<?>>) stack.get(d);
        controllers.get(controllers.size() - 1).recreate();
        d.settle();
    }

    /** Opens a home-menu entry by its English title, as a tap on its tile does. */
    protected Activity open(String menuTitle) {
        new MenuUtil().menuClickRedirect(menuTitle, (AppCompatActivity) d.current());
        d.settle();
        return d.current();
    }

    /** The view of the current screen's tab that the given fragment class shows. */
    protected View page(Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) d.current()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    protected <T extends View> T view(View page, String idName) {
        T v = page.findViewById(page.getResources().getIdentifier(idName, "id", page.getContext().getPackageName()));
        assertNotNull(idName + " not in the page", v);
        return v;
    }

    protected void click(View page, String idName) {
        view(page, idName).performClick();
        d.settle();
    }

    protected void type(View page, String idName, String text) {
        EditText field = view(page, idName);
        field.requestFocus();
        field.setText(text);
        d.settle();
    }

    /** Settles until the condition holds, for work that runs off the main thread (downloads, uploads). */
    protected void waitFor(String what, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            d.settle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Draws a stroke across the Doodle stand-in's canvas and saves, as the user's finger does. */
    protected void drawAndSave() {
        View canvas = ((ViewGroup) d.current().findViewById(android.R.id.content)).getChildAt(0);
        canvas = ((ViewGroup) canvas).getChildAt(1);
        long t = android.os.SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 60, 40, 0));
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 80, 60, 0));
        tap("Save");
    }

    /** Waits a little for replies that arrive off the main looper (Retrofit, uploads). */
    protected void assertShows(String text) {
        String shown = d.show();
        for (int i = 0; i < 10 && !shown.contains(text); i++) {
            d.settle();
            shown = d.show();
        }
        assertTrue("\"" + text + "\" not shown in\n" + shown, shown.contains(text));
    }

    protected void tap(String key) {
        String shown = d.show();
        assertTrue(key + " not shown in\n" + shown, d.tap(key));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks the spinner entry whose text is the given one, as a user's choice in its list does. */
    protected void choose(View page, String spinnerId, String entry) {
        Spinner spinner = view(page, spinnerId);
        StringBuilder entries = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) {
            String text = textOf(spinner.getAdapter().getView(i, null, spinner));
            if (entry.equals(text)) {
                spinner.setSelection(i);
                d.settle();
                return;
            }
            entries.append(" [").append(text).append(']');
        }
        throw new AssertionError(entry + " not in " + spinnerId + ":" + entries);
    }

    private static String textOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = textOf(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The row of a shown list whose texts include the given one. */
    protected View row(String listId, String text) {
        RecyclerView list = (RecyclerView) d.find(listId);
        assertNotNull(listId + " not shown", list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in " + listId);
    }

    private static boolean contains(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    protected static JsonObject last(List<JsonObject> list) {
        return list.get(list.size() - 1);
    }
}
