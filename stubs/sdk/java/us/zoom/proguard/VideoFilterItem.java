// Stand-in for the meeting SDK's VideoFilterItem: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class VideoFilterItem {
}
