// Stand-in for the meeting SDK's RemindMeTimeItem: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class RemindMeTimeItem {
    private final long delayMillis;
    private final int eventType;
    public RemindMeTimeItem(String text, long delayMillis, int eventType) { this.delayMillis = delayMillis; this.eventType = eventType; }
    public long getDelayMillis() { return delayMillis; }
    public int getEventType() { return eventType; }
}
