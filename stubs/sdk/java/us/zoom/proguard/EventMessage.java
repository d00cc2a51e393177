// Stand-in for the meeting SDK's EventMessage: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class EventMessage {
    public EventMessage(EventHeader eventHeader, Object o) {}
}
