// Stand-in for the meeting SDK's ZmVirtualBackgroundFragment: only what the SDK sources here use, plain defaults.
package us.zoom.feature.videoeffects.ui.virtualbackground;

import androidx.fragment.app.Fragment;

public class ZmVirtualBackgroundFragment extends Fragment {
}
