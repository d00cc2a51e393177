// Stand-in for the meeting SDK's BaseHolder: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

public class BaseHolder extends RecyclerView.ViewHolder {
    public BaseHolder(View view) { super(view); }
    public ImageView getView(int i) { return null; }
}
