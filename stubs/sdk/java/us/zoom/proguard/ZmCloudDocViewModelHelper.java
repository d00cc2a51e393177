// Stand-in for the meeting SDK's ZmCloudDocViewModelHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.lifecycle.ViewModelStoreOwner;
import com.belrozo.annotate.data.CloudDocViewModel;

public class ZmCloudDocViewModelHelper {
    public static CloudDocViewModel getViewModel(ViewModelStoreOwner viewModelStoreOwner) { return null; }
}
