// Stand-in for the meeting SDK's BaseAdapter: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public class BaseAdapter<T1, T2 extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T2> {
    public BaseAdapter(int i, ArrayList<Object> arrayList) {}
    public void addChildClickViewIds(int i) {}
    public void addData(T1 t) {}
    protected void convert(T2 t, T1 t2) {}
    protected T2 createBaseViewHolder(ViewGroup viewGroup, int i) { return null; }
    public T2 createBaseViewHolder(View view) { return null; }
    public Context getContext() { return null; }
    public List<T1> getData() { return null; }
    public T1 getItem(int i) { return null; }
    public int getItemCount() { return 0; }
    public View inflateView(ViewGroup viewGroup, int i) { return null; }
    public void onBindViewHolder(T2 t, int i) {}
    public T2 onCreateViewHolder(ViewGroup viewGroup, int i) { return null; }
    public void setList(List list) {}
    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {}
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {}
}
