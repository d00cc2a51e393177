package com.quamevan.organisatiom.activity.teacherapp.interfaces;

import android.view.View;

/**
 * Click callback passing the clicked Android View and its integer position.
 */
public interface OnCustomClickListener {
    public void OnCustomClick(View view, int position);
}
