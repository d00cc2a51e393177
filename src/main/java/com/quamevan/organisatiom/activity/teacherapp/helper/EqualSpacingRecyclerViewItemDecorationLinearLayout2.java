/*
 * Item decoration giving every item the same left, top, right and bottom offsets, fixed at
 * construction. Offsets of neighbouring items add up: a top of 8 and a bottom of 8 put 16 pixels
 * between two rows.
 */
package com.quamevan.organisatiom.activity.teacherapp.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same left, top, right and bottom gap (pixels) around every item.
 */
public class EqualSpacingRecyclerViewItemDecorationLinearLayout2 extends RecyclerView.ItemDecoration {
    private final int left, top, right, bottom;

    public EqualSpacingRecyclerViewItemDecorationLinearLayout2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
