// Stand-in for the meeting SDK's EmptyVideoEffectsFragment: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.Fragment;

public class EmptyVideoEffectsFragment extends Fragment {
}
