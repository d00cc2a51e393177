/*
 * A recent-sessions RecyclerView that keeps a typed reference to its adapter, asks it to load more
 * when the list reaches the top or scrolling stops, and refreshes the visible items when idle. It
 * also saves and restores the adapter's state in the same Bundle as the view's own state, under a
 * "superState" key.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import us.zoom.uicommon.widget.recyclerview.ZMQuickSearchRecyclerView;

public class MMSelectRecentSessionsRecyclerView extends ZMQuickSearchRecyclerView {

    private static final String TAG = "MMSelectRecentSessionsRecyclerView";
    private RecentSessionsAdapter adapter;
    private static final int RECENT_LIMIT = 5;
    
    public MMSelectRecentSessionsRecyclerView(Context context) {
		super(context);
		setupListeners();
    }

    public MMSelectRecentSessionsRecyclerView(Context context, AttributeSet attrs,
                                              int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupListeners();
    }

    public MMSelectRecentSessionsRecyclerView(Context context,
                                              AttributeSet attrs) {
		super(context, attrs);
		setupListeners();
    }
    
    /**
     * Adds the scroll listener that notifies the adapter while scrolling.
     */
    private void setupListeners() {
        // Scroll events are ignored until an adapter is set through setAdapter below.
        setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    // Position 0 being the first visible item while children exist means the top
                    // of the list has been reached.
                    if (((LinearLayoutManager)manager).findFirstVisibleItemPosition() == 0 && manager.getChildCount() > 0) {
                        if (adapter == null) {
                            return;
                        }

                        adapter.tryLoadMore();
                    }

                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, loading more comes before refreshing the visible items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    if (adapter == null) {
                        return;
                    }

                    adapter.tryLoadMore();
                    
                    adapter.refreshVisibleItems();
                }

            }
        });
        
        initRecyclerView();

    }
    

    
    /* (non-Javadoc)
     * @see android.view.View#onRestoreInstanceState(android.os.Parcelable)
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
    	// A non-Bundle state is passed to the superclass unchanged. Adapter state is restored only
    	// if the adapter is already set by this point.
    	Parcelable superSaveState = state;

    	if (state instanceof Bundle) {
    		Bundle savedState = (Bundle)state;
    		superSaveState = savedState.getParcelable("superState");
    		if (adapter != null) {
    			adapter.restoreState(savedState);
    			adapter.refreshAfterRestore();
    		}
    	} 
    	super.onRestoreInstanceState(superSaveState);
    }

    /* (non-Javadoc)
     * @see android.view.View#onSaveInstanceState()
     */
    @Override
    public Parcelable onSaveInstanceState() {
    	Bundle savedState = new Bundle();
    	// The key must match the one read in onRestoreInstanceState.
    	savedState.putParcelable("superState", super.onSaveInstanceState());
    	if (adapter != null) {
    		adapter.saveState(savedState);
    	}
    	return savedState;
    }

    /**
     * An overload, not an override: an adapter set through the base RecyclerView signature does
     * not update the field the listeners read.
     */
    public void setAdapter(RecentSessionsAdapter adapter2) {
    	super.setAdapter(adapter2);
    	adapter = adapter2;
    }

}
