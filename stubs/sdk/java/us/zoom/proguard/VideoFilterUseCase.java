// Stand-in for the meeting SDK's VideoFilterUseCase: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class VideoFilterUseCase {
    public void setCurrentFilterIndex(int type, int index) {}
}
