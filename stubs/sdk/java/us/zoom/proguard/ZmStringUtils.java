// Stand-in for the meeting SDK's ZmStringUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;
import android.text.SpannableStringBuilder;

public class ZmStringUtils {
    public static CharSequence formatText(Context context, int i, CharSequence[] charSequences) { return null; }
    public static boolean isEmpty(SpannableStringBuilder spannableStringBuilder) { return false; }
    public static boolean isEmptyOrNull(String s) { return false; }
    public static boolean isSameString(Object o, Object o2) { return false; }
    public static boolean isValidEmail(String s) { return false; }
    public static CharSequence safeText(CharSequence charSequence) { return null; }
}
