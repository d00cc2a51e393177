// Stand-in for the meeting SDK's ActionInfo: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ActionInfo {
}
