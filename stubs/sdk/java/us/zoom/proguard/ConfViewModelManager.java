// Stand-in for the meeting SDK's ConfViewModelManager: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import us.zoom.uicommon.activity.ZMActivity;

public class ConfViewModelManager {
    public static ConfViewModelManager getInstance() { return null; }
    public ViewModel getViewModel(FragmentActivity fragmentActivity) { return null; }
    public GalleryScrollViewModel getViewModel(ZMActivity zMActivity, String s) { return null; }
}
