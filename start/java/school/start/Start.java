package school.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start command: runs the app in Robolectric, with the stand-in school server up, and takes
 * commands one a line on standard input (see StartSession).
 */
public class Start {
    public static void main(String[] args) {
        // Runs StartSession's one test in the Robolectric runner; any failure prints its trace and
        // the process exits with 1.
        Result result = new JUnitCore().run(StartSession.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
