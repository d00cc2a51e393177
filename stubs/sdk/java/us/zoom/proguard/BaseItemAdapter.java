// Stand-in for the meeting SDK's BaseItemAdapter: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public class BaseItemAdapter<T1, T2 extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T2> {
    public BaseItemAdapter(int i, List<T1> list) {}
    public void addChildClickViewIds(int i) {}
    protected void convert(T2 t, T1 t2) {}
    public T1 getItem(int i) { return null; }
    public int getItemCount() { return 0; }
    public void onBindViewHolder(T2 t, int i) {}
    public T2 onCreateViewHolder(ViewGroup viewGroup, int i) { return null; }
    public void setList(ArrayList arrayList) {}
    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {}
}
