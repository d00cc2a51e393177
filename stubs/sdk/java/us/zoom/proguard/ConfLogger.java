// Stand-in for the meeting SDK's ConfLogger: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.security.InvalidParameterException;

public class ConfLogger {
    public static void log(Throwable t) {}
    public static void error(String s) {}
    public static void log(String s) {}
    public static void logError(String s) {}
    public static void logException(Throwable throwable) {}
    public static void logNullValue(String s) {}
    public static void logWarn(String s) {}
    public static void report(InvalidParameterException invalidParameterException) {}
    public static void reportError(String s) {}
    public static void reportException(Object o) {}
}
