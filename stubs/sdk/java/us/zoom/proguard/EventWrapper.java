// Stand-in for the meeting SDK's EventWrapper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class EventWrapper<T> {
    private final T content;
    private boolean hasBeenHandled;
    public EventWrapper(T content) { this.content = content; }
    public boolean getHasBeenHandled() { return hasBeenHandled; }
    public T getContentIfNotHandled() { if (hasBeenHandled) return null; hasBeenHandled = true; return content; }
}
