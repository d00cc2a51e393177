/*
 * Shows one label and value row for each entry of a LinkedHashMap, in insertion order, and serves
 * as the nested list inside BruneiProfileDetailHeaderAdapter. The label comes from the string
 * resource whose name is the key, with "class" read as "grade". If there is no such resource, the
 * raw key is shown. Each value is shown after ": ".
 */
package com.quamevan.organisatiom.activity.teacherapp.brunei.staff;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BruneiProfileDetailChildAdapter extends RecyclerView.Adapter<BruneiProfileDetailChildAdapter.ViewHolder> {

    /**
     * Replaced by the constructor argument without copying, so the caller's map decides both the
     * rows and getItemCount.
     */
    LinkedHashMap<String, String> keyValueList = new LinkedHashMap<>();

    public BruneiProfileDetailChildAdapter(LinkedHashMap<String, String> keyValueList) {
        this.keyValueList = keyValueList;
    }

    @NonNull
    @Override
    public BruneiProfileDetailChildAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.presonal_detail_child_item_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BruneiProfileDetailChildAdapter.ViewHolder holder, int position) {

        try {
            // Keys and values are copied to lists to reach the entry at this position. A
            // LinkedHashMap gives both in the same insertion order, so index i refers to the same
            // entry in each.
            String key = new ArrayList<>(keyValueList.keySet()).get(position);
            String value = new ArrayList<>(keyValueList.values()).get(position);

            if (key.equalsIgnoreCase("class")){
                key = "grade";
            }

            // getIdentifier returns 0 when no string has this name, and getString(0) then throws.
            // For example, a key "phone" with no matching resource shows "phone".
            int id = holder.itemView.getContext().getResources().getIdentifier(key, "string", holder.itemView.getContext().getPackageName());
            try {
                holder.nameTv.setText(holder.itemView.getContext().getResources().getString(id));
            } catch (Exception e) {
                e.printStackTrace();
                holder.nameTv.setText(key);
                Log.d("Adapter","Error response : "+e.getLocalizedMessage());
            }

            holder.name.setText(": "+value);

        } catch (Exception e) {
            // Any other failure is only logged, so a recycled row keeps the text from its earlier
            // binding.
            e.printStackTrace();
            Log.d("Adapter","Error response : "+e.getLocalizedMessage());
        }
    }

    @Override
    public int getItemCount() {
        return keyValueList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.nameTv);
            name = itemView.findViewById(R.id.name);
        }
    }
}
