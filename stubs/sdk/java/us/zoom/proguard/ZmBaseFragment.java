// Stand-in for the meeting SDK's ZmBaseFragment: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.HashMap;

public class ZmBaseFragment extends Fragment {
    public ZmBaseFragment.BaseAddOrRemoveConfLiveDataImpl mBaseAddOrRemoveConfLiveDataImpl;
    public ZmBaseFragment() {}
    protected String getFragmentTAG() { return null; }
    protected String getTAG() { return null; }
    protected void initLiveData() {}
    protected void onRealPause() {}
    protected void onRealResume() {}
    protected void registerUIs() {}
    protected void unRegisterUIs() {}

    public static class BaseAddOrRemoveConfLiveDataImpl {
        public void addConfUICmdLiveData(FragmentActivity fragmentActivity, Object o, HashMap hashMap) {}
    }
}
