// Stand-in for the meeting SDK's ZmVideoEffectsFragmentBinding: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

public class ZmVideoEffectsFragmentBinding {
    public final RecyclerView recyclerView;
    private ZmVideoEffectsFragmentBinding(RecyclerView root) { recyclerView = root; }
    public static ZmVideoEffectsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) { return new ZmVideoEffectsFragmentBinding(new RecyclerView(inflater.getContext())); }
    public View getRoot() { return recyclerView; }
}
