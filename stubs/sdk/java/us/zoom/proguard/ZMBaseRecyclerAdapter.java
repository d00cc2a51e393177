// Stand-in for the meeting SDK's ZMBaseRecyclerAdapter: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.belrozo.videobox.view.mm.MMSelectContactsListItemView;
import com.belrozo.videobox.view.mm.OnItemClickListener;
import java.util.ArrayList;
import java.util.List;

public class ZMBaseRecyclerAdapter<T> extends RecyclerView.Adapter<ZMBaseRecyclerAdapter.AdapterViewHolder> {
    public Context mContext;
    public List<T> mData = new ArrayList<>();
    public OnItemClickListener mListener;
    public ZMBaseRecyclerAdapter(Context context) { mContext = context; }
    public Object getItem(int i) { return null; }
    public int getItemCount() { return mData.size(); }
    public int getItemViewType(int i) { return 0; }
    public void onBindViewHolder(AdapterViewHolder adapterViewHolder, int i) {}
    /**
     * RecyclerView needs a non-null holder here, but this stub returns null, so a subclass shown
     * in a list must override it.
     */
    public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) { return null; }

    public static class AdapterViewHolder extends RecyclerView.ViewHolder {
        public AdapterViewHolder(View view) { super(view); }
    }

    public static class BaseViewHolder {
        public MMSelectContactsListItemView itemView;
        public BaseViewHolder(View view) {}
    }
}
