// Stand-in for the meeting SDK's ConfRecycleAdapter: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.btrecycle;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;

public class ConfRecycleAdapter extends RecyclerView.Adapter {
    public ConfRecycleAdapter() {}
    public int getItemCount() { return 0; }
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {}
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) { return null; }
    public void setFlag(boolean flag) {}
    public void setItems(ArrayList arrayList) {}
    public void setOnClickItemListener(ConfRecycleToolbar.ItemClickListener itemClickListener) {}
}
