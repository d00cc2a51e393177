// Stand-in for the meeting SDK's fe0: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.View;

public class fe0 {
    public void onItemClick(k3<?, ?> k3, View view, int i) {}
}
