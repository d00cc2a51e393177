// Stand-in for the meeting SDK's UISessionCallback: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public interface UISessionCallback {
    default void onJbhStateChanged(boolean flag) {}
}
