// Stand-in for the meeting SDK's ZMTipFragment: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.fragment.app.DialogFragment;
import us.zoom.uicommon.widget.view.ZMTip;

public class ZMTipFragment extends DialogFragment {
    public ZMTipFragment() {}
    public ZMTip onCreateTip(Context context, LayoutInflater layoutInflater, Bundle bundle) { return null; }
}
