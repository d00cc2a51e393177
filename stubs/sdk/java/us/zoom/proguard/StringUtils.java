// Stand-in for the meeting SDK's StringUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.util.List;

public class StringUtils {
    public static boolean containsLineBreak(CharSequence charSequence) { return false; }
    public static boolean equals(String s, String s2) { return false; }
    public static boolean equalsIgnoreCase(Object o, String s) { return false; }
    public static List<String> getLinks(CharSequence charSequence) { return null; }
    public static boolean isEmpty(Object o) { return false; }
    public static boolean isEmptyOrBlank(String s) { return false; }
    public static boolean isEmptyOrNull(Object o) { return false; }
    public static boolean isEqual(Object o, Object o2) { return false; }
    public static boolean isSame(Object o, Object o2) { return false; }
    public static boolean isSameIgnoreCase(String s, String s2) { return false; }
    public static boolean isSameString(Object o, Object o2) { return false; }
    public static boolean isTextEmpty(CharSequence charSequence) { return false; }
    public static boolean isValidSearchKey(String s) { return false; }
    public static CharSequence normalize(String s) { return null; }
    public static String nullToEmpty(String s) { return null; }
    public static List<String> parseMentionList(CharSequence charSequence) { return null; }
    public static String safeString(String s) { return null; }
}
