// Stand-in for the meeting SDK's TemplateProgressBarElement: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class TemplateProgressBarElement {
    public int getProgress() { return 0; }
}
