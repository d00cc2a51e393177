// Stand-in for the meeting SDK's AlternativeHostHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.util.Set;

public class AlternativeHostHelper {
    public static Set<String> getAlternativeHostEmails() { return null; }
}
