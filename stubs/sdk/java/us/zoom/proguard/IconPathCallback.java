// Stand-in for the meeting SDK's IconPathCallback: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public interface IconPathCallback {
    default void onIconPath(String s) {}
    default void onIconPathReady(String s) {}
}
