// Stand-in for the meeting SDK's VirtualBackgroundItem: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class VirtualBackgroundItem {
}
