// Stand-in for the meeting SDK's ZoomAppConfig: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZoomAppConfig {
    public int getFilterMinLengthForWebSearch() { return 0; }
    public static ZoomAppConfig getInstance() { return null; }
}
