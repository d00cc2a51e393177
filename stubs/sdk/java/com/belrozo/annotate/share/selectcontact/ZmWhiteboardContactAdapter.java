// Stand-in for the meeting SDK's ZmWhiteboardContactAdapter: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.share.selectcontact;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import us.zoom.proguard.ZmOnItemClickListener;

/**
 * Every method here is empty or returns null or 0, so a RecyclerView using this adapter shows no
 * contacts.
 */
public class ZmWhiteboardContactAdapter extends RecyclerView.Adapter {
    public ZmWhiteboardContactAdapter(ArrayList<Object> arrayList) {}
    public ZmWhiteboardContactUser getItem(int i) { return null; }
    public int getItemCount() { return 0; }
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {}
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) { return null; }
    public void setList(List list) {}
    public void setOnItemClickListener(ZmOnItemClickListener zmOnItemClickListener) {}
    public void setShowAvatar(boolean flag) {}
}
