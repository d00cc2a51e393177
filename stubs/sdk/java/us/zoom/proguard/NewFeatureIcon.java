// Stand-in for the meeting SDK's NewFeatureIcon: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class NewFeatureIcon {
    public NewFeatureIcon(String suffix, int resId, int width, int height) {}
}
