// Stand-in for the meeting SDK's AlertDialogHelper2: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import androidx.fragment.app.FragmentActivity;

public class AlertDialogHelper2 extends Dialog {
    public AlertDialogHelper2(Context context) { super(context); }
    public Button getButton(int i) { return null; }

    public static class Builder {
        public Builder(FragmentActivity fragmentActivity) {}
        public void applyDefaultStyle() {}
        public AlertDialogHelper2 create() { return null; }
        public AlertDialogHelper2.Builder setCancelable(boolean flag) { return null; }
        public AlertDialogHelper2.Builder setCentered(boolean flag) { return null; }
        public AlertDialogHelper2.Builder setMessage(Object o) { return null; }
        public AlertDialogHelper2.Builder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) { return null; }
        public AlertDialogHelper2.Builder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) { return null; }
        public AlertDialogHelper2.Builder setTitle(int i) { return null; }
        public AlertDialogHelper2.Builder setView(View view) { return null; }
        public void show() {}
    }
}
