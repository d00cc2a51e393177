// Stand-in for the meeting SDK's TemplateDividerElement: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class TemplateDividerElement {
    public TemplateDividerStyle getDividerStyle() { return null; }
}
