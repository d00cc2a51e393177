/*
 * Fixes the list position when it is created, so an adapter makes one listener per row and each
 * click calls OnCustomClick with the clicked view and that position; the position does not follow
 * the row if rows later move.
 */
package com.quamevan.organisatiom.activity.teacherapp.helper;

import android.view.View;

import com.quamevan.organisatiom.activity.teacherapp.interfaces.OnCustomClickListener;

/**
 * A click listener that reports the list position it was made for.
 */
public class CustomOnClickListener implements View.OnClickListener {
    private final OnCustomClickListener callback;
    private final int position;

    public CustomOnClickListener(OnCustomClickListener callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.OnCustomClick(view, position);
    }
}
