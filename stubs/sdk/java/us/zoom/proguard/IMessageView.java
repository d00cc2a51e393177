// Stand-in for the meeting SDK's IMessageView: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public interface IMessageView {
}
