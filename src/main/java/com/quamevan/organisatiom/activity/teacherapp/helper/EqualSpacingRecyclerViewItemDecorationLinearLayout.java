/*
 * Item decoration adding 16 pixels below each item and nothing on the other sides; the value is
 * raw pixels, so the visible gap changes with screen density.
 */
package com.quamevan.organisatiom.activity.teacherapp.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A 16 px gap below every row of a vertical list.
 */
public class EqualSpacingRecyclerViewItemDecorationLinearLayout extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, 16);
    }
}
