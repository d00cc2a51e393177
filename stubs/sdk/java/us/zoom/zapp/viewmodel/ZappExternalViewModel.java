// Stand-in for the meeting SDK's ZappExternalViewModel: only what the SDK sources here use, plain defaults.
package us.zoom.zapp.viewmodel;

import android.widget.FrameLayout;
import androidx.lifecycle.ViewModel;

public class ZappExternalViewModel extends ViewModel {
    public void stopShare(FrameLayout frameLayout) {}
}
