package com.quamevan.organisatiom.activity.teacherapp.classes;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An even gap, in pixels, around every photo of an album grid.
 */
public class AlbumImageGridDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public AlbumImageGridDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each side gets half the space, so two neighbours together show the full gap. For
        // example, 16 gives 8 per side. An odd value loses a pixel: 5 gives 2 per side.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
