// Stand-in for the meeting SDK's VideoScene: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class VideoScene {
    public int getHeight() { return 0; }
    public Object getSceneHeight() { return null; }
    public Object getSceneWidth() { return null; }
    public int getWidth() { return 0; }
}
