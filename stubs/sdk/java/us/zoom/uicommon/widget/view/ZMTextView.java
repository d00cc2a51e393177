// Stand-in for the meeting SDK's ZMTextView: only what the SDK sources here use, plain defaults.
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.text.method.MovementMethod;
import android.widget.TextView;

public class ZMTextView extends TextView {
    public ZMTextView(Context context) { super(context); }
    public void setOnClickLinkListener(Object o) {}

    public interface OnClickLinkListener {
        default boolean interceptLinkClick() { return false; }
        default void onCopyLink(String s) {}
        default boolean onLinkLongClick(String s) { return false; }
        default void onLinkSelected(String s) {}
        default void onUrlClick(String s) {}
    }

    public static class ClickLinkMovementMethod {
        public static MovementMethod getInstance() { return null; }
    }

    public static class ClickableMovementMethod {
        public static MovementMethod getInstance() { return null; }
    }
}
