// Stand-in for the meeting SDK's ImageItemCallback: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public interface ImageItemCallback {
}
