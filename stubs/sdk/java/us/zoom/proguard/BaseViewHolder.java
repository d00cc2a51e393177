// Stand-in for the meeting SDK's BaseViewHolder: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) { super(view); }
    public ImageView getView(int i) { return null; }
    public void setEnabled(int i, boolean flag) {}
    public BaseViewHolder setGone(int i, boolean flag) { return null; }
    public BaseViewHolder setText(int i, String s) { return null; }
}
