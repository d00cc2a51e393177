// Stand-in for the meeting SDK's EventNameFormatter: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class EventNameFormatter {
    public static String format(String name) { return name; }
}
