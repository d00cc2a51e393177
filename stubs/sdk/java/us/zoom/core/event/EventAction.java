// Stand-in for the meeting SDK's EventAction: only what the SDK sources here use, plain defaults.
package us.zoom.core.event;

public class EventAction {
    public EventAction() {}
    public EventAction(String s) {}
    public void run(IUIElement iUIElement) {}
}
