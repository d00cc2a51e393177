// Stand-in for the meeting SDK's BaseItemHolder: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

public class BaseItemHolder extends RecyclerView.ViewHolder {
    public BaseItemHolder(View view) { super(view); }
    public ImageView getView(int i) { return null; }
    public void setBackgroundResource(int i, int i2) {}
    public void setDrawableResource(int i, int i2) {}
    public void setText(int i, String s) {}
    public void setTextColor(int i, int i2) {}
    public void setVisible(int i, boolean flag) {}
    public void setVisibleFlag(int i, boolean flag) {}
}
