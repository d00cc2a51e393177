// Stand-in for the meeting SDK's LocaleHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.util.Locale;

public class LocaleHelper {
    public static Locale getLocale() { return null; }
}
