/*
 * Gives each item offsets on its leading side and on both cross-axis sides, and adds the trailing
 * gap only after the last item. Neighbouring items therefore share one gap instead of two.
 */
package com.quamevan.organisatiom.activity.teacherapp.homeworkv2;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same gap, in pixels, around every item of a list, without doubling it between items.
 * orientation is RecyclerView.HORIZONTAL (0) or RecyclerView.VERTICAL (1).
 */
public class EqualSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int orientation;

    public EqualSpacingDecoration(int spacing, int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // When the item count is 0, count minus one is -1, the same as NO_POSITION, so such a view
        // counts as last.
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == state.getItemCount() - 1;
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.left = spacing;
            // Example with spacing 8 and three items in a row: each item gets 8 on its left, and
            // only the third also gets 8 on its right. Every gap is then 8, not 16.
            outRect.right = last ? spacing : 0;
            outRect.top = spacing;
            outRect.bottom = spacing;
        } else {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.top = spacing;
            outRect.bottom = last ? spacing : 0;
        }
    }
}
