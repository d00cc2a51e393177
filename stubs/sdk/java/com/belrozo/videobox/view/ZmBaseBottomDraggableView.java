// Stand-in for the meeting SDK's ZmBaseBottomDraggableView: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ZmBaseBottomDraggableView extends FrameLayout {
    public ZmBaseBottomDraggableView(Context context) { super(context); }
    public ZmBaseBottomDraggableView(Context context, AttributeSet attrs) { super(context, attrs); }
    public ZmBaseBottomDraggableView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
    public ZmBaseBottomDraggableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) { super(context, attrs, defStyleAttr, defStyleRes); }
    protected abstract void onEditModeExited();
    protected abstract void onEditModeEntered();
    protected abstract String getTopbarRightBtnText();
    protected abstract String getLogTag();
    protected void refreshTopBar() {}
    protected void setFullScreenListener(Function1<Boolean, Unit> listener) {}
    protected void setContentView(View view) { addView(view); }
    protected boolean isFullScreen() { return false; }
}
