// Stand-in for the meeting SDK's RemindMeTimeAdapter: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

public class RemindMeTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<RemindMeTimeItem> items;
    public RemindMeTimeAdapter(List<RemindMeTimeItem> items, View.OnClickListener listener) { this.items = items; }
    public RemindMeTimeItem getItem(int position) { return items.get(position); }
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return new RecyclerView.ViewHolder(new View(parent.getContext())) {}; }
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
    public int getItemCount() { return 0; }
}
