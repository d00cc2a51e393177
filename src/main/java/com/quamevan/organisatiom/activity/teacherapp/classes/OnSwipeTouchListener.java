/*
 * Wraps a GestureDetector: onTouch forwards each event to it, and its fling callback calls the
 * overridable onSwipeDown.
 */
package com.quamevan.organisatiom.activity.teacherapp.classes;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that reports a downward fling; subclasses override onSwipeDown.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;
    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes onTouch claim the gesture, so the later move and up
                // events that make up a fling reach the detector.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The starting event can be null, in which case no swipe is reported.
                if (e1 == null)
                    return false;
                float dy = e2.getY() - e1.getY();
                // E.g. a fling 150 px down and 40 px across at 300 px/s counts; 80 px down, or
                // more across than down, does not. Upward flings give a negative dy and never
                // count.
                if (dy > SWIPE_DISTANCE && Math.abs(dy) > Math.abs(e2.getX() - e1.getX()) && Math.abs(velocityY) > SWIPE_VELOCITY) {
                    onSwipeDown();
                    return true;
                }
                return false;
            }
        });
    }

    public void onSwipeDown() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
