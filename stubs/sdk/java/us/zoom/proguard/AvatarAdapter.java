// Stand-in for the meeting SDK's AvatarAdapter: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

public class AvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AvatarItemListener listener;
    public AvatarAdapter(Object itemProvider) {}
    public AvatarItemListener getListener() { return listener; }
    public void setListener(AvatarItemListener listener) { this.listener = listener; }
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return new RecyclerView.ViewHolder(new View(parent.getContext())) {}; }
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
    public int getItemCount() { return 0; }
    public interface AvatarItemListener {
        void onItemClicked(AvatarItem item);
        void onItemRemoved(AvatarItem item);
        void onItemLongClicked(AvatarItem item);
    }
}
