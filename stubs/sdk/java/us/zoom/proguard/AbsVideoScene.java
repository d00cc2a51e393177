// Stand-in for the meeting SDK's AbsVideoScene: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class AbsVideoScene extends VideoScene {
}
