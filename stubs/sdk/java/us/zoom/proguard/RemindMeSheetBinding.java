// Stand-in for the meeting SDK's RemindMeSheetBinding: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

public class RemindMeSheetBinding {
    public final LinearLayout root;
    public final RecyclerView reminderTimeList;
    public final Button btnCancel;
    private RemindMeSheetBinding(LinearLayout root) {
        this.root = root;
        reminderTimeList = new RecyclerView(root.getContext());
        btnCancel = new Button(root.getContext());
    }
    public static RemindMeSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) { return new RemindMeSheetBinding(new LinearLayout(inflater.getContext())); }
    public View getRoot() { return root; }
}
