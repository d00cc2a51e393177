// Stand-in for the meeting SDK's LocaleUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.util.Locale;

public class LocaleUtil {
    public static Locale getLocale() { return Locale.getDefault(); }
}
