// Stand-in for the meeting SDK's IRenderUnit: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public interface IRenderUnit {
}
