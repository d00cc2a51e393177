// Stand-in for com.smarteist:autoimageslider SliderView (not served by the registry): a swipeable pager, no auto-cycling.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/** Shows a {@link SliderViewAdapter}'s pages one at a time. */
public class SliderView extends FrameLayout {
    private final ViewPager pager;
    private boolean autoCycle;
    private boolean infiniteAdapterEnabled;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        pager.setAdapter(adapter);
    }

    public boolean isAutoCycle() {
        return autoCycle;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public boolean isInfiniteAdapterEnabled() {
        return infiniteAdapterEnabled;
    }

    /**
     * This is only stored; the pager never wraps at either end.
     */
    public void setInfiniteAdapterEnabled(boolean infiniteAdapterEnabled) {
        this.infiniteAdapterEnabled = infiniteAdapterEnabled;
    }
}
