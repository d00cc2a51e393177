// Stand-in for the meeting SDK's TemplateDividerStyle: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class TemplateDividerStyle {
    public String getColor() { return null; }
    public boolean isBold() { return false; }
    public boolean isDashed() { return false; }
}
