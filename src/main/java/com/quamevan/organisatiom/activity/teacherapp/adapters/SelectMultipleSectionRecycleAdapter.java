/*
 * Shows one checkbox per section name and keeps the names that are currently ticked. Each tick or
 * untick updates that set and is passed to the listener with the section, its new state and its
 * adapter position. setOnMultipleSectionSelected restores earlier ticks from the caller.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.interfaces.OnMultipleSectionSelected;

import java.util.ArrayList;
import java.util.List;

/**
 * One checkbox a section; each tick or untick is reported to the listener.
 */
public class SelectMultipleSectionRecycleAdapter extends RecyclerView.Adapter<SelectMultipleSectionRecycleAdapter.VH> {

    private final Context context;
    private final List<String> sections;
    /**
     * The ticked section names, each held at most once, matched to rows by name.
     */
    private final List<String> selectedSections = new ArrayList<>();
    private OnMultipleSectionSelected listener;

    public SelectMultipleSectionRecycleAdapter(Context context, List<String> sections) {
        this.context = context;
        this.sections = sections;
    }

    public void setMultipleSectionSelectListiner(OnMultipleSectionSelected listener) {
        this.listener = listener;
    }

    /**
     * Sections ticked before, shown ticked again.
     */
    public void setOnMultipleSectionSelected(List<String> selected) {
        // This replaces the whole set without notifying the list, so rows that are already bound
        // only show the change once they are bound again.
        selectedSections.clear();
        selectedSections.addAll(selected);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new VH(checkBox);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        String section = sections.get(position);
        // The listener is cleared before setChecked. Otherwise, on a recycled checkbox, the
        // previous row's listener would fire and change the selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setText(section);
        holder.checkBox.setChecked(selectedSections.contains(section));
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // The contains check keeps a name from being stored twice if the box is ticked
                // again.
                if (!selectedSections.contains(section))
                    selectedSections.add(section);
            } else {
                selectedSections.remove(section);
            }
            // Updates the set first, then reports. The listener is optional, so nothing is
            // reported before one is set.
            if (listener != null)
                listener.onMultipleSectionSelected(section, isChecked, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        private final CheckBox checkBox;

        VH(CheckBox checkBox) {
            super(checkBox);
            this.checkBox = checkBox;
        }
    }
}
