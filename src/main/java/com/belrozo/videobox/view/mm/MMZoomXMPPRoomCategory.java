/*
 * A list item used as a category heading in quick-search lists: its title and toString are its
 * name, it never matches a filter, and its timestamp, score and priority are all zero.
 */
package com.belrozo.videobox.view.mm;

import java.io.Serializable;

import us.zoom.proguard.QuickSearchListItem;

public class MMZoomXMPPRoomCategory implements Serializable, QuickSearchListItem{
    private static final long serialVersionUID = 1L;
    private String name;
    public MMZoomXMPPRoomCategory(String name) {
        this.name = name;
    }
    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public long getTimeStamp() {
    	return 0;
    }

	@Override
	public String toString() {
		return name;
	}

	@Override
	public boolean calculateMatchScore(String filterString) {
		return false;
	}

	@Override
	public int getMatchScore() {
		return 0;
	}

	@Override
	public int getPriority() {
		return 0;
	}

}
