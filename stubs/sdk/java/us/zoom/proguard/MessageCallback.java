// Stand-in for the meeting SDK's MessageCallback: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public interface MessageCallback {
}
