// Stand-in for the meeting SDK's LocaleUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.util.Locale;

public class LocaleUtils {
    public static Locale getLocale() { return null; }
}
