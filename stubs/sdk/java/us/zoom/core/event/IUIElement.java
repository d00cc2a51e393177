// Stand-in for the meeting SDK's IUIElement: only what the SDK sources here use, plain defaults.
package us.zoom.core.event;

public interface IUIElement {
}
