/*
 * Adds a fixed gap below each RecyclerView item through item offsets.
 */
package com.quamevan.organisatiom.activity.teacherapp.classes;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given space (in pixels) below every list item.
 */
public class SpaceItemListDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemListDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom is set, so the last item also gets the gap and the other sides stay at
        // zero.
        outRect.bottom = space;
    }
}
