// Stand-in for the meeting SDK's ConfLiveDataRegistry: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.util.SparseArray;
import java.util.HashMap;
import us.zoom.uicommon.activity.ZMActivity;

public class ConfLiveDataRegistry {
    public void addCommandObservers(ZMActivity zMActivity, ZMActivity zMActivity2, SparseArray sparseArray) {}
    public void addLiveDataObservers(ZMActivity zMActivity, ZMActivity zMActivity2, HashMap hashMap) {}
    public void addUICommandObservers(ZMActivity zMActivity, ZMActivity zMActivity2, SparseArray sparseArray) {}
    public void unregisterAll() {}
}
