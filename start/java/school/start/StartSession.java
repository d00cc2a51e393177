package school.start;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.LocalDate;

import school.stub.SchoolServer;

/**
 * The session behind the start command, on a phone-sized screen. Commands, one a line:
 *   tap ID-NAME|TEXT       tap a view (or an options-menu item) by id name or by its text
 *   hold ID-NAME|TEXT      long-press a view by id name or by its text
 *   type ID-NAME TEXT      put TEXT into the field with that id name, in place of its text
 *   date YYYY-MM-DD        set the date picker that is open to that date
 *   pick FILE              answer the app's gallery, file or camera request with that file
 *   scan CODE              show a QR code to the scanner on screen
 *   network off|on         take the device's network down or bring it back
 *   back                   press back
 *   show                   print the top window's visible texts with their id names
 *   screenshot FILE.png    save the top window as a PNG
 *   quit
 * After each command the main looper and pending network replies settle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartSession {

    /**
     * The native graphics mode lets screenshots hold real pixels, and the qualifiers give a 411 by
     * 891 dp screen.
     */
    @Test
    public void run() throws Exception {
        // The server is up before the app launches, so the app's first requests reach it.
        SchoolServer.start();
        AppDriver driver = new AppDriver();
        driver.launch();
        System.out.print(driver.show());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        System.out.print("> ");
        System.out.flush();
        // End of input ends the session just as quit does.
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.equals("quit") || line.equals("exit")) {
                break;
            }
            // A failing command is printed and the session goes on, so a bad line never ends the
            // run.
            try {
                run(driver, line);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            System.out.print("> ");
            System.out.flush();
        }
    }

    private void run(AppDriver driver, String line) throws Exception {
        // The line splits at the first run of spaces only: "type name Ann Lee" gives "type" and
        // "name Ann Lee", which type splits again into field "name" and text "Ann Lee".
        String[] parts = line.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            // A blank line does nothing and prints no activity name.
            case "":
                return;
            case "tap":
                if (!driver.tap(arg)) {
                    System.out.println("no view or menu item '" + arg + "' that takes a tap");
                }
                break;
            case "hold":
                if (!driver.hold(arg)) {
                    System.out.println("no view '" + arg + "' that takes a long press");
                }
                break;
            case "date":
                // A date not in YYYY-MM-DD form throws here, and the caller reports it as an
                // error.
                if (!driver.date(LocalDate.parse(arg))) {
                    System.out.println("no date picker is open");
                }
                break;
            case "pick":
                if (!driver.pick(new File(arg))) {
                    System.out.println("no file '" + arg + "' or no request for one");
                }
                break;
            case "scan":
                if (!driver.scan(arg)) {
                    System.out.println("no scanner on screen");
                }
                break;
            case "network":
                if (!arg.equals("on") && !arg.equals("off")) {
                    System.out.println("network on|off");
                    return;
                }
                driver.network(arg.equals("on"));
                break;
            case "type": {
                String[] f = arg.split("\\s+", 2);
                // With no text after the id name, the field is emptied.
                if (!driver.type(f[0], f.length > 1 ? f[1] : "")) {
                    System.out.println("no text field '" + f[0] + "'");
                }
                break;
            }
            case "back":
                driver.back();
                break;
            case "show":
                System.out.print(driver.show());
                return;
            case "screenshot":
                driver.screenshot(new File(arg.isEmpty() ? "screenshot.png" : arg));
                System.out.println("saved " + arg);
                return;
            default:
                System.out.println("commands: tap, hold, type, date, pick, scan, network, back, show, screenshot, quit");
                return;
        }
        // The activity name is printed only after commands that may change the screen; show,
        // screenshot, help and a bad network argument return before this.
        Activity now = driver.current();
        System.out.println("[" + (now == null ? "no activity" : now.getClass().getSimpleName()) + "]");
    }
}
