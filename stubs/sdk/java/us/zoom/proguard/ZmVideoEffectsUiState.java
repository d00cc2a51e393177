// Stand-in for the meeting SDK's ZmVideoEffectsUiState: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZmVideoEffectsUiState {
    public boolean isCloseVisible() { return true; }
    public boolean isSwitchCameraVisible() { return false; }
    public int getCameraDescriptionRes() { return 0; }
}
