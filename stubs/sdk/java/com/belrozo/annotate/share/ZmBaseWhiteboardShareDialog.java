// Stand-in for the meeting SDK's ZmBaseWhiteboardShareDialog: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.share;

import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class ZmBaseWhiteboardShareDialog extends DialogFragment {
    public boolean isTabletUI;
    public ZmBaseWhiteboardShareDialog() {}
    public ZmBaseWhiteboardShareDialog(boolean flag) {}
    public View getContentView() { return null; }
    public FragmentManager getFragmentManagerByType(int i) { return null; }
    protected int getLayoutResId() { return 0; }
    protected void initView(View view) {}
}
