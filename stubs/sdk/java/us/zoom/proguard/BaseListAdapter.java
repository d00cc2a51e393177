// Stand-in for the meeting SDK's BaseListAdapter: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.belrozo.annotate.popup.menupopup.MenuTextSizePopup;
import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter<T1, T2 extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T2> {
    public BaseListAdapter(int i, ArrayList<Object> arrayList) {}
    protected void convert(T2 t, T1 t2) {}
    public List<MenuTextSizePopup.SizePopupModel> getData() { return null; }
    public int getItemCount() { return 0; }
    public void onBindViewHolder(T2 t, int i) {}
    public T2 onCreateViewHolder(ViewGroup viewGroup, int i) { return null; }
    public void setList(List list) {}
    public void setOnItemClickListener(OnListItemClickListener onListItemClickListener) {}
}
