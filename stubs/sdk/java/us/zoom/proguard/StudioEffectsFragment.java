// Stand-in for the meeting SDK's StudioEffectsFragment: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.Fragment;

public class StudioEffectsFragment extends Fragment {
}
