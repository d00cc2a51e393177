// Stand-in for com.github.ome450901:SimpleRatingBar BaseRatingBar (not served by the registry): a row of tappable stars.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Whole stars only: tapping the n-th star sets the rating to n and tells the listener. */
public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private int numStars = 5;
    private float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        build();
    }

    public void setNumStars(int numStars) {
        this.numStars = numStars;
        build();
    }

    /**
     * Fractional ratings are shown as whole stars here (3.5 rounds to four lit stars), where the
     * library draws a partly filled star.
     */
    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(rating, numStars));
        for (int i = 0; i < getChildCount(); i++) {
            TextView star = (TextView) getChildAt(i);
            boolean on = i < Math.round(this.rating);
            star.setText(on ? "\u2605" : "\u2606");
            star.setTextColor(on ? Color.rgb(255, 160, 0) : Color.GRAY);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void build() {
        removeAllViews();
        for (int i = 0; i < numStars; i++) {
            final int value = i + 1;
            TextView star = new TextView(getContext());
            star.setTextSize(24);
            star.setGravity(Gravity.CENTER);
            star.setPadding(4, 0, 4, 0);
            star.setContentDescription("star " + value);
            star.setOnClickListener(v -> {
                setRating(value);
                if (listener != null) listener.onRatingChange(this, value);
            });
            addView(star);
        }
        setRating(rating);
    }
}
