// Stand-in for the meeting SDK's ZmVideoEffectsServiceImpl: only what the SDK sources here use, plain defaults.
package us.zoom.feature.videoeffects.data;

import androidx.lifecycle.ViewModelProvider;

public class ZmVideoEffectsServiceImpl {
    public static ZmVideoEffectsServiceImpl getInstance() { return new ZmVideoEffectsServiceImpl(); }
    public DiContainer getVideoEffectsDiContainer() { return new DiContainer(); }
    public static class DiContainer {
        public ViewModelProvider.Factory getViewModelFactory() { return null; }
        public Object getAvatarItemProvider() { return null; }
    }
}
