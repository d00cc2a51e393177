// Stand-in for the meeting SDK's IListener: only what the SDK sources here use, plain defaults.
package us.zoom.core.interfaces;

public interface IListener {
}
