// Stand-in for the meeting SDK's ItemViewHolder: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) { super(view); }
}
