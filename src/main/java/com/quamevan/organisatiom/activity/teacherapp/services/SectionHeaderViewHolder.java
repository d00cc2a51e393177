/*
 * Holds the title TextView of a RecyclerView section header row. It is looked up once from the
 * item view, so binding can set the text without searching the view again.
 */
package com.quamevan.organisatiom.activity.teacherapp.services;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView sectionTitle;

    public SectionHeaderViewHolder(View view) {
        super(view);
        sectionTitle = view.findViewById(R.id.textview_section_header);
    }
}
