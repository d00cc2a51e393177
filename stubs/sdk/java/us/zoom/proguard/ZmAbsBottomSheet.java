// Stand-in for the meeting SDK's ZmAbsBottomSheet: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class ZmAbsBottomSheet extends BottomSheetDialogFragment {
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return onGetContentView(inflater, container); }
    protected abstract View onGetContentView(LayoutInflater inflater, ViewGroup container);
    public void setTopbar(boolean show) {}
    public void setDraggable(boolean draggable) {}
}
