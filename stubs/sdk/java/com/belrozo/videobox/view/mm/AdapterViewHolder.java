// Stand-in for the meeting SDK's AdapterViewHolder: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class AdapterViewHolder extends RecyclerView.ViewHolder {
    public AdapterViewHolder(View view) { super(view); }
}
