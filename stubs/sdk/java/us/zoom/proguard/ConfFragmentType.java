// Stand-in for the meeting SDK's ConfFragmentType: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class ConfFragmentType extends DialogFragment {
    public ConfFragmentType() {}
    public Dialog createEmptyDialog() { return null; }
    public void finishFragment(boolean flag) {}
    public View getContentView() { return null; }
    public static boolean shouldShow(FragmentManager fragmentManager, String s, Bundle bundle) { return false; }
}
