// Stand-in for the meeting SDK's ZMRichTextUtil: only what the SDK sources here use, plain defaults.
package us.zoom.videomeetings.richtext;

import android.text.Editable;

public class ZMRichTextUtil {
    public static boolean isValidColor(String s) { return false; }
    public static boolean isValidRange(Editable editable, int i, int i2) { return false; }
    public static Object parseColor(String s, boolean flag) { return null; }
    public static Object parseHighlightColor(String s, boolean flag) { return null; }
    public static Object parseTextColor(String s, boolean flag) { return null; }
}
