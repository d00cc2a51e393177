// Stand-in for the meeting SDK's VH: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.adapter;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class VH extends RecyclerView.ViewHolder {
    public VH(View itemView) { super(itemView); }
}
