// Stand-in for the meeting SDK's ZmGestureDetector: only what the SDK sources here use, plain defaults.
package us.zoom.libtools.helper;

import android.content.Context;
import android.view.MotionEvent;

public class ZmGestureDetector {
    public ZmGestureDetector(Context context) {}
    public void onTouchEvent(MotionEvent motionEvent) {}
    public void setOnGestureListener(ZmGestureDetector.SimpleOnGestureListener simpleOnGestureListener) {}

    public static class SimpleOnGestureListener {
        public void onDragBegan(float f, float f2) {}
        public void onDragFinished(float f, float f2) {}
        public void onDragging(float f, float f2, float f3, float f4) {}
    }
}
