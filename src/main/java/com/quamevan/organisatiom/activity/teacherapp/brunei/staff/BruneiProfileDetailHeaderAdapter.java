/*
 * Builds a two-level list: each entry of the outer map becomes a section whose title is the string
 * resource named by its key, and whose inner map is shown through a nested RecyclerView with
 * BruneiProfileDetailChildAdapter. addData replaces the whole map and redraws every section. The
 * list starts empty and shows nothing until addData is called. Unlike the child rows, header keys
 * are looked up as they are, with no renaming.
 */
package com.quamevan.organisatiom.activity.teacherapp.brunei.staff;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BruneiProfileDetailHeaderAdapter extends RecyclerView.Adapter<BruneiProfileDetailHeaderAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until addData supplies a map.
     */
    LinkedHashMap<String, LinkedHashMap<String, String>> keyValueList = new LinkedHashMap<>();

    /**
     * Replaces the map reference rather than merging into it, then rebinds every section.
     */
    public void addData(LinkedHashMap<String, LinkedHashMap<String, String>> keyValueList) {
        this.keyValueList = keyValueList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BruneiProfileDetailHeaderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.presonal_detail_header_item_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BruneiProfileDetailHeaderAdapter.ViewHolder holder, int position) {

        try {
            // Keys and values are indexed in the same insertion order, so both refer to the same
            // section.
            String key = new ArrayList<>(keyValueList.keySet()).get(position);
            LinkedHashMap<String, String> value = new ArrayList<>(keyValueList.values()).get(position);

            // A missing resource gives id 0, getString throws, and the catch shows the raw key as
            // the title.
            int id = holder.itemView.getContext().getResources().getIdentifier(key, "string", holder.itemView.getContext().getPackageName());

            try {
                holder.headerTv.setText(holder.itemView.getContext().getResources().getString(id));
            } catch (Exception e) {
                holder.headerTv.setText(key);
                e.printStackTrace();
                Log.d("Adapter","Error response : "+e.getLocalizedMessage());
            }

            initRecyclerView(holder, value);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Adapter","Error response : "+e.getLocalizedMessage());
        }
    }

    /**
     * A new layout manager and child adapter are set on every bind, so a recycled holder's nested
     * list always shows the current section's map.
     */
    private void initRecyclerView(@NonNull ViewHolder holder, LinkedHashMap<String, String> value) {
        holder.childStaffDetailRv.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.childStaffDetailRv.setAdapter(new BruneiProfileDetailChildAdapter(value));
    }

    @Override
    public int getItemCount() {
        return keyValueList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView headerTv;
        TextView name;
        RecyclerView childStaffDetailRv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            headerTv = itemView.findViewById(R.id.headerTv);
            childStaffDetailRv = itemView.findViewById(R.id.childStaffDetailRv);
        }
    }
}
