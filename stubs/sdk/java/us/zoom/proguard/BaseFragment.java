// Stand-in for the meeting SDK's BaseFragment: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public BaseFragment() {}
    public void onRealPause() {}
    public void onRealResume() {}
}
