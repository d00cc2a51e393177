// Stand-in for the meeting SDK's ClassificationColorUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ClassificationColorUtils {
    public static int getColorRes(Object o) { return 0; }
}
