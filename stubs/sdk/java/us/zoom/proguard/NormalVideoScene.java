// Stand-in for the meeting SDK's NormalVideoScene: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class NormalVideoScene extends AbsVideoScene {
    public void onTap() {}
}
