// Stand-in for the meeting SDK's PreviewUpdatedEvent: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class PreviewUpdatedEvent {
    public PreviewUpdatedEvent(String s) {}
}
