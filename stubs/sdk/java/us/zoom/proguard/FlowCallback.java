// Stand-in for the meeting SDK's FlowCallback: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public interface FlowCallback {
}
