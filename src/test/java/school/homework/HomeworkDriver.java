package school.homework;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import java.time.Duration;

import school.start.AppDriver;
import school.stub.SchoolServer;

/** The homework tests' steps on top of AppDriver: signing in (with the OTP when asked) and picking spinner items. */
final class HomeworkDriver {
    private HomeworkDriver() {
    }

    /** Signs in from the launcher; a two-factor account types the code the server made and trusts the device. */
    static AppDriver signIn(String user, String password) {
        AppDriver d = new AppDriver();
        d.signIn(user, password);
        View otp = d.find("ll_otp");
        // Only a two-factor account shows ll_otp. For other accounts no ViewGroup is found and
        // sign-in is already done.
        if (otp instanceof ViewGroup) {
            String code = SchoolServer.start().store().code("otp:" + user);
            ViewGroup boxes = (ViewGroup) otp;
            // i walks every child while n counts the digits placed. Children that are not text
            // fields are skipped, and extra boxes stay empty when the code is shorter.
            for (int i = 0, n = 0; i < boxes.getChildCount() && n < code.length(); i++) {
                if (boxes.getChildAt(i) instanceof EditText) {
                    ((EditText) boxes.getChildAt(i)).setText(code.substring(n, n + 1));
                    n++;
                }
            }
            d.tap("submit");
            d.tap("Trust");
        }
        return d;
    }

    /** Opens a home-menu entry by its title. */
    static void open(AppDriver d, String menuTitle) {
        d.tap(menuTitle);
    }

    /** Opens a screen that the home menu does not reach (the older launcher grid opened it). */
    static void screen(AppDriver d, String activity) {
        // Starting from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        d.app().startActivity(new Intent().setClassName(d.app(), "com.quamevan.organisatiom.activity.teacherapp." + activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        d.settle();
    }

    /** Lets work that the app posts with a short delay run, then settles. */
    static void later(AppDriver d) {
        // The steps are: idle the main looper 300 ms, sleep 500 ms of real time for work on other
        // threads, then idle again, settling between each.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        d.settle();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set instead of dropping it.
            Thread.currentThread().interrupt();
        }
        d.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        d.settle();
    }

    /** Selects the item shown as label in the spinner with that id name. */
    static void pick(AppDriver d, String spinnerId, String label) {
        Spinner spinner = (Spinner) d.find(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(shown(spinner, i))) {
                // The selection alone does not finish the work. later lets the spinner's listener
                // and any request it starts complete.
                spinner.setSelection(i);
                later(d);
                return;
            }
        }
        // Naming the spinner and label makes a missing item plain in the failure.
        throw new AssertionError(spinnerId + " has no item " + label);
    }

    /** The text a spinner shows for an item. */
    private static String shown(Spinner spinner, int i) {
        // The item view is built as the adapter shows it, so matching uses the displayed text,
        // such as Class 5, rather than the underlying item.
        View v = spinner.getAdapter().getView(i, null, spinner);
        return v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText().toString()
                : String.valueOf(spinner.getItemAtPosition(i));
    }
}
