// Stand-in for the meeting SDK's LogMessageBuilder: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class LogMessageBuilder {
    public static StringBuilder logAndBuild(String tag, String message, Object[] args, String suffix) { return new StringBuilder(message).append(suffix); }
}
