// Stand-in for the meeting SDK's ZmVideoFilterFragment: only what the SDK sources here use, plain defaults.
package us.zoom.feature.videoeffects.ui.videofilters;

import androidx.fragment.app.Fragment;

public class ZmVideoFilterFragment extends Fragment {
}
