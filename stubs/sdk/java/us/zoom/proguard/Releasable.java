// Stand-in for the meeting SDK's Releasable: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public interface Releasable {
    default void release() {}
}
