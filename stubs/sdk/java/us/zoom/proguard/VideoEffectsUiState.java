// Stand-in for the meeting SDK's VideoEffectsUiState: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.util.Collections;
import java.util.List;
import us.zoom.feature.videoeffects.ui.ZmVideoEffectsFeature;

public class VideoEffectsUiState {
    public List<ZmVideoEffectsFeature> getFeatures() { return Collections.emptyList(); }
    public boolean isOptionDisabled() { return false; }
    public boolean isOptionChecked() { return false; }
    public boolean isVirtualBackgroundEnabled() { return false; }
    public boolean isVideoFilterEnabled() { return false; }
    public boolean isStudioEffectsEnabled() { return false; }
    public boolean isAvatarEnabled() { return false; }
}
