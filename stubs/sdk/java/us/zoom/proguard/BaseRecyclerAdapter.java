// Stand-in for the meeting SDK's BaseRecyclerAdapter: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

public class BaseRecyclerAdapter<T1, T2 extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T2> {
    public BaseRecyclerAdapter(int i, List<T1> list) {}
    public void addChildClickViewIds(int i) {}
    protected void convert(T2 t, T1 t2) {}
    public List<T1> getData() { return null; }
    public T1 getItem(int i) { return null; }
    public int getItemCount() { return 0; }
    public void onBindViewHolder(T2 t, int i) {}
    public T2 onCreateViewHolder(ViewGroup viewGroup, int i) { return null; }
    public void removeAt(int i) {}
    public void setList(List list) {}
    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {}
}
