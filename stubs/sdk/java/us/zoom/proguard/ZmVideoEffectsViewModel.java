// Stand-in for the meeting SDK's ZmVideoEffectsViewModel: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import us.zoom.feature.videoeffects.ui.ZmVideoEffectsFeature;

public class ZmVideoEffectsViewModel extends ViewModel {
    public MutableLiveData<ZmVideoEffectsChange> getEffects() { return new MutableLiveData<>(); }
    public MutableLiveData<ZmVideoEffectsUiState> getUiState() { return new MutableLiveData<>(); }
    public void setCameraAvailable(boolean b) {}
    public void setPermissionGranted(boolean b) {}
    public void selectFeature(ZmVideoEffectsFeature feature) {}
    public void openSettings() {}
    public void setEditMode(boolean b) {}
    public void applyRenderInfo(Object renderInfo) {}
    public void setRenderInfo(Object renderInfo) {}
    public void setRefreshDelay(long delay) {}
    public void switchCamera() {}
}
