// Stand-in for the meeting SDK's n3: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class n3 extends RecyclerView.ViewHolder {
    public n3(View view) { super(view); }
}
